/*
 * Shows four introduction pages in a ViewPager2 and opens StartEntrySelectActivity after the last
 * one. A single submit button moves one page forward until the last page and then leaves for the
 * setup screen. onStart stores the flag that StartActivity reads to skip the guide on later
 * launches, and the screen closes itself when it receives the "finish" action.
 */
package ps.center.weat.ui.activity.start;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import ps.center.utils.Save;
import ps.center.views.activity.MessageActivity;
import ps.center.weat.R;
import ps.center.weat.manager.Constant;
import ps.center.weat.ui.fragment.m.StartGuideFragment;

/**
 * 开始引导页
 */
public class StartGuideActivity extends MessageActivity {

    private ViewPager2 startGuidePager;
    private StartGuidePagerAdapter startGuidePagerAdapter;

    @Override
    protected void initView() {
        startGuidePager = findViewById(R.id.startGuidePager);
        findViewById(R.id.submitV, submitClick);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // The first argument is the page index, matching the fragment's position in this list.
        fragments.add(new StartGuideFragment(0, R.mipmap.start_guide_page1, "什么是轻断食", "轻断食是一种科学证明的减肥和改善健康的方法。在特定时间段内进食，在其余时间段禁止进食"));
        fragments.add(new StartGuideFragment(1, R.mipmap.start_guide_page2, "无需大量运动，不节食", "我们依靠的是行为习惯的改变，无需工具、运动，不节食，可以轻松融入日常生活，身体无负担"));
        fragments.add(new StartGuideFragment(2, R.mipmap.start_guide_page3, "健康有效", "基于最自然和安全的方式帮助你健康有效的实现减肥目标"));
        fragments.add(new StartGuideFragment(3, R.mipmap.start_guide_page4, "对初学者更友好", "科学证明的断食计划，能帮助初学者快速断食减肥的方法"));
        startGuidePagerAdapter = new StartGuidePagerAdapter(this, fragments);
        startGuidePager.setSaveEnabled(false);
        startGuidePager.setAdapter(startGuidePagerAdapter);
        startGuidePager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private final View.OnClickListener submitClick = view -> {
        // With four pages, positions 0 to 2 advance one page, and position 3 opens the setup
        // screen.
        if (startGuidePager.getCurrentItem() < startGuidePagerAdapter.fragments.size() - 1) {
            startGuidePager.setCurrentItem(startGuidePager.getCurrentItem() + 1);
        } else {
            go(StartEntrySelectActivity.class).jump(false);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Written whenever the screen starts, not when the guide is finished, so leaving early
        // still skips the guide next time.
        Save.instance.put(Constant.Key.isOverStartGuideActivity, true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_start_guide;
    }

    @Override
    public String[] bindActions() {
        return new String[]{"finish"};
    }

    @Override
    public void message(Intent intent) {
        // Only "finish", the one action listed in bindActions, closes the screen.
        if (intent.getAction().equals("finish")) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        startGuidePager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
        }
    };

    /**
     * Returns the prebuilt fragments by position, so the page count and page order come directly
     * from the list given to the constructor.
     */
    public static class StartGuidePagerAdapter extends FragmentStateAdapter {

        private List<Fragment> fragments;

        public StartGuidePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }

        public StartGuidePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
            super(fragmentManager, lifecycle);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
