package ps.center.weat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd HH:mm:ss" to ms; 0 when the text does not parse.
     */
    public static long dataToTime(String date) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A duration in ms as "HH:mm:ss"; hours go past 24.
     */
    public static String timeToHHMMSS(long duration) {
        long s = duration / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /**
     * ms to "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeToData(long time) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(time);
    }
}
