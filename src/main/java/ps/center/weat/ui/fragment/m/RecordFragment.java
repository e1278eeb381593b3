/*
 * Shows today's record summary as a list of progress rows, under a seven-column weekday header. It
 * inherits listV1 and weekList from RecordFragmentFindView. initData attaches both adapters and
 * fills the header, then requests today's record; on success, setAdapterData converts the response
 * into TopAdapter rows.
 */
package ps.center.weat.ui.fragment.m;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import ps.center.library.http.base.Result;
import ps.center.utils.Super;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.GetRecordInfo;
import ps.center.weat.ui.fragment.v.RecordFragmentFindView;
import ps.center.weat.utils.TimeUtils;

public class RecordFragment extends RecordFragmentFindView {

    private TopAdapter topAdapter;
    private WeekListAdapter weekListAdapter;

    @Override
    protected void initData() {
        topAdapter = new TopAdapter();
        listV1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listV1.setAdapter(topAdapter);

        weekListAdapter = new WeekListAdapter();
        // Seven columns, one for each label that setWeekListData adds.
        weekList.setLayoutManager(new GridLayoutManager(getContext(), 7));
        weekList.setAdapter(weekListAdapter);

        setWeekListData();// 绘制week

        getRecordData(); // 拉取数据
    }

    private void getRecordData() {
        // 获取数据
        String date = TimeUtils.timeToData(System.currentTimeMillis()).split(" ")[0];
        Http.get().getRecordInfo(date, new Result<GetRecordInfo>() {
            @Override
            public void success(GetRecordInfo getRecordInfo) {
                setAdapterData(getRecordInfo);
            }

            @Override
            public void err(int code, String err) {
                super.err(code, err);
            }

            @Override
            public void end() {
                super.end();
            }
        });
    }

    /**
     * Each row shows "finished/total" ml as text and as a progress bar. For finish_num "500" and
     * water_total "2000" the text is "500/2000ml", with max 2000 and progress 500. Non-numeric
     * counts make Integer.parseInt throw NumberFormatException.
     */
    private void setAdapterData(GetRecordInfo getRecordInfo) {
        List<TopAdapter.Bean> records = new ArrayList<>();
        records.add(new TopAdapter.Bean(
                R.mipmap.fragment_record_list_icon1,
                "饮水记录",
                String.format("%s/%sml",
                        getRecordInfo.water_list.finish_num,
                        getRecordInfo.water_list.water_total),
                Integer.parseInt(getRecordInfo.water_list.water_total),
                Integer.parseInt(getRecordInfo.water_list.finish_num)));
        records.add(new TopAdapter.Bean(
                R.mipmap.fragment_record_list_icon1,
                "饮水记录",
                String.format("%s/%sml",
                        getRecordInfo.water_list.finish_num,
                        getRecordInfo.water_list.water_total),
                Integer.parseInt(getRecordInfo.water_list.water_total),
                Integer.parseInt(getRecordInfo.water_list.finish_num)));
        records.add(new TopAdapter.Bean(
                R.mipmap.fragment_record_list_icon1,
                "饮水记录",
                String.format("%s/%sml",
                        getRecordInfo.water_list.finish_num,
                        getRecordInfo.water_list.water_total),
                Integer.parseInt(getRecordInfo.water_list.water_total),
                Integer.parseInt(getRecordInfo.water_list.finish_num)));

        topAdapter.setNewData(records);
    }

    private void setWeekListData() {
        List<WeekListAdapter.Bean> data = new ArrayList<>();
        data.add(new WeekListAdapter.Bean("日"));
        data.add(new WeekListAdapter.Bean("一"));
        data.add(new WeekListAdapter.Bean("二"));
        data.add(new WeekListAdapter.Bean("三"));
        data.add(new WeekListAdapter.Bean("四"));
        data.add(new WeekListAdapter.Bean("五"));
        data.add(new WeekListAdapter.Bean("六"));
        weekListAdapter.setNewData(data);
    }

    public static class TopAdapter extends BaseQuickAdapter<TopAdapter.Bean, BaseViewHolder> {

        public TopAdapter() {
            super(R.layout.item_record_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopAdapter.Bean item) {
            ImageView iconV = helper.getView(R.id.icon);
            TextView titleV = helper.getView(R.id.title);
            TextView descV = helper.getView(R.id.desc);
            ProgressBar progressBarV = helper.getView(R.id.progressBarV);

            iconV.setImageResource(item.icon);
            titleV.setText(item.title);
            descV.setText(item.desc);
            // The first row uses the blue progress drawable, and every later row uses the red one.
            if (helper.getLayoutPosition() == 0) {
                progressBarV.setProgressDrawable(Super.getContext().getResources().getDrawable(R.drawable.record_list_progress_blue));
            } else {
                progressBarV.setProgressDrawable(Super.getContext().getResources().getDrawable(R.drawable.record_list_progress_red));
            }
            // The max is set before the progress because ProgressBar clamps progress to the
            // current max, and the reverse order could cut a value down to a previous row's
            // smaller max.
            progressBarV.setMax(item.progressMax);
            progressBarV.setProgress(item.progress);
        }

        public static class Bean {
            public int icon;
            public String title;
            public String desc;
            public int progressMax;
            /**
             * Private, yet convert can still read it, because Java allows an enclosing class to
             * use its nested class's private members.
             */
            private int progress;

            public Bean(int icon, String title, String desc, int progressMax, int progress) {
                this.icon = icon;
                this.title = title;
                this.desc = desc;
                this.progressMax = progressMax;
                this.progress = progress;
            }
        }
    }

    /**
     * Shows the fixed weekday labels in the grid, one cell per Bean.
     */
    public static class WeekListAdapter extends BaseQuickAdapter<WeekListAdapter.Bean, BaseViewHolder> {

        public WeekListAdapter() {
            super(R.layout.item_record_week_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Bean item) {
            TextView textView = helper.getView(R.id.week);
            textView.setText(item.title);
        }

        /**
         * Holds a single label; setWeekListData supplies the seven labels starting with Sunday.
         */
        public static class Bean {
            public String title;

            public Bean(String title) {
                this.title = title;
            }
        }
    }
}
