/*
 * Abstract base for the weight screen that binds the tab bar from fragment_weight and styles it:
 * regular text, 13 dp text size and 8 dp rounded corners, each converted to pixels through
 * Super.dp2px.
 */
package ps.center.weat.ui.fragment.v;

import ps.center.utils.Super;
import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.ui.layout.ScrollTabBar;

public abstract class WeightFragmentFindView extends BaseFragment2 {
    public ScrollTabBar scrollBarV;

    @Override
    protected void initView() {
        scrollBarV = findViewById(R.id.scrollBarV);
        scrollBarV.isBoldText = false;
        scrollBarV.setTextSize(Super.dp2px(13));
        scrollBarV.roundAngle = Super.dp2px(8);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_weight;
    }
}
