/*
 * Feedback screen whose submit button never sends the typed text anywhere: it either opens a
 * DeviceDialog or shows a success toast and closes. initData attaches listeners to the views that
 * initView looked up, so it has to run after initView.
 */
package ps.center.weat.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ps.center.utils.ToastUtils;
import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.ui.dialog.DeviceDialog;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends BaseActivity {

    private ImageView returnBtnV;
    private TextView submit;
    private EditText editV;

    @Override
    protected void initView() {
        returnBtnV = findViewById(R.id.returnBtnV);
        submit = findViewById(R.id.submit);
        editV = findViewById(R.id.editV);
    }

    @Override
    protected void initData() {
        submit.setOnClickListener(view -> {
            // Text containing the phrase 设备信息 anywhere opens the device dialog instead of
            // submitting. In that case the screen stays open, and whatever text was entered is
            // kept.
            if (editV.getText().toString().contains("设备信息")) {
                new DeviceDialog(this, false).show();
            } else {
                ToastUtils.show(this, "提交成功");
                finish();
            }
        });
        returnBtnV.setOnClickListener(view -> finish());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }
}
