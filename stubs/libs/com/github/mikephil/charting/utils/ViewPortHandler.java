// Stand-in for MPAndroidChart 3.0 ViewPortHandler: the zoom and scroll matrix of a chart.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

    private final Matrix matrix = new Matrix();

    public Matrix getMatrixTouch() {
        return matrix;
    }

    public void refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrix.set(newMatrix);
        if (invalidate) chart.invalidate();
    }
}
