// Stand-in for MPAndroidChart 3.0 Description: only its enabled flag, it is not drawn.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
