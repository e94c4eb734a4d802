/*
 * What an MM100 log event means, from its number: events 1000 to 1999 are disconnections (log
 * type 1), which come with advice on handling them; the others are plain events (type 0). Each has
 * a title and a description.
 */
package logevent;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.mm100.R;

public final class LogEventHelper {
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_DISCONNECT = 1;

    private LogEventHelper() {
    }

    public static int getLogType(int eventId) {
        return eventId >= 1000 && eventId < 2000 ? TYPE_DISCONNECT : TYPE_EVENT;
    }

    public static String getTitle(int eventId, int logType) {
        return StringUtils.getString(logType == TYPE_DISCONNECT ? R.string.mm100_log_disconnect_title
                : R.string.mm100_log_event_title, eventId);
    }

    public static String getDescription(int eventId) {
        return StringUtils.getString(getLogType(eventId) == TYPE_DISCONNECT ? R.string.mm100_log_disconnect_description
                : R.string.mm100_log_event_description);
    }

    /** The advice for a disconnection. */
    public static String getHandle(int eventId) {
        return getLogType(eventId) == TYPE_DISCONNECT ? StringUtils.getString(R.string.mm100_log_disconnect_handle) : "";
    }

    public static String getHandleSolution(int eventId) {
        return getLogType(eventId) == TYPE_DISCONNECT ? StringUtils.getString(R.string.mm100_log_disconnect_solution) : "";
    }
}
