package ps.center.weat.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Reads the answer to a permission request made by activity.
 */
public class Permission {

    public enum Status {
        OK, NO, EVER_NO
    }

    private final Activity activity;

    private Permission(Activity activity) {
        this.activity = activity;
    }

    public static Permission newInstance(Activity activity) {
        return new Permission(activity);
    }

    /**
     * OK when every permission is granted; EVER_NO when a refused one may not be asked again
     * ("don't ask again"); NO otherwise, also for a cancelled request (empty results).
     */
    public Status checkResult(String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) return Status.NO;
        Status status = Status.OK;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    return Status.EVER_NO;
                }
                status = Status.NO;
            }
        }
        return status;
    }
}
