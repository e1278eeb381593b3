/*
 * Shows a prebuilt content view in a transparent window without a title, dimming the screen behind
 * by the style's amount. Each time it starts, it can scale the content up from the animation's
 * start scale.
 */
package ps.center.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog 构建出的弹窗
 */
public class CustomDialog extends android.app.Dialog {

    private final View content;
    private final DialogStyle style;
    private final DialogAnima anima;

    public CustomDialog(Context context, View content, DialogStyle style, DialogAnima anima) {
        super(context);
        this.content = content;
        this.style = style;
        this.anima = anima;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the platform throws if a feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Window window = getWindow();
        // The background is transparent so only the content view's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // style must not be null, since its dim amount is read here.
        window.setDimAmount(style.dimAmount);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the animation replays each time; with enlarge, the
        // content grows from 0.5 to 1 over 200 ms.
        if (anima != null) {
            content.setScaleX(anima.startScale);
            content.setScaleY(anima.startScale);
            content.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
