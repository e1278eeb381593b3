/*
 * Lets the user pick one of three fasting experience levels from a single-select list, with the
 * first preselected. A tap clears every flag, marks the tapped row and pushes the same list back
 * to the adapter so the rows redraw.
 */
package ps.center.weat.ui.fragment.m;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.ui.adapter.start.EntrySelect3TabListAdapter;

public class StartEntry3TabFragment extends BaseFragment2 {

    private RecyclerView entrySelectListV;

    private EntrySelect3TabListAdapter entrySelect3TabListAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_entry_3tab_page;
    }

    @Override
    protected void initView() {
        entrySelectListV = findViewById(R.id.entrySelectListV);
    }

    @Override
    protected void initData() {
        List<EntrySelect3TabListAdapter.Bean> data = new ArrayList<>();
        data.add(new EntrySelect3TabListAdapter.Bean("新手阶段", "没有任何断食经验", true));
        data.add(new EntrySelect3TabListAdapter.Bean("进阶阶段", "有过几次断食经验", false));
        data.add(new EntrySelect3TabListAdapter.Bean("专家阶段", "经常有断食经历", false));

        entrySelect3TabListAdapter = new EntrySelect3TabListAdapter();
        entrySelect3TabListAdapter.setOnItemClickListener(itemClickListener);

        entrySelectListV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        entrySelectListV.setAdapter(entrySelect3TabListAdapter);

        entrySelect3TabListAdapter.setNewData(data);
    }

    /**
     * As a field initializer this lambda exists before initData runs, so setOnItemClickListener
     * never receives null.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        List<EntrySelect3TabListAdapter.Bean> data = adapter.getData();
        for (EntrySelect3TabListAdapter.Bean bean : data) bean.select = false;
        data.get(position).select = true;
        // Passes the same list back so the adapter rebinds every row with its new select flag.
        entrySelect3TabListAdapter.setNewData(data);
    };
}
