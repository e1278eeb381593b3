/*
 * Holds every endpoint address used by `Http` as static strings that are fixed when the class is
 * first loaded. Three bases are involved: `getConfig` is a complete fixed address, five entries
 * prefix the manifest meta-data value `CENTER_SERVER_URL`, and the rest prefix `BASE_URL`.
 */
package ps.center.weat.http;

import ps.center.utils.ManifestUtils;
import ps.center.utils.Super;

public class Urls {
    /**
     * Unlike the other fields, `BASE_URL` is not final. The addresses below copy its value while
     * the class initializes, so assigning `BASE_URL` afterwards does not change any of them.
     */
    public static String BASE_URL = "https://app-server.example/";

    public static final String getConfig = "https://config-server.example/api/nodejson/list";
    /**
     * The meta-data is read once, during class initialization, so `Super.getContext()` must
     * already return a context the first time `Urls` is touched. The suffixes have no leading
     * slash, so the configured base needs a trailing one.
     */
    public static final String createApp = ManifestUtils.getMetaDataValue(Super.getContext(),
            "CENTER_SERVER_URL", "") + "launch/on_activate";
    public static final String getUserInfo = ManifestUtils.getMetaDataValue(Super.getContext(),
            "CENTER_SERVER_URL", "") + "user/info";
    public static final String weChatLogin = ManifestUtils.getMetaDataValue(Super.getContext(),
            "CENTER_SERVER_URL", "") + "login/wechat";
    public static final String getOrder = ManifestUtils.getMetaDataValue(Super.getContext(),
            "CENTER_SERVER_URL", "") + "pay/wx_app";
    public static final String logout = ManifestUtils.getMetaDataValue(Super.getContext(),
            "CENTER_SERVER_URL", "") + "login/out";

    //根据体重范围推荐增减计划
    public static final String byWeightRange = BASE_URL + "api/answe/byWeightRange";
    //根据目标体重和时间推荐计划
    public static final String byTargetTime = BASE_URL + "api/answe/byTargetTime";
    //创建目标体重
    public static final String createWeightInfo = BASE_URL + "api/answe/createWeightInfo";
    //计划详情
    public static final String planDetail = BASE_URL + "api/home/planDetail";
    //用户创建自定义计划
    public static final String addPlanning = BASE_URL + "api/home/addPlanning";
    //用户当前推荐计划
    public static final String findPlanEntity = BASE_URL + "api/home/findPlanEntity";
    //开始计划
    public static final String startPlanning = BASE_URL + "api/home/startPlanning";
    //获取饮用水
    public static final String getWaterInfo = BASE_URL + "api/water/getWaterInfo";
    //获取体重进度
    public static final String getWeightProgress = BASE_URL + "api/weight/getWeightProgress";
    //获取记录信息
    public static final String getRecordInfo = BASE_URL + "api/answe/getRecordInfo";
    //统计数据
    public static final String statisticalData = BASE_URL + "api/home/statisticalData";
    //获取历史记录
    public static final String byHistoryInfo = BASE_URL + "api/task/byHistoryInfo";
    //创建饮用水
    public static final String createWaterInfo = BASE_URL + "api/water/createWaterInfo";
    //更新饮用水
    public static final String updateWaterInfo = BASE_URL + "api/water/updateWaterInfo";
    //查看计划
    @Deprecated
    public static final String homePlanPattern = BASE_URL + "api/home/homePlanPattern";
}
