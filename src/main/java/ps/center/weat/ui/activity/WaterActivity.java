/*
 * Tracks the user's water intake. initData sets up the history list and calls getWaterData. That
 * call fetches the current water info, keeps it in getWaterInfo, and refreshes the counters, wave
 * progress and history list. Logging a drink with submit, or a callback from the target or cup
 * dialog, calls getWaterData again, so the screen is redrawn from the server's reply rather than
 * from local edits.
 */
package ps.center.weat.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ps.center.library.http.base.Result;
import ps.center.views.activity.BaseActivity;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.CreateWaterInfo;
import ps.center.weat.http.bean.GetWaterInfo;
import ps.center.weat.ui.dialog.WaterCupDialog;
import ps.center.weat.ui.dialog.WaterTargetDialog;
import ps.center.weat.ui.layout.WaveView;

public class WaterActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout water_item_left;
    private RelativeLayout water_item_right;
    private ImageView returnBtnV;
    private RecyclerView waterHistoryList;
    private Button submit;
    private TextView progressText;
    private TextView progressNum;
    private WaveView waterView;
    private TextView needNumber;
    private TextView waterTotal;
    private TextView waterMax;

    private WaterHistoryAdapter adapter;
    /**
     * The most recent server response; null until the first fetch succeeds, and handed to both
     * dialogs so they open with the current values.
     */
    private GetWaterInfo getWaterInfo;

    @Override
    protected void initView() {
        returnBtnV = findViewById(R.id.returnBtnV);
        returnBtnV.setOnClickListener(this);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        water_item_left = findViewById(R.id.water_item_left);
        water_item_left.setOnClickListener(this);
        water_item_right = findViewById(R.id.water_item_right);
        water_item_right.setOnClickListener(this);
        waterHistoryList = findViewById(R.id.waterHistory);
        progressText = findViewById(R.id.progressText);
        progressNum = findViewById(R.id.progressNum);
        waterView = findViewById(R.id.waterView);
        needNumber = findViewById(R.id.needNumber);
        waterTotal = findViewById(R.id.waterTotal);
        waterMax = findViewById(R.id.waterMax);
    }

    @Override
    protected void initData() {
        adapter = new WaterHistoryAdapter();
        waterHistoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        waterHistoryList.setAdapter(adapter);
        // Turned off so the history list does not run its own nested scrolling inside the page's
        // scrolling container.
        waterHistoryList.setNestedScrollingEnabled(false);

        getWaterData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_water;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnBtnV:
                finish();
                break;
            case R.id.water_item_left:
                // Each dialog gets the latest info, and its callback ignores the returned data and
                // simply reloads from the server.
                new WaterTargetDialog(this, getWaterInfo, data -> getWaterData()).show();
                break;
            case R.id.water_item_right:
                new WaterCupDialog(this, getWaterInfo, data -> getWaterData()).show();
                break;
            case R.id.submit:
                // Sends the request with no parameters from this screen; a successful reply
                // triggers a full reload.
                Http.get().createWaterInfo(new Result<CreateWaterInfo>() {
                    @Override
                    public void success(CreateWaterInfo data) {
                        getWaterData();
                    }

                    @Override
                    public void err(int code, String msg) {
                        // An err call carrying code 200 is treated like success and also reloads;
                        // other codes are silently ignored.
                        if (code == 200) {
                            getWaterData();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void getWaterData() {
        //获取饮水信息
        Http.get().getWaterInfo(new Result<GetWaterInfo>() {
            @Override
            public void success(GetWaterInfo data) {
                getWaterInfo = data;
                // For example, need_num "3" shows "还需再喝3杯", and water_total "1500" shows "1500ml".
                needNumber.setText(String.format("还需再喝%s杯", data.need_num));
                waterTotal.setText(String.format("%sml", data.water_total));
                waterMax.setText(String.format("%sml", data.volume));

                adapter.setNewData(data.history_list);
                // percentage arrives with a percent sign, for example "45%". Stripping it gives
                // "45", which is parsed to 45 for the wave and shown as plain text.
                waterView.setProgress(Integer.parseInt(data.percentage.replace("%", "")));
                progressText.setText(data.percentage.replace("%", ""));
                progressNum.setText(String.format("%sml", data.finish_num));
            }
        });
    }

    /**
     * One row per history entry: the created_at text and the volume with "ml" appended.
     */
    private static class WaterHistoryAdapter extends BaseQuickAdapter<GetWaterInfo.HistoryListBean, BaseViewHolder> {

        public WaterHistoryAdapter() {
            super(R.layout.item_water_history);
        }

        @Override
        protected void convert(BaseViewHolder h, GetWaterInfo.HistoryListBean bean) {
            TextView time = h.getView(R.id.time);
            TextView ml = h.getView(R.id.ml);
            time.setText(bean.created_at);
            ml.setText(String.format("%sml", bean.volume));
        }
    }
}
