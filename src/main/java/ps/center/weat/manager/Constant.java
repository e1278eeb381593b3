/*
 * Holds app-wide shared state as public static fields: the key names for stored values, the kinds
 * of data change, a flag for the fasting thread, and the in-memory user and app config. Any class
 * can read or reassign these fields, since none is final.
 */
package ps.center.weat.manager;

import ps.center.weat.http.bean.AppConfig;
import ps.center.weat.http.bean.User;

public class Constant {


    /**
     * 共享数据
     */
    public static class Key {
        public static String UID = "uid";

        /**
         * 是否完成开始页的引导
         */
        public static String isOverStartGuideActivity = "isOverStartGuideActivity";
        public static String isOverPlanGuideDialog = "isOverPlanGuideDialog";
    }

    /**
     * 数据变更类型
     */
    public enum DataChangeStatus {
        UPDATE_PLAN, VIP_SUCCESS, GET_WE_CHAT_CODE_TO_MINE, GET_WE_CHAT_CODE, UPDATE_USER_INFO
    }

    /**
     * Starts false; nothing in this class sets it, so it changes only when other code writes it.
     */
    public static boolean overFastingThread = false;

    /**
     * 本地数据
     */
    public static class Config {
        /**
         * Both objects are created when the class loads, so readers get an empty instance rather
         * than null until other code reassigns them.
         */
        public static User user = new User();
        public static AppConfig appConfig = new AppConfig();

    }

}
