// Stand-in for MPAndroidChart 3.0 LineDataSet: the points of one line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet {

    /**
     * Only two modes here; MPAndroidChart also has STEPPED and CUBIC_BEZIER.
     */
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    /**
     * Fixed, with no setter; in MPAndroidChart this is only the default, which setColor replaces.
     */
    private final int color = Color.rgb(140, 234, 255);
    private Mode mode = Mode.LINEAR;
    private boolean drawValues = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() { return entries; }
    public int getColor() { return color; }
    public void setMode(Mode mode) { this.mode = mode; }
    public Mode getMode() { return mode; }
    public void setDrawValues(boolean draw) { drawValues = draw; }
    public boolean isDrawValues() { return drawValues; }
    public void setDrawCircleHole(boolean draw) { drawCircleHole = draw; }
    public boolean isDrawCircleHole() { return drawCircleHole; }
    public void setDrawFilled(boolean draw) { drawFilled = draw; }
    public boolean isDrawFilled() { return drawFilled; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    public Drawable getFillDrawable() { return fillDrawable; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
}
