/*
 * Read-only history list that takes ByHistoryInfo records from the launching intent under the key
 * "history_info" and shows them in a vertical RecyclerView. The nested Adapter binds each record
 * to one row. It picks a background from the record's type and splits begin_time into a month part
 * and a day part. A close button is the only interactive control, and it finishes the screen.
 */
package ps.center.weat.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import ps.center.utils.ToastUtils;
import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.http.bean.ByHistoryInfo;

/**
 * 历史记录
 */
public class HistoryInfoActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView list;
    private List<ByHistoryInfo> byHistoryInfoList;
    private Adapter adapter;
    private ImageView close_btn;

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
        // This two-argument lookup also passes this activity. onClick below is the only click
        // handler in this class, and it reacts only to close_btn.
        close_btn = findViewById(R.id.close_btn, this);
    }

    @Override
    protected void initData() {
        // The caller must put a parcelable ArrayList under "history_info". If the extra is
        // missing, the field is null.
        byHistoryInfoList = getIntent().getParcelableArrayListExtra("history_info");
        // The toast is only a notice. The list is still handed to the adapter below even when it
        // is null or empty.
        if (byHistoryInfoList == null || byHistoryInfoList.size() == 0)
            ToastUtils.show(this, "暂无历史记录");
        adapter = new Adapter();
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        adapter.setNewData(byHistoryInfoList);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_btn) {
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_history_info;
    }

    /**
     * Binds one ByHistoryInfo to one item_history_info_list row. Each record must have a non-null
     * type and a begin_time whose date part has at least 10 characters.
     */
    private static class Adapter extends BaseQuickAdapter<ByHistoryInfo, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_history_info_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ByHistoryInfo item) {
            ImageView history_info_bg = helper.getView(R.id.history_info_bg);
            TextView history_tips1 = helper.getView(R.id.history_tips1);
            TextView history_tips2 = helper.getView(R.id.history_tips2);
            TextView history_tips3 = helper.getView(R.id.history_tips3);
            TextView history_tips4 = helper.getView(R.id.history_tips4);
            TextView history_tips5 = helper.getView(R.id.history_tips5);
            TextView history_tips6 = helper.getView(R.id.history_tips6);

            // Type "1" and type "2" each get their own background. Any other value falls through
            // to the third image.
            if (item.type.equals("1")) {
                history_info_bg.setBackgroundResource(R.mipmap.data_fragment_history_layout_bg);
            } else if (item.type.equals("2")) {
                history_info_bg.setBackgroundResource(R.mipmap.data_fragment_history_layout_bg2);
            } else {
                history_info_bg.setBackgroundResource(R.mipmap.data_fragment_history_layout_bg3);
            }

            // For a begin_time shaped like "YYYY-MM-DD hh:mm", split(" ")[0] gives "YYYY-MM-DD".
            // substring(0, 7) then gives "YYYY-MM" for the first label, and substring(8, 10) gives
            // "DD" for the second.
            history_tips1.setText(item.begin_time.split(" ")[0].substring(0, 7));
            history_tips2.setText(item.begin_time.split(" ")[0].substring(8, 10));
            history_tips3.setText(item.title);
            history_tips4.setText(item.total_time);
            history_tips5.setText(item.begin_date);
            history_tips6.setText(item.end_date);
        }
    }
}
