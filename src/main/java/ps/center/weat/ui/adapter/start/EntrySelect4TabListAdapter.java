/*
 * Binds selectable option rows that pair a title with an optional icon and a checkbox image; the
 * Bean's select flag picks the on or off background, icon, title colour and checkbox picture
 * together. An icon id of zero means the row has no icon in that state.
 */
package ps.center.weat.ui.adapter.start;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ps.center.weat.R;

public class EntrySelect4TabListAdapter extends BaseQuickAdapter<EntrySelect4TabListAdapter.Bean, BaseViewHolder> {
    public EntrySelect4TabListAdapter() {
        super(R.layout.item_entry_select4tab);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bean item) {
        RelativeLayout rootV = holder.getView(R.id.rootV);
        ImageView iconV = holder.getView(R.id.iconV);
        TextView titleV = holder.getView(R.id.titleV);
        ImageView checkboxV = holder.getView(R.id.checkboxV);

        titleV.setText(item.title);

        // A zero id means no drawable. If either id is zero, the icon is hidden for this row, else
        // shown again, since a recycled row may come from one without an icon.
        iconV.setVisibility(item.iconOff == 0 || item.iconOn == 0 ? View.GONE : View.VISIBLE);

        if (item.select) {
            rootV.setBackgroundResource(R.drawable.entry_list_item_bg_on);
            // A zero iconOn skips setImageResource; the visibility rule above has already hidden
            // the icon in that case.
            if (item.iconOn != 0) {
                iconV.setImageResource(item.iconOn);
            }

            titleV.setTextColor(Color.parseColor("#27CE99"));

            // The checkbox is set in both branches so a recycled row shows the state of the item
            // now bound.
            checkboxV.setImageResource(R.mipmap.checkbox_start_entry_select_on);
        } else {
            rootV.setBackgroundResource(R.drawable.entry_list_item_bg_off);

            // Example: a nonzero iconOn with a zero iconOff hides the icon in both states, because
            // the visibility rule checks both ids, even though iconOn alone could be drawn when
            // selected.
            if (item.iconOff != 0) {
                iconV.setImageResource(item.iconOff);
            }

            titleV.setTextColor(Color.parseColor("#AFB3CC"));

            checkboxV.setImageResource(R.mipmap.checkbox_start_entry_select_off);
        }
    }

    public static class Bean {
        public int iconOn, iconOff;
        public String title;
        public boolean select;

        public Bean(int iconOn, int iconOff, String title, boolean select) {
            this.iconOn = iconOn;
            this.iconOff = iconOff;
            this.title = title;
            this.select = select;
        }
    }
}
