/*
 * Formats a time in milliseconds as "yyyy-MM-dd HH:mm:ss" in the phone's time zone (the form the
 * cloud's time ranges take).
 */
package timeutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String formatTime(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time == null ? 0L : time));
    }
}
