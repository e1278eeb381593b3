package ps.center.weat.manager;

import android.app.Activity;

/**
 * Static login entry point with no state of its own.
 */
public class LoginManager {

    public static void login(Activity activity) {
    }

}
