/*
 * Draws a filled water shape. setProgress clamps and stores a percent and asks for a redraw, and
 * onDraw traces one sine period across the width at that level.
 */
package ps.center.weat.ui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water level: fills the lower progress percent of the view, with a sine wave as its top edge.
 */
public class WaveView extends View {

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Although these are declared after the constructors, Java runs field initialisers before the
     * rest of each constructor.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress = 0;

    /**
     * Percent 0 to 100; values outside are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // For example, a height of 200 and progress of 30 put the level at 140 with an amplitude
        // of 5, so the wave spans y 135 to 145.
        float level = height * (100 - progress) / 100f;
        float amplitude = height / 40f;
        path.reset();
        path.moveTo(0, height);
        // x moves in 4 px steps; x / width runs from 0 to 1, one full sine period.
        for (float x = 0; x <= width; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / width));
        }
        // Goes down the right edge and back along the bottom to close the fill.
        path.lineTo(width, height);
        path.close();
        paint.setColor(Color.parseColor("#5AC8FA"));
        canvas.drawPath(path, paint);
    }
}
