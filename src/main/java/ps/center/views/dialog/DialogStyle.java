/*
 * Backdrop styles; blackBack dims the screen behind to 0.6.
 */
package ps.center.views.dialog;

/**
 * 弹窗背景：窗口透明，背后压暗的程度
 */
public enum DialogStyle {
    blackBack(0.6f);

    public final float dimAmount;

    DialogStyle(float dimAmount) {
        this.dimAmount = dimAmount;
    }
}
