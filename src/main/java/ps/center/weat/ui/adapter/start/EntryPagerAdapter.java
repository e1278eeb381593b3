package ps.center.weat.ui.adapter.start;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import java.util.List;

import ps.center.weat.ui.activity.start.StartGuideActivity;

/**
 * The guide's pager adapter, for pages hosted by a FragmentManager and Lifecycle.
 */
public class EntryPagerAdapter extends StartGuideActivity.StartGuidePagerAdapter {

    public EntryPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle, fragments);
    }
}
