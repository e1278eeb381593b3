/*
 * Drives the plan picker, plan detail, main screen, fasting tab and status screen under
 * Robolectric against the app's HTTP layer. Most tests first build server state with guest() and
 * plan(), then start an activity and check its views, the intents it starts, toasts and dialogs.
 * item and page find RecyclerView rows and ViewPager2 page views by position, and fasting reaches
 * the fragment on the main screen's first page. FastingFragment timer threads outlive a single
 * test, so stopTimers raises the shared flag Constant.overFastingThread after each test and joins
 * them. startedAt rewrites a run's start time on the server object by reflection, so elapsed-time
 * screens can be tested without waiting.
 */
package ps.center.weat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import ps.center.library.http.base.Result;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.ByHistoryInfo;
import ps.center.weat.http.bean.CreateApp;
import ps.center.weat.http.bean.CreateWeightInfo;
import ps.center.weat.http.bean.UserPlan;
import ps.center.weat.manager.Constant;
import ps.center.weat.ui.activity.MainActivity;
import ps.center.weat.ui.activity.PPStatusActivity;
import ps.center.weat.ui.activity.PlanActivity;
import ps.center.weat.ui.activity.PlanDetailActivity;
import ps.center.weat.ui.activity.WaterActivity;
import ps.center.weat.ui.dialog.PlanGuideDialog;
import ps.center.weat.ui.fragment.m.DataFragment;
import ps.center.weat.ui.fragment.m.FastingFragment;
import ps.center.weat.ui.fragment.m.MineFragment;
import ps.center.weat.ui.fragment.m.RecordFragment;
import ps.center.weat.ui.fragment.m.WeightFragment;
import ps.center.weat.utils.dataChange.DataChangeManager;

/** Plan picker, plan detail (start and revise), main screen, fasting tab and blood-glucose status screen. */
public class PlanAndFastingTest extends AppTestBase {
    /**
     * Used to parse estimated_start and to format the expected estimated_start and estimated_end
     * strings that findPlanEntity returns.
     */
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Runs after every test. It sets the flag, waits for each FastingFragment timer thread to end,
     * then clears the flag so the next test does not start with it raised.
     */
    @After
    public void stopTimers() throws InterruptedException {
        Constant.overFastingThread = true;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Nested and anonymous classes of FastingFragment have names that start with the
            // fragment's own class name, so the prefix picks out its timer threads.
            if (t.getClass().getName().startsWith(FastingFragment.class.getName())) {
                // The join has no timeout: the loop waits for as long as the thread keeps running.
                t.join();
            }
        }
        Constant.overFastingThread = false;
    }

    /**
     * Covers the guide on the first open, the tiles of the day page in order, the day/week tab
     * switch and a week tile. The guide does not show again on a second open.
     */
    @Test
    public void planPickerShowsGuideOnceSwitchesTabsAndEveryTileOpensItsPlan() {
        PlanActivity plan = start(PlanActivity.class, null);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof PlanGuideDialog && guide.isShowing());
        guide.findViewById(R.id.submitV).performClick();
        // The guide's submit button opens plan 16, the same id as the first tile counted below.
        assertEquals("16", nextStarted().getStringExtra("planId"));
        guide.findViewById(R.id.rootV).performClick();
        // A tap on the guide's root view dismisses it.
        assertFalse(guide.isShowing());

        View day = page(plan, 0);
        StringBuilder ids = new StringBuilder();
        // the lone banner image is the list's third child (banner rows hold views with its id too)
        ViewGroup lists = (ViewGroup) day.findViewById(R.id.modeListV).getParent();
        // The loop walks the first four children of the lists' parent. A RecyclerView counts as
        // its item count and any other view as one tile, and the nine expected ids come from these
        // four children.
        for (int c = 0; c < 4; c++) {
            View v = lists.getChildAt(c);
            // The adapter count covers every row, but item() still waits for each row to be laid
            // out.
            int n = v instanceof RecyclerView ? ((RecyclerView) v).getAdapter().getItemCount() : 1;
            for (int i = 0; i < n; i++) {
                (v instanceof RecyclerView ? item((RecyclerView) v, i) : v).performClick();
                Intent detail = nextStarted();
                assertEquals(PlanDetailActivity.class.getName(), detail.getComponent().getClassName());
                // A tile tap sends an empty action, while the revise flow sends "revisePlan"
                // through PlanActivity.
                assertEquals("", detail.getStringExtra("action"));
                ids.append(detail.getStringExtra("planId")).append(' ');
            }
        }
        assertEquals("16 17 1 2 3 4 5 6 7 ", ids.toString());

        RecyclerView tabs = plan.findViewById(R.id.dayAndWeekListV);
        // Tab 1 of dayAndWeekListV selects page 1 of fastingPagerV and moves the markV marker from
        // tab 0 to tab 1.
        item(tabs, 1).performClick();
        assertEquals(1, ((ViewPager2) plan.findViewById(R.id.fastingPagerV)).getCurrentItem());
        assertEquals(View.GONE, item(tabs, 0).findViewById(R.id.markV).getVisibility());
        assertEquals(View.VISIBLE, item(tabs, 1).findViewById(R.id.markV).getVisibility());
        // Row 2 of the week page's list opens plan 3.
        item(page(plan, 1).findViewById(R.id.modeListV), 2).performClick();
        assertEquals("3", nextStarted().getStringExtra("planId"));

        start(PlanActivity.class, null);
        // The second PlanActivity adds no dialog, so the shown-dialog count stays at the guide's
        // one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Needs the guest account's weights, since the 10.0 kg goal text comes from them.
     */
    @Test
    public void planDetailFillsOrHidesSectionsAndStartsThePlan() {
        guest();
        start(PlanDetailActivity.class, null);
        // A missing planId extra gives this toast.
        assertEquals("planId错误", ShadowToast.getTextOfLatestToast());

        PlanDetailActivity six = start(PlanDetailActivity.class, new Intent().putExtra("planId", "6"));
        // The title fills in after the plan request answers, so every check of the detail waits
        // for non-empty text.
        waitFor(() -> six.title.length() > 0);
        assertEquals("定个小目标 20-4", six.title.getText().toString());
        // For plan 6 only page 5 of these three sections is visible.
        assertEquals(View.GONE, six.include_plan_page_2.getVisibility());
        assertEquals(View.GONE, six.include_plan_page_6.getVisibility());
        assertEquals(View.VISIBLE, six.include_plan_page_5.getVisibility());

        PlanDetailActivity two = start(PlanDetailActivity.class, new Intent().putExtra("planId", "2"));
        waitFor(() -> two.title.length() > 0);
        // From guest(), 70 kg now minus 60 kg target gives the 10.0 kg loss.
        assertEquals("减重10.0kg", two.targetWeightText.getText().toString());
        assertEquals(View.VISIBLE, two.targetLayout1.getVisibility());
        assertEquals("专家点评", two.nickname.getText().toString());
        assertEquals(View.VISIBLE, two.include_plan_page_6.getVisibility());
        // texts() joins the row's texts with a newline after each one, the form of the expected
        // string.
        assertEquals("一餐以蛋白质为主\n补充蛋白质\n", texts(item(two.cardListV, 1)));
        // Both images must have a drawable before the plan is started.
        waitFor(() -> two.pageBackImage.getDrawable() != null && two.cardIcon.getDrawable() != null);
        two.actionPlan.performClick();
        // Starting the plan opens MainActivity and finishes the detail screen.
        MainActivity main = follow(MainActivity.class);
        assertTrue(two.isFinishing());
        assertEquals("初学模式", fasting(main).fastingTitle.getText().toString());
        // The server now holds plan 2 as the user's current plan.
        assertEquals("2", call((Result<UserPlan> r) -> Http.get().findPlanEntity(r)).plan_id);
    }

    /**
     * Walks the five tabs of the tab bar and checks each one's page, fragment class and title
     * colours. It ends with a recreate.
     */
    @Test
    public void mainScreenFiveTabsSwitchPages() {
        guest();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = screen.get();
        // without a plan the start button does nothing
        fasting(main).submit.performClick();
        ViewPager2 pager = main.findViewById(R.id.mainPagerV);
        RecyclerView tabs = main.findViewById(R.id.tabControlV);
        // The classes are in visit order, not tab order. The loop visits tabs 1, 2, 3, 4 and then
        // 0, so pages[0] is tab 1's DataFragment and pages[4] is tab 0's FastingFragment.
        Class<?>[] pages = {DataFragment.class, RecordFragment.class, WeightFragment.class, MineFragment.class, FastingFragment.class};
        for (int i = 0; i < 5; i++) {
            // The visits start at 1 because page 0 is already current on launch, so every tap
            // moves the pager.
            int pos = (i + 1) % 5;
            item(tabs, pos).performClick();
            assertEquals(pos, pager.getCurrentItem());
            // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, which is
            // the position under the default ids.
            Fragment f = waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f" + pos));
            assertEquals(pages[i], f.getClass());
            waitFor(() -> f.isResumed() && f.getView().isShown());
            for (int t = 0; t < 5; t++) {
                // The title of the selected tab must have the ARGB colour 0xFF27CE99, and every
                // other title 0xFF98A6BF.
                assertEquals(t == pos ? 0xFF27CE99 : 0xFF98A6BF, ((TextView) item(tabs, t).findViewById(R.id.titleV)).getCurrentTextColor());
            }
        }
        // the system re-creates the tabs after a rotation
        page(screen.recreate().get(), 0);
    }

    /**
     * With plan 2 started, the fasting tab counts up from zero over a 16 h ring. It shows weight
     * and water, records a run on restart, and opens the status and water screens. A destroyed tab
     * ends its timer thread and ignores later plan updates.
     */
    @Test
    public void fastingTabTimesPlanShowsFiguresRestartsAndOpensStatusAndWater() throws InterruptedException {
        guest();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("userPlan", plan("2", "0"))).setup();
        FastingFragment f = fasting(screen.get());
        assertEquals("初学模式", f.fastingTitle.getText().toString());
        assertEquals("断食时间", f.topTimerTitle.getText().toString());
        // 16 h is 16 × 3,600,000 ms = 57,600,000 ms, plan 2's fasting length.
        assertEquals(16 * 3600_000f, f.progressView.max, 0);
        // The timer counts up from the start just made, so it shows 00:00:xx. The countdown shows
        // what is left of 16 h, 15:59:xx.
        waitFor(() -> f.progressView.progress > 0 && f.topTimer.getText().toString().startsWith("00:00:"));
        waitFor(() -> f.downTimer.getText().toString().startsWith("15:59:"));
        // 70.0kg comes from guest(), and no water has been logged yet, so 0ml shows out of 2000ml.
        waitFor(() -> f.kg.getText().toString().equals("70.0kg"));
        waitFor(() -> f.mlLeft.getText().toString().equals("0ml"));
        assertEquals("/2000ml", f.mlRight.getText().toString());

        // A restart finishes the current run and adds it to the history.
        f.submit.performClick();
        // The lambda returns null while the history is still empty.
        List<ByHistoryInfo> done = waitFor(() -> {
            List<ByHistoryInfo> h = call((Result<List<ByHistoryInfo>> r) -> Http.get().byHistoryInfo(r));
            return h.isEmpty() ? null : h;
        });
        assertEquals("初学模式", done.get(0).title);
        // a run that another plan has replaced since is not restarted, and the server's answer shows
        plan("1", "1");
        f.submit.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("没有这个计划"));

        // The status screen gets the fragment's current UserPlan as a parcel extra.
        f.statusXTLayout.performClick();
        Intent status = nextStarted();
        assertEquals(PPStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("初学模式", ((UserPlan) status.getParcelableExtra("userPlan")).title);
        f.waterItemLayout.performClick();
        assertEquals(WaterActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a closed tab stops its timer and takes no more plan updates
        screen.pause().stop().destroy();
        // The flag is not raised here, so these joins (up to 3 s each) show that destroying the
        // activity alone ends the timer threads.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(FastingFragment.class.getName())) {
                t.join(3000);
                assertFalse(t.isAlive());
            }
        }
        // A plan update sent after destroy leaves the old title in place.
        DataChangeManager.get().change(Constant.DataChangeStatus.UPDATE_PLAN, plan("3", "1"));
        assertEquals("初学模式", f.fastingTitle.getText().toString());
    }

    /**
     * The revise button leads through the picker and detail screens. Starting plan 1 there
     * finishes both screens and redraws the still-attached fasting tab with the new plan.
     */
    @Test
    public void reviseUpdatesRunningPlanClosesPlanScreensAndRedrawsFastingTab() {
        guest();
        MainActivity main = start(MainActivity.class, new Intent().putExtra("userPlan", plan("2", "0")));
        FastingFragment f = fasting(main);
        f.revisePlan.performClick();
        PlanActivity picker = follow(PlanActivity.class);
        // The picker holds the action it was opened with, which decides how the detail screen
        // starts a plan.
        assertEquals("revisePlan", picker.action);
        item(page(picker, 0).findViewById(R.id.modeListV), 0).performClick();
        PlanDetailActivity detail = follow(PlanDetailActivity.class);
        waitFor(() -> detail.title.length() > 0);
        detail.actionPlan.performClick();
        // Both the detail and the picker close after a revise, not only the detail.
        waitFor(() -> detail.isFinishing() && picker.isFinishing());
        assertEquals("体验模式", f.fastingTitle.getText().toString());
        // Plan 1 has a 12 h ring: 12 × 3,600,000 ms = 43,200,000 ms.
        assertEquals(12 * 3600_000f, f.progressView.max, 0);
        assertEquals("1", call((Result<UserPlan> r) -> Http.get().findPlanEntity(r)).plan_id);
    }

    /**
     * Checks the five icons, a title with the time since the run started, a tapped icon's own
     * title and text, and the section hidden when there is no plan.
     */
    @Test
    public void bloodGlucoseStatusShowsTappedIconTextOrHidesWithoutData() {
        guest();
        UserPlan plan = plan("2", "0");
        PPStatusActivity status = start(PPStatusActivity.class, new Intent().putExtra("userPlan", plan));
        RecyclerView icons = status.findViewById(R.id.list);
        assertEquals(5, icons.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            ImageView icon = (ImageView) item(icons, i);
            waitFor(() -> icon.getDrawable() != null);
        }
        TextView title = status.findViewById(R.id.content_title);
        // The run has just begun, so the elapsed time in the title begins with 00:00:0.
        assertTrue(title.getText().toString().startsWith("血糖上升(00:00:0"));
        item(icons, 3).performClick();
        // A tapped icon gets empty parentheses instead of a time.
        assertEquals("脂肪燃烧()", title.getText().toString());
        assertEquals("身体转为燃烧脂肪供能", ((TextView) status.findViewById(R.id.content)).getText().toString());

        PPStatusActivity empty = start(PPStatusActivity.class, new Intent());
        assertEquals(View.GONE, empty.findViewById(R.id.layout).getVisibility());
    }

    /**
     * Moves plan 2's run 25 h before its estimated start, so both the 16 h fast and the 8 h eating
     * window have ended. Example: a start at 08:00 gives 00:00 and 08:00 next day as
     * estimated_start and estimated_end, which the server then reports with type 2.
     */
    @Test
    public void fastingTabEatingPlanPastItsEndShowsPlannedEndFullRingAndNoStatus() throws Exception {
        guest();
        UserPlan fasting = plan("2", "0");
        LocalDateTime start = LocalDateTime.parse(fasting.estimated_start, DT).minusHours(25);
        startedAt(fasting.id, start);
        UserPlan plan = call((Result<UserPlan> r) -> Http.get().findPlanEntity(r));
        assertEquals("2 " + start.plusHours(16).format(DT) + " " + start.plusHours(24).format(DT),
                plan.type + " " + plan.estimated_start + " " + plan.estimated_end);
        // The main screen gets the plan fetched after the move, not the one from plan().
        FastingFragment f = fasting(start(MainActivity.class, new Intent().putExtra("userPlan", plan)));
        assertEquals("进食时间", f.topTimerTitle.getText().toString());
        assertEquals(View.GONE, f.statusXTLayout.getVisibility());
        // isDrawBitmap2 is off in this state, along with the hidden status section.
        assertFalse(f.progressView.isDrawBitmap2);
        waitFor(() -> "进食本应结束于".equals(f.downTimerTitle.getText().toString()));
        // The expected end is start + 24 h in the MM月dd日HH:mm format.
        assertEquals(start.plusHours(24).format(DateTimeFormatter.ofPattern("MM月dd日HH:mm")), f.downTimer.getText().toString());
        // Past the end, the ring stays full: progress equals max.
        assertEquals(f.progressView.max, f.progressView.progress, 0);
        // a restart redraws with the fasting run the server starts
        f.submit.performClick();
        waitFor(() -> "断食时间".equals(f.topTimerTitle.getText().toString()));
    }

    /**
     * For plans 5 and 16, shows which one goal layout is visible. A revise with no current plan
     * shows a toast and leaves the detail screen open.
     */
    @Test
    public void planDetailShowsEachGoalTypeAndToastsARevisalWithoutRunningPlan() {
        guest();
        // Each pair is a plan id and the one layout that plan must show.
        int[][] types = {{5, R.id.constantLayout}, {16, R.id.dataLayout}};
        for (int[] t : types) {
            PlanDetailActivity d = start(PlanDetailActivity.class, new Intent().putExtra("planId", "" + t[0]));
            waitFor(() -> d.title.length() > 0);
            for (int id : new int[]{R.id.targetLayout1, R.id.constantLayout, R.id.dataLayout}) {
                // Exactly the paired layout is visible among the three. Example: plan 5 shows
                // constantLayout and hides targetLayout1 and dataLayout.
                assertEquals(id == t[1], d.findViewById(id).getVisibility() == View.VISIBLE);
            }
        }
        PlanDetailActivity revise = start(PlanDetailActivity.class,
                new Intent().putExtra("planId", "3").putExtra("action", "revisePlan"));
        waitFor(() -> revise.title.length() > 0);
        revise.actionPlan.performClick();
        // guest() makes no plan, so a revise has nothing to change.
        waitFor(() -> "没有可修改的当前计划".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(revise.isFinishing());
    }

    /** A guest account with weights 70 kg now and 60 kg as target. */
    private static void guest() {
        // Creates the account with empty arguments, then stores weights for it.
        call((Result<CreateApp> r) -> Http.get().createApp("", "", r));
        // The 70 and 60 here give the 70.0kg figure and the 10.0 kg goal that other checks expect.
        call((Result<CreateWeightInfo> r) -> Http.get().createWeightInfo("170", "1", "70", "60", r));
    }

    /** Moves the stand-in server's run with that id to that start, as if begun then (its clock can't be set). */
    @SuppressWarnings("unchecked")
    private static void startedAt(String runId, LocalDateTime start) throws Exception {
        // Goes through server().store.users. Any user whose run has that id gets the new start;
        // other runs stay as they are.
        for (Object user : ((Map<Integer, Object>) field(field(server(), "store"), "users")).values()) {
            Object run = field(user, "run");
            // The id is turned into a String with "" + before the compare, so the run's id field
            // may hold any type.
            if (run != null && runId.equals("" + field(run, "id"))) {
                // This field is written, not read, so it cannot use the field() helper.
                Field f = run.getClass().getDeclaredField("start");
                f.setAccessible(true);
                f.set(run, start);
            }
        }
    }

    /**
     * Reads a field declared on the object's own class, private or not. getDeclaredField does not
     * search superclasses, so an inherited field throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Adds plan id on the server with the given revise flag and returns the answer. The fasting
     * test passes "1" when a plan already exists.
     */
    private static UserPlan plan(String id, String revise) {
        return call((Result<UserPlan> r) -> Http.get().addPlanning(id, "", "", "", "", revise, r));
    }

    /**
     * The lambda returns null until the layout manager has laid out that position, so a row that
     * is never laid out is never returned.
     */
    private static View item(RecyclerView list, int position) {
        return waitFor(() -> list.getLayoutManager().findViewByPosition(position));
    }

    /**
     * The lambda returns null until the fragment tagged "f" + position exists and has a view.
     */
    private static View page(FragmentActivity activity, int position) {
        return waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
            return f == null ? null : f.getView();
        });
    }

    /**
     * Page 0 of the main screen holds the FastingFragment, as the tab order in
     * mainScreenFiveTabsSwitchPages shows.
     */
    private static FastingFragment fasting(MainActivity main) {
        // Waiting for page 0's view makes sure the tag lookup below finds an attached fragment.
        page(main, 0);
        return (FastingFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
    }
}
