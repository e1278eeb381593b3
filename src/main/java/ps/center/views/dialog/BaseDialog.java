/*
 * Base for layout-driven dialogs. The theme goes to the platform Dialog, and onCreate sets the
 * layout, the window animation and an optional full width before the subclass's initView and
 * initData. Call is a one-value callback interface.
 */
package ps.center.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 主题与窗口动画由构造传入；布局来自 getLayout()，之后依次 initView()、initData()
 */
public abstract class BaseDialog extends android.app.Dialog {

    private final int animStyle;
    private final boolean matchWidth;

    public BaseDialog(Context context, int themeResId, int animStyle) {
        this(context, themeResId, animStyle, false);
    }

    /**
     * matchWidth: 窗口宽度铺满屏幕
     */
    public BaseDialog(Context context, int themeResId, int animStyle, boolean matchWidth) {
        super(context, themeResId);
        this.animStyle = animStyle;
        this.matchWidth = matchWidth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        getWindow().setWindowAnimations(animStyle);
        if (matchWidth) {
            // The height still wraps the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // These run after window setup, so the views already exist for findViewById.
        initView();
        initData();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    public interface Call {
        void call(Object value);
    }
}
