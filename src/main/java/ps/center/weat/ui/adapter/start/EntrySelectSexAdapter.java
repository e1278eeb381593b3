/*
 * Binds the selection rows for sex, each with an icon and a label; a selected row uses iconOn and
 * its own onColor for the label, otherwise iconOff with a shared pale grey.
 */
package ps.center.weat.ui.adapter.start;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ps.center.weat.R;

public class EntrySelectSexAdapter extends BaseQuickAdapter<EntrySelectSexAdapter.Bean, BaseViewHolder> {
    public EntrySelectSexAdapter() {
        super(R.layout.item_entry_sex);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bean item) {
        ImageView iconV = holder.getView(R.id.iconV);
        TextView titleV = holder.getView(R.id.sexTextV);

        titleV.setText(item.title);

        if (item.select) {
            iconV.setImageResource(item.iconOn);
            // onColor goes to setTextColor(int), so it must be a packed ARGB colour value such as
            // one from Color.parseColor, not a colour resource id.
            titleV.setTextColor(item.onColor);
        } else {
            iconV.setImageResource(item.iconOff);
            titleV.setTextColor(Color.parseColor("#AFB3CC"));
        }

    }

    public static class Bean {
        public int iconOn, iconOff, onColor;
        public String title;
        public boolean select;

        public Bean(int iconOn, int iconOff, int onColor, String title, boolean select) {
            this.iconOn = iconOn;
            this.iconOff = iconOff;
            this.onColor = onColor;
            this.title = title;
            this.select = select;
        }
    }
}
