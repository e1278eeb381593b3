/*
 * Lets the user choose a cup size from 100 to 500 ml and saves it through Http.updateWaterInfo.
 * The entry matching getWaterInfo.volume starts highlighted and is scrolled into view. A tap moves
 * the single highlight and records the chosen size in thisCupNumber. Submit sends the existing
 * water_total with the new size; on success, or on an error callback with code 200, it notifies
 * the Call and closes.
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

public class WaterCupDialog extends BaseDialog implements View.OnClickListener{

    private RecyclerView list;
    private Button submit;
    private ImageView close_btn;

    private GetWaterInfo getWaterInfo;
    private Call call;

    private ItemAdapter adapter;
    private List<ItemAdapter.Bean> listData;
    /**
     * Index of the preselected entry, or -1 when the current volume matches none of the five
     * sizes.
     */
    private int jumpIndex = -1;

    /**
     * Set only by a tap, not by the preselection, so pressing submit without tapping closes the
     * dialog without sending anything.
     */
    private String thisCupNumber;

  public WaterCupDialog(@NonNull Context context, GetWaterInfo getWaterInfo, Call call) {
      super(context, R.style.dialogBlackBack, R.style.dialogAnimation__down__center);

      this.getWaterInfo = getWaterInfo;
      this.call = call;
  }

  @Override
  protected void initView() {
    list = findViewById(R.id.list);
    submit = findViewById(R.id.submit);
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
    // Builds five entries: 100, 200, 300, 400 and 500. The comparison is exact text, so a volume
    // of "300" selects index 2, while "300.0" selects nothing.
    for (int i = 100; i <= 500; i += 100) {
      if(getWaterInfo != null && getWaterInfo.volume.equals(String.valueOf(i))) {
        listData.add(new ItemAdapter.Bean(String.valueOf(i), true));
        jumpIndex = k;
      } else {
        listData.add(new ItemAdapter.Bean(String.valueOf(i), false));
      }

      k++;
    }
    adapter.setNewData(listData);

    if (jumpIndex != -1) {
      list.scrollToPosition(jumpIndex);
    }

    // Clears every flag, then marks the tapped entry, so only one size is highlighted. setNewData
    // is passed the same list to redraw it.
    adapter.setOnItemClickListener((adapter, view, position) -> {
      for (int i = 0; i < listData.size(); i++) {
        listData.get(i).select = false;
      }

      listData.get(position).select = true;
      adapter.setNewData(listData);
      thisCupNumber = listData.get(position).ml;
    });

    submit.setOnClickListener(view -> {
      if (thisCupNumber == null) {
        dismiss();
        return;
      }

      // The stored daily total is sent unchanged, so only the cup size is updated.
      Http.get().updateWaterInfo(getWaterInfo.water_total, thisCupNumber, new Result<UpdateWaterInfo>() {
        @Override
        public void success(UpdateWaterInfo updateWaterInfo) {
          call.call("");
          dismiss();
        }

        @Override
        public void err(int errCode, String errMsg) {
          // An error callback carrying code 200 is handled as a success. Any other error leaves
          // the dialog open with no message.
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
        return R.layout.dialog_water_cup;
    }

    /**
     * Selected entries are drawn in #27CE99 and the rest in #666666. It uses the same item layout
     * as WaterTargetDialog.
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
