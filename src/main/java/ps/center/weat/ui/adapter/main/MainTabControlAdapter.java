/*
 * Binds the main screen's tab items: each Bean carries a title and two icon ids, and its select
 * flag picks the on icon with green text or the off icon with grey-blue text.
 */
package ps.center.weat.ui.adapter.main;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ps.center.weat.R;

public class MainTabControlAdapter extends BaseQuickAdapter<MainTabControlAdapter.Bean, BaseViewHolder> {
    public MainTabControlAdapter() {
        super(R.layout.item_main_tab_control);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bean item) {
        ImageView iconV = holder.getView(R.id.iconV);
        TextView titleV = holder.getView(R.id.titleV);

        titleV.setText(item.title);

        if (item.select) {
            iconV.setImageResource(item.iconOn);
            titleV.setTextColor(Color.parseColor("#27CE99"));
        } else {
            iconV.setImageResource(item.iconOff);
            titleV.setTextColor(Color.parseColor("#98A6BF"));
        }
    }

    public static class Bean {
        public String title;
        public int iconOn, iconOff;
        public boolean select;

        /**
         * The constructor does not set messageNumber, so it holds 0 until assigned.
         */
        public int messageNumber;

        public Bean(String title, int iconOn, int iconOff, boolean select) {
            this.title = title;
            this.iconOn = iconOn;
            this.iconOff = iconOff;
            this.select = select;
        }
    }
}
