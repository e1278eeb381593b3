/*
 * Extends WheelView to report the touch phase to an optional scrollCallBack: state 1 for each down
 * and move event, and 2 on release. Every event is still passed to WheelView's own onTouchEvent
 * afterwards, so the wheel scrolls as before.
 */
package ps.center.weat.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public class ScrollWheelView extends WheelView {
    public ScrollWheelView(Context context) {
        super(context);
    }

    public ScrollWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollCallBack {
        void state(int state);
    }

    public ScrollCallBack scrollCallBack;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (scrollCallBack != null) {
                    scrollCallBack.state(1);
                }
                break;
            // A cancelled gesture reports nothing, so a listener's last state stays 1.
            case MotionEvent.ACTION_CANCEL:
                break;
            // UP falls through into default, which only breaks.
            case MotionEvent.ACTION_UP:
                if (scrollCallBack != null) {
                    scrollCallBack.state(2);
                }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

}
