/*
 * Fills the inherited tab bar with three period labels: by day, by week and by month, in that
 * order.
 */
package ps.center.weat.ui.fragment.m;

import java.util.ArrayList;
import java.util.List;

import ps.center.weat.ui.fragment.v.WeightFragmentFindView;

public class WeightFragment extends WeightFragmentFindView {
    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("按日");
        titles.add("按周");
        titles.add("按月");
        scrollBarV.setData(titles);
    }
}
