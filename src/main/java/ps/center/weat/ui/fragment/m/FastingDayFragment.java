/*
 * Shows a menu of fasting plans as three lists and one banner image, all built from fixed in-code
 * data, and sends every tap to the plan detail screen. Each list entry carries a plan id. The
 * click handlers read it from the adapter's data at the tapped position and pass it on together
 * with the host activity's action value. initView must run before initData, because initData
 * attaches adapters to the views that initView finds. initData also parses a plan-id JSON file
 * from the app assets into a DayPlanIds object.
 */
package ps.center.weat.ui.fragment.m;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ps.center.utils.Super;
import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.http.bean.DayPlanIds;
import ps.center.weat.ui.activity.PlanActivity;
import ps.center.weat.ui.activity.PlanDetailActivity;
import ps.center.weat.ui.adapter.FastingDayImageBannerAdapter;

public class FastingDayFragment extends BaseFragment2 {

    private RecyclerView imageBannerListV, modeListV, bottomListV;
    private ImageView bannerImageV;
    private FastingDayImageBannerAdapter fastingDayImageBannerAdapter;
    private FastingDayModeAdapter fastingDayModeAdapter;
    private BottomAdapter bottomAdapter;

    /**
     * Kept so that the click handlers read its action field at the moment of a tap rather than at
     * construction.
     */
    private PlanActivity planActivity;
    private DayPlanIds dayPlanIds;

    /**
     * These lists are filled once in initData and handed to their adapters; the field initialisers
     * make them non-null before that.
     */
    private List<FastingDayImageBannerAdapter.Bean> imageBanners = new ArrayList<>();
    private List<FastingDayModeAdapter.Bean> modeListBeans = new ArrayList<>();
    private List<BottomAdapter.Bean> bottomListBeans = new ArrayList<>();

    public FastingDayFragment(PlanActivity planActivity) {
        this.planActivity = planActivity;
    }

    @Override
    protected void initView() {
        imageBannerListV = this.findViewById(R.id.imageBannerListV);
        modeListV = this.findViewById(R.id.modeListV);
        bannerImageV = this.findViewById(R.id.bannerImageV);
        // The banner image has no list item behind it, so its handler uses the fixed plan id "5"
        // instead of reading a Bean.
        bannerImageV.setOnClickListener(bannerImageClick);
        bottomListV = this.findViewById(R.id.bottomListV);
    }

    @Override
    protected void initData() {

        // Two vertical banners for plan ids "16" and "17"; the two booleans go to the banner
        // adapter's Bean as given.
        imageBanners.add(new FastingDayImageBannerAdapter.Bean("16", R.mipmap.fasting_day_image_banner_1, true, true));
        imageBanners.add(new FastingDayImageBannerAdapter.Bean("17", R.mipmap.fasting_day_image_banner_2, true, true));
        fastingDayImageBannerAdapter = new FastingDayImageBannerAdapter();
        imageBannerListV.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        imageBannerListV.setAdapter(fastingDayImageBannerAdapter);
        fastingDayImageBannerAdapter.setOnItemClickListener(bannerListItemClick);
        // Nested scrolling is turned off so that the list moves with its scrolling parent instead
        // of scrolling on its own.
        imageBannerListV.setNestedScrollingEnabled(false);

        fastingDayImageBannerAdapter.setNewData(imageBanners);

        // Four modes with plan ids "1" to "4". A label such as "16-8" gives fasting hours then
        // eating hours, matching the two description lines. Only the first mode has isVip false,
        // so it is the only one that shows the free mark.
        modeListBeans.add(new FastingDayModeAdapter.Bean("1", R.mipmap.fasting_day_image_1, "体验模式", "12-12", "·断食12小时", "·进食12小时", true, false));
        modeListBeans.add(new FastingDayModeAdapter.Bean("2", R.mipmap.fasting_day_image_2, "初学模式", "16-8", "·断食16小时", "·进食8小时", true, true));
        modeListBeans.add(new FastingDayModeAdapter.Bean("3", R.mipmap.fasting_day_image_3, "挑战模式", "20-4", "·断食20小时", "·进食4小时", true, true));
        modeListBeans.add(new FastingDayModeAdapter.Bean("4", R.mipmap.fasting_day_image_4, "高阶模式", "18-6", "·断食18小时", "·进食6小时", true, true));
        fastingDayModeAdapter = new FastingDayModeAdapter();
        fastingDayModeAdapter.setOnItemClickListener(modeListItemClick);
        // Two columns, so the four modes form a 2 by 2 grid.
        modeListV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        modeListV.setAdapter(fastingDayModeAdapter);
        modeListV.setNestedScrollingEnabled(false);

        fastingDayModeAdapter.setNewData(modeListBeans);

        // Two cards with plan ids "6" and "7", placed side by side by the two-column grid below.
        bottomListBeans.add(new BottomAdapter.Bean("6", R.mipmap.day_plan_bottom_left_bg, "定个小目标", "计时模式", "断食20小时，进食4小时"));
        bottomListBeans.add(new BottomAdapter.Bean("7", R.mipmap.day_plan_bottom_right_bg, "规律断食", "每日计划", "制定每日断食计划"));
        bottomAdapter = new BottomAdapter();
        bottomAdapter.setOnItemClickListener(bottomListItemClick);
        bottomListV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        bottomListV.setAdapter(bottomAdapter);
        bottomAdapter.setNewData(bottomListBeans);

        // Try-with-resources closes both streams even when reading or parsing throws.
        try (InputStream is = Super.getContext().getAssets().open("DayPlanIds.json");
             BufferedInputStream bis = new BufferedInputStream(is)) {
            // The buffer is sized from available() and filled by a single read. The bytes are then
            // decoded with the platform default charset before Gson parses them.
            byte[] bytes = new byte[bis.available()];
            bis.read(bytes);
            String json = new String(bytes);
            dayPlanIds = new Gson().fromJson(json, DayPlanIds.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fasting_day;
    }

    /**
     * The three list handlers differ only in the Bean type they cast to. Each cast holds because
     * each handler is attached only to the adapter of that type.
     */
    private final BaseQuickAdapter.OnItemClickListener bannerListItemClick = (adapter, view, position) -> {
        FastingDayImageBannerAdapter.Bean bean = (FastingDayImageBannerAdapter.Bean) adapter.getData().get(position);
        go(PlanDetailActivity.class)
                .put("planId", bean.planId)
                .put("action", planActivity.action)
                .jump(getActivity(), false);
    };

    private final BaseQuickAdapter.OnItemClickListener modeListItemClick = (adapter, view, position) -> {
        FastingDayModeAdapter.Bean bean = (FastingDayModeAdapter.Bean) adapter.getData().get(position);
        go(PlanDetailActivity.class)
                .put("planId", bean.planId)
                .put("action", planActivity.action)
                .jump(getActivity(), false);
    };

    private final BaseQuickAdapter.OnItemClickListener bottomListItemClick = (adapter, view, position) -> {
        BottomAdapter.Bean bean = (BottomAdapter.Bean) adapter.getData().get(position);
        go(PlanDetailActivity.class)
                .put("planId", bean.planId)
                .put("action", planActivity.action)
                .jump(getActivity(), false);
    };

    private final View.OnClickListener bannerImageClick = view -> {
        // Makes the same jump as the list handlers, with the plan id fixed at "5".
        go(PlanDetailActivity.class)
                .put("planId", "5")
                .put("action", planActivity.action)
                .jump(getActivity(), false);
    };

    /**
     * Binds each bottom card's background image, title, mode name and time description from the
     * matching Bean fields.
     */
    public static class BottomAdapter extends BaseQuickAdapter<BottomAdapter.Bean, BaseViewHolder> {

        public BottomAdapter() {
            super(R.layout.item_fasting_day_bottom);
        }

        @Override
        protected void convert(BaseViewHolder helper, Bean item) {
            ImageView bgImageV = helper.getView(R.id.bgImageV);
            TextView titleV = helper.getView(R.id.titleV);
            TextView modeTextV = helper.getView(R.id.modeTextV);
            TextView timeTextV = helper.getView(R.id.timeTextV);

            bgImageV.setImageResource(item.bgId);
            titleV.setText(item.title);
            modeTextV.setText(item.name);
            timeTextV.setText(item.content);
        }

        /**
         * planId is the value the bottom click handler forwards; the other fields are only
         * displayed.
         */
        public static class Bean {
            public String planId;
            public int bgId;
            public String title;
            public String name;
            public String content;

            public Bean(String planId, int bgId, String title, String name, String content) {
                this.planId = planId;
                this.bgId = bgId;
                this.title = title;
                this.name = name;
                this.content = content;
            }
        }
    }
}
