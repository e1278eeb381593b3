/*
 * Shows the plan choices returned by byTargetTime as three tiers on a tab bar, with the start and
 * target weights that the setup screen saved. Picking a tier shows that tier's week count, text
 * and end date and saves the end date as "targetEndDataTime". The submit button then opens
 * TargetLoadActivity.
 */
package ps.center.weat.ui.activity.start;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ps.center.utils.Save;
import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.http.bean.ByTargetTime;
import ps.center.weat.ui.layout.ScrollTabBar;

/**
 * 目标选择界面跳转
 */
public class StartTargetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 滑动TabBar
     */
    private ScrollTabBar scrollBarV;

    /**
     * 完成所需周数
     */
    private TextView weekTextV;

    private TextView weekNumberV;

    /**
     * 日期
     */
    private TextView dateTextV;

    /**
     * 开始目标体重
     */
    private TextView startTargetWeight;

    /**
     * 结束目标体重
     */
    private TextView endTargetWeight;

    /**
     * 提交
     */
    private Button submit;

    @Override
    protected void initView() {
        scrollBarV = findViewById(R.id.scrollBarV);
        weekTextV = findViewById(R.id.weekTextV);
        weekNumberV = findViewById(R.id.weekNumberV);
        dateTextV = findViewById(R.id.dateTextV);
        startTargetWeight = findViewById(R.id.startTargetWeight);
        endTargetWeight = findViewById(R.id.endTargetWeight);
        submit = findViewById(R.id.submit, this);
    }

    /**
     * 目标Bean
     */
    private ByTargetTime byTargetTime;

    @Override
    protected void initData() {
        byTargetTime = getIntent().getParcelableExtra("info");

        // Written by StartEntrySelectActivity.updateInfo; "0" is shown when no value was saved.
        String start = Save.instance.getString("startWeight", "0");
        String end = Save.instance.getString("endWeight", "0");

        startTargetWeight.setText(String.format("%sKG", start));
        endTargetWeight.setText(String.format("%sKG", end));

        // Without the "info" extra only the weight labels are filled, and the tab bar gets no
        // tiers.
        if (byTargetTime == null) {
            return;
        }
        List<String> classify = new ArrayList<>();
        classify.add("简单");
        classify.add("正常");
        classify.add("挑战");
        scrollBarV.setData(classify);

        // The simple tier is shown first.
        weekTextV.setText(String.format("%s周完成", byTargetTime.simple.simple_time));
        weekNumberV.setText(byTargetTime.simple.content);
        dateTextV.setText(byTargetTime.simple.end_date);
        // Saved before any tab is picked, so a user who goes straight to submit keeps the simple
        // tier's end date.
        Save.instance.put("targetEndDataTime", byTargetTime.simple.end_date);

        // The indexes follow the order of classify: 0 is simple, 1 normal, 2 challenge. Each
        // choice overwrites "targetEndDataTime", so the last tier picked is the one kept; for
        // example, a normal_time of 8 shows "8周完成".
        scrollBarV.setCallback(index -> {
            if (index == 0) {
                weekTextV.setText(String.format("%s周完成", byTargetTime.simple.simple_time));
                weekNumberV.setText(byTargetTime.simple.content);
                dateTextV.setText(byTargetTime.simple.end_date);

                Save.instance.put("targetEndDataTime",byTargetTime.simple.end_date);

            } else if (index == 1) {
                weekTextV.setText(String.format("%s周完成", byTargetTime.normal.normal_time));
                weekNumberV.setText(byTargetTime.normal.content);
                dateTextV.setText(byTargetTime.normal.end_date);

                Save.instance.put("targetEndDataTime",byTargetTime.normal.end_date);

            } else if (index == 2) {
                weekTextV.setText(String.format("%s周完成", byTargetTime.challenge.challenge_time));
                weekNumberV.setText(byTargetTime.challenge.content);
                dateTextV.setText(byTargetTime.challenge.end_date);

                Save.instance.put("targetEndDataTime",byTargetTime.challenge.end_date);

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_start_target;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The chosen tier reaches later screens only through the saved
                // "targetEndDataTime".
                go(TargetLoadActivity.class).jump(false);
                break;
        }
    }
}
