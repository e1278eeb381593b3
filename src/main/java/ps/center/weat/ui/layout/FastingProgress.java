/*
 * Draws a circular progress ring and two bitmap markers on top of it. setProgress clamps the value
 * and requests a redraw, and each onDraw pass rebuilds the ring rectangle from the current view
 * size. It then sweeps a rounded green arc clockwise from the top by progress/max of a full turn.
 * The marker positions come from MathUtils.getRoundPoint: one uses the current sweep angle and the
 * other a fixed 210.
 */
package ps.center.weat.ui.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ps.center.utils.Super;
import ps.center.weat.R;
import ps.center.weat.utils.MathUtils;

public class FastingProgress extends View {

    public FastingProgress(Context context) {
        super(context);
        init();
    }

    public FastingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FastingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inset of the ring rectangle from every edge of the view, in pixels converted from 22dp; the
     * 15dp stroke is centered on that rectangle's edge.
     */
    private float padding = Super.dp2px(22);
    private Bitmap bitmap;
    private Bitmap bitmap2;
    private Paint progressPaint;
    private RectF progressRect;
    private float angle = 0;
    private PointF point;
    private PointF point2;


    private void init() {
        // Both marker bitmaps are decoded once at construction; onDraw only checks the first one
        // for null.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gree_ho);
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.hot);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#27CE99"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(Super.dp2px(15));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Out-of-range input is clamped to [0, max]; for example, -5 becomes 0, and 150 with max 100
     * becomes 100. postInvalidate lets this be called from a non-UI thread.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }

    public float progress = 0f;
    public float max = 100f;
    public boolean isDrawBitmap1 = true;
    public boolean isDrawBitmap2 = true;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without the first bitmap nothing is drawn at all, not even the arc.
        if (bitmap == null) return;

        progressRect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);

        // Sweep in degrees, for example progress 25 of max 100 gives 90.
        angle = progress * 360 / max;

        // Android measures arc angles from 3 o'clock, so a start of -90 begins at 12 o'clock and a
        // positive sweep runs clockwise.
        canvas.drawArc(progressRect, -90, angle, false, progressPaint);

        point = MathUtils.getRoundPoint(1, progressRect.centerX(), padding, angle);
        point2 = MathUtils.getRoundPoint(1, progressRect.centerX(), padding, 210);


        if (isDrawBitmap2)
            canvas.drawBitmap(bitmap2, point2.x - bitmap2.getWidth() / 2f, point2.y - bitmap2.getWidth() / 2f, progressPaint);

        if (isDrawBitmap1)
            canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getWidth() / 2f, progressPaint);
    }
}
