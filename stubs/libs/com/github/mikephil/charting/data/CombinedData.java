// Stand-in for MPAndroidChart 3.0 CombinedData: holds the line data of a CombinedChart.
package com.github.mikephil.charting.data;

public class CombinedData {

    private LineData lineData;

    public void setData(LineData data) { lineData = data; }
    public LineData getLineData() { return lineData; }
}
