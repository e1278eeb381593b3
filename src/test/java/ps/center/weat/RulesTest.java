/*
 * Checks the shared helpers the screens rely on, one rule per test: the repeat-click guard, how
 * HTTP answers reach a Result callback, time formatting, points on a circle, permission results,
 * change callbacks, saved values and screen messages. Asynchronous requests go through report. It
 * records each callback into one string and returns only after end has arrived, so a test compares
 * a single string against the whole sequence. Activities are built by Robolectric, and the main
 * looper is drained by hand wherever callbacks are posted to it.
 */
package ps.center.weat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;


import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import io.reactivex.Observable;
import ps.center.library.http.base.HttpObserver;
import ps.center.library.http.base.Result;
import ps.center.library.http.base.ResultBase;
import ps.center.utils.Save;
import ps.center.views.listener.OnClickListener;
import ps.center.weat.http.Http;
import ps.center.weat.manager.Constant;
import ps.center.weat.ui.activity.start.StartActivity;
import ps.center.weat.ui.activity.start.StartGuideActivity;
import ps.center.weat.utils.MathUtils;
import ps.center.weat.utils.Permission;
import ps.center.weat.utils.TimeUtils;
import ps.center.weat.utils.dataChange.DataChangeCallBack;
import ps.center.weat.utils.dataChange.DataChangeManager;

/** The click listener and the rules the screens rest on: HTTP answers, time, ring, permission, changes, saves, messages, water dialogs, loss. */
public class RulesTest extends AppTestBase {

    @Test
    public void clickListenerDropsRepeatsWithinItsTime() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener raise a count that the test reads
        // afterwards.
        int[] clicks = {0};
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void click(View v) {
                clicks[0]++;
            }
        });
        // Two clicks in a row fall inside the listener's guard window, so only the first reaches
        // click.
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        // This is a real sleep, not looper time, so the test relies on the guard window ending
        // within 300 ms of wall-clock time.
        Thread.sleep(300);
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void httpObserverGivesSuccessOrErrAndEndsOnce() {
        // Before any guest account exists, the server answers 401, which arrives as err, and end
        // still follows it.
        assertEquals("err 401 未登录,end", report(r -> Http.get().getWaterInfo(r)));
        guest();
        // Once guest() has registered an account, the same request succeeds.
        assertEquals("success,end", report(r -> Http.get().getWaterInfo(r)));
        // An answer carrying only a 200 code and a message is still routed to err with that code
        // and message, so a 200 code alone does not make a success.
        ResultBase<String> empty = new ResultBase<>();
        empty.code = 200;
        empty.msg = "空";
        assertEquals("err 200 空,end", report(r -> Observable.just(empty).subscribe(observer(r))));
        // A transport failure also lands in err, carrying the exception's message; the code is
        // matched loosely because only its being an integer is fixed here.
        String failed = report(r -> Observable.<ResultBase<String>>error(new IOException("断网")).subscribe(observer(r)));
        assertTrue(failed, failed.matches("err -?\\d+ 断网,end"));
    }

    @Test
    public void timeUtilsFormats() {
        // Parsing a timestamp and then formatting it must give back the same text.
        assertEquals("2024-11-05 19:08:09", TimeUtils.timeToData(TimeUtils.dataToTime("2024-11-05 19:08:09")));
        // Two timestamps one hour apart in the text parse to values 3,600,000 ms apart.
        assertEquals(3600000, TimeUtils.dataToTime("2024-11-05 20:00:00") - TimeUtils.dataToTime("2024-11-05 19:00:00"));
        // 3,723,000 ms is 3723 s, which is 1 h 2 min 3 s, with each part padded to two digits.
        assertEquals("01:02:03", TimeUtils.timeToHHMMSS(3723000));
        // 90,001,000 ms is 90,001 s, which is 25 h 0 min 1 s; the hours run past 24 instead of
        // wrapping into a day.
        assertEquals("25:00:01", TimeUtils.timeToHHMMSS(90001000));
    }

    @Test
    public void roundPointGoesClockwiseFromTwelve() {
        // With these arguments the points lie on a circle of radius 90 about (100, 100). 0 degrees
        // is straight up at (100, 10), 90 is to the right and 180 is below, so angles turn
        // clockwise on a y-down screen.
        assertPoint(100, 10, MathUtils.getRoundPoint(1, 100, 10, 0));
        assertPoint(190, 100, MathUtils.getRoundPoint(1, 100, 10, 90));
        assertPoint(100, 190, MathUtils.getRoundPoint(1, 100, 10, 180));
    }

    @Test
    public void permissionResultIsOkNoOrEverNo() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).get();
        Permission permission = Permission.newInstance(activity);
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        assertEquals(Permission.Status.OK, permission.checkResult(phone, new int[]{PackageManager.PERMISSION_GRANTED}));
        // Denied results are split by the rationale flag: with the flag set the user can still be
        // asked (NO), and with it cleared the denial counts as permanent (EVER_NO).
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(phone[0], true);
        assertEquals(Permission.Status.NO, permission.checkResult(phone, new int[]{PackageManager.PERMISSION_DENIED}));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(phone[0], false);
        assertEquals(Permission.Status.EVER_NO, permission.checkResult(phone, new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void dataChangeReachesCallbackUntilItUnregisters() {
        List<Object> got = new ArrayList<>();
        DataChangeCallBack callBack = (status, object) -> got.add(object);
        // change is checked right after it returns, so delivery to registered callbacks must
        // happen synchronously.
        DataChangeManager.get().registerChangCallBack(callBack);
        DataChangeManager.get().change(Constant.DataChangeStatus.GET_WE_CHAT_CODE, "a");
        // After unregistering, the second change must not reach the callback, so the list holds
        // only "a".
        DataChangeManager.get().unregisterChangCallBack(callBack);
        DataChangeManager.get().change(Constant.DataChangeStatus.GET_WE_CHAT_CODE, "b");
        assertEquals(List.of("a"), got);
    }

    @Test
    public void saveReadsBackAfterRestart() {
        Save.instance.put("n", 7);
        Save.instance.put("s", "文字");
        Save.instance.put("b", true);
        // Initializing MMKV again stands in for an app restart; the values put before it must
        // still read back.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        assertEquals(7, Save.instance.getInt("n", 0));
        assertEquals("文字", Save.instance.getString("s", ""));
        assertTrue(Save.instance.getBoolean("b", false));
        // An absent key yields the default the caller passes.
        assertEquals(-1, Save.instance.getInt("none", -1));
    }

    @Test
    public void messageReachesOnlyLiveScreensThatBindIt() {
        StartGuideActivity live = start(StartGuideActivity.class, null);
        // A second guide screen is set up and then destroyed, so it has been bound and unbound
        // before any message is sent.
        ActivityController<StartGuideActivity> gone = Robolectric.buildActivity(StartGuideActivity.class).setup();
        gone.pause().stop().destroy();
        // A message whose action the screen does not act on leaves it open.
        live.sendMessage(new Intent("other"));
        assertFalse(live.isFinishing());
        // The "finish" action closes the live screen, while the destroyed screen is not finished
        // by it.
        live.sendMessage(new Intent("finish"));
        assertTrue(live.isFinishing());
        assertFalse(gone.get().isFinishing());
    }

    private static void guest() {
        // Registers a guest account through createApp so later requests carry that account; any
        // err fails the test.
        assertTrue(report(r -> Http.get().createApp("rules", "rules", r)).startsWith("success"));
    }

    /** What a request reported, as "success," or "err code msg," then "end", once it ended. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String report(Consumer<Result> request) {
        // The callbacks append to this builder, and the polling below reads it.
        StringBuilder log = new StringBuilder();
        request.accept(new Result() {
            @Override
            public void success(Object data) {
                log.append("success,");
            }

            @Override
            public void err(int code, String msg) {
                log.append("err ").append(code).append(' ').append(msg).append(',');
            }

            @Override
            public void end() {
                log.append("end");
            }
        });
        // Blocks until end has been logged; success or err is logged before end, so the first part
        // of the string is complete by then.
        waitFor(() -> log.toString().endsWith("end"));
        // Runs anything still queued on the main looper, so a second end or a late callback would
        // show up in the returned string and break the caller's exact match.
        shadowOf(Looper.getMainLooper()).idle();
        return log.toString();
    }

    /**
     * Adapts a Result to an HttpObserver, so any Observable can be subscribed and its outcome
     * traced through report just like a real request.
     */
    private static HttpObserver<String> observer(Result<String> result) {
        return new HttpObserver<String>() {
            @Override
            protected void success(String data) {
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
        };
    }

    private static void assertPoint(float x, float y, PointF point) {
        // A tolerance of 0.01 absorbs float rounding in the computed point.
        assertEquals(x, point.x, 0.01);
        assertEquals(y, point.y, 0.01);
    }
}
