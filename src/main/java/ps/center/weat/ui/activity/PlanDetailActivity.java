/*
 * Shows one plan's detail page and lets the user start or revise that plan. initData reads
 * "planId" and "action" from the launching intent, then getPlanDetail fetches the plan; when the
 * reply is not null, setPlanData fills five sections and hides any section whose data block is
 * null. actionPlanClick does nothing until that fetch has stored planDetail; after that it calls
 * addPlanning and either publishes the updated plan and closes (action "revisePlan") or opens
 * MainActivity with the new plan. A "finish" message received through message also closes the
 * page.
 */
package ps.center.weat.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ps.center.library.http.base.Result;
import ps.center.utils.LogUtils;
import ps.center.utils.Super;
import ps.center.utils.ToastUtils;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.PlanDetail;
import ps.center.weat.http.bean.UserPlan;
import ps.center.weat.manager.Constant;
import ps.center.weat.utils.dataChange.DataChangeManager;

public class PlanDetailActivity extends PlanDetailActivityFindView {
    /**
     * Starts as the intent extra and is replaced by the id in the fetched detail, so addPlanning
     * sends the id the server returned.
     */
    private String planId;
    /**
     * Only the value "revisePlan" changes behaviour; any other value, including the "" set for a
     * missing extra, starts a new plan.
     */
    private String action;
    /**
     * Null until getPlanDetail succeeds with a non-null body; actionPlanClick checks it before
     * doing anything.
     */
    private PlanDetail planDetail;

    @Override
    protected void initData() {
        planId = getIntent().getStringExtra("planId");
        action = getIntent().getStringExtra("action");

        // A missing planId only shows a toast; initData still goes on to request the detail.
        if (planId == null) {
            ToastUtils.show(this, "planId错误");
        }

        // Defaulting to "" keeps the action.equals calls in actionPlanClick and its callback from
        // seeing null.
        if (action == null) {
            action = "";
        }

        getPlanDetail();
    }

    private void setPlanData() {
        // Every section below follows one rule: fill its views when its data object is present,
        // otherwise hide the whole included section.
        if (planDetail.detail_info != null) {
            //设置页面1信息
            Glide.with(this).load(planDetail.detail_info.image).into(pageBackImage);
            title.setText(planDetail.detail_info.title);
            titleMark.setText(planDetail.detail_info.label);
            titleTips1.setText(planDetail.detail_info.tip1);
            titleTips2.setText(planDetail.detail_info.tip2);
            titleTips3.setText(planDetail.detail_info.tip3);
        } else {
            include_plan_page_1.setVisibility(View.GONE);
        }

        if (planDetail.experts_comment != null) {
            //设置页面2信息
            Glide.with(this).load(planDetail.experts_comment.avatar).into(cardIcon);
            nickname.setText(planDetail.experts_comment.name);
            description.setText(planDetail.experts_comment.description);
            content.setText(planDetail.experts_comment.content);
        } else {
            include_plan_page_2.setVisibility(View.GONE);
        }

        if (planDetail.goal != null) {
            //设置页面3信息
            targetWeightText.setText(planDetail.goal.goal_content);
            // goal.type picks one of three layouts to show: "3" shows targetLayout1, "2"
            // constantLayout, "4" dataLayout. Any other value hides all three. The matching cases
            // only make one layout visible and leave the other two as they were.
            switch (planDetail.goal.type) {
                case "3":
                    targetLayout1.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    constantLayout.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    dataLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    targetLayout1.setVisibility(View.GONE);
                    dataLayout.setVisibility(View.GONE);
                    constantLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            include_plan_page_3.setVisibility(View.GONE);
        }

        if (planDetail.dietary_guidelines != null) {
            //设置页面5信息
            target2Title.setText(planDetail.dietary_guidelines.title);
            target2_tips.setText(planDetail.dietary_guidelines.description);
            target2_tips2.setText(planDetail.dietary_guidelines.tip);
        } else {
            include_plan_page_5.setVisibility(View.GONE);
        }

        // Builds exactly three rows from name1..3 and content1..3, each row paired with its own
        // background image resource.
        if (planDetail.daily_goal != null) {
            //设置页面6信息
            List<DayTargetAdapter.Bean> list = new ArrayList<>();
            list.add(new DayTargetAdapter.Bean(planDetail.daily_goal.name1, planDetail.daily_goal.content1, R.mipmap.plan_card_list_item_bg_1));
            list.add(new DayTargetAdapter.Bean(planDetail.daily_goal.name2, planDetail.daily_goal.content2, R.mipmap.plan_card_list_item_bg_2));
            list.add(new DayTargetAdapter.Bean(planDetail.daily_goal.name3, planDetail.daily_goal.content3, R.mipmap.plan_card_list_item_bg_3));

            DayTargetAdapter adapter = new DayTargetAdapter();
            cardListV.setLayoutManager(new LinearLayoutManager(this));
            cardListV.setAdapter(adapter);
            // Turned off so the list does not run its own nested scrolling inside the page's
            // scroll container.
            cardListV.setNestedScrollingEnabled(false);
            adapter.setNewData(list);
        } else {
            include_plan_page_6.setVisibility(View.GONE);
        }
    }

    @Override
    public void actionPlanClick() {
        // Taps before the detail has loaded are ignored. Otherwise the request passes "1" as its
        // last flag when revising and "0" when starting a new plan.
        if (planDetail == null) {
            return;
        }

        //开启计划
        Http.get().addPlanning(planId, "", "", "", "",
                action.equals("revisePlan") ? "1" : "0",
                new Result<UserPlan>() {
                    @Override
                    public void success(UserPlan data) {
                        // When revising, the new plan is published as an UPDATE_PLAN change, this
                        // page closes, and a "finish" broadcast also closes any other page bound
                        // to that action.
                        if (action.equals("revisePlan")) {
                            LogUtils.e("action:" + action);
                            DataChangeManager.get().change(Constant.DataChangeStatus.UPDATE_PLAN, data);
                            finish();
                            sendMessage(new Intent("finish"));
                        } else {
                            // When starting a plan, MainActivity is opened with the returned plan
                            // under the key "userPlan".
                            go(MainActivity.class).put("userPlan", data).jump(true);
                        }
                    }

                    @Override
                    public void err(int code, String msg) {
                        // An err call that carries code 200 is not shown. Any other code shows the
                        // server message as a toast built with Super.getContext() rather than this
                        // activity.
                        if (code != 200) {
                            ToastUtils.show(Super.getContext(), msg);
                        }
                    }

                    @Override
                    public void end() {
                        super.end();
                    }
                });
    }

    /**
     * 获取计划详情
     */
    private void getPlanDetail() {
        Http.get().planDetail(planId, new Result<PlanDetail>() {
            @Override
            public void success(PlanDetail data) {
                // A null body leaves planDetail null, so the sections keep their layout defaults
                // and the action button stays inert.
                if (data != null) {
                    planDetail = data;
                    setPlanData();
                    // Runs after setPlanData, so only later calls such as addPlanning use the
                    // server's id.
                    planId = data.id;
                }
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
        // Subscribes this page to "finish", the same action actionPlanClick broadcasts after a
        // revision.
        return new String[]{"finish"};
    }

    @Override
    public void message(Intent msg) {
        switch (msg.getAction()) {
            case "finish":
                finish();
                break;
            default:
                break;
        }
    }
}
