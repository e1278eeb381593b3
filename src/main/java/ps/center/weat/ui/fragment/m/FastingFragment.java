/*
 * Drives the fasting screen for one user plan. It fills titles and labels from the plan, then runs
 * a once-per-second clock that updates an elapsed timer, a progress view and a remaining-time or
 * overdue display. A background thread samples the clock and posts each redraw to the main looper;
 * startDownTimer is reached only through the loading dialog that setData shows. A new plan arrives
 * either from the server when the start button is pressed or from DataChangeManager, and both
 * paths go back through setData. Water intake and current weight are fetched once per view and
 * shown as text.
 */
package ps.center.weat.ui.fragment.m;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ps.center.library.http.base.Result;
import ps.center.utils.Super;
import ps.center.utils.ToastUtils;
import ps.center.views.dialog.CustomDialog;
import ps.center.views.dialog.Dialog;
import ps.center.views.dialog.DialogStyle;
import ps.center.views.dialog.LoadingListener;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.GetWaterInfo;
import ps.center.weat.http.bean.GetWeightProgress;
import ps.center.weat.http.bean.UserPlan;
import ps.center.weat.manager.Constant;
import ps.center.weat.ui.activity.PPStatusActivity;
import ps.center.weat.ui.activity.PlanActivity;
import ps.center.weat.ui.activity.WaterActivity;
import ps.center.weat.ui.fragment.v.FastingFragmentFindView;
import ps.center.weat.utils.TimeUtils;
import ps.center.weat.utils.dataChange.DataChangeCallBack;
import ps.center.weat.utils.dataChange.DataChangeManager;

public class FastingFragment extends FastingFragmentFindView implements DataChangeCallBack, View.OnClickListener {

    /**
     * Null until startDownTimer creates it, and null again after onDestroyView, so a new view can
     * start a fresh thread.
     */
    private Thread thread;
    private UserPlan userPlan;

    /**
     * userPlan may be null. The timer is then set up only once a plan comes through change().
     */
    public FastingFragment(UserPlan userPlan) {
        this.userPlan = userPlan;
    }

    /**
     * For the system, which re-creates fragments through this constructor.
     */
    public FastingFragment() {
    }

    @Override
    protected void initData() {
        waterItemLayout.setOnClickListener(this);
        // setData dereferences userPlan, so it runs only when a plan is present.
        if (userPlan != null) {
            setData();
        }
        // Registered after the first setData; onDestroyView removes it.
        DataChangeManager.get().registerChangCallBack(this);
        getWaterInfo();
        getWeightInfo();
        // A type "2" plan hides the status layout; the same check is repeated after a successful
        // start.
        if (userPlan != null && userPlan.type.equals("2")) {
            statusXTLayout.setVisibility(View.GONE);
        }
    }

    private void setData() {
        fastingTitle.setText(userPlan.title);
        submit.setText(userPlan.button);
        // Type "1" labels the timers as fasting time and remaining time; any other type labels
        // them as eating time and end time. isDrawBitmap2 follows the same split.
        if (userPlan.type.equals("1")) {
            topTimerTitle.setText("断食时间");
            downTimerTitle.setText("剩余时间");
            progressView.isDrawBitmap2 = true;
        } else {
            topTimerTitle.setText("进食时间");
            downTimerTitle.setText("结束时间");
            progressView.isDrawBitmap2 = false;
        }

        // Back presses and outside taps cannot dismiss the loading dialog. Its start callback
        // starts the timer, and its timeout, given as 1000, closes it.
        Dialog.createLoading(getContext(), DialogStyle.blackBack, 1000).keyBackCancel(false).outCancel(false)
                .setTimeoutListener(new LoadingListener() {
                    @Override
                    public void start(final CustomDialog dialog) {
                        startDownTimer();
                    }

                    @Override
                    public void timeout(final CustomDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shared between two threads: the worker thread writes thisTime, and downTime on the main
     * thread reads all three values.
     */
    long endTime = 0;
    long startTime = 0;
    long thisTime = 0;

    private void startDownTimer() {
        startTime = TimeUtils.dataToTime(userPlan.estimated_start);
        endTime = TimeUtils.dataToTime(userPlan.estimated_end);
        // Progress is counted from the start, so max is the plan's span; for example, a start of
        // 1,000 and an end of 5,000 give a max of 4,000.
        progressView.max = endTime - startTime;
        // At most one thread runs per fragment view. Later setData calls only refresh startTime,
        // endTime and max, which the running loop picks up on its next tick.
        if (thread == null) {
            thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Runs until the shared Constant.overFastingThread flag is set or the view
                        // is destroyed, which interrupts the sleep. The clock is sampled here and
                        // the redraw is posted to the main looper, because views may only be
                        // touched on that thread.
                        while (!Constant.overFastingThread) {
                            thisTime = System.currentTimeMillis();
                            new Handler(Looper.getMainLooper()).post(() -> downTime());
                            sleep(1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    private void downTime() {
        // Elapsed time is thisTime minus startTime. It is formatted by TimeUtils.timeToHHMMSS for
        // the text and also used as the progress value.
        topTimer.setText(TimeUtils.timeToHHMMSS(thisTime - startTime));
        progressView.setProgress(thisTime - startTime);
        // Past the end, the countdown is replaced by the planned end time. The first five and last
        // three characters of estimated_end are dropped, the remaining hyphen becomes 月 and the
        // space becomes 日. A value shaped year-month-day hour:minute:second therefore reads
        // month月day日hour:minute.
        if (thisTime > endTime) {
            downTimerTitle.setText("进食本应结束于");
            downTimer.setText(userPlan.estimated_end.substring(5, userPlan.estimated_end.length() - 3).replace("-", "月").replace(" ", "日"));
        } else {
            // Before the end, the remaining time counts down; for example, a thisTime of 3,000 and
            // an endTime of 5,000 leave 2,000.
            downTimer.setText(TimeUtils.timeToHHMMSS(endTime - thisTime));
        }
    }

    @Override
    public void revisePlanClick() {
        Intent intent = new Intent(getContext(), PlanActivity.class);
        intent.putExtra("action", "revisePlan");
        startActivity(intent);
    }

    @Override
    public void startPlanFastingBtnClick() {
        // Starts the plan on the server and redraws with the plan it returns. Without a plan there
        // is nothing to start; errors leave the screen unchanged and toast the server's message.
        if (userPlan == null) return;
        Http.get().startPlanning(userPlan.id, new Result<UserPlan>() {
            @Override
            public void end() {
            }

            @Override
            public void success(UserPlan data) {
                // The server's plan replaces the local one before setData runs, so the labels and
                // timer bounds come from the started plan.
                userPlan = data;
                setData();
                if (userPlan.type.equals("2")) {
                    statusXTLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void err(int code, String msg) {
                ToastUtils.show(Super.getContext(), msg);
            }
        });
    }

    @Override
    public void clickXueTangLayout() {
        // The current plan, which may be null, is passed as the userPlan extra.
        startActivity(new Intent(getContext(), PPStatusActivity.class).putExtra("userPlan", userPlan));
    }

    private void getWaterInfo() {
        Http.get().getWaterInfo(new Result<GetWaterInfo>() {
            @Override
            public void success(GetWaterInfo data) {
                // Shows progress as finished over total; for example, 500 and 2000 give 500ml and
                // /2000ml.
                mlLeft.setText(String.format("%sml", data.finish_num));
                mlRight.setText(String.format("/%sml", data.water_total));
            }

            @Override
            public void err(int code, String msg) {
                // Errors and completion are left to the base Result handling.
                super.err(code, msg);
            }

            @Override
            public void end() {
                super.end();
            }
        });
    }

    private void getWeightInfo() {
        Http.get().getWeightProgress(new Result<GetWeightProgress>() {
            @Override
            public void success(GetWeightProgress data) {
                // Shows the current weight with a kg suffix; for example, 60.5 gives 60.5kg.
                kg.setText(String.format("%skg", data.current_weight));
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
    public void change(Constant.DataChangeStatus status, Object object) {
        // Only UPDATE_PLAN is handled and other statuses are ignored. The object must be a
        // UserPlan, or the cast throws.
        if (status == Constant.DataChangeStatus.UPDATE_PLAN) {
            userPlan = (UserPlan) object;
            setData();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.waterItemLayout) {
            startActivity(new Intent(getContext(), WaterActivity.class));
        }
    }

    /**
     * Undoes what initData and setData started with the view: the plan updates and the timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops change() from calling setData after the views are gone.
        DataChangeManager.get().unregisterChangCallBack(this);
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }
}
