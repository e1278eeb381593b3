/*
 * Shows a non-cancelable spinner that closes itself when a timeout runs out. show() starts the
 * rotation and a CountDownTimer, and when that timer finishes, the optional TimeoutCallBack runs
 * before dismiss(). dismiss() stops the animation and cancels the timer, so a manual dismiss keeps
 * a pending timeout from firing later. Each call to show() restarts the countdown from the full
 * timeout.
 */
package ps.center.weat.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ps.center.views.dialog.BaseDialog;
import ps.center.weat.R;

public class LoadingDialog extends BaseDialog {

    //加载动画
    private Animation rotateAnimation;
    private ImageView loading_img;

    /**
     * Milliseconds before auto-dismiss; only the three-argument constructor changes it from 8000.
     */
    private long timeout = 8000L;
    private CountDownTimer timer;
    private TimeoutCallBack timeoutCallBack;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__min__max);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId, R.style.dialogAnimation__min__max);
    }

    /**
     * The only constructor that sets a callback; it also uses the dialogAlphaBack theme instead of
     * dialogBlackBack.
     */
    public LoadingDialog(@NonNull Context context, long timeout, TimeoutCallBack call) {
        super(context, R.style.dialogAlphaBack, R.style.dialogAnimation__min__max);
        this.timeoutCallBack = call;
        this.timeout = timeout;
    }

    @Override
    protected void initView() {
        loading_img = findViewById(R.id.loading_img);

        //初始化动画
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_anim_voice);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        if(rotateAnimation != null) {
            loading_img.startAnimation(rotateAnimation);
        }
        // Cancels any earlier countdown so that showing the dialog again does not leave an old
        // timer that would close it early.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Ticks every 1000 ms, but only onFinish does anything; with the default timeout it fires
        // about 8 seconds after show().
        timer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                if(timeoutCallBack != null) {timeoutCallBack.timeout();}
                dismiss();
            }
        }.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        loading_img.clearAnimation();
        rotateAnimation.cancel();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for the back key without calling super, so back never reaches the default
        // handling that would close the dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK){return false;}
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_loading;
    }

    public interface TimeoutCallBack {
        void timeout();
    }
}
