/*
 * Binds the fasting mode cards. Each Bean supplies a background image, a title, a mode label, two
 * description lines and two flags that control the corner mark.
 */
package ps.center.weat.ui.fragment.m;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ps.center.weat.R;

public class FastingDayModeAdapter extends BaseQuickAdapter<FastingDayModeAdapter.Bean, BaseViewHolder> {

    public FastingDayModeAdapter() {
        super(R.layout.item_fasting_day_mode);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean item) {
        ImageView bgImageV = helper.getView(R.id.bgImageV);
        ImageView vipMarkV = helper.getView(R.id.vipMarkV);
        TextView titleV = helper.getView(R.id.titleV);
        TextView modeTextV = helper.getView(R.id.modeTextV);
        TextView timeTextV = helper.getView(R.id.timeTextV);

        bgImageV.setImageResource(item.imageId);
        titleV.setText(item.title);
        modeTextV.setText(item.number);
        // The two description lines are joined with a newline so that one TextView shows both.
        timeTextV.setText(item.desc1 + "\n" + item.desc2);
        // Visibility and image are set independently. isShowVipMark shows or hides the mark, and
        // isVip picks the VIP or the free image even when the mark is hidden. Both branches always
        // set a value, which matters because a recycled holder would otherwise keep the previous
        // item's state.
        if (item.isShowVipMark) {
            vipMarkV.setVisibility(View.VISIBLE);
        } else {
            vipMarkV.setVisibility(View.GONE);
        }
        if (item.isVip) {
            vipMarkV.setImageResource(R.mipmap.main_card_vip_mark);
        } else {
            vipMarkV.setImageResource(R.mipmap.main_card_free_mark);
        }
    }

    /**
     * planId is not shown on the card; FastingDayFragment forwards it on tap.
     */
    public static class Bean {
        public String planId;
        public int imageId;
        public String title;
        public String number;
        public String desc1, desc2;
        public boolean isShowVipMark;
        public boolean isVip;

        public Bean(String planId, int imageId, String title, String number, String desc1, String desc2, boolean isShowVipMark, boolean isVip) {
            this.planId = planId;
            this.imageId = imageId;
            this.title = title;
            this.number = number;
            this.desc1 = desc1;
            this.desc2 = desc2;
            this.isShowVipMark = isShowVipMark;
            this.isVip = isVip;
        }
    }
}
