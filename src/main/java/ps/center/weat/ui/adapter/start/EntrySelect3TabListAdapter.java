/*
 * Binds selectable option rows with a title and description, where a Bean's select flag swaps the
 * row background between the on and off drawables and colours both texts green when selected or
 * pale grey otherwise.
 */
package ps.center.weat.ui.adapter.start;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ps.center.weat.R;

public class EntrySelect3TabListAdapter extends BaseQuickAdapter<EntrySelect3TabListAdapter.Bean, BaseViewHolder> {
    public EntrySelect3TabListAdapter() {
        super(R.layout.item_entry_select3tab);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bean item) {
        LinearLayout rootV = holder.getView(R.id.rootV);
        TextView titleV = holder.getView(R.id.titleV);
        TextView descV = holder.getView(R.id.descV);

        titleV.setText(item.title);
        descV.setText(item.desc);

        // Each branch sets the background and both text colours, so a row reused from a selected
        // item cannot keep its green look when bound to an unselected one.
        if (item.select) {
            rootV.setBackgroundResource(R.drawable.entry_list_item_bg_on);
            titleV.setTextColor(Color.parseColor("#27CE99"));
            descV.setTextColor(Color.parseColor("#27CE99"));
        } else {
            rootV.setBackgroundResource(R.drawable.entry_list_item_bg_off);
            titleV.setTextColor(Color.parseColor("#AFB3CC"));
            descV.setTextColor(Color.parseColor("#AFB3CC"));
        }
    }

    /**
     * One option row; select is the only field that changes the row's appearance.
     */
    public static class Bean {
        public String title;
        public String desc;
        public boolean select;

        public Bean(String title, String desc, boolean select) {
            this.title = title;
            this.desc = desc;
            this.select = select;
        }
    }
}
