/*
 * Walks the first-run path screen by screen: the start screen with its consent dialog and
 * phone-state permission, the four-page start guide, six entry questions, target tier selection,
 * the timed loading screen, the target summary and the five-step second guide. Each leg ends at
 * the plan picker or the main screen. Each test presets saved values or a guest account, starts
 * one screen, taps it, advances the main looper with pass, and checks the next started activity
 * through opened. Saved keys such as startWeight, endWeight and targetEndDataTime carry answers
 * from one screen to the next, so tests that start partway through put them in place first. One
 * test points the weat.server system property at an unreachable address and then restores it.
 */
package ps.center.weat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ps.center.library.http.base.Result;
import ps.center.utils.Save;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.ByTargetTime;
import ps.center.weat.http.bean.CreateApp;
import ps.center.weat.http.bean.UserPlan;
import ps.center.weat.manager.Constant;
import ps.center.weat.ui.activity.MainActivity;
import ps.center.weat.ui.activity.PlanActivity;
import ps.center.weat.ui.activity.WebActivity;
import ps.center.weat.ui.activity.lastStart.EnterFragment1;
import ps.center.weat.ui.activity.lastStart.EnterFragment2;
import ps.center.weat.ui.activity.lastStart.EnterFragment3;
import ps.center.weat.ui.activity.lastStart.EnterFragment4;
import ps.center.weat.ui.activity.lastStart.EnterFragment5;
import ps.center.weat.ui.activity.lastStart.LastGuideActivity;
import ps.center.weat.ui.activity.start.StartActivity;
import ps.center.weat.ui.activity.start.StartEntrySelectActivity;
import ps.center.weat.ui.activity.start.StartGuideActivity;
import ps.center.weat.ui.activity.start.StartTargetActivity;
import ps.center.weat.ui.activity.start.TargetLoadActivity;
import ps.center.weat.ui.activity.start.TargetOverActivity;
import ps.center.weat.ui.fragment.m.StartEntry4TabFragment;
import ps.center.weat.ui.fragment.m.StartEntryHeightFragment;
import ps.center.weat.ui.fragment.m.StartEntryWeightFragment;
import ps.center.weat.ui.fragment.m.StartEntryWeightTargetFragment;

// Start chain, consent links, start guide, entry questions, target selection/loading/summary, second guide.
public class StartFlowTest extends AppTestBase {
    /**
     * The text colors of a selected and an unselected row, as read by colors; a single tap must
     * leave exactly one row ON.
     */
    private static final int ON = 0xFF27CE99, OFF = 0xFFAFB3CC;
    /**
     * The application under test, used for system services, granted permissions and the record of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startChain_agreeAndGrant_guideThenPlanPickerThenMainWithPlan() {
        // The device ID the telephony service reports; once the permission is granted, this must
        // be what gets saved as imei.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        StartActivity start = start(StartActivity.class, null);
        // The consent dialog appears asynchronously, only after the start screen's request has
        // come back, so the test waits for it.
        Dialog consent = waitFor(ShadowDialog::getLatestDialog);
        // Agreeing dismisses the dialog and requests the phone-state permission.
        consent.findViewById(R.id.submitV).performClick();
        assertFalse(consent.isShowing());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric does not deliver the permission result on its own, so the grant is passed in
        // by hand with request code 200.
        start.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted permission leads to the guide; by then a guest uid, username, imei and oaid
        // have all been saved.
        Intent guide = opened(StartGuideActivity.class);
        int uid = Save.instance.getInt(Constant.Key.UID, 0);
        assertTrue(uid > 0);
        // A guest username is the fixed prefix followed by the uid; with uid 42 the name would be
        // 游客42.
        assertEquals("游客" + uid, Constant.Config.user.username);
        assertEquals("860000000000001", Save.instance.getString("imei", null));
        assertFalse(Save.instance.getString("oaid", "").isEmpty());
        // The recorded intent is actually started so the guide's own start-up work runs as well.
        start(StartGuideActivity.class, guide);

        // later launches: no dialog, the kept outcome, then the plan picker or the main screen
        start(StartActivity.class, null);
        opened(PlanActivity.class);
        // Only the first consent dialog has ever been shown, so the earlier agreement is
        // remembered.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The kept uid is reused and no new guest is created.
        assertEquals(uid, Save.instance.getInt(Constant.Key.UID, 0));
        // With a plan now saved on the server, the next launch goes to the main screen instead of
        // the plan picker.
        UserPlan plan = call((Result<UserPlan> r) -> Http.get().addPlanning("3", "", "", "", "", "0", r));
        start(StartActivity.class, null);
        // The plan reaches the main screen as the userPlan extra, and its id and plan_id must
        // match the plan just added.
        UserPlan shown = opened(MainActivity.class).getParcelableExtra("userPlan");
        assertEquals("3", shown.plan_id);
        assertEquals(plan.id, shown.id);
    }

    @Test
    public void startChain_refuseOrDenyPermission_stillGoesOnWithoutImei() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        start(StartActivity.class, null);
        Dialog first = waitFor(ShadowDialog::getLatestDialog);
        // Refusing consent still continues to the guide, with an empty imei but a registered uid.
        first.findViewById(R.id.cancelV).performClick();
        opened(StartGuideActivity.class);
        assertEquals("", Save.instance.getString("imei", null));
        assertTrue(Save.instance.getInt(Constant.Key.UID, 0) > 0);

        // Forces the permission dialog to show again on the next launch.
        Save.instance.put("showPermissionDialog", true);
        StartActivity start = start(StartActivity.class, null);
        // Waits for a dialog other than the first, because the first stays the latest dialog until
        // the new one is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != first ? ShadowDialog.getLatestDialog() : null).findViewById(R.id.submitV).performClick();
        // A denial also continues to the guide; permissionRequest is saved as false and imei stays
        // empty.
        start.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        opened(StartGuideActivity.class);
        assertFalse(Save.instance.getBoolean("permissionRequest", true));
        assertEquals("", Save.instance.getString("imei", null));
    }

    @Test
    public void startChain_configUnreachable_toastAndStops() {
        // Kept aside so it can be restored and later tests reach the usual server again.
        String server = System.getProperty("weat.server");
        // Port 1 on localhost accepts no connection, so the start screen's first request fails.
        System.setProperty("weat.server", "http://127.0.0.1:1");
        try {
            start(StartActivity.class, null);
            waitFor(ShadowToast::getLatestToast);
        } finally {
            // Restored in finally so a failing wait cannot leave the property pointing at the dead
            // address.
            System.setProperty("weat.server", server);
        }
        // Time is allowed to pass so that any late dialog or navigation would have had a chance to
        // appear.
        pass(500);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No guest account was created, so the uid still reads as its default of 0.
        assertEquals(0, Save.instance.getInt(Constant.Key.UID, 0));
    }

    @Test
    public void consentDialog_linksOpenAgreementAndPrivacyPages() {
        start(StartActivity.class, null);
        Dialog consent = waitFor(ShadowDialog::getLatestDialog);
        // Back does not dismiss the consent dialog; it stays open until the user agrees or
        // refuses.
        consent.onBackPressed();
        assertTrue(consent.isShowing());
        TextView text = consent.findViewById(R.id.text_1);
        Spanned s = (Spanned) text.getText();
        // The consent text carries exactly two clickable spans, taken in text order.
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // For each span this lists its visible text, the page title it opens and the path under
        // the server address.
        String[][] want = {{"服务协议", "用户协议", "/agreement/user.html"}, {"隐私条款", "隐私政策", "/agreement/privacy.html"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(want[i][0], s.subSequence(s.getSpanStart(links[i]), s.getSpanEnd(links[i])).toString());
            // Clicking a span opens the web screen with that title and the full URL.
            links[i].onClick(text);
            Intent web = opened(WebActivity.class);
            assertEquals(want[i][1], web.getStringExtra("title"));
            assertEquals("https://center-server.example" + want[i][2], web.getStringExtra("url"));
        }
    }

    @Test
    public void startGuide_fourPagesThenEntryQuestions() {
        StartGuideActivity guide = start(StartGuideActivity.class, null);
        // Opening the guide marks it as seen before any page is turned.
        assertTrue(Save.instance.getBoolean(Constant.Key.isOverStartGuideActivity, false));
        String[] titles = {"什么是轻断食", "无需大量运动，不节食", "健康有效", "对初学者更友好"};
        for (String title : titles) {
            // Lets each page settle before its text is read.
            pass(500);
            assertTrue(texts(guide.getWindow().getDecorView()).startsWith(title));
            // No screen opens while pages remain; only the fourth submit moves on.
            assertNull(shadowOf(app).getNextStartedActivity());
            guide.findViewById(R.id.submitV).performClick();
        }
        opened(StartEntrySelectActivity.class);
        // the revise flow's "finish" message closes the guide
        guide.sendMessage(new Intent("finish"));
        assertTrue(guide.isFinishing());
        // the system re-creates the guide's pages after a rotation
        StartGuideActivity turned = Robolectric.buildActivity(StartGuideActivity.class).setup().recreate().get();
        pass(500);
        assertTrue(texts(turned.getWindow().getDecorView()).startsWith(titles[0]));
    }

    @Test
    public void entryQuestions_sixStepsKeepValuesShowBmiThenTargetTimes() {
        guest();
        StartEntrySelectActivity a = start(StartEntrySelectActivity.class, null);
        // Lets the first fragment attach before it is looked up.
        pass(100);
        assertEquals("第一步1/6", text(a, R.id.progressTextV));
        RecyclerView goals = frag(a, StartEntry4TabFragment.class).getView().findViewById(R.id.entrySelectListV);
        // Selecting the third goal highlights only that row.
        row(goals, 2).performClick();
        assertEquals(Arrays.asList(OFF, OFF, ON, OFF), colors(goals));
        a.findViewById(R.id.skipV).performClick();
        assertEquals("跳过未实现", ShadowToast.getTextOfLatestToast());
        // The middle steps need no input here; each submit advances exactly one step.
        next(a, "第二步2/6");
        next(a, "第三步3/6");
        next(a, "第四步4/6");
        ((TextView) frag(a, StartEntryHeightFragment.class).getView().findViewById(R.id.heightEditV)).setText("165");
        next(a, "第五步5/6");
        ((TextView) frag(a, StartEntryWeightFragment.class).getView().findViewById(R.id.weightEditV)).setText("70");
        next(a, "第六步6/6");
        // The bar counts steps, so it reads six of six at the end.
        assertEquals(6, ((ProgressBar) a.findViewById(R.id.progressBarV)).getProgress());
        Fragment target = frag(a, StartEntryWeightTargetFragment.class);
        // BMI is weight over height squared: 70 / 1.65² = 25.71, shown to one decimal as 25.7. The
        // text appears asynchronously, hence the wait.
        waitFor(() -> texts(target.getView()).contains("当前BMI：25.7"));
        assertTrue(texts(target.getView()).contains("推荐减重范围：50.4～65.1kg"));
        TextView targetEdit = target.getView().findViewById(R.id.weightEditV);
        // Clearing the field after typing 55 leaves the saved endWeight at 55, so here an empty
        // entry does not overwrite the value.
        targetEdit.setText("55");
        targetEdit.setText("");
        assertEquals(Arrays.asList("165", "70", "55"), Arrays.asList(Save.instance.getString("startHeight", null),
                Save.instance.getString("startWeight", null), Save.instance.getString("endWeight", null)));
        // Submitting hands on the target times for 70 to 55 kg as the info extra: 30 weeks for the
        // simple tier and 15 for the challenge tier.
        a.findViewById(R.id.submitV).performClick();
        ByTargetTime info = opened(StartTargetActivity.class).getParcelableExtra("info");
        assertEquals("30", info.simple.simple_time);
        assertEquals("15", info.challenge.challenge_time);
    }

    @Test
    public void targetSelection_tiersSwitchWeeksTextDateAndKeepEndDate() {
        guest();
        Save.instance.put("startWeight", "70");
        Save.instance.put("endWeight", "55");
        // The same request the entry screen makes, so this screen gets real tier data.
        ByTargetTime info = call((Result<ByTargetTime> r) -> Http.get().byTargetTime("70", "55", r));
        StartTargetActivity a = start(StartTargetActivity.class, new Intent(app, StartTargetActivity.class).putExtra("info", info));
        pass(100);
        assertEquals("70KG", text(a, R.id.startTargetWeight));
        assertEquals("55KG", text(a, R.id.endTargetWeight));
        View bar = a.findViewById(R.id.scrollBarV);
        // the simple tier shown first is kept without a tap
        assertEquals(LocalDate.now().plusWeeks(30).toString(), Save.instance.getString("targetEndDataTime", null));
        // Each pair is a tab index and its week count: simple is 30, challenge is 15 and the
        // middle tab is 20, tapped in the order 0, 2, 1.
        int[][] tiers = {{0, 30}, {2, 15}, {1, 20}};
        // The weekly loss is the 15 kg gap spread over the weeks: 15/30 = 0.5, 15/15 = 1.0 and
        // 15/20 = 0.75.
        String[] rates = {"0.5", "1.0", "0.75"};
        for (int i = 0; i < 3; i++) {
            // Taps the middle of tab i among three equal thirds, at x = width × (2i + 1) / 6 (1/6,
            // 3/6 or 5/6 of the width) and half the height.
            tap(bar, bar.getWidth() * (tiers[i][0] * 2 + 1) / 6f, bar.getHeight() / 2f);
            String date = LocalDate.now().plusWeeks(tiers[i][1]).toString();
            assertEquals(tiers[i][1] + "周完成", text(a, R.id.weekTextV));
            assertEquals("每周减重" + rates[i] + "kg", text(a, R.id.weekNumberV));
            assertEquals(date, text(a, R.id.dateTextV));
            // Each tap also saves the end date, today plus that many weeks, in ISO form.
            assertEquals(date, Save.instance.getString("targetEndDataTime", null));
        }
        // a tap in the gap above the tabs selects nothing
        tap(bar, bar.getWidth() / 6f, 2);
        // The screen still shows the middle tier chosen last.
        assertEquals("20周完成", text(a, R.id.weekTextV));
        // Submit moves on to the loading screen.
        a.findViewById(R.id.submit).performClick();
        opened(TargetLoadActivity.class);
    }

    @Test
    public void targetSelection_withoutAnswer_showsWeightsOnlyAndTabsDoNothing() {
        Save.instance.put("startWeight", "70");
        StartTargetActivity a = start(StartTargetActivity.class, null);
        pass(100);
        assertEquals("70KG", text(a, R.id.startTargetWeight));
        // With no endWeight saved, the end weight shows as 0.
        assertEquals("0KG", text(a, R.id.endTargetWeight));
        View bar = a.findViewById(R.id.scrollBarV);
        // Without the info extra the tiers have no data, so a tap fills no text and saves no date.
        tap(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertEquals("", text(a, R.id.weekTextV) + text(a, R.id.dateTextV));
        assertNull(Save.instance.getString("targetEndDataTime", null));
    }

    @Test
    public void targetLoading_fourSecondsOfProgressAndImagesThenSummary() {
        // frames only when time passes, not at once in setup
        ShadowChoreographer.setPaused(true);
        TargetLoadActivity a = start(TargetLoadActivity.class, null);
        pass(100);
        ImageView image = a.findViewById(R.id.imageV);
        ProgressBar bar = a.findViewById(R.id.progressBarV);
        // The three images shown in turn as progress grows.
        int[] images = {R.mipmap.target_activity_bg_1, R.mipmap.target_activity_bg_2, R.mipmap.target_activity_bg_3};
        // The progress expected after each second: under 50 after the first, 50 to 69 after the
        // second and 70 to 99 after the third, with image i shown during band i.
        int[][] ranges = {{1, 49}, {50, 69}, {70, 99}};
        for (int i = 0; i < 3; i++) {
            pass(1000);
            int p = bar.getProgress();
            assertTrue(p + "", p >= ranges[i][0] && p <= ranges[i][1]);
            // The text follows the bar as "N%".
            assertEquals(p + "%", text(a, R.id.progressTextV));
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        // After 4.1 s in all the run has ended: the text reads 100%, the summary is open and the
        // loading screen is finishing.
        pass(1100);
        opened(TargetOverActivity.class);
        assertEquals("100%", text(a, R.id.progressTextV));
        assertTrue(a.isFinishing());
        // a screen left before its run ends opens nothing
        ActivityController<TargetLoadActivity> left = Robolectric.buildActivity(TargetLoadActivity.class).setup();
        pass(1000);
        left.pause().stop().destroy();
        pass(4000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void targetSummary_lossWeightsDateBenefitsThenPlanPicker() {
        Save.instance.put("startWeight", "70");
        // A half-kilogram target shows how the loss is formatted: 70 − 55.5 = 14.50, with two
        // decimals.
        Save.instance.put("endWeight", "55.5");
        Save.instance.put("targetEndDataTime", "2030-01-01");
        TargetOverActivity a = start(TargetOverActivity.class, null);
        pass(100);
        String shown = texts(a.getWindow().getDecorView());
        // The weights appear as saved and the date as given, and the benefit texts are fixed.
        for (String s : new String[]{"预计总减重14.50KG", "70KG", "55.5KG", "2030-01-01", "减肥瘦身", "排毒养颜",
                "健康的体魄", "年轻的身体", "专业建议", "专为20+女性设计的专业指导"}) {
            assertTrue(s, shown.contains(s));
        }
        // Submit opens the plan picker and closes the summary.
        a.findViewById(R.id.submit).performClick();
        opened(PlanActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void secondGuide_fiveStepsThenPlanPicker() {
        Save.instance.put("startHeight", "165");
        Save.instance.put("startWeight", "70");
        LastGuideActivity a = start(LastGuideActivity.class, null);
        pass(100);
        assertEquals("第一步1/5", text(a, R.id.progressTextV));
        View page = frag(a, EnterFragment1.class).getView();
        // The first step fills height and weight from the saved values.
        assertEquals(Arrays.asList("165", "70", "145.0"), Arrays.asList(text(page, R.id.heightEditV),
                text(page, R.id.weightEditV), text(page, R.id.targetEditV)));
        next(a, "第二步2/5");
        page = frag(a, EnterFragment2.class).getView();
        // Each wheel draws five labels around its selected value, and drawn reads them in drawing
        // order.
        assertEquals(Arrays.asList("06", "07", "08", "09", "10"), drawn(page.findViewById(R.id.wheelV)));
        assertEquals(Arrays.asList("28", "29", "30", "31", "32"), drawn(page.findViewById(R.id.wheelV2)));
        next(a, "第三步3/5");
        page = frag(a, EnterFragment3.class).getView();
        assertEquals(Arrays.asList("17", "18", "19", "20", "21"), drawn(page.findViewById(R.id.wheelV)));
        next(a, "第四步4/5");
        RecyclerView list = frag(a, EnterFragment4.class).getView().findViewById(R.id.entrySelectListV);
        // The row texts are fixed; the third row of step four reads as shown.
        assertEquals("运动量大", text(row(list, 2), R.id.titleV));
        row(list, 2).performClick();
        assertEquals(Arrays.asList(OFF, OFF, ON, OFF), colors(list));
        next(a, "第五步5/5");
        list = frag(a, EnterFragment5.class).getView().findViewById(R.id.entrySelectListV);
        row(list, 3).performClick();
        assertEquals(Arrays.asList(OFF, OFF, OFF, ON), colors(list));
        assertEquals("从不", text(row(list, 3), R.id.titleV));
        // On the last step the submit button's label changes to the text for viewing the plan.
        assertEquals("查看我的私人定制计划", text(a, R.id.submitV));
        a.findViewById(R.id.submitV).performClick();
        opened(PlanActivity.class);
        assertTrue(a.isFinishing());
    }

    /**
     * Moves a step-based screen on by one step: checks that nothing has been started, submits,
     * lets 500 ms pass, then checks the step label.
     */
    private static void next(Activity a, String step) {
        // A screen started by the previous step would be caught here, since only the final submit
        // may start one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        a.findViewById(R.id.submitV).performClick();
        pass(500);
        assertEquals(step, text(a, R.id.progressTextV));
    }

    private static void pass(long ms) {
        // Advances the paused main looper's clock, running every task due within that time,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void guest() {
        // Registers a guest so requests made by the screens carry an account; the outcome is not
        // checked here.
        call((Result<CreateApp> r) -> Http.get().createApp("{}", "test", r));
    }

    /**
     * Returns the first attached fragment of the given class, or fails the test when none is
     * attached.
     */
    private static <T extends Fragment> T frag(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        // Only laid-out positions have a holder; a row that is not laid out gives null, and the
        // call then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<Integer> colors(RecyclerView list) {
        // Lets the list rebind after a tap so the colors read are current.
        pass(100);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.titleV)).getCurrentTextColor());
        }
        return out;
    }

    private static void tap(View v, float x, float y) {
        // Sends a lone ACTION_UP, so the test relies on the bar acting on where the finger lifts,
        // with no down or move event.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts a view draws, in order. */
    private static List<String> drawn(View v) {
        // A canvas with no bitmap is enough here, because Robolectric's legacy canvas shadow
        // records draw calls, and only those are read.
        Canvas canvas = new Canvas();
        v.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> out = new ArrayList<>();
        // Each drawText call is one history entry, in the order it was drawn.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            out.add(shadow.getDrawnTextEvent(i).text);
        }
        return out;
    }
}
