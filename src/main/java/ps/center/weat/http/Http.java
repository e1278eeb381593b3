/*
 * Wraps the HTTP client with one method per server endpoint, each built the same way. A method
 * calls the matching `Apis` method with an address from `Urls` and the caller's arguments, runs
 * the request on an RxJava IO thread and delivers it on the Android main thread. It then forwards
 * `success`, `err` and `end` to the caller's `Result`. Most methods only pass data through.
 * `getNoCenterConfig` and `getUserInfo` also store their response in `Constant.Config`, and
 * `createApp`, `weChatLogin` and `logout` save the returned uid under `Constant.Key.UID`, all
 * before the caller's callback runs.
 */
package ps.center.weat.http;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ps.center.library.http.base.HttpManager;
import ps.center.library.http.base.HttpObserver;
import ps.center.library.http.base.Result;
import ps.center.utils.ManifestUtils;
import ps.center.utils.Save;
import ps.center.utils.Super;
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
import ps.center.weat.manager.Constant;

public class Http extends HttpManager {
    /**
     * The single shared instance, written only inside `get()` while `mLock` is held.
     */
    private static Http http;
    private static final Object mLock = new Object();

    /**
     * Creates the instance lazily. The check runs under mLock, so concurrent first calls still
     * create only one Http. Every call takes the lock, including calls after the instance exists.
     */
    public static Http get() {
        synchronized (mLock) {
            if (http == null) {
                http = new Http();
            }
            return http;
        }
    }

    /**
     * Casts the inherited `api` field on every call. If that field holds some other type, this
     * throws `ClassCastException`. If it is null, the cast yields null and the chained call in
     * each request method fails with `NullPointerException`.
     */
    public Apis getApi() {
        return (Apis) api;
    }

    //获取中心的内置配置
    public void getNoCenterConfig(Result<AppConfig> result) {
        // Both ids are read from manifest meta-data on every call rather than cached. They are
        // sent along with the fixed config address, which, unlike the other endpoints, does not
        // come from `BASE_URL` or `CENTER_SERVER_URL`.
        String app_id = ManifestUtils.getMetaDataValue(Super.getContext(), "CENTER_APP_ID", "");
        String packet = ManifestUtils.getMetaDataValue(Super.getContext(), "PACKET", "");
        // `subscribeOn` moves the network work off the calling thread. `observeOn` brings every
        // callback back to the main thread, so `Result` handlers may update views. It also means
        // the shared `Constant.Config` fields are written only from the main thread.
        getApi().getNoCenterConfig(Urls.getConfig, app_id, packet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AppConfig>() {
                    @Override
                    protected void success(AppConfig data) {
                        // The config is cached before `result.success`, so the caller's handler
                        // can already read `Constant.Config.appConfig`. On error this field keeps
                        // whatever value it held before.
                        Constant.Config.appConfig = data;
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        // Failures only reach the caller; no cached state is touched on this path.
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    //创建游客用户
    public void createApp(String deviceIds, String channelId, Result<CreateApp> result) {
        // Creates a guest account from the device ids and channel and saves the returned uid.
        getApi().create(Urls.createApp, deviceIds, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CreateApp>() {
                    @Override
                    protected void success(CreateApp data) {
                        // The uid is stored before the caller's callback, so handlers that read
                        // `Constant.Key.UID` see the new account. A later `weChatLogin` or
                        // `logout` success overwrites this same key.
                        Save.instance.put(Constant.Key.UID, Integer.valueOf(data.uid));
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    //获取用户信息
    public void getUserInfo(Result<User> result) {
        // Carries no parameters. Which user is returned depends on what the HTTP layer attaches to
        // the request, not on anything passed here.
        getApi().getUserInfo(Urls.getUserInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<User>() {
                    @Override
                    protected void success(User data) {
                        // Replaces the shared `Constant.Config.user` with the fresh response
                        // before notifying the caller. An error leaves the previous user object in
                        // place.
                        Constant.Config.user = data;
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }
    /**
     * Height and weight go to the server as strings, unchecked. Nothing here enforces numeric
     * text.
     */
    public void byWeightRange(String height, String weight,
                              Result<ByWeightRange> result) {
        getApi().byWeightRange(Urls.byWeightRange, height, weight)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ByWeightRange>() {
                    @Override
                    protected void success(ByWeightRange data) {
                        // Nothing is cached, unlike `getUserInfo`. The recommendation exists only
                        // in the caller's handler.
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }
    /**
     * Same as byWeightRange, with the current and target weights. They are passed through as
     * strings without checks.
     */
    public void byTargetTime(String currentWeight, String targetWeight,
                              Result<ByTargetTime> result) {
        getApi().byTargetTime(Urls.byTargetTime, currentWeight, targetWeight)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ByTargetTime>() {
                    @Override
                    protected void success(ByTargetTime data) {
                        // Passed straight through. Keeping a result is left to the caller.
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * All four values are `String`, so swapping `currentWeight` and `targetWeight`, or `height`
     * and `sex`, still compiles. They reach `Apis.createWeightInfo` in exactly the order written
     * below.
     */
    public void createWeightInfo(String height, String sex,
                                           String currentWeight, String targetWeight,
                                           Result<CreateWeightInfo> result) {
        getApi().createWeightInfo(Urls.createWeightInfo, height, sex,
                currentWeight, targetWeight)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CreateWeightInfo>() {
                    @Override
                    protected void success(CreateWeightInfo data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * `id` is forwarded as a string with no check, so an empty or null id goes to the server as
     * is.
     */
    public void planDetail(String id, Result<PlanDetail> result) {
        getApi().planDetail(Urls.planDetail, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<PlanDetail>() {
                    @Override
                    protected void success(PlanDetail data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * Six string arguments are passed positionally to `Apis.addPlanning`. Since every one is a
     * `String`, a misordered start, end or duration is not caught at compile time.
     */
    public void addPlanning(String planId, String type,
                            String estimatedStart, String estimatedEnd, String estimatedDuration,
                            String userAct, Result<UserPlan> result) {
        getApi().addPlanning(Urls.addPlanning, planId, type,
                estimatedStart, estimatedEnd, estimatedDuration, userAct)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<UserPlan>() {
                    @Override
                    protected void success(UserPlan data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * Returns the same `UserPlan` type as `addPlanning` and `startPlanning`, so one handler type
     * can serve all three calls.
     */
    public void findPlanEntity(Result<UserPlan> result) {
        getApi().findPlanEntity(Urls.findPlanEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<UserPlan>() {
                    @Override
                    protected void success(UserPlan data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * Like `planDetail`, the plan id is forwarded unchanged as a string.
     */
    public void startPlanning(String id, Result<UserPlan> result) {
        getApi().startPlanning(Urls.startPlanning, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<UserPlan>() {
                    @Override
                    protected void success(UserPlan data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * Only a read; the create and update calls further down change the water record.
     */
    public void getWaterInfo(Result<GetWaterInfo> result) {
        getApi().getWaterInfo(Urls.getWaterInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<GetWaterInfo>() {
                    @Override
                    protected void success(GetWaterInfo data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * Takes no arguments and caches nothing; each call makes a fresh request.
     */
    public void getWeightProgress(Result<GetWeightProgress> result) {
        getApi().getWeightProgress(Urls.getWeightProgress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<GetWeightProgress>() {
                    @Override
                    protected void success(GetWeightProgress data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * date is forwarded unchanged. Its format is whatever the record endpoint expects.
     */
    public void getRecordInfo(String date, Result<GetRecordInfo> result) {
        // The date string reaches `Apis.getRecordInfo` exactly as given, including an empty
        // string.
        getApi().getRecordInfo(Urls.getRecordInfo, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<GetRecordInfo>() {
                    @Override
                    protected void success(GetRecordInfo data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * Exchanges the login `code` for an account. On success it saves the returned uid under the
     * same key `createApp` uses, replacing the guest uid.
     */
    public void weChatLogin(String code, Result<CreateApp> result) {
        getApi().weChatLogin(Urls.weChatLogin, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CreateApp>() {
                    @Override
                    protected void success(CreateApp data) {
                        // Written before `result.success`, as in `createApp`, so the callback
                        // already sees the logged-in uid.
                        Save.instance.put(Constant.Key.UID, Integer.valueOf(data.uid));
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * A successful logout still yields a `CreateApp` response, and its uid is written over the
     * stored one instead of the key being cleared.
     */
    public void logout(Result<CreateApp> result) {
        getApi().logout(Urls.logout)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CreateApp>() {
                    @Override
                    protected void success(CreateApp data) {
                        // After logout the saved uid becomes whatever the server returned in this
                        // response. This is the same `Integer.valueOf` conversion that `createApp`
                        // and `weChatLogin` use.
                        Save.instance.put(Constant.Key.UID, Integer.valueOf(data.uid));
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }
    //获取订单
    public void getOrder(String productId, Result<OrderInfoBean> result) {
        // The order address comes from `CENTER_SERVER_URL`, not `BASE_URL`, and the response is
        // handed to the caller without being stored.
        getApi().getOrder(Urls.getOrder,productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<OrderInfoBean>() {
                    @Override
                    protected void success(OrderInfoBean data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * `type` selects the statistics variant on the server side and is forwarded as given.
     */
    public void statisticalData(String type, Result<StatisticalData> result) {
        getApi().statisticalData(Urls.statisticalData, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<StatisticalData>() {
                    @Override
                    protected void success(StatisticalData data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * The list is forwarded as received; an empty history reaches `result.success` as an empty
     * list, not as an error.
     */
    public void byHistoryInfo(Result<List<ByHistoryInfo>> result) {
        getApi().byHistoryInfo(Urls.byHistoryInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<ByHistoryInfo>>() {
                    @Override
                    protected void success(List<ByHistoryInfo> data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * Sends no fields; only the address is passed to `Apis.createWaterInfo`.
     */
    public void createWaterInfo(Result<CreateWaterInfo> result) {
        getApi().createWaterInfo(Urls.createWaterInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CreateWaterInfo>() {
                    @Override
                    protected void success(CreateWaterInfo data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }

    /**
     * The daily total and the cup volume are forwarded as strings. The server applies them to the
     * user's water record.
     */
    public void updateWaterInfo(String waterTotal, String volume,
                                Result<UpdateWaterInfo> result) {
        // `waterTotal` and `volume` keep this order in the `Apis` call. Both are strings, so
        // swapping them would go unnoticed by the compiler.
        getApi().updateWaterInfo(Urls.updateWaterInfo, waterTotal, volume)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<UpdateWaterInfo>() {
                    @Override
                    protected void success(UpdateWaterInfo data) {
                        result.success(data);
                    }

                    @Override
                    protected void err(int code, String msg) {
                        result.err(code, msg);
                    }

                    @Override
                    protected void end() {
                        result.end();
                    }
                });
    }
}
