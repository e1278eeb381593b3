/*
 * Opens the login screen by starting LoginActivity from the given activity; no result is returned.
 */
package ps.center.weat.manager;

import android.app.Activity;
import android.content.Intent;

import ps.center.weat.ui.activity.LoginActivity;

public class LoginManager {

    public static void login(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

}
