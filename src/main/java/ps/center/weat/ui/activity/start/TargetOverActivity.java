/*
 * Shows the user's weight goal summary and a fixed list of benefit rows, then moves on to the plan
 * screen when submitted. initView reads the start weight, end weight and target end date strings
 * from Save and fills four text views, computing the total loss from the two weights. initData
 * builds five Bean rows and hands them to the private Adapter, whose convert copies each Bean's
 * icon, title and description into a row. The weight keys must hold strings that parse as floats,
 * since parseFloat throws otherwise; a missing key falls back to "0".
 */
package ps.center.weat.ui.activity.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import ps.center.utils.Save;
import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.ui.activity.PlanActivity;

public class TargetOverActivity extends BaseActivity {
    private Adapter adapter;
    private RecyclerView list;
    private TextView weightTextV, thisWeight, targetEndWeight, targetEndDataTime;

    @Override
    protected void initView() {
        list = findViewById(R.id.list);

        weightTextV = findViewById(R.id.weightTextV);
        thisWeight = findViewById(R.id.thisWeight);
        targetEndWeight = findViewById(R.id.targetEndWeight);
        targetEndDataTime = findViewById(R.id.targetEndDataTime);

        findViewById(R.id.submit, submitOnClick);

        // Example: startWeight "70" and endWeight "62.5" give cutWeight 7.5, shown with two
        // decimals as 7.50 inside the total-loss label; with both keys missing the label shows
        // 0.00.
        float startWeightFloat = Float.parseFloat(Save.instance.getString("startWeight", "0"));
        float endWeightFloat = Float.parseFloat(Save.instance.getString("endWeight", "0"));
        float cutWeight = startWeightFloat - endWeightFloat;
        weightTextV.setText(String.format("预计总减重%sKG", String.format("%.2f", cutWeight)));
        // The current and target weights show the stored strings as they are, not the parsed
        // floats, so they keep whatever decimals were saved.
        thisWeight.setText(String.format("%sKG", Save.instance.getString("startWeight", "0")));
        targetEndWeight.setText(String.format("%sKG", Save.instance.getString("endWeight", "0")));
        targetEndDataTime.setText(Save.instance.getString("targetEndDataTime", "0"));
    }

    @Override
    protected void initData() {
        List<Adapter.Bean> beans = new ArrayList<>();
        beans.add(new Adapter.Bean(R.mipmap.target_list_icon_1, "减肥瘦身", "理想体重，收获梦寐以求的身材"));
        beans.add(new Adapter.Bean(R.mipmap.target_list_icon_2, "排毒养颜", "清理宿便，吹弹可破的嫩肤"));
        beans.add(new Adapter.Bean(R.mipmap.target_list_icon_3, "健康的体魄", "去除毒素预防慢性病，提升免疫力"));
        beans.add(new Adapter.Bean(R.mipmap.target_list_icon_4, "年轻的身体", "降低胆固醇，身体器官年轻化"));
        beans.add(new Adapter.Bean(R.mipmap.target_list_icon_5, "专业建议", "专为20+女性设计的专业指导"));
        adapter = new Adapter();
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Nested scrolling is off so the RecyclerView does not take nested scroll events for
        // itself; the list holds only these five rows.
        list.setNestedScrollingEnabled(false);
        adapter.setNewData(beans);
    }

    private final View.OnClickListener submitOnClick = view -> go(PlanActivity.class).jump(true);

    @Override
    protected int getLayout() {
        return R.layout.activity_target_over;
    }

    private static class Adapter extends BaseQuickAdapter<Adapter.Bean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_target_over_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, Bean item) {
            ImageView iconV = holder.getView(R.id.icon);
            TextView titleV = holder.getView(R.id.title);
            TextView descV = holder.getView(R.id.desc);

            iconV.setImageResource(item.icon);
            titleV.setText(item.title);
            descV.setText(item.desc);
        }

        public static class Bean {
            public int icon;
            public String title, desc;

            public Bean(int icon, String title, String desc) {
                this.icon = icon;
                this.title = title;
                this.desc = desc;
            }
        }
    }
}
