package com.galrador.mainappchs.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Turns the device's durations into the texts the dashboard and the upgrade result show.
 */
public class TimeFormatUtils {

    /** Remaining time in minutes as hours and minutes, e.g. 125 gives "2h 5min". */
    public static String getDcTime(long minutes) {
        return String.format(Locale.getDefault(), "%dh %dmin", minutes / 60, minutes % 60);
    }

    /** A run time in seconds as hours, minutes and seconds, e.g. 3725 gives "1h 02m 05s". */
    public static String secondToTime(Context context, long seconds) {
        return String.format(Locale.getDefault(), "%dh %02dm %02ds", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** A short duration in seconds, leaving out the empty larger units, e.g. 65 gives "1m 5s". */
    public static String secondToTimeNew(Context context, long seconds) {
        if (seconds >= 3600) {
            return secondToTime(context, seconds);
        }
        if (seconds >= 60) {
            return String.format(Locale.getDefault(), "%dm %ds", seconds / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%ds", seconds);
    }
}
