/*
 * Abstract base for the plan-detail page. initView binds every view of activity_day_week_plan into
 * public fields for the subclass to fill, and routes taps on the actionPlan button to the abstract
 * actionPlanClick. It also holds two list adapters. SettingWheelAdapter serves a string list to a
 * wheel picker. DayTargetAdapter draws title, content and background rows for the card list.
 */
package ps.center.weat.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

import ps.center.views.activity.MessageActivity;
import ps.center.weat.R;
import ps.center.weat.ui.layout.NoScrollView;

public abstract class PlanDetailActivityFindView extends MessageActivity {
    public Button actionPlan;
    public Button target2_btn;
    public ImageView cardIcon;
    public ImageView pageBackImage;
    public LinearLayout targetLayout1;
    public LinearLayout constantLayout;
    public RelativeLayout dataLayout;
    public NoScrollView scrollView;
    public RelativeLayout include_plan_page_1;
    public RelativeLayout include_plan_page_2;
    public RelativeLayout include_plan_page_3;
    public RelativeLayout include_plan_page_4;
    public RelativeLayout include_plan_page_5;
    public RelativeLayout include_plan_page_6;
    public RecyclerView cardListV;
    public TextView content;
    public TextView description;
    public TextView target2_tips;
    public TextView target2_tips2;
    public TextView target2Title;
    public TextView targetWeightText;
    public TextView nickname;
    public TextView title;
    public TextView titleMark;
    public TextView titleTips1;
    public TextView titleTips2;
    public TextView titleTips3;
    /**
     * A single listener instance that forwards each click to whatever actionPlanClick the subclass
     * defines.
     */
    private final View.OnClickListener actionPlanClick = (v) -> actionPlanClick();

    @Override
    protected void initView() {
        // The fields stay null until initView has run, so subclass code that touches them has to
        // run after it.
        scrollView = findViewById(R.id.scrollView);
        include_plan_page_1 = findViewById(R.id.include_plan_page_1);
        include_plan_page_2 = findViewById(R.id.include_plan_page_2);
        include_plan_page_3 = findViewById(R.id.include_plan_page_3);
        include_plan_page_4 = findViewById(R.id.include_plan_page_4);
        include_plan_page_5 = findViewById(R.id.include_plan_page_5);
        include_plan_page_6 = findViewById(R.id.include_plan_page_6);

        pageBackImage = findViewById(R.id.pageBackImage);
        title = findViewById(R.id.title);
        titleMark = findViewById(R.id.titleMark);
        titleTips1 = findViewById(R.id.titleTips1);
        titleTips2 = findViewById(R.id.titleTips2);
        titleTips3 = findViewById(R.id.titleTips3);
        cardIcon = findViewById(R.id.cardIcon);
        nickname = findViewById(R.id.nickname);
        description = findViewById(R.id.description);
        content = findViewById(R.id.content);
        targetWeightText = findViewById(R.id.targetWeightText);

        targetLayout1 = findViewById(R.id.targetLayout1);
        constantLayout = findViewById(R.id.constantLayout);
        dataLayout = findViewById(R.id.dataLayout);

        target2Title = findViewById(R.id.target2Title);
        target2_tips = findViewById(R.id.target2_tips);
        target2_tips2 = findViewById(R.id.target2_tips2);
        target2_btn = findViewById(R.id.target2_btn);
        cardListV = findViewById(R.id.cardListV);
        // This two-argument form is handed the actionPlanClick listener, which ties the button to
        // the subclass's actionPlanClick.
        actionPlan = findViewById(R.id.actionPlan, actionPlanClick);
    }

    public abstract void actionPlanClick();

    @Override
    protected int getLayout() {
        return R.layout.activity_day_week_plan;
    }

    /**
     * getItemsCount and getItem read straight from list, so list must be non-null, and indexes
     * outside its size throw as List.get does.
     */
    public static class SettingWheelAdapter implements WheelAdapter<String> {
        public List<String> list;

        public SettingWheelAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public String getItem(int index) {
            return list.get(index);
        }

        @Override
        public int indexOf(String o) {
            return 0;
        }
    }

    /**
     * 卡片列表
     */
    public static class DayTargetAdapter extends BaseQuickAdapter<DayTargetAdapter.Bean, BaseViewHolder> {

        /**
         * One card row: a title, body text, and the resource id of the image drawn behind the row.
         */
        public static class Bean {
            public String name;
            public String content;
            public int backId;

            public Bean(String name, String content, int backId) {
                this.name = name;
                this.content = content;
                this.backId = backId;
            }
        }

        public DayTargetAdapter() {
            // Every row inflates item_card_dat_list.
            super(R.layout.item_card_dat_list);
        }

        @Override
        protected void convert(BaseViewHolder h, Bean bean) {
            RelativeLayout rootV = h.getView(R.id.rootV);
            TextView listTitleV = h.getView(R.id.listTitleV);
            TextView contentV = h.getView(R.id.contentV);
            listTitleV.setText(bean.name);
            contentV.setText(bean.content);
            rootV.setBackgroundResource(bean.backId);
        }
    }
}
