/*
 * Binds a row of day or week tab titles, where each Bean's select flag decides the look: the
 * selected title turns dark and bold, grows from 12 to 14 dp and shows its mark view, while the
 * others stay grey at 12 dp with the mark gone.
 */
package ps.center.weat.ui.adapter;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ps.center.weat.R;

public class FastingDayAndWeekListAdapter extends BaseQuickAdapter<FastingDayAndWeekListAdapter.Bean, BaseViewHolder> {
    public FastingDayAndWeekListAdapter() {
        super(R.layout.item_fasting_day_and_week);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bean item) {
        TextView titleV = holder.getView(R.id.titleV);
        View markV = holder.getView(R.id.markV);

        titleV.setText(item.title);

        if (item.select) {
            markV.setVisibility(View.VISIBLE);
            titleV.setTextColor(Color.parseColor("#0C0C0D"));
            // A fresh 100 ms animation starts on each bind of a selected row, so rebinding the
            // same selected row replays the 12 to 14 dp growth.
            animationStart(titleV, 12, 14, 100);
            titleV.getPaint().setFakeBoldText(true);
        } else {
            markV.setVisibility(View.GONE);
            titleV.setTextColor(Color.parseColor("#999999"));
            // Set directly rather than animated, so a recycled row that was selected drops back to
            // 12 dp at once.
            titleV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            titleV.getPaint().setFakeBoldText(false);
        }
    }

    private void animationStart(TextView view, float start, float end, long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (Float) animation.getAnimatedValue()));
        valueAnimator.start();
    }

    public static class Bean {
        public String title;
        public boolean select;

        public Bean(String title, boolean select) {
            this.title = title;
            this.select = select;
        }
    }
}
