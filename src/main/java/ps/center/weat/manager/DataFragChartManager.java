/*
 * Draws one smoothed, filled line series from statistical data on an MPAndroidChart CombinedChart.
 * The constructor caches the chart's axes. showCombinedChart can run the one-time styling in
 * initChart, then sets up the axes and zoom, builds the series with getLineData, attaches it and
 * scrolls to the right end. X positions are list indices, and the axis labels are looked up by
 * index in the same xData list.
 */
package ps.center.weat.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import ps.center.weat.R;
import ps.center.weat.http.bean.StatisticalData;

public class DataFragChartManager {

    private YAxis leftAxis;         //左侧Y轴
    private YAxis rightAxis;        //右侧Y轴
    private XAxis xAxis;
    private CombinedChart combinedChart;
    private Context context;

    /**
     * Caches the axis objects so that later calls style the same instances; the right axis is kept
     * even though initChart disables it.
     */
    public DataFragChartManager(Context context, CombinedChart combinedChart) {
        this.context = context;
        this.combinedChart = combinedChart;
        leftAxis = combinedChart.getAxisLeft();
        rightAxis = this.combinedChart.getAxisRight();
        xAxis = this.combinedChart.getXAxis();
    }

    //初始化图表
    public void initChart() {
        combinedChart.setNoDataText("数据加载中..");
        combinedChart.setNoDataTextColor(Color.parseColor("#666666"));
        combinedChart.setScaleEnabled(false);     //设置比例
        combinedChart.getDescription().setEnabled(false);   //不显示表的描述
        combinedChart.setDrawGridBackground(false);         //不画背景
        combinedChart.setDrawBorders(false);                //不画边框
        combinedChart.setDragEnabled(true);                //可拖拽
        combinedChart.getAxisRight().setEnabled(false);     //关闭右侧y轴
        combinedChart.setExtraBottomOffset(10);
        combinedChart.setExtraTopOffset(5);
        combinedChart.setExtraLeftOffset(8);

        //获得图例
        Legend legend = combinedChart.getLegend();
        legend.setEnabled(true);//显示图例
        legend.setForm(Legend.LegendForm.NONE);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);
        legend.setFormSize(7f);
        legend.setTextSize(10f);
    }

    /**
     * x轴为时间 y轴值可改
     */
    public LineData getLineData(List<StatisticalData.XListBean> xData, String name) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < xData.size(); i++) {
            // The x value is the index i, not a time, and the label text dat is attached as the
            // entry's data. A sum that is not numeric throws NumberFormatException from
            // Float.parseFloat.
            values.add(new Entry(i, Float.parseFloat(xData.get(i).sum), xData.get(i).dat));
        }
        LineData lineData = new LineData();
        LineDataSet lineDataSet = new LineDataSet(values, name);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(context.getResources().getDrawable(R.drawable.chart_bg));
        // Binds the series to the left axis, the only one shown after initChart.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineData.addDataSet(lineDataSet);
        return lineData;
    }

    /**
     * Pass isInit only on the first call, since the styling persists. Only the size of yValue is
     * used; the axis labels come from xData.
     */
    public void showCombinedChart(List<String> yValue, List<StatisticalData.XListBean> xData, String name, boolean isInit) {
        if (isInit) {
            initChart();
        }
        // Runs on every call, so the line animates in again each time new data is shown.
        combinedChart.animateXY(100, 200);//设置动画
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴位置
        xAxis.setDrawGridLines(false); //设置是否显示x轴网格
        xAxis.setGridColor(Color.parseColor("#CC999999"));
        // The formatter captures this call's xData. Values outside 0..size-1 get an empty label,
        // and in-range values are truncated to an index, so 2.7 shows xData.get(2).dat.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < 0 || value >= xData.size()) {
                    return "";
                } else {
                    return xData.get((int) value).dat;
                }
            }
        });

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置y轴刻度位置
        // Forces exactly 5 evenly spaced labels on the left axis.
        leftAxis.setLabelCount(5, true);
        leftAxis.setGridColor(Color.parseColor("#A1999999"));
        leftAxis.setDrawAxisLine(false);

        // At least 9, so short series still get the same zoom. With 4 values, max(3, 9) gives 9;
        // with 31 values it gives 30.
        int numColumns = Math.max(yValue.size() - 1, 9);

        //设置缩放级别
        Matrix scaleM = new Matrix();
        // The horizontal zoom is numColumns / 3. For 9 this is 3x, which shows about a third of
        // the range; for 30 it is 10x. Passing the matrix to refresh applies it to the viewport
        // directly.
        float f = (float) numColumns / 3;//设置 可见数据个数
        scaleM.postScale(f, 1f);
        combinedChart.getViewPortHandler().refresh(scaleM, combinedChart, false);

        // Only line data goes into the combined container; no other chart types are added.
        CombinedData combinedData = new CombinedData();//这是最底层的总容器
        combinedData.setData(getLineData(xData, name));//线图数据
        combinedChart.setData(combinedData);
        //设置X对齐
        combinedChart.moveViewToX(combinedChart.getXChartMax());
        combinedChart.invalidate();
    }

}
