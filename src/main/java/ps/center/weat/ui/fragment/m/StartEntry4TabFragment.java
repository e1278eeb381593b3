/*
 * Lets the user pick one of four fasting goals from a single-select list. Each goal carries an on
 * icon and an off icon, and the first goal is preselected. A tap clears every flag, marks the
 * tapped row and resubmits the list to redraw it. The onStart, onResume and onStop overrides only
 * log lifecycle events before handing off to the superclass.
 */
package ps.center.weat.ui.fragment.m;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import ps.center.utils.LogUtils;
import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;
import ps.center.weat.ui.adapter.start.EntrySelect4TabListAdapter;

public class StartEntry4TabFragment extends BaseFragment2 {

    private RecyclerView entrySelectListV;
    private EntrySelect4TabListAdapter entrySelect4TabListAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_entry_4tab_page;
    }

    @Override
    protected void initView() {
        entrySelectListV = findViewById(R.id.entrySelectListV);

    }

    /**
     * Logs lifecycle events at error level, which shows when this page becomes visible or hidden.
     */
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
        List<EntrySelect4TabListAdapter.Bean> data = new ArrayList<>();
        // Each Bean takes the selected icon, then the unselected icon, then the label and the
        // initial select flag.
        data.add(new EntrySelect4TabListAdapter.Bean(R.mipmap.entry_list_item_icon1on, R.mipmap.entry_list_item_icon1off, "减肥瘦身", true));
        data.add(new EntrySelect4TabListAdapter.Bean(R.mipmap.entry_list_item_icon2on, R.mipmap.entry_list_item_icon2off, "保持健康", false));
        data.add(new EntrySelect4TabListAdapter.Bean(R.mipmap.entry_list_item_icon3on, R.mipmap.entry_list_item_icon3off, "排毒养颜", false));
        data.add(new EntrySelect4TabListAdapter.Bean(R.mipmap.entry_list_item_icon4on, R.mipmap.entry_list_item_icon4off, "身体更年轻", false));

        entrySelect4TabListAdapter = new EntrySelect4TabListAdapter();
        entrySelect4TabListAdapter.setOnItemClickListener(itemClickListener);

        entrySelectListV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        entrySelectListV.setAdapter(entrySelect4TabListAdapter);

        entrySelect4TabListAdapter.setNewData(data);
    }

    /**
     * Built as a field initializer, so it is non-null by the time initData assigns it.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        List<EntrySelect4TabListAdapter.Bean> data = adapter.getData();
        for (EntrySelect4TabListAdapter.Bean bean : data) bean.select = false;
        data.get(position).select = true;
        // Resubmits the list so that each row's icon and style follow its select flag.
        entrySelect4TabListAdapter.setNewData(data);
    };
}
