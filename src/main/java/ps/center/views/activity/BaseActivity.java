/*
 * Base screen whose onCreate sets the layout and then runs the subclass's view setup and data
 * setup, in that order. A findViewById overload attaches a click listener in the same step. go
 * starts a Go builder, which gathers Intent extras and then starts the target screen, optionally
 * finishing the current one.
 */
package ps.center.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 布局来自 getLayout()，之后依次 initView()、initData()
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        initData();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    public <T extends View> T findViewById(int id, View.OnClickListener listener) {
        // Throws if the id is not in the layout, because the listener is set without a null check.
        T view = findViewById(id);
        view.setOnClickListener(listener);
        return view;
    }

    public Go go(Class<?> cls) {
        return new Go(this, cls);
    }

    /**
     * 带参数跳转，jump(true) 同时关闭当前页面
     */
    public static class Go {
        private Activity activity;
        private final Class<?> cls;
        private final Intent intent = new Intent();

        public Go(Activity activity, Class<?> cls) {
            this.activity = activity;
            this.cls = cls;
        }

        public Go put(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public Go put(String key, Parcelable value) {
            intent.putExtra(key, value);
            return this;
        }

        public Go put(String key, List<? extends Parcelable> value) {
            // The intent API needs an ArrayList, so any List is copied into one; null is passed on
            // as null.
            intent.putParcelableArrayListExtra(key, value == null ? null : new ArrayList<>(value));
            return this;
        }

        public void jump(boolean finishThis) {
            // The class is set at jump time, so jump(Activity, boolean) can swap in a different
            // starting activity first.
            intent.setClass(activity, cls);
            activity.startActivity(intent);
            if (finishThis) {
                activity.finish();
            }
        }

        public void jump(Activity activity, boolean finishThis) {
            this.activity = activity;
            jump(finishThis);
        }
    }
}
