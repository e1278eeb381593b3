/*
 * Lets the user choose a daily water target from 1000 to 5000 ml in steps of 100 and saves it
 * through Http.updateWaterInfo. The entry equal to getWaterInfo.water_total starts highlighted and
 * scrolled into view, and it is also stored as the current choice. A tap moves the single
 * highlight and replaces that choice. On success, or on an error callback with code 200, the
 * dialog notifies the Call and closes.
 */
package ps.center.weat.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import ps.center.library.http.base.Result;
import ps.center.views.dialog.BaseDialog;
import ps.center.weat.R;
import ps.center.weat.http.Http;
import ps.center.weat.http.bean.GetWaterInfo;
import ps.center.weat.http.bean.UpdateWaterInfo;

public class WaterTargetDialog extends BaseDialog implements View.OnClickListener{

    private RecyclerView list;
    private Button submit;
    private ImageView close_btn;

    private GetWaterInfo getWaterInfo;
    private Call call;

    private ItemAdapter adapter;
    private List<ItemAdapter.Bean> listData;
    private int jumpIndex = -1;

    /**
     * Holds the target that submit sends. It is set by the preselection or by a tap, whichever
     * happened last.
     */
    private String thisMLNumber;

    public WaterTargetDialog(@NonNull Context context, GetWaterInfo getWaterInfo, Call call) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__down__center);
        this.getWaterInfo = getWaterInfo;
        this.call = call;
    }

    @Override
    protected void initView() {
        submit = findViewById(R.id.submit);
        list = findViewById(R.id.list);
        close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        adapter = new ItemAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);

        listData = new ArrayList<>();
        int k = 0;
        // Produces (5000 − 1000) / 100 + 1 = 41 entries. A water_total of "2000" matches at k =
        // 10; the match is on exact text.
        for (int i = 1000; i <= 5000; i += 100) {
            if(getWaterInfo != null && getWaterInfo.water_total.equals(String.valueOf(i))) {
                listData.add(new ItemAdapter.Bean(String.valueOf(i), true));
                jumpIndex = k;
                // Unlike WaterCupDialog, the preselected value also becomes the current choice, so
                // submitting without a tap resends the existing target.
                thisMLNumber = String.valueOf(i);
            } else {
                listData.add(new ItemAdapter.Bean(String.valueOf(i), false));
            }

            k++;
        }
        adapter.setNewData(listData);

        if (jumpIndex != -1) {
            list.scrollToPosition(jumpIndex);
        }

        // Clears every flag, then marks the tapped entry, so only one target is highlighted.
        // setNewData is passed the same list to redraw it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < listData.size(); i++) {
                listData.get(i).select = false;
            }

            listData.get(position).select = true;
            adapter.setNewData(listData);
            thisMLNumber = listData.get(position).ml;
        });

        submit.setOnClickListener(view -> {
            // Sends the last tapped target, or the preselected one, with getWaterInfo.volume
            // unchanged, so only the daily total changes.
            Http.get().updateWaterInfo(thisMLNumber, getWaterInfo.volume, new Result<UpdateWaterInfo>() {
                @Override
                public void success(UpdateWaterInfo updateWaterInfo) {
                    call.call("");
                    dismiss();
                }

                @Override
                public void err(int errCode, String errMsg) {
                    // An error callback carrying code 200 is handled as a success. Any other error
                    // leaves the dialog open with no message.
                    if (errCode == 200) {
                        call.call("");
                        dismiss();
                    }
                }
            });
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_btn:

                this.dismiss();

                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_water_target;
    }

    /**
     * Same row rendering as in WaterCupDialog: green (#27CE99) when selected and gray (#666666)
     * otherwise.
     */
    private static class ItemAdapter extends BaseQuickAdapter<ItemAdapter.Bean, BaseViewHolder> {

        public ItemAdapter() {
            super(R.layout.item_water_target_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, Bean item) {
            TextView number = holder.getView(R.id.number);
            number.setText(item.ml);

            if (item.select) {
                number.setTextColor(Color.parseColor("#27CE99"));
            } else {
                number.setTextColor(Color.parseColor("#666666"));
            }
        }

        public static class Bean {
            public String ml;
            public boolean select;

            public Bean(String ml, boolean select) {
                this.ml = ml;
                this.select = select;
            }
        }
    }
}
