/*
 * Fragment base that inflates getLayout, then runs initView and initData once the view exists.
 * findViewById searches that root view, and go starts a Go from the host activity.
 */
package ps.center.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ps.center.views.activity.BaseActivity;

/**
 * 布局来自 getLayout()，之后依次 initView()、initData()
 */
public abstract class BaseFragment2 extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself. The view is
        // kept so findViewById works from initView on.
        rootView = inflater.inflate(getLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public BaseActivity.Go go(Class<?> cls) {
        // getActivity is null while the fragment is detached, so call go only when it is attached.
        return new BaseActivity.Go(getActivity(), cls);
    }
}
