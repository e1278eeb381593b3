/*
 * Drives single screens and dialogs through their taps and checks what they show, copy, toast or
 * close, plus a few HTTP calls made with no screen at all. Screens are started with the base
 * class's start, and request outcomes come from call and answer. row, rows and clip are shared
 * helpers from the profile tests. The feedback screen also serves as the way into the device
 * dialog, so the feedback helper is used by two tests.
 */
package ps.center.weat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ps.center.weat.ProfileAndDataTest.answer;
import static ps.center.weat.ProfileAndDataTest.clip;
import static ps.center.weat.ProfileAndDataTest.guest;
import static ps.center.weat.ProfileAndDataTest.row;
import static ps.center.weat.ProfileAndDataTest.rows;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import ps.center.library.http.base.Result;
import ps.center.utils.Save;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.CreateWeightInfo;
import ps.center.weat.http.bean.GetWeightProgress;
import ps.center.weat.http.bean.OrderInfoBean;
import ps.center.weat.http.bean.User;
import ps.center.weat.manager.Constant;
import ps.center.weat.ui.TestActivity;
import ps.center.weat.ui.activity.FeedBackActivity;
import ps.center.weat.ui.activity.UnUserActivity;
import ps.center.weat.ui.activity.WebActivity;
import ps.center.weat.ui.dialog.DeviceDialog;

/** Feedback, device dialog, account cancellation, web page and floating titles screens; HTTP calls without a screen. */
public class ScreensTest extends AppTestBase {

    /**
     * Opens the feedback screen, types the text into its editor and submits it; the caller then
     * checks whether the screen closed or opened a dialog.
     */
    private static FeedBackActivity feedback(String text) {
        FeedBackActivity screen = start(FeedBackActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.editV)).setText(text);
        screen.findViewById(R.id.submit).performClick();
        return screen;
    }

    @Test
    public void feedbackSubmitClosesWithToastAndDeviceInfoOpensDialog() {
        // An empty text is accepted like any other: both texts close the screen with the same
        // success toast.
        for (String text : new String[]{"计时很准", ""}) {
            // Cleared on each pass so the toast checked below is the one from this submission.
            ShadowToast.reset();
            assertTrue(feedback(text).isFinishing());
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // The device-info text takes a different path: the screen stays open, shows a DeviceDialog
        // and shows no toast.
        FeedBackActivity screen = feedback("我的设备信息");
        assertFalse(screen.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DeviceDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void deviceDialogShowsRowsCopiesOneAndAll() {
        // A guest is registered first so the uid row has a real value; the saved uid is read back
        // as text to compare against that row.
        guest();
        String uid = "" + Save.instance.getInt(Constant.Key.UID, 0);
        // User info is fetched before the dialog opens, yet the dialog's login row is still
        // expected to read as not logged in for a guest.
        call(Http.get()::getUserInfo);
        feedback("设备信息");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View list = dialog.findViewById(R.id.list);
        // Each device field is written as a key=value line in row order; this is also exactly what
        // copy all puts on the clipboard.
        String all = "uid=" + uid + "\noaid=null\nimei=null\nmac=null\nversion=1.0\nchannel=official\ncenter_id=1001\n"
                + "url1=https://center-server.example/\npkg=ps.center.weat\nlogin=未登录\n";
        // Each key=value line becomes key, value and the copy button label, which is how rows
        // reads a list row. For example "pkg=ps.center.weat" becomes "pkg\nps.center.weat\n复制".
        assertEquals(all.replaceAll("(?m)^(.*)=(.*)$", "$1\n$2\n复制"), rows(list));

        // Copying one row puts only its value, here the uid, on the clipboard, then shows a toast
        // and closes the dialog.
        row(list, 0).findViewById(R.id.copy).performClick();
        assertEquals(uid, clip());
        assertEquals("已复制！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The dialog has closed, so a new one is opened for copy all.
        feedback("设备信息");
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_all).performClick();
        assertEquals(all, clip());
        assertEquals("已复制全部！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountCancellationConfirmDialogCancelClosesIt() {
        UnUserActivity screen = start(UnUserActivity.class, new Intent());
        screen.findViewById(R.id.submitV).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows only the cancel and confirm labels, in that order.
        assertEquals("取消\n确认注销\n", texts(confirm.getWindow().getDecorView()));
        // Cancel dismisses the dialog without finishing the screen.
        confirm.findViewById(R.id.cancelV).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.returnBtnV).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webPageShowsTitleAndPageThenBackGoesThroughHistoryAndCloses() {
        String url = "https://center-server.example/agreement/user.html", link = "https://center-server.example/agreement/more.html";
        WebActivity screen = start(WebActivity.class, new Intent().putExtra("title", "用户协议").putExtra("url", url));
        assertEquals("用户协议", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        WebView web = screen.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(web);
        assertEquals(url, page.getLastLoadedUrl());
        // A loading dialog is up from the start until the page reports that it has finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // the WebView loads the page, then the user follows a link on it
        page.pushEntryToHistory(url);
        // onPageFinished is the call that hides the loading dialog.
        page.getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
        // A followed link is loaded inside the same WebView.
        page.getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, page.getLastLoadedUrl());
        page.pushEntryToHistory(link);

        // With two history entries, back returns to the previous page and keeps the screen open.
        screen.findViewById(R.id.back_btn).performClick();
        assertEquals(url, web.getOriginalUrl());
        assertFalse(screen.isFinishing());
        // With no history left to go back to, back closes the screen.
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void floatingTitlesScreenFloatsItsTitlesInTurn() {
        TestActivity screen = start(TestActivity.class, new Intent());
        ViewGroup layout = screen.findViewById(R.id.layout);
        // its animations never end, so tasks run one at a time rather than till idle
        while (layout.getChildCount() < 3 || layout.getChildAt(2).getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Drawing the layout is what starts the views' pending animations, so the third title's
        // animation counts as started below.
        layout.draw(new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("你好1\n你好2\n你好3\n", texts(layout));
        assertTrue(layout.getChildAt(2).getAnimation().hasStarted());
        // titles that have floated away leave the layout: one comes every 800 ms and each floats 4 s
        long end = SystemClock.uptimeMillis() + 10000;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // At one title every 800 ms and 4 s of floating each, about 4000 / 800 = 5 titles are
        // alive at once, so a limit of six leaves one of slack. The limit fails if titles that
        // have finished floating stay in the layout.
        assertTrue(layout.getChildCount() + "", layout.getChildCount() <= 6);
    }

    @Test
    public void httpCallsKeepWeightsAndAnswerUnpaidOrder() {
        guest();
        // Two weight records are made, 70 and then 68, both with a target of 60.
        call((Result<CreateWeightInfo> r) -> Http.get().createWeightInfo("170", "1", "70", "60", r));
        call((Result<CreateWeightInfo> r) -> Http.get().createWeightInfo("170", "1", "68", "60", r));
        // Progress compares the first and latest records: (70 − 68) / (70 − 60) = 20%.
        GetWeightProgress progress = call(Http.get()::getWeightProgress);
        assertEquals("70.0 68.0 60.0 20%", progress.initial_weight + " " + progress.current_weight + " "
                + progress.target_weight + " " + progress.percentage);

        // An order is created but never paid, so the user stays non-VIP.
        call((Result<OrderInfoBean> r) -> Http.get().getOrder("vip_month", r));
        assertFalse(((User) call(Http.get()::getUserInfo)).isVip);
        // An empty shop id is rejected by the server with 400 and a message naming the missing
        // parameter.
        assertEquals("400 缺少参数 shop_id", answer(r -> Http.get().getOrder("", (Result) r)));
    }
}
