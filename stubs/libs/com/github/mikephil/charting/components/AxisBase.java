// Stand-in for MPAndroidChart 3.0 AxisBase: the axis settings that CombinedChart draws with.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class AxisBase {

    private boolean enabled = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int gridColor = Color.GRAY;
    private int labelCount = 6;
    private boolean forceLabels;
    private IAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public boolean isDrawGridLines() { return drawGridLines; }
    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }
    public boolean isDrawAxisLine() { return drawAxisLine; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        // The force flag is stored but never read here; in the library it spaces exactly count
        // labels evenly instead of rounded steps.
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : new DecimalFormat("#.#").format(value);
    }
}
