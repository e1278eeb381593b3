package ps.center.weat.ui;

public class ScrollTab {

    /**
     * An item that shows a title.
     */
    public interface BaseTitle {
        String getTitle();
    }
}
