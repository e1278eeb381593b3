/*
 * Acts as a ScrollView whose touch scrolling can be switched off through the public isScroll flag.
 * While the flag is false, onTouchEvent claims every event and never passes it to ScrollView, so
 * drags on the view itself do not scroll it.
 */
package ps.center.weat.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoScrollView extends ScrollView {
    //是否可以滚动
    public boolean isScroll = true;

    public NoScrollView(Context context) {
        super(context);
    }

    public NoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true still consumes the event, so it is not passed on to parent views either.
        if (!isScroll)
            return true;
        return super.onTouchEvent(ev);
    }
}
