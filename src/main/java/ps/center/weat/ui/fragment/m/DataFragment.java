/*
 * Builds the statistics screen from two server requests: one fills a three-cell summary grid and a
 * combined chart, the other shows the latest fasting record and keeps the full record list. The
 * views come from the parent view-binding class. initData wires the grid and the chart before
 * getData fires, because both callbacks write into them. The two requests run independently, so
 * their results may arrive in either order. Tapping the record card hands the kept list to the
 * history screen.
 */
package ps.center.weat.ui.fragment.m;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import ps.center.library.http.base.Result;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.ByHistoryInfo;
import ps.center.weat.http.bean.StatisticalData;
import ps.center.weat.manager.DataFragChartManager;
import ps.center.weat.ui.activity.HistoryInfoActivity;
import ps.center.weat.ui.fragment.v.DataFragmentFindView;

public class DataFragment extends DataFragmentFindView implements View.OnClickListener {

    private TimeAdapter timeAdapter;
    /**
     * Created on the first statistics response; each response appends three cells to it.
     */
    public List<TimeAdapter.Bean> timeBeans;
    /**
     * Null until the history response arrives; after that it is never null, because an empty or
     * missing response is replaced by an empty list.
     */
    public List<ByHistoryInfo> byHistoryInfoList;

    private DataFragChartManager dataFragChartManager;

    @Override
    protected void initData() {
        history_info_submit.setOnClickListener(this);
        timeAdapter = new TimeAdapter();
        // Three columns, so the three summary cells from getData share one row.
        timeListV.setLayoutManager(new GridLayoutManager(getContext(), 3));
        timeListV.setAdapter(timeAdapter);
        // Created before getData so that the chart manager exists when the statistics callback
        // draws into it.
        dataFragChartManager = new DataFragChartManager(getContext(), chartView);
        getData();
    }

    private void getData() {
        Http.get().statisticalData("1", new Result<StatisticalData>() {
            @Override
            public void success(StatisticalData data) {
                if (timeBeans == null) {
                    timeBeans = new ArrayList<>();
                }
                // Each cell pairs a server value with a fixed label: total fast count, longest
                // fast in hours and consecutive fasting hours.
                timeBeans.add(new TimeAdapter.Bean(data.jejunitas_count, "累计断食(次)"));
                timeBeans.add(new TimeAdapter.Bean(data.jejunitas_maximum_time, "最长断食(小时)"));
                timeBeans.add(new TimeAdapter.Bean(data.jejunitas_continuous_time, "连续断食(小时)"));
                timeAdapter.setNewData(timeBeans);
                // The y list is passed before the x list; the empty string and true go to the
                // chart manager as given.
                dataFragChartManager.showCombinedChart(data.y_list, data.x_list, "", true);
            }

            @Override
            public void end() {

            }

            @Override
            public void err(int code, String msg) {

            }
        });
        Http.get().byHistoryInfo(new Result<List<ByHistoryInfo>>() {
            @Override
            public void success(List<ByHistoryInfo> byHistoryInfoList) {
                // The card is shown only for a non-empty list, and only its first element is
                // rendered.
                if (byHistoryInfoList != null && byHistoryInfoList.size() > 0) {
                    DataFragment.this.byHistoryInfoList = byHistoryInfoList;
                    history_info_layout.setVisibility(View.VISIBLE);
                    // The background depends on the first record's type: "1" and "2" each have
                    // their own image, and any other value falls back to the third.
                    if (byHistoryInfoList.get(0).type.equals("1")) {
                        history_info_bg.setBackgroundResource(R.mipmap.data_fragment_history_layout_bg);
                    } else if (byHistoryInfoList.get(0).type.equals("2")) {
                        history_info_bg.setBackgroundResource(R.mipmap.data_fragment_history_layout_bg2);
                    } else {
                        history_info_bg.setBackgroundResource(R.mipmap.data_fragment_history_layout_bg3);
                    }

                    // Shows the record count; for example, a list of 5 gives 共5条.
                    info_length.setText(String.format("共%s条", byHistoryInfoList.size()));
                    // Both lines take the part of begin_time before its first space. When that
                    // part reads year-month-day with a four-digit year, characters 0 to 6 give
                    // year-month and characters 8 and 9 give the day.
                    history_tips1.setText(byHistoryInfoList.get(0).begin_time.split(" ")[0].substring(0, 7));
                    history_tips2.setText(byHistoryInfoList.get(0).begin_time.split(" ")[0].substring(8, 10));
                    history_tips3.setText(byHistoryInfoList.get(0).title);
                    history_tips4.setText(byHistoryInfoList.get(0).total_time);
                    history_tips5.setText(byHistoryInfoList.get(0).begin_date);
                    history_tips6.setText(byHistoryInfoList.get(0).end_date);
                } else {
                    // Storing an empty list means onClick never passes null once this response has
                    // arrived.
                    DataFragment.this.byHistoryInfoList = new ArrayList<>();
                    history_info_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.history_info_submit) {
            // Passes the list kept by the history callback, which is still null if that response
            // has not come back.
            go(HistoryInfoActivity.class).put("history_info", byHistoryInfoList).jump(getActivity(), false);
        }
    }

    /**
     * Renders each Bean into the time-list item layout, with the value in the number view and the
     * label in the text view.
     */
    public static class TimeAdapter extends BaseQuickAdapter<TimeAdapter.Bean, BaseViewHolder> {

        public TimeAdapter() {
            super(R.layout.item_data_fragment_time_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Bean item) {
            TextView numberV = helper.getView(R.id.number);
            TextView textV = helper.getView(R.id.text);

            numberV.setText(item.time);
            textV.setText(item.text);
        }

        /**
         * Holds a value that is already a string, plus its label; the adapter shows both exactly
         * as given.
         */
        public static class Bean {
            public String time;
            public String text;

            public Bean(String time, String text) {
                this.time = time;
                this.text = text;
            }
        }
    }
}
