/*
 * Runs WaterActivity under Robolectric once Http createApp has reported success, then checks the
 * four summary texts, the wave's progress and the history list as cups are drunk and the target
 * and cup-size dialogs are used. Each step that depends on an update is gated by waitFor on a
 * text, a dialog's showing state or a list count before the next assertion. figures joins the
 * summary texts, row waits for a laid-out list row, and selected checks which dialog row carries
 * the highlight colour.
 */
package ps.center.weat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import ps.center.library.http.base.Result;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.CreateApp;
import ps.center.weat.ui.activity.WaterActivity;
import ps.center.weat.ui.layout.WaveView;

/** Water screen: figures, wave and history from the server, drinking a cup, daily target and cup dialogs. */
public class WaterTest extends AppTestBase {

    @Test
    public void waterScreenShowsFiguresDrinksCupsAndChangesTargetAndCupSize() throws Exception {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals; success fills it.
        Object[] guest = new Object[1];
        Http.get().createApp("", "", new Result<CreateApp>() {
            @Override
            public void success(CreateApp data) {
                guest[0] = data;
            }
        });
        waitFor(() -> guest[0]);
        WaterActivity water = start(WaterActivity.class, new Intent());
        waitFor(() -> text(water, R.id.waterTotal).equals("2000ml"));
        // Cup 300 and target 2000: ceil(2000/300) = 7 cups still needed, 0 percent, 0ml drunk.
        assertEquals("300ml 还需再喝7杯 0 0ml", figures(water));

        water.findViewById(R.id.submit).performClick();
        waitFor(() -> text(water, R.id.progressNum).equals("300ml"));
        water.findViewById(R.id.submit).performClick();
        waitFor(() -> text(water, R.id.progressNum).equals("600ml"));
        // After 600ml: ceil(1400/300) = 5 cups and 600/2000 = 30 percent.
        assertEquals("300ml 还需再喝5杯 30 600ml", figures(water));
        // The wave's private progress field is read by reflection and must equal that 30 percent.
        Field wave = WaveView.class.getDeclaredField("progress");
        wave.setAccessible(true);
        assertEquals(30, wave.get(water.findViewById(R.id.waterView)));
        RecyclerView history = water.findViewById(R.id.waterHistory);
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("300ml", ((TextView) row(history, 1).findViewById(R.id.ml)).getText().toString());

        water.findViewById(R.id.water_item_left).performClick();
        Dialog target = ShadowDialog.getLatestDialog();
        RecyclerView targets = target.findViewById(R.id.list);
        assertEquals("2000", selected(targets, 10));
        // Scrolled first so row 15 is laid out and findViewByPosition can return it.
        targets.scrollToPosition(15);
        row(targets, 15).performClick();
        assertEquals("2500", selected(targets, 15));
        target.findViewById(R.id.submit).performClick();
        waitFor(() -> !target.isShowing());
        waitFor(() -> text(water, R.id.waterTotal).equals("2500ml"));
        // Target 2500: ceil(1900/300) = 7 cups and 600/2500 = 24 percent.
        assertEquals("300ml 还需再喝7杯 24 600ml", figures(water));
        // submitting the preselected target without a tap keeps it
        water.findViewById(R.id.water_item_left).performClick();
        Dialog kept = ShadowDialog.getLatestDialog();
        kept.findViewById(R.id.submit).performClick();
        waitFor(() -> !kept.isShowing());
        assertEquals("300ml 还需再喝7杯 24 600ml", figures(water));

        // submitting the cup dialog without a new choice only closes it
        water.findViewById(R.id.water_item_right).performClick();
        Dialog cup = ShadowDialog.getLatestDialog();
        assertEquals("300", selected(cup.findViewById(R.id.list), 2));
        cup.findViewById(R.id.submit).performClick();
        // No waitFor here, so the dialog must already be closed when the click returns.
        assertFalse(cup.isShowing());
        water.findViewById(R.id.water_item_right).performClick();
        Dialog cup2 = ShadowDialog.getLatestDialog();
        row(cup2.findViewById(R.id.list), 4).performClick();
        cup2.findViewById(R.id.submit).performClick();
        waitFor(() -> text(water, R.id.waterMax).equals("500ml"));
        // ceil(1900/500) = 4 cups; percent and total drunk do not depend on the cup size.
        assertEquals("500ml 还需再喝4杯 24 600ml", figures(water));
        assertFalse(cup2.isShowing());

        // every cup is a laid-out row, newest first, inside the screen's one scroll
        for (int cups = 3; cups <= 5; cups++) {
            water.findViewById(R.id.submit).performClick();
            // Copied into an effectively final local for the lambda; each count is awaited before
            // the next click.
            int n = cups;
            waitFor(() -> history.getAdapter().getItemCount() == n);
        }
        // The child count, unlike the adapter count, reaches 5 only if every row is actually laid
        // out.
        waitFor(() -> history.getChildCount() == 5);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            rows.append(((TextView) history.getChildAt(i).findViewById(R.id.ml)).getText()).append(' ');
        }
        assertEquals("500ml 500ml 500ml 300ml 300ml ", rows.toString());
    }

    private static String figures(Activity a) {
        return text(a, R.id.waterMax) + " " + text(a, R.id.needNumber) + " " + text(a, R.id.progressText) + " " + text(a, R.id.progressNum);
    }

    private static View row(RecyclerView list, int position) {
        // Goes through waitFor so a position not yet laid out, for which findViewByPosition gives
        // null, can be waited for.
        return waitFor(() -> list.getLayoutManager().findViewByPosition(position));
    }

    /** The text of the row at position, which must be the only one drawn as chosen. */
    private static String selected(RecyclerView list, int position) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i);
            boolean chosen = t.getCurrentTextColor() == Color.parseColor("#27CE99");
            // Each attached child must carry the highlight colour exactly when it is the row at
            // position, so one and only one visible row is chosen.
            assertEquals(t == row(list, position), chosen);
        }
        return ((TextView) row(list, position)).getText().toString();
    }
}
