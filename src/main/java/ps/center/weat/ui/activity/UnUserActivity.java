/*
 * Screen with a back button and a submit button. Back closes the screen. Submit opens a dialog
 * from dialog_un_user, with a black backdrop and an enlarge animation, whose cancel button
 * dismisses it.
 */
package ps.center.weat.ui.activity;

import android.view.View;

import ps.center.views.activity.BaseActivity;
import ps.center.views.dialog.Dialog;
import ps.center.views.dialog.DialogAnima;
import ps.center.views.dialog.DialogStyle;
import ps.center.weat.R;

public class UnUserActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initView() {
        // Both buttons report to onClick through this activity.
        findViewById(R.id.submitV, this);
        findViewById(R.id.returnBtnV, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_un_user;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnBtnV:
                finish();
                break;
            case R.id.submitV:
                // The cancelV and submitV listeners are attached to views inside the dialog's own
                // layout, not to this screen's submitV.
                Dialog.create(this).layout(R.layout.dialog_un_user, DialogStyle.blackBack).anima(DialogAnima.enlarge)
                        .listener(R.id.cancelV, (vv, dialog) -> dialog.dismiss())
                        .listener(R.id.submitV, (vv, dialog) -> {
                        })
                        .show();
                break;
            default:
                break;
        }
    }
}
