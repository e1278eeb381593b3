/*
 * Appearance animations for CustomDialog; enlarge starts at half size.
 */
package ps.center.views.dialog;

/**
 * 弹窗出现动画：从 startScale 放大到原大小
 */
public enum DialogAnima {
    enlarge(0.5f);

    public final float startScale;

    DialogAnima(float startScale) {
        this.startScale = startScale;
    }
}
