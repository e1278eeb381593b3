/*
 * Covers the data, record, weight and mine tabs of the main screen, the history, login and
 * account-cancel screens, and LoginManager, under Robolectric against the app's HTTP layer. Each
 * test first builds server state through guest(), plan(runs) and direct Http calls. tab() then
 * opens MainActivity, taps the tab bar and returns the fragment; row() and rows() scroll lists to
 * read or tap rows. The sign-in tests change shared state in Constant.Config and Save. One of them
 * registers a package with WeChat's name and signing certificate in the shadow package manager, so
 * the WeChat SDK sends its auth request.
 */
package ps.center.weat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import ps.center.library.http.base.Result;
import ps.center.utils.Save;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.CreateApp;
import ps.center.weat.http.bean.UserPlan;
import ps.center.weat.manager.Constant;
import ps.center.weat.manager.LoginManager;
import ps.center.weat.ui.activity.FeedBackActivity;
import ps.center.weat.ui.activity.HistoryInfoActivity;
import ps.center.weat.ui.activity.LoginActivity;
import ps.center.weat.ui.activity.MainActivity;
import ps.center.weat.ui.activity.UnUserActivity;
import ps.center.weat.ui.activity.WebActivity;
import ps.center.weat.ui.fragment.m.DataFragment;
import ps.center.weat.ui.fragment.m.WeightFragment;
import ps.center.weat.utils.dataChange.DataChangeManager;
import ps.center.weat.wxapi.WXEntryActivity;

/** Main screen tabs data, record, weight and mine, the history and login screens, LoginManager. */
public class ProfileAndDataTest extends AppTestBase {
    // WeChat's signing certificate, which the WeChat SDK checks before it sends a request.
    private static final String WE_CHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** One request's data, or its error as "code msg". */
    static Object answer(Consumer<Result<Object>> request) {
        // Keeps an error as well as a success: err stores "code msg" as a String, so code 500 with
        // msg "x" gives "500 x".
        AtomicReference<Object> out = new AtomicReference<>();
        request.accept(new Result<Object>() {
            @Override
            public void success(Object data) {
                out.set(data);
            }

            @Override
            public void err(int code, String msg) {
                out.set(code + " " + msg);
            }
        });
        // The value is whatever the first callback sets. A success with null data leaves it null.
        return waitFor(out::get);
    }

    /** The app's config and a new guest account, as the start chain leaves them. */
    static void guest() {
        // Loads the app config that later reads of Constant.Config.appConfig use.
        call(Http.get()::getNoCenterConfig);
        call((Result<CreateApp> r) -> Http.get().createApp("umeng", "device", r));
    }

    /** A current plan for the user, restarted {@code runs} times (each restart is a finished run). */
    static UserPlan plan(int runs) {
        // Creates plan 1 on the server and keeps the id of the user's plan, which the restarts
        // need.
        String id = call((Result<UserPlan> r) -> Http.get().addPlanning("1", "1", "", "", "16H", "0", r)).id;
        for (int i = 0; i < runs; i++) {
            // Each startPlanning call records one run, so plan(2) gives the two-run history
            // checked in the data tab test.
            call((Result<UserPlan> r) -> Http.get().startPlanning(id, r));
        }
        // Returns the server's view of the current plan after the restarts.
        return call(Http.get()::findPlanEntity);
    }

    /** The main screen with the plan, switched to a tab by a tap on the tab bar; that tab's fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(UserPlan plan, int tab) {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("userPlan", plan));
        RecyclerView bar = main.findViewById(R.id.tabControlV);
        // findViewHolderForAdapterPosition returns null until the tab bar has laid out that
        // position.
        waitFor(() -> bar.findViewHolderForAdapterPosition(tab)).itemView.performClick();
        // The lambda returns null until the fragment tagged "f" + tab exists and has its view.
        return (T) waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + tab);
            return f != null && f.getView() != null ? f : null;
        });
    }

    /** Row i of a list, scrolled into view. */
    static View row(View list, int i) {
        ((RecyclerView) list).scrollToPosition(i);
        // The scroll comes first so that rows outside the visible area get a view holder.
        return waitFor(() -> ((RecyclerView) list).findViewHolderForAdapterPosition(i)).itemView;
    }

    /** The texts of every row of a list, scrolling through it. */
    static String rows(View list) {
        StringBuilder out = new StringBuilder();
        // The adapter count sets how many rows are read, and each row is scrolled into view in
        // turn.
        for (int i = 0; i < ((RecyclerView) list).getAdapter().getItemCount(); i++) {
            out.append(texts(row(list, i)));
        }
        return out.toString();
    }

    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, so something must have been copied first.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Two instant runs give two runs in total, a longest fast of 0.00 h and a streak of 0 or 1.
     * The chart ends on today, and the history card and screen show both runs.
     */
    @Test
    public void dataTabShowsFiguresChartAndLatestRunThenHistoryScreen() {
        guest();
        DataFragment data = tab(plan(2), 1);
        waitFor(() -> data.byHistoryInfoList != null && data.timeBeans != null);
        // the runs last about no time, so the streak is 0 or 1 day
        String figures = texts(data.timeListV);
        // The regex allows 0 or 1 for the streak, as the comment above explains, and escapes the
        // parentheses of the labels.
        assertTrue(figures, figures.matches("2\n累计断食\\(次\\)\n0.00\n最长断食\\(小时\\)\n[01]\n连续断食\\(小时\\)\n"));
        // The x-axis label at index 6 is today's date in MM-dd.
        assertEquals(new SimpleDateFormat("MM-dd", Locale.ROOT).format(new Date()), data.chartView.getXAxis().getFormattedLabel(6));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        assertEquals(View.VISIBLE, data.history_info_layout.getVisibility());
        assertEquals("共2条", data.info_length.getText().toString());
        // The card starts with year-month (substring 0 to 7), then the day (from index 8), the
        // plan title and an elapsed time that begins with 00:00:0.
        assertTrue(texts(data.history_info_layout).startsWith(today.substring(0, 7) + "\n" + today.substring(8) + "\n体验模式\n00:00:0"));
        // Both dates on the card are today, since the runs start and end at once.
        assertEquals(today + today, data.history_tips5.getText() + "" + data.history_tips6.getText());

        data.history_info_submit.performClick();
        RecyclerView list = follow(HistoryInfoActivity.class).findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("体验模式", text(row(list, 1), R.id.history_tips3));
        // No toast appears when history exists, unlike the empty case below.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void historyScreenToastsWhenThereIsNone() {
        // plan(0) records no runs. The card is hidden, and the history screen shows a toast and an
        // empty list.
        guest();
        DataFragment data = tab(plan(0), 1);
        waitFor(() -> data.byHistoryInfoList != null);
        assertEquals(View.GONE, data.history_info_layout.getVisibility());
        data.history_info_submit.performClick();
        HistoryInfoActivity history = follow(HistoryInfoActivity.class);
        assertEquals("暂无历史记录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.list)).getAdapter().getItemCount());
        history.findViewById(R.id.close_btn).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void recordTabShowsWeekLabelsAndTodaysWater() {
        // Two createWaterInfo calls on a new account give 600 of 2000 ml, so each call adds 300
        // ml.
        guest();
        UserPlan plan = plan(0);
        call(Http.get()::createWaterInfo);
        call(Http.get()::createWaterInfo);
        View root = tab(plan, 2).getView();
        RecyclerView rows = root.findViewById(R.id.listV1);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("日\n一\n二\n三\n四\n五\n六\n", texts(root.findViewById(R.id.weekList)));
        // All three rows show the same title and the same 600/2000ml figure.
        assertEquals("饮水记录\n600/2000ml\n".repeat(3), texts(rows));
        ProgressBar bar = row(rows, 0).findViewById(R.id.progressBarV);
        assertEquals(2000, bar.getMax());
        assertEquals(600, bar.getProgress());
    }

    /**
     * The weight bar draws its three labels and a highlight inset 10 px into its segment. A tap in
     * the top gap leaves it still, and a tap on the third segment moves it there.
     */
    @Test
    public void weightTabBarShowsDayWeekMonthAndMovesToTappedTab() {
        guest();
        View bar = ((WeightFragment) tab(plan(0), 3)).scrollBarV;
        ShadowLegacyCanvas canvas = draw(bar);
        assertEquals("按日按周按月", canvas.getDrawnTextEvent(0).text + canvas.getDrawnTextEvent(1).text + canvas.getDrawnTextEvent(2).text);
        // The third segment starts at two thirds of the bar width. Example: a 900 px bar gives 600
        // px.
        float third = bar.getWidth() * 2 / 3f;
        // Round rect 1 is the highlight, and its left edge sits 10 px into the first segment.
        assertEquals(10f, canvas.getDrawnRoundRect(1).left, 0.01);
        // a tap in the gap above the tabs selects nothing; a tap on 按月 slides the highlight there
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, third + 20, 2, 0));
        // Idles 400 ms of the main looper's time, which is enough for the highlight animation to
        // settle before the redraw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(10f, draw(bar).getDrawnRoundRect(1).left, 0.01);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, third + 20, bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The highlight keeps the same 10 px inset in its new segment. Example: 600 + 10 = 610 on
        // a 900 px bar.
        assertEquals(third + 10, draw(bar).getDrawnRoundRect(1).left, 0.01);
    }

    /**
     * Draws the view into a bitmap-backed canvas. In Robolectric's legacy graphics mode its shadow
     * records text and round-rect draw calls, which the checks read back.
     */
    private static ShadowLegacyCanvas draw(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return (ShadowLegacyCanvas) (ShadowCanvas) shadowOf(canvas);
    }

    /**
     * As a guest, the mine tab lists five settings rows. The rows open the two agreement pages,
     * feedback and the service dialog; the version row opens nothing, and the header opens login.
     */
    @Test
    public void mineTabForGuestOpensPagesFeedbackServiceDialogAndLogin() {
        guest();
        View root = tab(plan(0), 4).getView();
        waitFor(() -> text(root, R.id.vipTipsV).length() > 0);
        // Any 开通会员 line is removed before the compare, so the check holds with or without it.
        assertEquals("点击登录\n会员专享\n专属断食计划\n持续不断为您提供更好服务\n", texts(root.findViewById(R.id.userinfoLayoutV)).replace("开通会员\n", ""));
        View list = root.findViewById(R.id.settingsListV);
        assertEquals("用户协议\n隐私政策\n用户反馈\n联系客服\n当前版本\n", rows(list));

        row(list, 0).performClick();
        Intent page = nextStarted();
        // Class name, title and url are joined into one string so a single assertion checks all
        // three.
        assertEquals(WebActivity.class.getName() + "用户协议https://center-server.example/agreement/user.html",
                page.getComponent().getClassName() + page.getStringExtra("title") + page.getStringExtra("url"));
        row(list, 1).performClick();
        assertEquals("https://center-server.example/agreement/privacy.html", nextStarted().getStringExtra("url"));
        row(list, 2).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(list, 4).performClick();
        // The version row starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        row(list, 3).performClick();
        Dialog service = ShadowDialog.getLatestDialog();
        assertEquals("联系客服\n添加客服微信号\nkefu1001\n工作日9:00-18:00在线\n复制微信号\n", texts(service.getWindow().getDecorView()));
        // The dialog's submit button closes it, copies the account shown and shows a toast.
        service.findViewById(R.id.submitV).performClick();
        assertFalse(service.isShowing());
        assertEquals("kefu1001", clip());
        assertEquals("复制成功～ ", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.userinfoLayoutV).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * After a WeChat sign-in, the name shows the stored UID and two more rows appear. The header
     * shows a toast, the last row opens account cancellation, and logout is cancelled once and
     * then confirmed.
     */
    @Test
    public void mineTabSignedInOpensCancellationAndLogsOut() {
        guest();
        // The nanoTime suffix makes the code differ on every call.
        call((Result<CreateApp> r) -> Http.get().weChatLogin("mine" + System.nanoTime(), r));
        int uid = Save.instance.getInt(Constant.Key.UID, 0);
        View root = tab(plan(0), 4).getView();
        waitFor(() -> text(root, R.id.vipTipsV).length() > 0);
        assertEquals("微信用户" + uid, text(root, R.id.userNameV));
        View list = root.findViewById(R.id.settingsListV);
        assertEquals("用户协议\n隐私政策\n用户反馈\n联系客服\n当前版本\n退出登录\n注销账号\n", rows(list));
        root.findViewById(R.id.userinfoLayoutV).performClick();
        assertEquals("已登录", ShadowToast.getTextOfLatestToast());
        row(list, 6).performClick();
        assertEquals(UnUserActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Row 5 opens a logout dialog; its cancel button only closes it.
        row(list, 5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelV).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        row(list, 5).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        logout.findViewById(R.id.submitV).performClick();
        waitFor(() -> text(root, R.id.userNameV).equals("点击登录"));
        assertFalse(logout.isShowing());
        assertEquals("用户协议\n隐私政策\n用户反馈\n联系客服\n当前版本\n", rows(list));
        // After logout, the UID stored in Save is no longer the signed-in one.
        assertNotEquals(uid, Save.instance.getInt(Constant.Key.UID, 0));
    }

    /**
     * Edits Constant.Config.user in place and sends UPDATE_USER_INFO so the tab redraws. It then
     * puts a broken service text into the config.
     */
    @Test
    public void mineTabVipTextsAndBadServiceConfig() {
        guest();
        View root = tab(plan(0), 4).getView();
        waitFor(() -> text(root, R.id.vipTipsV).length() > 0);
        Constant.Config.user.isVip = true;
        // This vip_time value shows as a lifetime membership (永久会员).
        Constant.Config.user.vip_time = 4092595200L;
        DataChangeManager.get().change(Constant.DataChangeStatus.UPDATE_USER_INFO, "");
        assertEquals("您已是会员永久会员", text(root, R.id.vipTipsV) + text(root, R.id.vipTipsV2));
        // vip_time is in seconds: the expected text formats 1700000000 × 1000 ms as yyyy-MM-dd.
        Constant.Config.user.vip_time = 1700000000L;
        DataChangeManager.get().change(Constant.DataChangeStatus.UPDATE_USER_INFO, "");
        assertEquals("到期时间:\n" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700000000000L)), text(root, R.id.vipTipsV2));

        Dialog before = ShadowDialog.getLatestDialog();
        // This text has too few parts for the five the toast names, so the row shows the error and
        // opens no dialog.
        Constant.Config.appConfig.textNode.serviceDialogText = "联系客服---kefu";
        row(root.findViewById(R.id.settingsListV), 3).performClick();
        assertEquals("客服配置错误[size < 5]", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the one from before the tap, so no new one was made.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /**
     * The login screen's two links open the agreement pages. Sign-in does nothing until a WeChat
     * package is installed, then sends an auth request. A successful response through
     * WXEntryActivity closes the screen and updates the mine tab.
     */
    @Test
    public void loginScreenSignsInWithWeChatCodeAndProfileUpdates() {
        guest();
        View mine = tab(plan(0), 4).getView();
        waitFor(() -> text(mine, R.id.vipTipsV).length() > 0);
        mine.findViewById(R.id.userinfoLayoutV).performClick();
        LoginActivity login = follow(LoginActivity.class);
        assertEquals("轻断食", text(login.getWindow().getDecorView(), R.id.name));
        TextView tips = login.findViewById(R.id.tips_text);
        assertEquals("登录即同意并已阅读本产品的《使用条款》和《隐私政策》", tips.getText().toString());
        StringBuilder urls = new StringBuilder();
        // The spans come back in text order, so the terms link comes before the privacy link.
        for (ClickableSpan link : ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)) {
            link.onClick(tips);
            Intent web = nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            urls.append(web.getStringExtra("url")).append(' ');
        }
        assertEquals("https://center-server.example/agreement/user.html https://center-server.example/agreement/privacy.html ", urls.toString());

        login.findViewById(R.id.login_btn).performClick(); // no WeChat app: nothing is sent
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package carries WeChat's certificate, which the SDK checks before it sends a
        // request.
        weChat.signatures = new Signature[]{new Signature(WE_CHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login.findViewById(R.id.login_btn).performClick();
        Intent req = nextStarted();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        // The request asks for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-" + System.nanoTime();
        // WXEntryActivity finishes itself in create, so the response is delivered by calling
        // onResp directly.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        assertTrue(entry.isFinishing());
        entry.onResp(resp);
        // A response with errCode 0 and a code signs the user in and finishes the login screen.
        waitFor(login::isFinishing);
        assertTrue(Constant.Config.user.isSign);
        assertTrue(text(mine, R.id.userNameV).startsWith("微信用户"));
        // Signed in, the mine tab lists seven rows: the five guest rows plus logout and account
        // cancel.
        assertEquals(7, ((RecyclerView) mine.findViewById(R.id.settingsListV)).getAdapter().getItemCount());
    }

    @Test
    public void loginManagerOpensLoginScreen() {
        // Any activity is enough as the context that LoginManager.login starts LoginActivity from.
        LoginManager.login(Robolectric.setupActivity(Activity.class));
        assertEquals("轻断食", text(follow(LoginActivity.class).getWindow().getDecorView(), R.id.name));
    }
}
