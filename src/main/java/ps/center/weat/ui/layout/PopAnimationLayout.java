/*
 * Runs an endless ticker of floating items inside a FrameLayout. start schedules itself on the
 * view's message queue every animationInterval ms, and each tick inflates layoutId, adds it at the
 * bottom and hands it to the caller's CallBack along with the next list element in round-robin
 * order. Each item rises to the top while fading in and out, and is then removed. Every chain
 * started by start shares the index counter.
 */
package ps.center.weat.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.List;

public class PopAnimationLayout extends FrameLayout {

    public PopAnimationLayout(Context context) {
        super(context);
    }

    public PopAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //显示在页面上的时间
    public long animationTime = 4000;
    //显示间隔时间
    public long animationInterval = 800;


    /**
     * Tick counter shared by all runs; position is index % size, so a 3-item list yields 0, 1, 2,
     * 0, 1 and so on.
     */
    private int index = 0;

    /**
     * Each run schedules the next one after animationInterval, so items keep coming. The list must
     * not be empty, or the modulo throws.
     */
    public <T> void start(int layoutId, List<T> list, CallBack<T> back) {
        postDelayed(() -> {
            int position = index % list.size();
            startRun(layoutId, list.get(position), position, back);
            // The next tick is queued before index is incremented, but it only runs after the
            // delay, so it sees the new value.
            start(layoutId, list, back);
            index++;
        }, animationInterval);
    }

    private <T> void startRun(int layoutId, T data, int position, CallBack<T> callBack) {

        //创建滚动条目视图
        View itemLayout = LayoutInflater.from(getContext()).inflate(layoutId, null);
        //默认不显示
        itemLayout.setVisibility(GONE);

        //添加到滚动栏
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(itemLayout, params);

        //开始动画
        itemLayout.post(() -> {


            AnimationSet animationSet = new AnimationSet(false);


            // The item moves from the bottom up until its top meets the layout's top; for example,
            // a 600 px layout and a 100 px item give a 500 px rise.
            TranslateAnimation floatUp = new TranslateAnimation(0, 0, 0, -(getHeight() - itemLayout.getHeight()));
            floatUp.setInterpolator(new LinearInterpolator());
            floatUp.setDuration(animationTime);

            AlphaAnimation fadeIn = new AlphaAnimation(0, 1f);
            fadeIn.setInterpolator(new LinearInterpolator());
            // With the default 4000 ms the item fades in over the first 800 ms, and fadeOut runs
            // from 2000 ms to 2800 ms.
            fadeIn.setDuration((long) (animationTime * 0.2));

            AlphaAnimation fadeOut = new AlphaAnimation(1f, 0);
            fadeOut.setInterpolator(new LinearInterpolator());
            fadeOut.setStartOffset((long) (animationTime * 0.5));
            fadeOut.setDuration((long) (animationTime * 0.2));


            animationSet.addAnimation(floatUp);
            animationSet.addAnimation(fadeIn);
            animationSet.addAnimation(fadeOut);

            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The caller binds data here, as the animation starts on the just-inflated
                    // view.
                    callBack.showItem(itemLayout, data, position);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    itemLayout.setVisibility(GONE);
                    // Removed after this draw pass, so items do not pile up in the layout.
                    post(() -> removeView(itemLayout));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            // The item is made visible only once its animation is attached, so it never appears
            // still at the bottom.
            itemLayout.startAnimation(animationSet);
            itemLayout.setVisibility(VISIBLE);

        });


    }

    public interface CallBack<T> {
        void showItem(View view, T data, int index);
    }

}
