/*
 * Collects the new user's setup answers on six pages in a ViewPager2, with a progress bar and a
 * step label that follow the selected page. The pages report height, current weight and target
 * weight through updateInfo, which keeps them in fields and in Save for later screens. The submit
 * button moves one page forward, and on the last page it sends weight and target weight to
 * byTargetTime and opens StartTargetActivity with the result.
 */
package ps.center.weat.ui.activity.start;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import ps.center.library.http.base.Result;
import ps.center.utils.Save;
import ps.center.utils.ToastUtils;
import ps.center.views.activity.MessageActivity;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.ByTargetTime;
import ps.center.weat.ui.adapter.start.EntryPagerAdapter;
import ps.center.weat.ui.fragment.m.StartEntry3TabFragment;
import ps.center.weat.ui.fragment.m.StartEntry4TabFragment;
import ps.center.weat.ui.fragment.m.StartEntryHeightFragment;
import ps.center.weat.ui.fragment.m.StartEntrySexFragment;
import ps.center.weat.ui.fragment.m.StartEntryWeightFragment;
import ps.center.weat.ui.fragment.m.StartEntryWeightTargetFragment;

/**
 * 开始设置一步一步填写信息
 */
public class StartEntrySelectActivity extends MessageActivity implements View.OnClickListener {

    /**
     * 填写进度条
     */
    private ProgressBar progressBarV;

    /**
     * 信息填写进度
     */
    private TextView progressTextV;

    /**
     * 内容集合
     */
    private List<Fragment> fragments;

    /**
     * 信息填充 Pager 适配器
     */
    private EntryPagerAdapter entryPagerAdapter;

    /**
     * 选择的体重
     */
    private String inputWeight = "60.0";

    /**
     * 选择的身高
     */
    private String inputHeight = "170.0";

    /**
     * 基本维持体重
     */
    private String inputNeedWeight = "53.7";

    /**
     * Pager 刷新器对象
     */
    private ViewPager2 pagerV;

    @Override
    protected void initData() {
        // The order of this list is the page order; the step labels in onPageSelected cover
        // positions 0 to 5, so a seventh page would show no label.
        fragments = new ArrayList<>();
        fragments.add(new StartEntry4TabFragment());
        fragments.add(new StartEntry3TabFragment());
        fragments.add(new StartEntrySexFragment());
        fragments.add(new StartEntryHeightFragment());
        fragments.add(new StartEntryWeightFragment());
        fragments.add(new StartEntryWeightTargetFragment());

        // The bar's maximum is the page count, so reaching the last page fills it completely.
        progressBarV.setMax(fragments.size());
        entryPagerAdapter = new EntryPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        /*
         * 不保存上次状态
         */
        pagerV.setSaveEnabled(false);
        pagerV.setAdapter(entryPagerAdapter);
    }

    @Override
    protected void initView() {
        progressTextV = findViewById(R.id.progressTextV);
        progressBarV = findViewById(R.id.progressBarV);
        pagerV = findViewById(R.id.pagerV);
        // Registered before the adapter is set in initData, so the first page's selection also
        // updates the bar and the label.
        pagerV.registerOnPageChangeCallback(pageChangeCallback);
        findViewById(R.id.returnBtnV, this);
        findViewById(R.id.skipV, this);
        findViewById(R.id.submitV, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_start_entry_select;
    }

    /**
     * 页面下标
     */
    private int pagerIndex;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            pagerIndex = position;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The bar shows the 1-based step; for example, position 2 sets progress 3 of 6,
                // and the label reads "第三步3/6".
                progressBarV.setProgress(position + 1, true);
            } else {
                progressBarV.setProgress(position + 1);
            }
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skipV:
                ToastUtils.show(this, "跳过未实现");
                break;
            case R.id.submitV:
                // With six pages this is true only at index 5; on earlier pages submit moves to
                // the next page instead.
                if (pagerIndex == fragments.size() - 1) {
                    getHttpData();
                } else {
                    pagerV.setCurrentItem(pagerV.getCurrentItem() + 1);
                }
                break;
            case R.id.returnBtnV:
                finish();
                break;
        }
    }

    /**
     * An empty string leaves the current value and its saved copy unchanged, so a page can report
     * one field and pass "" for the others; the arguments must not be null, since equals is called
     * on each one.
     */
    public void updateInfo(String height, String weight, String needWeight) {
        if (!height.equals("")) {
            inputHeight = height;
            // Stored as "startHeight"; "startWeight" and "endWeight" below are the keys
            // StartTargetActivity reads for its weight labels.
            Save.instance.put("startHeight", inputHeight);
        }
        if (!weight.equals("")) {
            inputWeight = weight;
            Save.instance.put("startWeight", inputWeight);
        }
        if (!needWeight.equals("")) {
            inputNeedWeight = needWeight;
            Save.instance.put("endWeight", inputNeedWeight);
        }
    }

    /**
     * 体重
     */
    public String getWeight() {
        return inputWeight;
    }

    /**
     * 身高
     */
    public String getHeight() {
        return inputHeight;
    }

    /**
     * 需要减重
     */
    public String getEndWeight() {
        return inputNeedWeight;
    }

    /**
     * 网络请求数据
     */
    private void getHttpData() {
        // Height is not sent; only current weight and target weight go into the time estimate.
        Http.get().byTargetTime(inputWeight, inputNeedWeight, new Result<ByTargetTime>() {
            @Override
            public void success(ByTargetTime data) {
                // The result is passed under "info", the key StartTargetActivity reads with
                // getParcelableExtra.
                go(StartTargetActivity.class).put("info", data).jump(false);
            }

            @Override
            public void err(int code, String msg) {
                super.err(code, msg);
            }

            @Override
            public void end() {
                super.end();
            }
        });
    }

    @Override
    public String[] bindActions() {
        // Lists no actions, so message below has nothing to handle.
        return new String[]{};
    }

    @Override
    public void message(Intent intent) {
    }

    @Override
    public void finish() {
        super.finish();
        // The callback is removed when the screen closes, after which no page change updates the
        // views.
        pagerV.unregisterOnPageChangeCallback(pageChangeCallback);
    }
}
