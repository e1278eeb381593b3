/*
 * Looks up one meta-data entry of this app's application element and returns it as text, or def.
 */
package ps.center.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 application 的 meta-data
 */
public class ManifestUtils {

    public static String getMetaDataValue(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                // String.valueOf turns other value types into text; for example, an integer entry
                // 5 gives "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when there is no meta-data, the key is missing or the package is not found.
        return def;
    }
}
