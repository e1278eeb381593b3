/*
 * Blood-glucose stage screen driven by the UserPlan in the launching intent. A horizontal list
 * shows one icon per stage, and text fields below show the name, duration and content of the
 * chosen stage. The first stage is shown at start, and tapping an icon shows that stage. If no
 * stage list is available, the whole section is hidden.
 */
package ps.center.weat.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.http.bean.UserPlan;

/**
 * 血糖状态
 */
public class PPStatusActivity extends BaseActivity {

    private RecyclerView list;
    private TextView content_title;
    private TextView content;
    private Adapter adapter;
    private UserPlan userPlan;
    private LinearLayout layout;

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
        content_title = findViewById(R.id.content_title);
        content = findViewById(R.id.content);
        layout = findViewById(R.id.layout);
    }

    @Override
    protected void initData() {
        userPlan = getIntent().getParcelableExtra("userPlan");
        // Any missing link in the chain hides the section: no plan, no status, no icon list, or an
        // empty list. This check also ensures that get(0) below has an element.
        if (userPlan == null || userPlan.blood_glucose_status == null || userPlan.blood_glucose_status.icon_list == null || userPlan.blood_glucose_status.icon_list.size() <= 0) {
            layout.setVisibility(View.GONE);
        } else {
            adapter = new Adapter();
            list.setAdapter(adapter);
            list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            adapter.setNewData(userPlan.blood_glucose_status.icon_list);
            // The title is written as "name(duration)". For example, name "A" with duration_time
            // "B" shows "A(B)".
            content_title.setText(String.format("%s(%s)", userPlan.blood_glucose_status.icon_list.get(0).name, userPlan.blood_glucose_status.icon_list.get(0).duration_time));
            content.setText(userPlan.blood_glucose_status.icon_list.get(0).content);
            // The position indexes the same icon_list given to the adapter, so each tap shows the
            // details for the icon that was tapped.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                content_title.setText(String.format("%s(%s)", userPlan.blood_glucose_status.icon_list.get(position).name, userPlan.blood_glucose_status.icon_list.get(position).duration_time));
                content.setText(userPlan.blood_glucose_status.icon_list.get(position).content);
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pp_status;
    }

    /**
     * Draws only the icon of each stage, loaded from item.icon with Glide. The name and content
     * are shown outside the list.
     */
    private static class Adapter extends BaseQuickAdapter<UserPlan.BloodGlucoseStatusBean.IconListBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_pp_status_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserPlan.BloodGlucoseStatusBean.IconListBean item) {
            ImageView icon = helper.getView(R.id.icon);
            Glide.with(mContext).load(item.icon).into(icon);
        }
    }
}
