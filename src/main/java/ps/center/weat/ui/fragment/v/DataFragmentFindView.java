/*
 * Abstract base for the data screen that inflates fragment_data and binds its views to public
 * fields, so a subclass only writes initData and works on those fields. The fields are null until
 * initView has run. The views include a history info panel with its length label, submit text and
 * background, a time list, a combined chart and six tip labels.
 */
package ps.center.weat.ui.fragment.v;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;

import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;

public abstract class DataFragmentFindView extends BaseFragment2 {
    public RelativeLayout history_info_layout;
    public TextView info_length;
    public TextView history_info_submit;
    public RecyclerView timeListV;
    public CombinedChart chartView;
    public TextView history_tips1;
    public TextView history_tips2;
    public TextView history_tips3;
    public TextView history_tips4;
    public TextView history_tips5;
    public TextView history_tips6;
    public ImageView history_info_bg;

    /**
     * Each id must exist in fragment_data, since getLayout supplies the layout these lookups
     * search.
     */
    @Override
    protected void initView() {
        history_info_layout = findViewById(R.id.history_info_layout);
        info_length = findViewById(R.id.info_length);
        history_info_submit = findViewById(R.id.history_info_submit);
        timeListV = findViewById(R.id.timeListV);
        chartView = findViewById(R.id.chartView);
        history_tips1 = findViewById(R.id.history_tips1);
        history_tips2 = findViewById(R.id.history_tips2);
        history_tips3 = findViewById(R.id.history_tips3);
        history_tips4 = findViewById(R.id.history_tips4);
        history_tips5 = findViewById(R.id.history_tips5);
        history_tips6 = findViewById(R.id.history_tips6);
        history_info_bg = findViewById(R.id.history_info_bg);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_data;
    }
}
