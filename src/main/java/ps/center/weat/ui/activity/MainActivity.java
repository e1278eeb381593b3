/*
 * Main container with five tabs: a five-column RecyclerView bar drives a ViewPager2 of five
 * fragments. The tab list and the fragment list are matched by index, so tab i always shows
 * fragment i. Swiping is disabled, which means only tab taps change the page; the click listener
 * updates both the highlight and the page. The UserPlan from the launching intent goes only to
 * FastingFragment.
 */
package ps.center.weat.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.http.bean.UserPlan;
import ps.center.weat.ui.activity.start.StartGuideActivity.StartGuidePagerAdapter;
import ps.center.weat.ui.adapter.main.MainTabControlAdapter;
import ps.center.weat.ui.fragment.m.DataFragment;
import ps.center.weat.ui.fragment.m.FastingFragment;
import ps.center.weat.ui.fragment.m.MineFragment;
import ps.center.weat.ui.fragment.m.RecordFragment;
import ps.center.weat.ui.fragment.m.WeightFragment;

public class MainActivity extends BaseActivity {

    private RecyclerView tabControlV;
    private ViewPager2 mainPagerV;
    private MainTabControlAdapter mainTabControlAdapter;
    private StartGuidePagerAdapter mainPagerAdapter;

    private List<MainTabControlAdapter.Bean> beans;
    private List<Fragment> fragments;
    private UserPlan userPlan;

    @Override
    protected void initView() {
        tabControlV = findViewById(R.id.tabControlV);
        mainPagerV = findViewById(R.id.mainPagerV);
        //禁止ViewPager左右滑动
        mainPagerV.setUserInputEnabled(false);
        //禁止ViewPager保存界面状态
        mainPagerV.setSaveEnabled(false);
    }

    @Override
    protected void initData() {
        userPlan = getIntent().getParcelableExtra("userPlan");
        beans = new ArrayList<>();
        beans.add(new MainTabControlAdapter.Bean("断食", R.mipmap.main_tab_control_1_on, R.mipmap.main_tab_control_1_off, true));
        beans.add(new MainTabControlAdapter.Bean("数据", R.mipmap.main_tab_control_2_on, R.mipmap.main_tab_control_2_off, false));
        // The third tab passes 0 for both images. It still sits at index 2, lined up with
        // RecordFragment.
        beans.add(new MainTabControlAdapter.Bean("记录", 0, 0, false));
        beans.add(new MainTabControlAdapter.Bean("体重", R.mipmap.main_tab_control_3_on, R.mipmap.main_tab_control_3_off, false));
        beans.add(new MainTabControlAdapter.Bean("我的", R.mipmap.main_tab_control_4_on, R.mipmap.main_tab_control_4_off, false));
        mainTabControlAdapter = new MainTabControlAdapter();
        mainTabControlAdapter.setOnItemClickListener(tabControlItemClick);
        // Five columns match the five beans, so all tabs fit in a single row.
        tabControlV.setLayoutManager(new GridLayoutManager(this, 5));
        tabControlV.setAdapter(mainTabControlAdapter);
        mainTabControlAdapter.setNewData(beans);

        fragments = new ArrayList<>();
        // The order here must match the beans above. Inserting or reordering on one side only
        // would open the wrong page for a tab.
        fragments.add(new FastingFragment(userPlan));
        fragments.add(new DataFragment());
        fragments.add(new RecordFragment());
        fragments.add(new WeightFragment());
        fragments.add(new MineFragment());
        // Reuses the pager adapter from StartGuideActivity, which is given this fragment list.
        mainPagerAdapter = new StartGuidePagerAdapter(this, fragments);
        mainPagerV.setAdapter(mainPagerAdapter);
    }

    /**
     * Clears every select flag, then sets the tapped one, so exactly one tab is highlighted.
     * Passing the same list to setNewData redraws the bar. The page switches with no scroll
     * animation. For example, tapping position 3 highlights 体重 and shows WeightFragment. Since
     * swiping is off, this listener is the only place where the highlight and the page can fall
     * out of step.
     */
    private final BaseQuickAdapter.OnItemClickListener tabControlItemClick = (adapter, view, position) -> {
        //取消所有item的选中状态
        for (MainTabControlAdapter.Bean b : beans) {
            b.select = false;
        }
        //设置当前点击的item为选中状态
        beans.get(position).select = true;
        mainTabControlAdapter.setNewData(beans);
        mainPagerV.setCurrentItem(position, false);
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }
}
