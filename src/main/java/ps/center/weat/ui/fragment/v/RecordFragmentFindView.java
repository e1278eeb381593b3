/*
 * Abstract base for the record screen that binds two lists from fragment_record, listV1 and
 * weekList, to public fields for a subclass to fill in initData.
 */
package ps.center.weat.ui.fragment.v;

import androidx.recyclerview.widget.RecyclerView;

import ps.center.views.fragment.BaseFragment2;
import ps.center.weat.R;

public abstract class RecordFragmentFindView extends BaseFragment2 {
    public RecyclerView listV1;
    public RecyclerView weekList;

    @Override
    protected void initView() {
        listV1 = findViewById(R.id.listV1);
        weekList = findViewById(R.id.weekList);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_record;
    }
}
