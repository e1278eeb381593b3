/*
 * Test screen that fills a PopAnimationLayout with eleven titled beans. For each item it inflates
 * test_layout and sets the item's TextView to the bean's title. initData uses the layout field, so
 * it needs initView to have run first; getLayout supplies the screen's layout resource.
 */
package ps.center.weat.ui;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.ui.layout.PopAnimationLayout;

public class TestActivity extends BaseActivity {
    private PopAnimationLayout layout;

    @Override
    protected void initView() {
        layout = findViewById(R.id.layout);
    }

    @Override
    protected void initData() {
        List<Bean> titles = new ArrayList<Bean>();
        titles.add(new Bean("你好1", 0));
        titles.add(new Bean("你好2", 1));
        titles.add(new Bean("你好3", 2));
        titles.add(new Bean("你好4", 3));
        titles.add(new Bean("你好5", 4));
        // From here on every id is 4. The binder below reads only the title, so the ids have no
        // effect on what is shown.
        titles.add(new Bean("你好6", 4));
        titles.add(new Bean("你好7", 4));
        titles.add(new Bean("你好8", 4));
        titles.add(new Bean("你好9", 4));
        titles.add(new Bean("你好10", 4));
        titles.add(new Bean("你好11", 4));

        // The callback gets each inflated item view, its bean and its position; only the bean's
        // title is used.
        layout.start(R.layout.test_layout, titles, (view, bean, position) -> {
            ((TextView)view.findViewById(R.id.text)).setText(bean.title);
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_test;
    }

    /**
     * Item type for the layout; it meets ScrollTab.BaseTitle by returning its title from getTitle.
     */
    public static class Bean implements ScrollTab.BaseTitle {

        public String title;
        public int id;

        public Bean(String title, int id) {
            this.title = title;
            this.id = id;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
