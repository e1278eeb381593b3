/*
 * Shows a two-column grid with two gender choices and keeps one of them marked as selected.
 * initData builds the two beans, with the first one selected at start, and hands them to the
 * adapter. The click listener then moves the select flag to the tapped item and resubmits the same
 * list, so the adapter redraws both cells. The choice lives only in the beans' select flags.
 */
package ps.center.weat.ui.fragment.m;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.ui.adapter.start.EntrySelectSexAdapter;

// 性别
public class StartEntrySexFragment extends BaseFragment2 {
    private RecyclerView entrySelectListV;
    private EntrySelectSexAdapter entrySelectSexAdapter;

    @Override
    protected void initView() {
        entrySelectListV = findViewById(R.id.entrySelectListV);
    }

    @Override
    protected void initData() {
        ArrayList<EntrySelectSexAdapter.Bean> beans = new ArrayList<>();
        beans.add(new EntrySelectSexAdapter.Bean(R.mipmap.entry_sex_girl_on, R.mipmap.entry_sex_girl_off, Color.parseColor("#FF9696"), "女孩纸", true));
        beans.add(new EntrySelectSexAdapter.Bean(R.mipmap.entry_sex_boy_on, R.mipmap.entry_sex_boy_off, Color.parseColor("#749CFE"), "小哥哥", false));
        entrySelectSexAdapter = new EntrySelectSexAdapter();
        entrySelectSexAdapter.setOnItemClickListener(itemClickListener);
        // Span count 2 places both beans side by side on a single row.
        entrySelectListV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        entrySelectListV.setAdapter(entrySelectSexAdapter);
        entrySelectSexAdapter.setNewData(beans);
    }

    /**
     * Created with the fragment instance, so it is already non-null when initData attaches it. It
     * resets every bean and then marks the tapped one, so tapping the item that is already
     * selected leaves it selected. It refreshes through the field adapter, which is the same
     * instance as the adapter argument here.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<EntrySelectSexAdapter.Bean> beans = adapter.getData();
            for (EntrySelectSexAdapter.Bean b : beans
            ) {
                b.select = false;
            }
            beans.get(position).select = true;
            entrySelectSexAdapter.setNewData(beans);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_start_entry_sex;
    }
}
