/*
 * Inflates the fasting-week layout; its view setup, data loading and week request methods all have
 * empty bodies.
 */
package ps.center.weat.ui.fragment.m;

import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;

public class FastingWeekFragment extends BaseFragment2 {

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fasting_week;
    }

    @Override
    protected void initData() {

    }

    private void getWeekPagerHttp() {

    }

}
