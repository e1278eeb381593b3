/*
 * Declares the Retrofit endpoints the app calls. Every method takes its address as a @Url argument
 * instead of a fixed path, so the caller picks the endpoint on each call. Each call returns an
 * RxJava Observable of a ResultBase-wrapped bean, and BaseApp registers this interface with
 * HttpManager together with the shared header callback. Most calls are GETs with query parameters;
 * submitting and starting a plan are form-encoded POSTs.
 */
package ps.center.weat.http;

import io.reactivex.Observable;

import java.util.List;

import ps.center.library.http.base.ResultBase;
import ps.center.weat.http.bean.AppConfig;
import ps.center.weat.http.bean.ByHistoryInfo;
import ps.center.weat.http.bean.ByTargetTime;
import ps.center.weat.http.bean.ByWeightRange;
import ps.center.weat.http.bean.CreateApp;
import ps.center.weat.http.bean.CreateWaterInfo;
import ps.center.weat.http.bean.CreateWeightInfo;
import ps.center.weat.http.bean.GetRecordInfo;
import ps.center.weat.http.bean.GetWaterInfo;
import ps.center.weat.http.bean.GetWeightProgress;
import ps.center.weat.http.bean.OrderInfoBean;
import ps.center.weat.http.bean.PlanDetail;
import ps.center.weat.http.bean.StatisticalData;
import ps.center.weat.http.bean.UpdateWaterInfo;
import ps.center.weat.http.bean.User;
import ps.center.weat.http.bean.UserPlan;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Apis {
    // appConfig
    @GET
    Observable<ResultBase<AppConfig>> getNoCenterConfig(@Url String url, @Query("appid") String appid, @Query("channel_num") String channel_num);

    // 微信登录
    @GET
    Observable<ResultBase<CreateApp>> weChatLogin(@Url String url, @Query("code") String code);

    // 创建app账号
    @GET
    Observable<ResultBase<CreateApp>> create(@Url String url, @Query("mobile_brand") String mobile_brand, @Query("mobile_os_version") String mobile_os_version);

    // 创建用户基本信息
    @GET
    Observable<ResultBase<CreateWeightInfo>> createWeightInfo(@Url String url , @Query("height")String height , @Query("sex") String sex,
                                                              @Query("current_weight") String current_weight,@Query("target_weight") String target_weight);

    // 注销
    @GET
    Observable<ResultBase<CreateApp>> logout(@Url String url);

    // 获取当前计划
    @GET
    Observable<ResultBase<UserPlan>> findPlanEntity(@Url String url);

    // 获取意见计划详情
    @GET
    Observable<ResultBase<PlanDetail>> planDetail(@Url String url , @Query("id")String id);

    // 获取当前体重的进度
    @GET
    Observable<ResultBase<GetWeightProgress>> getWeightProgress(@Url String url);

    // 按照计划减肥时长
    @GET
    Observable<ResultBase<ByTargetTime>> byTargetTime (@Url String url, @Query("current_weight")String current_weight , @Query("target_weight")String target_weight);

    // 按照计划减肥速度
    @GET
    Observable<ResultBase<ByWeightRange>> byWeightRange(@Url String url, @Query("height") String height, @Query("weight")String weight);

    /**
     * Returns a GetWaterInfo bean for the given address and takes no parameters beyond the url.
     */
    @GET
    Observable<ResultBase<GetWaterInfo>> getWaterInfo(@Url String url);

    /**
     * Sends water_total and volume as query strings, so callers must format both numbers as text
     * themselves.
     */
    @GET
    Observable<ResultBase<UpdateWaterInfo>> updateWaterInfo(@Url String url, @Query("water_total")String water_total , @Query("volume")String volume);


    /**
     * Takes only the url, so any input must travel in that address or in the shared headers.
     */
    @GET
    Observable<ResultBase<CreateWaterInfo>> createWaterInfo(@Url String url);

    // 选择提交计划
    @FormUrlEncoded
    @POST
    Observable<ResultBase<UserPlan>> addPlanning(@Url String url ,  @Field("plan_id") String plan_id, @Field("type") String type,
                                                 @Field("estimated_start") String estimated_start, @Field("estimated_end") String estimated_end,
                                                 @Field("estimated_duration") String estimated_duration, @Field("user_act") String user_act );
    // 开始计划
    @FormUrlEncoded
    @POST
    Observable<ResultBase<UserPlan>> startPlanning(@Url String url,@Field("id") String id );

    // 普通用户信息
    @GET
    Observable<ResultBase<User>> getUserInfo(@Url String url);


    /**
     * Unlike the other calls, type is sent as an HTTP request header rather than in the query
     * string, next to the headers the callback adds.
     */
    @GET
    Observable<ResultBase<StatisticalData>> statisticalData(@Url String url , @Header("type")String typeStr);

    /**
     * The only call whose ResultBase wraps a List rather than a single bean.
     */
    @GET
    Observable<ResultBase<List<ByHistoryInfo>>> byHistoryInfo(@Url String url);

    /**
     * Sends date as a query parameter exactly as the caller formats it.
     */
    @GET
    Observable<ResultBase<GetRecordInfo>> getRecordInfo(@Url String url , @Query("date") String date);

    /**
     * Sends shop_id as a query parameter and returns an OrderInfoBean.
     */
    @GET
    Observable<ResultBase<OrderInfoBean>> getOrder(@Url String url, @Query("shop_id") String shop_id);
}
