/*
 * Builder that collects the layout, style, animation, texts, click listeners and cancel rules.
 * show inflates the view, builds a CustomDialog from these settings and applies the texts and
 * listeners by view id. When a LoadingListener is set, show also calls start and schedules timeout
 * on the main looper, cancelling it when the dialog is dismissed.
 */
package ps.center.views.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 弹窗构建：Dialog.create(context).layout(..).listener(..).show()；
 * createLoading 显示加载圈，显示时回调 start，timeout 毫秒后回调 timeout
 */
public class Dialog {

    private final Context context;
    private int layoutId;
    private DialogStyle style = DialogStyle.blackBack;
    private DialogAnima anima;
    /**
     * LinkedHashMap keeps insertion order, so texts and listeners are applied in the order they
     * were added; a repeated id keeps the last value.
     */
    private final Map<Integer, Listener> listeners = new LinkedHashMap<>();
    private final Map<Integer, String> texts = new LinkedHashMap<>();
    private boolean keyBackCancel = true;
    private boolean outCancel = true;
    /**
     * This stays zero unless createLoading sets it. With create plus setTimeoutListener, timeout
     * is posted with no delay and fires on the next main-loop pass.
     */
    private long timeout;
    private LoadingListener loadingListener;

    private Dialog(Context context) {
        this.context = context;
    }

    public static Dialog create(Context context) {
        return new Dialog(context);
    }

    public static Dialog createLoading(Context context, DialogStyle style, long timeout) {
        Dialog dialog = new Dialog(context);
        dialog.style = style;
        dialog.timeout = timeout;
        return dialog;
    }

    public Dialog layout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public Dialog layout(int layoutId, DialogStyle style) {
        this.layoutId = layoutId;
        this.style = style;
        return this;
    }

    public Dialog anima(DialogAnima anima) {
        this.anima = anima;
        return this;
    }

    public Dialog listener(int id, Listener listener) {
        listeners.put(id, listener);
        return this;
    }

    public Dialog setText(int id, String text) {
        texts.put(id, text);
        return this;
    }

    public Dialog keyBackCancel(boolean cancel) {
        this.keyBackCancel = cancel;
        return this;
    }

    public Dialog outCancel(boolean cancel) {
        this.outCancel = cancel;
        return this;
    }

    public Dialog setTimeoutListener(LoadingListener listener) {
        this.loadingListener = listener;
        return this;
    }

    public CustomDialog show() {
        // createLoading leaves layoutId at 0, which gives a bare ProgressBar.
        View view = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, null) : new ProgressBar(context);
        CustomDialog dialog = new CustomDialog(context, view, style, anima);
        dialog.setCancelable(keyBackCancel);
        dialog.setCanceledOnTouchOutside(outCancel);
        for (Map.Entry<Integer, String> text : texts.entrySet()) {
            ((TextView) view.findViewById(text.getKey())).setText(text.getValue());
        }
        for (Map.Entry<Integer, Listener> listener : listeners.entrySet()) {
            // The lambda passes the clicked view and this dialog, so a listener can dismiss the
            // dialog.
            view.findViewById(listener.getKey()).setOnClickListener(v -> listener.getValue().click(v, dialog));
        }
        dialog.show();
        if (loadingListener != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable timeoutRun = () -> loadingListener.timeout(dialog);
            // This replaces any other dismiss listener and stops a pending timeout. For example,
            // with a timeout of 5000 and a dismissal at 2 s, timeout is never called.
            dialog.setOnDismissListener(d -> handler.removeCallbacks(timeoutRun));
            // start runs after dialog.show, so the dialog is already visible when start gets it.
            loadingListener.start(dialog);
            handler.postDelayed(timeoutRun, timeout);
        }
        return dialog;
    }

    public interface Listener {
        void click(View view, CustomDialog dialog);
    }
}
