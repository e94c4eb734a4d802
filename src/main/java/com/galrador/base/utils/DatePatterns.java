/*
 * Date format styles by number, so screens ask for "style 1" and get the user's date order:
 * getPattern gives a style's SimpleDateFormat pattern (1 date "yyyy-MM-dd", 2 "yyyy/MM/dd",
 * 8 month "yyyy/MM", 13 year "yyyy", 14 time "HH:mm", 18 date and time, ...); getDatePattern(1)
 * gives the date in the order of the phone's language (year first for Chinese, Japanese and Korean,
 * month first for English in the US, day first elsewhere). format and formatInZone format a date in a
 * style, formatDate a time stamp or date text in a pattern.
 */
package com.galrador.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DatePatterns {
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", // 0
            "yyyy-MM-dd",          // 1
            "yyyy/MM/dd",          // 2
            "MM-dd",               // 3
            "MM/dd",               // 4
            "yyyy-MM-dd HH:mm",    // 5
            "yyyy/MM/dd HH:mm",    // 6
            "yyyy-MM",             // 7
            "yyyy/MM",             // 8
            "MM-dd HH:mm",         // 9
            "MM/dd HH:mm",         // 10
            "HH:mm:ss",            // 11
            "yyyyMMdd",            // 12
            "yyyy",                // 13
            "HH:mm",               // 14
            "dd",                  // 15
            "MM",                  // 16
            "yyyy.MM.dd",          // 17
            "yyyy-MM-dd HH:mm",    // 18
    };

    private DatePatterns() {
    }

    public static String getPattern(int style) {
        return style >= 0 && style < PATTERNS.length ? PATTERNS[style] : PATTERNS[1];
    }

    /** The date part ordered as the phone's language writes dates, with style 1's or 2's separator. */
    public static String getDatePattern(int style) {
        String sep = style == 2 ? "/" : "-";
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language) || "ja".equals(language) || "ko".equals(language)) {
            return "yyyy" + sep + "MM" + sep + "dd";
        }
        if ("en".equals(language) && "US".equals(locale.getCountry())) {
            return "MM" + sep + "dd" + sep + "yyyy";
        }
        return "dd" + sep + "MM" + sep + "yyyy";
    }

    public static String format(Date date, int style) {
        return date == null ? "" : new SimpleDateFormat(getPattern(style), Locale.getDefault()).format(date);
    }

    public static String formatInZone(Date date, int style, TimeZone zone) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(getPattern(style), Locale.getDefault());
        if (zone != null) {
            format.setTimeZone(zone);
        }
        return format.format(date);
    }

    /** Epoch milliseconds in pattern (style's pattern when pattern is empty), in zone or the phone's. */
    public static String formatDate(long timeMillis, String pattern, int style, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern == null || pattern.isEmpty() ? getPattern(style) : pattern,
                Locale.getDefault());
        if (zone != null) {
            format.setTimeZone(zone);
        }
        return format.format(new Date(timeMillis));
    }

    /** Date text in style 0 or 1 reformatted in pattern; the text itself when it does not parse. */
    public static String formatDate(String dateText, String pattern, int style, TimeZone zone) {
        if (dateText == null || dateText.isEmpty()) {
            return "";
        }
        for (String source : new String[]{PATTERNS[0], PATTERNS[1]}) {
            try {
                Date date = new SimpleDateFormat(source, Locale.getDefault()).parse(dateText);
                if (date != null) {
                    return formatDate(date.getTime(), pattern, style, zone);
                }
            } catch (ParseException ignored) {
                // try the next source pattern
            }
        }
        return dateText;
    }
}
