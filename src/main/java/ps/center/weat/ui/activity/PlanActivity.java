/*
 * Plan screen with a two-item 日计划/周计划 selector over a ViewPager2 holding two FastingDayFragment
 * pages. The selector and the pager stay in sync both ways: a selector tap moves the pager, and a
 * page change, including a swipe, moves the highlight. A guide dialog opens until the
 * isOverPlanGuideDialog preference is true, and its callback opens PlanDetailActivity. As a
 * MessageActivity, the screen also closes when it receives the "finish" action.
 */
package ps.center.weat.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import ps.center.utils.ManifestUtils;
import ps.center.utils.Save;
import ps.center.utils.Super;
import ps.center.views.activity.MessageActivity;
import ps.center.views.dialog.BaseDialog;
import ps.center.weat.R;
import ps.center.weat.manager.Constant;
import ps.center.weat.ui.adapter.FastingDayAndWeekListAdapter;
import ps.center.weat.ui.activity.start.StartGuideActivity.StartGuidePagerAdapter;
import ps.center.weat.ui.dialog.PlanGuideDialog;
import ps.center.weat.ui.fragment.m.FastingDayFragment;

/**
 * 计划界面
 */
public class PlanActivity extends MessageActivity {

    private ViewPager2 fastingPagerV;
    private StartGuidePagerAdapter fastingPagerAdapter;
    private List<Fragment> fragments;
    private RecyclerView dayAndWeekListV;
    private List<FastingDayAndWeekListAdapter.Bean> beans;
    private FastingDayAndWeekListAdapter fastingDayAndWeekListAdapter;
    private TextView titleV;
    /**
     * 引导指导对话框
     */
    private PlanGuideDialog planGuideDialog;
    /**
     * Public so that code holding this activity can read it; both fragments are given this
     * activity. It is never null after initData.
     */
    public String action = "";

    @Override
    protected void initView() {
        fastingPagerV = findViewById(R.id.fastingPagerV);
        dayAndWeekListV = findViewById(R.id.dayAndWeekListV);
        titleV = findViewById(R.id.titleV);
    }

    @Override
    protected void initData() {
        String appName = ManifestUtils.getMetaDataValue(Super.getContext(), "APP_NAME", "");
        titleV.setText(appName);
        action = getIntent().getStringExtra("action");
        if (action == null) action = "";
        // This class never sets the preference. As long as it is false or missing, the dialog is
        // shown on every visit.
        if (!Save.instance.getBoolean(Constant.Key.isOverPlanGuideDialog, false)) {
            planGuideDialog = new PlanGuideDialog(this, call);
            planGuideDialog.show();
        }
        fragments = new ArrayList<>();
        // Both pages are separate instances of the same fragment type, each given this activity.
        fragments.add(new FastingDayFragment(this));
        fragments.add(new FastingDayFragment(this));
        fastingPagerAdapter = new StartGuidePagerAdapter(this, fragments);
        fastingPagerV.setAdapter(fastingPagerAdapter);
        fastingPagerV.registerOnPageChangeCallback(onPageChangeCallback);
        fastingPagerV.setSaveEnabled(false);
        // With only two pages, a limit of 2 keeps both pages alive, so switching does not recreate
        // them.
        fastingPagerV.setOffscreenPageLimit(2);

        beans = new ArrayList<>();
        beans.add(new FastingDayAndWeekListAdapter.Bean("日计划", true));
        beans.add(new FastingDayAndWeekListAdapter.Bean("周计划", false));
        fastingDayAndWeekListAdapter = new FastingDayAndWeekListAdapter();
        fastingDayAndWeekListAdapter.setOnItemClickListener(dayAndWeekItemClick);
        dayAndWeekListV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dayAndWeekListV.setAdapter(fastingDayAndWeekListAdapter);
        dayAndWeekListV.setSaveEnabled(false);
        fastingDayAndWeekListAdapter.setNewData(beans);
    }

    /**
     * The dialog's value is ignored. Any confirmation opens PlanDetailActivity with planId "16".
     */
    private final BaseDialog.Call call = value -> go(PlanDetailActivity.class).put("planId", "16").jump(false);

    /**
     * Resets all flags, marks the tapped item, redraws the selector and jumps without animation.
     * The jump then fires onPageSelected, which applies the same highlight again.
     */
    private final BaseQuickAdapter.OnItemClickListener dayAndWeekItemClick = (adapter, view, position) -> {
        //取消所有item的选中状态
        for (FastingDayAndWeekListAdapter.Bean b : beans) {
            b.select = false;
        }
        //设置当前点击的item为选中状态
        beans.get(position).select = true;
        fastingDayAndWeekListAdapter.setNewData(beans);
        fastingPagerV.setCurrentItem(position, false);
    };
    private final ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Swiping is not disabled here, so this callback is what keeps the highlight correct
            // after a swipe.
            super.onPageSelected(position);
            //取消所有item的选中状态
            for (FastingDayAndWeekListAdapter.Bean b : beans) {
                b.select = false;
            }
            //设置当前页对应的item为选中状态
            beans.get(position).select = true;
            fastingDayAndWeekListAdapter.setNewData(beans);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    @Override
    public String[] bindActions() {
        // Only the "finish" action is subscribed, so message() handles just that case.
        return new String[]{"finish"};
    }

    @Override
    public void message(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "finish":
                // Lets another screen close this one by sending "finish".
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_plan;
    }
}
