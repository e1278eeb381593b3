/*
 * Shows a segmented tab bar drawn entirely on a canvas. setData is deferred with post so that the
 * view has its size: it splits the width into equal cells inset by itemPadding and places a
 * shadowed white rounded highlight under the first title. A tap on a cell slides the highlight
 * there over 300 ms and reports the cell's index to the Callback. Until setData has run, data and
 * selectRect stay null, so drawing, taps and setIndex all do nothing.
 */
package ps.center.weat.ui.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import ps.center.utils.Super;

public class ScrollTabBar extends View {
    public ScrollTabBar(Context context) {
        super(context);
    }

    public ScrollTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<Bean> data;
    private RectF selectRect;
    private float textSize = Super.dp2px(17f);
    /**
     * Raw pixels, not dp; the same value is used as the cell inset, the highlight's fixed top and
     * twice the shadow blur radius.
     */
    private float itemPadding = 10f;
    public boolean isBoldText = true;
    private float itemWidth;
    private RectF selfRect;

    private int backColor = Color.parseColor("#E7EAF3");
    private int textColor = Color.parseColor("#333333");
    private int selectColor = Color.parseColor("#FFFFFF");
    private int shadowColor = Color.parseColor("#B8C0D6");

    private Paint rectPaint;

    private Paint selectPaint;

    private Paint textPaint;

    //圆角半径，-1 时取高度的一半
    public float roundAngle = -1;

    /**
     * The list must not be empty, because data.get(0) is read. The paints are rebuilt on every
     * call, taking textSize and isBoldText as they are at that moment. For example, width 300 with
     * 3 titles and padding 10 gives 100 px cells, and the first cell is (10, 10, 90, height - 10).
     */
    public void setData(List<String> list) {
        post(() -> {
            data = new ArrayList<>();
            rectPaint = new Paint();
            rectPaint.setAntiAlias(true);
            rectPaint.setStyle(Paint.Style.FILL);
            rectPaint.setColor(backColor);


            selectPaint = new Paint();
            selectPaint.setAntiAlias(true);
            selectPaint.setStyle(Paint.Style.FILL);
            selectPaint.setColor(selectColor);
            selectPaint.setShadowLayer(itemPadding / 2f, 4, 4, shadowColor);


            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(isBoldText);


            itemWidth = (float) getWidth() / list.size();

            selfRect = new RectF(0, 0, getWidth(), getHeight());

            for (int i = 0; i < list.size(); i++) {
                Bean bean = new Bean();
                bean.rectF = new RectF(itemWidth * i + itemPadding, itemPadding, itemWidth * i + itemWidth - itemPadding, getHeight() - itemPadding);
                bean.title = list.get(i);
                data.add(bean);
            }


            // The highlight is a copy, so moving it with offsetTo never shifts the cell rectangle
            // used for hit testing.
            selectRect = new RectF(data.get(0).rectF.left, data.get(0).rectF.top, data.get(0).rectF.right, data.get(0).rectF.bottom);
            index = 0;
            invalidate();
        });
    }

    private static class Bean {
        public RectF rectF;
        public String title;
    }

    ValueAnimator valueAnimator;

    private int index = 0;

    /**
     * i must be a valid cell index. A running slide is cancelled and the new one starts from the
     * highlight's current left, so a quick second tap continues from mid-slide. Only left is
     * animated; the width is kept, which works because every cell has the same width.
     */
    public void setIndex(int i) {
        if (selectRect == null)
            return;

        if (valueAnimator != null) {
            if (valueAnimator.isRunning())
                valueAnimator.cancel();
        }

        valueAnimator = ValueAnimator.ofFloat(selectRect.left, data.get(i).rectF.left);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float left = (float) animation.getAnimatedValue();
            selectRect.offsetTo(left, itemPadding);
            invalidate();
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // index changes only when the slide finishes, and a cancelled ValueAnimator also
                // reports its end.
                index = i;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * The value is in pixels and is stored even before setData, which reads it when it builds the
     * text paint; onDraw also uses it to place the baseline.
     */
    public void setTextSize(float size) {
        textSize = size;
        if (textPaint != null) textPaint.setTextSize(size);
        postInvalidate();
    }

    public interface Callback {
        void callback(int index);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, and claiming ACTION_DOWN is what lets this view receive the
        // later ACTION_UP. Only the release selects a cell.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (data == null)
                    return true;
                for (int i = 0; i < data.size(); i++) {
                    // Hits are tested against the inset cell rectangles, so a tap in the padding
                    // gap between two cells selects nothing.
                    if (data.get(i).rectF.contains(event.getX(), event.getY())) {
                        setIndex(i);

                        if (callback != null)
                            callback.callback(i);

                        return true;
                    }
                }

        }
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data == null)
            return;

        // Resolved once, on the first draw, to half the view's height; for example, a height of 80
        // gives 40, which makes pill-shaped ends. The value then stays fixed.
        if (roundAngle == -1) {
            roundAngle = selfRect.bottom / 2f;
        }


        canvas.drawRoundRect(selfRect, roundAngle, roundAngle, rectPaint);

        // The highlight is painted over the background and under the titles, so the text stays
        // visible on top of it.
        canvas.drawRoundRect(selectRect, roundAngle, roundAngle, selectPaint);

        for (int i = 0; i < data.size(); i++) {
            // The baseline is placed half the text size below the cell center and then raised 8
            // px, which roughly centers the glyphs vertically.
            canvas.drawText(data.get(i).title,
                    data.get(i).rectF.centerX(), data.get(i).rectF.centerY() + textSize / 2f - 8, textPaint);
        }

    }
}
