/*
 * Binds settings rows with a title and an optional icon, where showIcon decides whether the icon
 * view is visible.
 */
package ps.center.weat.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ps.center.weat.R;

public class SettingsAdapter extends BaseQuickAdapter<SettingsAdapter.Bean, BaseViewHolder> {
    public SettingsAdapter() {
        super(R.layout.item_mine_settings);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bean item) {
        ImageView iconV = holder.getView(R.id.iconV);
        TextView titleV = holder.getView(R.id.titleV);

        titleV.setText(item.title);
        // Ids 1 and 2 skip setImageResource, so the icon view keeps whatever image it already
        // held, from the layout or a recycled row; any other value is used as a drawable id.
        if (item.iconId != 1 && item.iconId != 2) {
            iconV.setImageResource(item.iconId);
        }

        if (item.showIcon) {
            iconV.setVisibility(View.VISIBLE);
        } else {
            iconV.setVisibility(View.GONE);
        }
    }

    public static class Bean {
        public int iconId;
        public String title;
        public boolean showIcon;

        public Bean(int iconId, String title, boolean showIcon) {
            this.iconId = iconId;
            this.title = title;
            this.showIcon = showIcon;
        }
    }
}
