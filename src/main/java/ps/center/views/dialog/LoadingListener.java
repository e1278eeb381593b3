/*
 * Callbacks that Dialog.show calls when a timeout listener is set.
 */
package ps.center.views.dialog;

/**
 * 加载弹窗：显示时 start，超时后 timeout
 */
public interface LoadingListener {

    void start(CustomDialog dialog);

    void timeout(CustomDialog dialog);
}
