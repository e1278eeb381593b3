/*
 * Abstract base for the fasting screen that binds the views of fragment_fasting to public fields
 * and routes three clicks to abstract methods. A subclass implements revisePlanClick,
 * startPlanFastingBtnClick and clickXueTangLayout. It then receives taps on the revise-plan text,
 * the submit button and the status layout respectively, without registering listeners itself.
 */
package ps.center.weat.ui.fragment.v;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.ui.layout.FastingProgress;

public abstract class FastingFragmentFindView extends BaseFragment2 {
    public TextView fastingTitle;
    public TextView topTimerTitle;
    public TextView topTimer;
    public TextView downTimerTitle;
    public TextView downTimer;
    public RelativeLayout statusXTLayout;
    public RelativeLayout waterItemLayout;
    public TextView revisePlan;
    public FastingProgress progressView;
    public Button submit;
    public TextView mlLeft;
    public TextView mlRight;
    public TextView kg;

    @Override
    protected void initView() {
        fastingTitle = findViewById(R.id.fastingTitle);
        topTimerTitle = findViewById(R.id.topTimerTitle);
        topTimer = findViewById(R.id.topTimer);
        downTimerTitle = findViewById(R.id.downTimerTitle);
        downTimer = findViewById(R.id.downTimer);
        statusXTLayout = findViewById(R.id.statusXTLayout);
        waterItemLayout = findViewById(R.id.waterItemLayout);
        revisePlan = findViewById(R.id.revisePlan);
        progressView = findViewById(R.id.progressView);
        submit = findViewById(R.id.submit);
        mlLeft = findViewById(R.id.mlLeft);
        mlRight = findViewById(R.id.mlRight);
        kg = findViewById(R.id.kg);

        // The listener fields are initialised when the object is constructed, before initView
        // runs, so they are non-null here.
        revisePlan.setOnClickListener(revisePlanClick);
        submit.setOnClickListener(startPlanFastingBtnClick);
        statusXTLayout.setOnClickListener(clickXueTangLayout);
    }

    /**
     * Each lambda only forwards to the abstract method of the same name, so what a tap does is
     * decided entirely by the subclass.
     */
    private final View.OnClickListener revisePlanClick = v -> revisePlanClick();

    public abstract void revisePlanClick();

    private final View.OnClickListener startPlanFastingBtnClick = v -> startPlanFastingBtnClick();

    public abstract void startPlanFastingBtnClick();

    private final View.OnClickListener clickXueTangLayout = v -> clickXueTangLayout();

    public abstract void clickXueTangLayout();

    @Override
    protected int getLayout() {
        return R.layout.fragment_fasting;
    }
}
