package ps.center.weat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import ps.center.library.http.base.Result;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.CreateApp;
import ps.center.weat.http.bean.UserPlan;
import ps.center.weat.ui.activity.HistoryInfoActivity;
import ps.center.weat.ui.activity.MainActivity;
import ps.center.weat.ui.fragment.m.DataFragment;

/** Data, record, weight and mine tabs of the main screen, the history and login screens. */
public class ProfileAndDataTest extends AppTestBase {

    /** Runs one request and waits for its data; an error fails the test. */
    static <T> T call(Consumer<Result<T>> request) {
        AtomicReference<Object> out = new AtomicReference<>();
        request.accept(new Result<T>() {
            @Override
            public void success(T data) {
                out.set(data);
            }

            @Override
            public void err(int code, String msg) {
                out.set(new AssertionError(code + " " + msg));
            }
        });
        Object v = waitFor(out::get);
        if (v instanceof AssertionError) {
            throw (AssertionError) v;
        }
        @SuppressWarnings("unchecked") T t = (T) v;
        return t;
    }

    /** The app's config and a new guest account, as the start chain leaves them. */
    static void guest() {
        call(Http.get()::getNoCenterConfig);
        call((Result<CreateApp> r) -> Http.get().createApp("umeng", "device", r));
    }

    /** A guest with a current plan whose fasting runs were restarted {@code runs} times. */
    static UserPlan planUser(int runs) {
        guest();
        String id = call((Result<UserPlan> r) -> Http.get().addPlanning("1", "1", "", "", "16H", "0", r)).id;
        for (int i = 0; i < runs; i++) {
            call((Result<UserPlan> r) -> Http.get().startPlanning(id, r));
        }
        return call(Http.get()::findPlanEntity);
    }

    /** The main screen with the user's plan, switched to tab {@code tab} by a tap on the tab bar. */
    static MainActivity mainTab(UserPlan plan, int tab) {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("userPlan", plan));
        RecyclerView bar = main.findViewById(R.id.tabControlV);
        waitFor(() -> bar.findViewHolderForAdapterPosition(tab)).itemView.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f" + tab) != null
                && main.getSupportFragmentManager().findFragmentByTag("f" + tab).getView() != null);
        return main;
    }

    @Test
    public void dataTabShowsFiguresChartAndLatestRunThenHistoryScreen() {
        UserPlan plan = planUser(2);
        MainActivity main = mainTab(plan, 1);
        DataFragment data = (DataFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        waitFor(() -> texts(data.timeListV).contains("累计断食(次)"));
        System.out.println(texts(data.getView()));
        assertEquals(View.VISIBLE, data.history_info_layout.getVisibility());
        assertEquals("共2条", data.info_length.getText().toString());
        String today = new SimpleDateFormat("MM-dd", Locale.ROOT).format(new Date());
        assertEquals(today, data.chartView.getXAxis().getFormattedLabel(6));

        data.history_info_submit.performClick();
        HistoryInfoActivity history = follow(HistoryInfoActivity.class);
        RecyclerView list = history.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        System.out.println(texts(list));
    }
}
