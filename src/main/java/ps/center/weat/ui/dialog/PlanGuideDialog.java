/*
 * Shows a one-time plan guide overlay and records in Save that it has been shown. A tap on the
 * root background closes it, while a tap on the image is consumed so it does not count as a
 * background tap. The submit button reports "" through the Call and leaves dismissing to the
 * caller.
 */
package ps.center.weat.ui.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import ps.center.utils.Save;
import ps.center.views.dialog.BaseDialog;
import ps.center.weat.R;
import ps.center.weat.manager.Constant;

public class PlanGuideDialog extends BaseDialog {

    private BaseDialog.Call call;
    private RelativeLayout rootV;
    private ImageView image;
    private Button submit;

    public PlanGuideDialog(@NonNull Context context, BaseDialog.Call call) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__max__min);
        this.call = call;
    }

    @Override
    protected void initView() {
        rootV = findViewById(R.id.rootV);
        image = findViewById(R.id.image);
        submit = findViewById(R.id.submitV);

    }

    @Override
    public void show() {
        super.show();
        // Sets the flag each time the dialog is shown, right after super.show(), under
        // Constant.Key.isOverPlanGuideDialog.
        Save.instance.put(Constant.Key.isOverPlanGuideDialog, true);
    }

    @Override
    protected void initData() {
        rootV.setOnClickListener(view -> {
            dismiss();
        });

        // The empty listener consumes taps on the image so they are not handled by rootV, which
        // would dismiss.
        image.setOnClickListener(view -> {});

        submit.setOnClickListener(view -> {
            call.call("");
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_plan_guide;
    }
}
