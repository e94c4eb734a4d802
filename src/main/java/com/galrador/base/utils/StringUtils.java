/*
 * String checks of the dashboards: whether a "yyyy-MM-dd" date falls on a Sunday or Monday (where a
 * week's bars start), and whether text is a number.
 */
package com.galrador.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    private static int dayOfWeek(String date) {
        if (date == null) {
            return -1;
        }
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return calendar.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            return -1;
        }
    }

    public static boolean isSunday(String date) {
        return dayOfWeek(date) == Calendar.SUNDAY;
    }

    public static boolean isMonday(String date) {
        return dayOfWeek(date) == Calendar.MONDAY;
    }

    public static boolean isNumeric(String text) {
        return DateUtils2.isNumeric(text);
    }
}
