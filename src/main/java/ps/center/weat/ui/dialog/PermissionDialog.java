/*
 * Shows a privacy consent prompt whose text has two tappable, colored ranges, each opening
 * WebActivity with a title and a URL taken from the app config. The dialog cannot be closed by
 * back or an outside touch. Its two buttons only report "cancel" or "submit" through the Call
 * passed in, and they leave closing the dialog to the caller.
 */
package ps.center.weat.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ps.center.views.dialog.BaseDialog;
import ps.center.weat.R;
import ps.center.weat.manager.Constant;
import ps.center.weat.ui.activity.WebActivity;

public class PermissionDialog extends BaseDialog {

    private BaseDialog.Call call;
    private TextView text_1;

    public PermissionDialog(@NonNull Context context, Call call) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__up__center, true);
        this.call = call;
    }

    @Override
    protected void initView() {
        // Set in initView so the prompt can only be left through the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        text_1 = findViewById(R.id.text_1);
        setTipsListener();
    }

    @Override
    protected void initData() {
        // Neither button dismisses the dialog here; the caller's Call receives the choice and
        // decides what happens next.
        findViewById(R.id.cancelV).setOnClickListener(view -> {
            call.call("cancel");
        });
        findViewById(R.id.submitV).setOnClickListener(view -> {
            call.call("submit");
        });
    }

    /**
     * 隐私弹窗点击事件
     */
    private void setTipsListener() {
        SpannableString tipsText = new SpannableString("我们将通过《服务协议》和《隐私条款》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。\n" +
                "为了向您提供安全保护、查找垃圾文件等功能，我们需要收集设备信息等个人信息；您可以在相关页面访问、更正、删除您的个人信息并管理您的权利。");


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(tipsText);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The URL is read from Constant.Config.appConfig when the span is tapped, not when
                // the dialog is built.
                getContext().startActivity(new Intent(getContext(), WebActivity.class).putExtra("title", "用户协议").putExtra("url", Constant.Config.appConfig.agreementNode.userAgreementUrl));
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), WebActivity.class).putExtra("title", "隐私政策").putExtra("url", Constant.Config.appConfig.agreementNode.privacyAgreementUrl));
            }
        };
        // Offsets 6–10 and 13–17 cover the four characters inside the first and second pair of 《》
        // brackets in tipsText (end exclusive). If the text is edited, these offsets and the color
        // spans below must change with it.
        builder.setSpan(agreementSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(privacySpan, 13, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#27CE99")), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#27CE99")), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes taps on the text to the ClickableSpans; without it the
        // two ranges are colored but do nothing.
        text_1.setMovementMethod(LinkMovementMethod.getInstance());
        text_1.setText(builder);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_permission;
    }
}
