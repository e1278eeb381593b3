/*
 * Walks the user through the five enter fragments in a ViewPager2 that ignores swipes, so pages
 * move forward only through the submit button. A page-change callback, registered in initView,
 * keeps pagerIndex, the progress bar and the step label in step with the page on screen. onClick
 * reads pagerIndex to decide whether submit goes to the next page or opens PlanActivity. The
 * return button closes the activity, and skip only shows a toast.
 */
package ps.center.weat.ui.activity.lastStart;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import ps.center.utils.ToastUtils;
import ps.center.views.activity.MessageActivity;
import ps.center.weat.R;
import ps.center.weat.ui.activity.PlanActivity;
import ps.center.weat.ui.adapter.start.EntryPagerAdapter;

public class LastGuideActivity extends MessageActivity implements View.OnClickListener {
    private TextView progressTextV;
    private ProgressBar progressBarV;
    private ViewPager2 pagerV;
    private Button submitV;

    private EntryPagerAdapter entryPagerAdapter;
    private List<Fragment> fragments;
    /**
     * Zero-based index of the page on screen, written only by onPageSelected.
     */
    private int pagerIndex;

    @Override
    public void message(Intent intent) {
    }

    @Override
    public String[] bindActions() {
        return new String[0];
    }

    /**
     * This uses progressBarV and pagerV, so initView must already have run.
     */
    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        fragments.add(new EnterFragment1());
        fragments.add(new EnterFragment2());
        fragments.add(new EnterFragment3());
        fragments.add(new EnterFragment4());
        fragments.add(new EnterFragment5());

        // Max is the page count, and onPageSelected sets the progress to position + 1, so the
        // fifth page fills the bar at 5 of 5.
        progressBarV.setMax(fragments.size());

        entryPagerAdapter = new EntryPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        // With saving disabled, the pager does not restore its own state. With user input
        // disabled, swiping does nothing, which leaves submit as the only way forward.
        pagerV.setSaveEnabled(false);
        pagerV.setUserInputEnabled(false);
        pagerV.setAdapter(entryPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnBtnV:
                finish();
                break;

            case R.id.skipV:
                ToastUtils.show(this, "跳过未实现");
                break;

            case R.id.submitV:
                // With five fragments, submit on page 4 opens PlanActivity. On pages 0 to 3 it
                // moves to the current item + 1, and that page change then updates pagerIndex.
                if (pagerIndex == fragments.size() - 1) {
                    go(PlanActivity.class).jump(true);
                } else {
                    pagerV.setCurrentItem(pagerV.getCurrentItem() + 1);
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        pagerV.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            pagerIndex = position;
            // setProgress with an animate flag is only available from API 24 (N), so older devices
            // get the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBarV.setProgress(position + 1, true);
            } else {
                progressBarV.setProgress(position + 1);
            }

            // Each label shows the step as position + 1 over fragments.size(), so page 2 shows the
            // third-step text with "3/5". Page 4 also renames the submit button, because that is
            // the page where submit leads on to PlanActivity.
            switch (position) {
                case 0:
                    progressTextV.setText(String.format("第一步%s/%s", position + 1, fragments.size()));
                    break;

                case 1:
                    progressTextV.setText(String.format("第二步%s/%s", position + 1, fragments.size()));
                    break;

                case 2:
                    progressTextV.setText(String.format("第三步%s/%s", position + 1, fragments.size()));
                    break;

                case 3:
                    progressTextV.setText(String.format("第四步%s/%s", position + 1, fragments.size()));
                    break;

                case 4:
                    progressTextV.setText(String.format("第五步%s/%s", position + 1, fragments.size()));
                    submitV.setText("查看我的私人定制计划");
                    break;

                case 5:
                    progressTextV.setText(String.format("第六步%s/%s", position + 1, fragments.size()));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };


    @Override
    protected void initView() {
        progressTextV = findViewById(R.id.progressTextV);
        progressBarV = findViewById(R.id.progressBarV);
        pagerV = findViewById(R.id.pagerV);
        submitV = findViewById(R.id.submitV);

        // The callback is registered here, before initData sets the adapter, and it is removed in
        // finish.
        pagerV.registerOnPageChangeCallback(pageChangeCallback);

        findViewById(R.id.returnBtnV, this);
        findViewById(R.id.skipV, this);
        findViewById(R.id.submitV, this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_last_guide;
    }
}
