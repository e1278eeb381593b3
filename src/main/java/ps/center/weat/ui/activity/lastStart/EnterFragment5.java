/*
 * Shows a vertical single-choice list of four options through EntrySelect4TabListAdapter, with the
 * first one selected at start. A tap sets the select flag on the tapped row and clears it on every
 * other row, then passes the same list back through setNewData so the rows redraw. onStart,
 * onResume and onStop only write a log line.
 */
package ps.center.weat.ui.activity.lastStart;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import ps.center.utils.LogUtils;
import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.ui.adapter.start.EntrySelect4TabListAdapter;

public class EnterFragment5 extends BaseFragment2 {
    private RecyclerView entrySelectListV;
    private EntrySelect4TabListAdapter entrySelect4TabListAdapter;

    @Override
    protected void initView() {
        entrySelectListV = findViewById(R.id.entrySelectListV);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume");
    }

    @Override
    protected void initData() {
        List<EntrySelect4TabListAdapter.Bean> list = new ArrayList<>();
        // Every Bean here gets zero for its first two arguments, and only this first entry starts
        // with select set to true.
        list.add(new EntrySelect4TabListAdapter.Bean(0, 0, "早饭前", true));
        list.add(new EntrySelect4TabListAdapter.Bean(0, 0, "两餐之间", false));
        list.add(new EntrySelect4TabListAdapter.Bean(0, 0, "晚饭前", false));
        list.add(new EntrySelect4TabListAdapter.Bean(0, 0, "从不", false));

        entrySelect4TabListAdapter = new EntrySelect4TabListAdapter();
        entrySelect4TabListAdapter.setOnItemClickListener(itemClickListener);
        entrySelectListV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        entrySelectListV.setAdapter(entrySelect4TabListAdapter);

        entrySelect4TabListAdapter.setNewData(list);
    }

    /**
     * This field is set during construction, before initData passes it to the adapter. For
     * example, tapping position 3 clears the other rows, so only the last bean keeps select set to
     * true.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        List<EntrySelect4TabListAdapter.Bean> data = adapter.getData();
        for (EntrySelect4TabListAdapter.Bean datum : data) {
            datum.select = false;
        }
        data.get(position).select = true;
        entrySelect4TabListAdapter.setNewData(data);
    };


    @Override
    protected int getLayout() {
        return R.layout.fragment_enter5;
    }
}
