// Stand-in for MPAndroidChart 3.0 Legend: its settings are kept, it is not drawn.
package com.github.mikephil.charting.components;

public class Legend {

    /**
     * Each enum holds one constant here; MPAndroidChart's also hold others, such as CIRCLE, RIGHT,
     * TOP and VERTICAL.
     */
    public enum LegendForm { NONE }
    public enum LegendHorizontalAlignment { LEFT }
    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendOrientation { HORIZONTAL }

    private boolean enabled = true;
    private LegendForm form;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendVerticalAlignment verticalAlignment;
    private LegendOrientation orientation;
    private float xEntrySpace, yEntrySpace, formSize, textSize;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setForm(LegendForm form) { this.form = form; }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }
    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }
    public void setOrientation(LegendOrientation orientation) { this.orientation = orientation; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
    public void setYEntrySpace(float space) { yEntrySpace = space; }
    public void setFormSize(float size) { formSize = size; }
    public void setTextSize(float size) { textSize = size; }
}
