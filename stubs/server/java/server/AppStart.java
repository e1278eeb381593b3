package server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import ps.center.weat.AppTestBase;
import ps.center.weat.R;
import ps.center.weat.ui.activity.start.StartActivity;
import ps.center.weat.ui.activity.start.StartGuideActivity;

/**
 * The README's start command, not a test: starts the stand-in server, then the app (BaseApp,
 * launcher StartActivity) under Robolectric pointed at it, agrees to the consent dialog, grants
 * the phone-state permission and prints what each screen shows; screenshots go to target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        StartActivity start = start(StartActivity.class, null);
        Dialog consent = waitFor(ShadowDialog::getLatestDialog);
        show("StartActivity, consent dialog", consent.getWindow().getDecorView());
        consent.findViewById(R.id.submitV).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission is granted through Robolectric and the answer handed straight to
        // onRequestPermissionsResult with request code 200; on a device the system shows its own
        // permission dialog and delivers this call itself.
        start.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Activity guide = follow(StartGuideActivity.class);
        show("StartGuideActivity", guide.getWindow().getDecorView());
    }

    private static void show(String name, View view) throws Exception {
        System.out.println("== " + name + "\n" + texts(view));
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name.split(",")[0] + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot " + file + ")");
    }
}
