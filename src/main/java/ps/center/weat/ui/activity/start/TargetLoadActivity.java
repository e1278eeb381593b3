/*
 * Plays a four-second loading screen with a progress bar, a percentage label and three background
 * images, then opens TargetOverActivity. Two ValueAnimators of the same length run side by side:
 * one drives the bar and label, and the other picks the image. Only the end of the progress
 * animator moves on to the next screen, and onDestroy stops both animators when the screen is
 * closed early.
 */
package ps.center.weat.ui.activity.start;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;

/**
 * 目标加载
 */
public class TargetLoadActivity extends BaseActivity {

    private ImageView imageV;

    private TextView progressTextV;

    private ProgressBar progressBarV;

    @Override
    protected void initView() {
        imageV = findViewById(R.id.imageV);
        progressTextV = findViewById(R.id.progressTextV);
        progressBarV = findViewById(R.id.progressBarV);
    }

    private int[] images = {R.mipmap.target_activity_bg_1, R.mipmap.target_activity_bg_2,
            R.mipmap.target_activity_bg_3};
    private ValueAnimator imageAnimation;
    private ValueAnimator progress;

    @Override
    protected void initData() {
        // With a linear interpolator the four values are spaced evenly in time, so the bar takes
        // about 1333 ms for each step: 0 to 50, then 50 to 70, then 70 to 100. For example, at
        // 2000 ms the fraction 0.5 falls halfway through the middle step and gives 60.
        progress = ValueAnimator.ofInt(0, 50, 70, 100);
        progress.setDuration(4000);
        progress.setInterpolator(new LinearInterpolator());
        progress.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Reached only through a natural end, because onDestroy removes this listener
                // before it cancels.
                go(TargetOverActivity.class).jump(true);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        progress.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            progressBarV.setProgress(value);
            progressTextV.setText(String.format("%s%%", value));
        });
        progress.start();

        // The integer values step through 0, 1 and 2 for about a third of the run each; 3 appears
        // only at the very end.
        imageAnimation = ValueAnimator.ofInt(0, 1, 2, 3);
        imageAnimation.setDuration(4000);
        imageAnimation.setInterpolator(new LinearInterpolator());
        imageAnimation.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Index 3 has no image, since the array has three entries, so the last image stays on
            // screen.
            if (value > 2) return;
            imageV.setImageResource(images[value]);
        });
        imageAnimation.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both animators so their listeners no longer update this screen's views. The progress
        // listeners go first, since a cancel also ends the run and would open the result screen.
        if (progress != null && progress.isRunning()) {
            progress.removeAllListeners();
            progress.cancel();
            progress = null;
        }
        if (imageAnimation != null && imageAnimation.isRunning()) {
            // This animator has only an update listener, so cancelling it opens no screen.
            imageAnimation.cancel();
            imageAnimation = null;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_target_load;
    }
}
