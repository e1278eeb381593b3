/*
 * Binds banner rows of plan images, each drawn from a Bean's drawable id, with a mark view whose
 * visibility and picture come from two separate flags.
 */
package ps.center.weat.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ps.center.weat.R;

public class FastingDayImageBannerAdapter extends BaseQuickAdapter<FastingDayImageBannerAdapter.Bean, BaseViewHolder> {
    public FastingDayImageBannerAdapter() {
        super(R.layout.item_image_banner);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bean item) {
        ImageView imageV = holder.getView(R.id.bannerImageV);
        ImageView vipMarkV = holder.getView(R.id.vipMarkV);

        imageV.setImageResource(item.bannerImageId);
        // Both branches set visibility so a recycled row never keeps the previous item's mark
        // state.
        if (item.isShowVipMark) {
            vipMarkV.setVisibility(View.VISIBLE);
        } else {
            vipMarkV.setVisibility(View.GONE);
        }

        // The mark picture follows isVip even when isShowVipMark hides it, so the view always
        // holds the picture matching isVip whether shown or not.
        if (item.isVip) {
            vipMarkV.setImageResource(R.mipmap.main_card_vip_mark);
        } else {
            vipMarkV.setImageResource(R.mipmap.main_card_free_mark);
        }
    }

    public static class Bean {
        public boolean isShowVipMark, isVip;
        public int bannerImageId;
        public String planId;

        public Bean(String planId, int bannerImageId, boolean isShowVipMark, boolean isVip) {
            this.planId = planId;
            this.bannerImageId = bannerImageId;
            this.isShowVipMark = isShowVipMark;
            this.isVip = isVip;
        }
    }
}
