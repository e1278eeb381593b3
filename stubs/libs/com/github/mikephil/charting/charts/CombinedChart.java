// Stand-in for MPAndroidChart 3.0 CombinedChart: draws the lines of its LineData on a left y axis, with x labels from the x axis formatter; a drag scrolls the zoomed view port.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class CombinedChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * Legend and description are kept but never drawn here, while the library draws both unless
     * disabled.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float[] m = new float[9];
    private final float density;
    private CombinedData data;
    private String noDataText = "";
    private int noDataTextColor = Color.BLACK;
    private boolean scaleEnabled = true, dragEnabled = true, drawGridBackground, drawBorders;
    private float extraLeftOffset, extraTopOffset, extraBottomOffset;
    private float phaseX = 1f, phaseY = 1f;
    private float lastTouchX;
    private float moveToX = Float.NaN;
    private float xMin, xRange, yMin, yMax;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        paint.setStrokeWidth(density);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setDrawGridBackground(boolean draw) { drawGridBackground = draw; }
    public void setDrawBorders(boolean draw) { drawBorders = draw; }
    public void setExtraLeftOffset(float dp) { extraLeftOffset = dp; }
    public void setExtraTopOffset(float dp) { extraTopOffset = dp; }
    public void setExtraBottomOffset(float dp) { extraBottomOffset = dp; }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Gives the largest line x, or 0 without data; the library returns the x axis maximum, which
     * axis settings can change.
     */
    public float getXChartMax() {
        return prepare() ? xMin + xRange : 0;
    }

    public void animateXY(int durationX, int durationY) {
        animatePhase(durationX, true);
        animatePhase(durationY, false);
    }

    private void animatePhase(int duration, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(a -> {
            if (x) phaseX = (float) a.getAnimatedValue();
            else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Puts x at the left edge of the view port, as far as the data reaches, when next drawn. */
    public void moveViewToX(float x) {
        moveToX = x;
        invalidate();
    }

    private void setTransX(float t) {
        Matrix matrix = viewPortHandler.getMatrixTouch();
        matrix.getValues(m);
        float w = content.width();
        m[Matrix.MTRANS_X] = Math.max(Math.min(t, 0), Math.min(0, w - w * m[Matrix.MSCALE_X]));
        matrix.setValues(m);
        invalidate();
    }

    /** Value ranges and the content rectangle; false when there is nothing to draw. */
    private boolean prepare() {
        if (data == null || data.getLineData() == null) return false;
        float[] r = data.getLineData().getRange();
        if (r[0] > r[1]) return false;
        xMin = r[0];
        xRange = r[1] > r[0] ? r[1] - r[0] : 1;
        // The y range here always includes zero and has no spacing; the library fits the axis to
        // the data with ten per cent space at top and bottom unless limits are set.
        yMin = Math.min(0, r[2]);
        yMax = r[3] > yMin ? r[3] : yMin + 1;
        float labelWidth = !axisLeft.isEnabled() ? 0 : 4 * density + Math.max(
                paint.measureText(axisLeft.getFormattedLabel(yMin)), paint.measureText(axisLeft.getFormattedLabel(yMax)));
        float text = paint.getTextSize();
        content.set(extraLeftOffset * density + labelWidth, extraTopOffset * density + text,
                getWidth() - text, getHeight() - extraBottomOffset * density - text - 4 * density);
        return true;
    }

    private float xPx(float x) {
        return content.left + m[Matrix.MTRANS_X] + (x - xMin) / xRange * content.width() * m[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (!prepare()) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        viewPortHandler.getMatrixTouch().getValues(m);
        if (!Float.isNaN(moveToX)) {
            setTransX(-(moveToX - xMin) / xRange * content.width() * m[Matrix.MSCALE_X]);
            moveToX = Float.NaN;
        }
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            int n = Math.max(axisLeft.getLabelCount(), 2);
            for (int i = 0; i < n; i++) {
                float y = content.bottom - content.height() * i / (n - 1);
                paint.setColor(axisLeft.getGridColor());
                if (axisLeft.isDrawGridLines()) canvas.drawLine(content.left, y, content.right, y, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(axisLeft.getFormattedLabel(yMin + (yMax - yMin) * i / (n - 1)), content.left - 2 * density, y + paint.getTextSize() / 3, paint);
            }
            if (axisLeft.isDrawAxisLine()) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            // One label and grid line per whole x value; the library picks a label interval from
            // the label count and the visible range.
            for (int x = (int) Math.ceil(xMin); x <= xMin + xRange; x++) {
                paint.setColor(xAxis.getGridColor());
                if (xAxis.isDrawGridLines()) canvas.drawLine(xPx(x), content.top, xPx(x), content.bottom, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(xAxis.getFormattedLabel(x), xPx(x), content.bottom + 2 * density + paint.getTextSize(), paint);
            }
            if (xAxis.isDrawAxisLine()) canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        // Only line data is drawn, without circles or value text; the library draws every data
        // type of a CombinedData and, by default, circles and values on line points.
        for (LineDataSet set : data.getLineData().getDataSets()) {
            List<Entry> entries = set.getEntries();
            int count = (int) Math.ceil(entries.size() * phaseX);
            if (count == 0) continue;
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < count; i++) {
                float x = xPx(entries.get(i).getX());
                float y = content.bottom - (entries.get(i).getY() * phaseY - yMin) / (yMax - yMin) * content.height();
                if (i == 0) path.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) path.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
                else path.lineTo(x, y);
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilled()) {
                Path fill = new Path(path);
                fill.lineTo(prevX, content.bottom);
                fill.lineTo(xPx(entries.get(0).getX()), content.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(canvas);
                } else {
                    paint.setColor(set.getColor());
                    paint.setAlpha(85);
                    canvas.drawPaint(paint);
                }
                canvas.restore();
            }
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger horizontal drag is handled and scaleEnabled is ignored; the library
        // also pinch-zooms, double-tap-zooms, decelerates after a fling and highlights touched
        // values.
        if (!dragEnabled || !prepare()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            viewPortHandler.getMatrixTouch().getValues(m);
            setTransX(m[Matrix.MTRANS_X] + event.getX() - lastTouchX);
        }
        lastTouchX = event.getX();
        return true;
    }
}
