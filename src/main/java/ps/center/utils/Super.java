/*
 * Keeps the application context, set by init, for static helpers. init must run before any other
 * method, since each one reads the stored context.
 */
package ps.center.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 全局 Context 与常用尺寸、版本信息
 */
public class Super {

    private static Context context;

    public static void init(Context c) {
        // The application context outlives activities, so the static field keeps no activity
        // alive.
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getSelfVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dp2px(float dp) {
        // For example, a density of 3.0 turns 16 dp into 48 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
