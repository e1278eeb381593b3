package ps.center.weat.utils;

import android.graphics.PointF;

public class MathUtils {

    /**
     * Point on a ring centred at (center, center) whose top lies at y = padding, at angle degrees
     * from twelve o'clock: clockwise for direction 1, anticlockwise for -1.
     */
    public static PointF getRoundPoint(int direction, float center, float padding, float angle) {
        float radius = center - padding;
        double radians = Math.toRadians(angle);
        return new PointF(center + direction * radius * (float) Math.sin(radians),
                center - radius * (float) Math.cos(radians));
    }
}
