package ps.center.weat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import ps.center.weat.ui.TestActivity;
import ps.center.weat.ui.activity.LoginActivity;
import ps.center.weat.ui.activity.MainActivity;
import ps.center.weat.ui.fragment.m.WeightFragment;

/** scratch */
public class ScreensTest extends AppTestBase {

    @org.robolectric.annotation.Config(instrumentedPackages = "com.tencent.mm.opensdk")
    public void wx() {
        ShadowLog.stream = System.out;
        ProfileAndDataTest.guest();
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + in + " " + (in == null ? "" : in.getExtras()));
        System.out.println("BCAST " + shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
        ShadowLog.stream = null;
    }

    @Test
    public void pop() {
        TestActivity t = start(TestActivity.class, null);
        ViewGroup layout = t.findViewById(R.id.layout);
        int[] n = {0};
        layout.getViewTreeObserver().addOnGlobalLayoutListener(() -> { if (n[0]++ < 30) System.out.println("LAYOUT " + android.os.SystemClock.uptimeMillis() + " h=" + layout.getHeight() + " c=" + layout.getChildCount()); });
        layout.getViewTreeObserver().addOnDrawListener(() -> { if (n[0]++ < 60) System.out.println("DRAW " + android.os.SystemClock.uptimeMillis()); });
        System.out.println("FRAME " + org.robolectric.shadows.ShadowChoreographer.getFrameDelay() + " paused " + org.robolectric.shadows.ShadowChoreographer.isPaused());
        for (int i = 0; i < 12; i++) {
            System.out.println("STEP " + i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("POP " + layout.getChildCount() + " " + texts(layout).replace('\n', '|'));
        }
    }

    public void weight() {
        MainActivity main = ProfileAndDataTest.mainTab(ProfileAndDataTest.planUser(0), 3);
        WeightFragment w = (WeightFragment) main.getSupportFragmentManager().findFragmentByTag("f3");
        shadowOf(Looper.getMainLooper()).idle();
        View bar = w.scrollBarV;
        System.out.println("BAR " + bar.getWidth() + "x" + bar.getHeight());
        Bitmap b = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        bar.draw(c);
        System.out.println("CANVAS " + shadowOf(c).getTextHistoryCount() + shadowOf(c).getRoundRectPaintHistoryCount()+ shadowOf(c).getDescription() + " / " + shadowOf(b).getDescription());
    }
}
