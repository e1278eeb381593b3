/*
 * Filters out repeat clicks that arrive within a set interval, and forwards only the accepted
 * clicks to click.
 */
package ps.center.views.listener;

import android.view.View;

/**
 * onClickListener的简单处理
 */
public abstract class OnClickListener implements View.OnClickListener {

    private long clickTime = 0L;
    private long setTime = 250L;

    public OnClickListener() {
    }

    public OnClickListener(long setTime) {
        this.setTime = setTime;
    }

    @Override
    public void onClick(View v) {
        // With the 250 ms default, a click accepted at 1000 ms blocks a click at 1200 ms; the gap
        // must exceed the interval, not equal it.
        if (System.currentTimeMillis() - clickTime > setTime) {
            clickTime = System.currentTimeMillis();
            click(v);
        }
    }

    public abstract void click(View view);

}
