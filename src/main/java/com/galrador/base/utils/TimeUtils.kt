/*
 * Date and time helpers for the device screens: two-digit clock fields, "yyyy-MM-dd" dates,
 * time-zone offsets (in hours, or hours x 100 as the devices store them), weekday names and
 * same-day checks. DateHelper holds the calendar conversions used for device log and task times;
 * AppConfig gives the current clock values in a given zone.
 */
package com.galrador.base.utils

import com.blankj.utilcode.util.StringUtils
import com.galrador.base.R
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimeUtils {

    /** "yyyy-MM-dd" for a date. */
    fun formatDate(date: Date?): String = if (date == null) "" else format(DATE_PATTERN, date)

    /** "yyyy-MM-dd" for epoch milliseconds. */
    fun formatDate(time: Long): String = format(DATE_PATTERN, Date(time))

    class DateHelper {
        /** A local date from its fields (month 1-12); null when a field is out of range. */
        fun toDate(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Date? {
            if (month !in 1..12 || day !in 1..31 || hour !in 0..23 || minute !in 0..59 || second !in 0..59) {
                return null
            }
            val calendar = Calendar.getInstance()
            calendar.isLenient = false
            calendar.clear()
            calendar.set(year, month - 1, day, hour, minute, second)
            return try {
                calendar.time
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        /** Parses "yyyy-MM-dd"; null for empty or malformed text. */
        fun toDate(text: String?): Date? = parse(DATE_PATTERN, text)

        fun isSameDay(first: Date?, second: Date?): Boolean = Companion.isSameDay(first, second)

        fun formatDate(date: Date?): String = if (date == null) "" else format(DATE_PATTERN, date)

        /** "yyyy-MM-dd" from year, month and day given as text, padding month and day. */
        fun formatDate(year: String, month: String, day: String): String =
            year + "-" + twoDigits(month.toIntOrNull() ?: 0) + "-" + twoDigits(day.toIntOrNull() ?: 0)

        /** The date in the locale's medium style, e.g. "Mar 5, 2024". */
        fun formatDateText(date: Date?): String =
            if (date == null) "" else java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(date)

        fun weekdayName(day: Int): String = getWeekDayName(day)

        fun zoneOffsetHours(zoneId: String): Float = parseTimeZoneOffset(zoneId)
    }

    /** Current clock values. */
    object AppConfig {
        @JvmStatic
        fun getCurrentHour(timeZoneId: String?): Int = Companion.getCurrentHour(timeZoneId)

        @JvmStatic
        fun getCurrent(): Long = System.currentTimeMillis()

        @JvmStatic
        fun getCurrentTime(): Long = System.currentTimeMillis()
    }

    companion object {
        const val DATE_PATTERN = "yyyy-MM-dd"
        const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm"

        @JvmField
        val dateHelper = DateHelper()

        @JvmStatic
        val instance = TimeUtils()

        private fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

        private fun parse(pattern: String, text: String?): Date? {
            if (text.isNullOrEmpty()) {
                return null
            }
            return try {
                SimpleDateFormat(pattern, Locale.getDefault()).parse(text)
            } catch (e: ParseException) {
                null
            }
        }

        /** 5 -> "05", 12 -> "12". */
        @JvmStatic
        fun twoDigits(value: Int): String = String.format(Locale.US, "%02d", value)

        fun formatTwoDigits(value: Int): String = twoDigits(value)

        /** "yyyy-MM-dd" for year, month (1-12) and day. */
        @JvmStatic
        fun formatDate(year: Int, month: Int, day: Int): String = "$year-${twoDigits(month)}-${twoDigits(day)}"

        /** The date in the given SimpleDateFormat pattern. */
        @JvmStatic
        fun formatDate(year: Int, month: Int, day: Int, pattern: String): String {
            val calendar = Calendar.getInstance()
            calendar.clear()
            calendar.set(year, month - 1, day)
            return format(pattern, calendar.time)
        }

        fun formatDate(date: Date?): String = if (date == null) "" else format(DATE_PATTERN, date)

        /** "MM-dd". */
        @JvmStatic
        fun formatMonthDay(month: Int, day: Int): String = "${twoDigits(month)}-${twoDigits(day)}"

        /** The same dates from year, month and day given as text. */
        @JvmStatic
        fun formatDate(year: String, month: String, day: String): String =
            formatDate(year.toIntOrNull() ?: 0, month.toIntOrNull() ?: 0, day.toIntOrNull() ?: 0)

        @JvmStatic
        fun formatMonthDay(month: String, day: String): String = formatMonthDay(month.toIntOrNull() ?: 0, day.toIntOrNull() ?: 0)

        /** "yyyy-MM-dd HH:mm" for epoch milliseconds. */
        @JvmStatic
        fun formatDateTime(timeMillis: Long): String = format(DATE_TIME_PATTERN, Date(timeMillis))

        /** A timestamp safe for file names, e.g. "20240305_142501". */
        @JvmStatic
        fun formatForFileName(date: Date): String = format("yyyyMMdd_HHmmss", date)

        /**
         * Minutes as two digits, their unit, two digits and the second unit: hours and minutes
         * below a day ("01h30min"), else days and hours ("01d01h").
         */
        @JvmStatic
        fun formatMinutes(minutes: Int): String =
            if (minutes >= 24 * 60) twoDigits(minutes / (24 * 60)) + StringUtils.getString(R.string.unit_day) +
                twoDigits(minutes % (24 * 60) / 60) + StringUtils.getString(R.string.unit_hour)
            else twoDigits(minutes / 60) + StringUtils.getString(R.string.unit_hour) +
                twoDigits(minutes % 60) + StringUtils.getString(R.string.unit_minute)

        fun parseDate(text: String?): Date? = parse(DATE_PATTERN, text)

        /** Epoch milliseconds of "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd"); 0 when unparsable. */
        fun parseToMillis(text: String?): Long =
            (parse("yyyy-MM-dd HH:mm:ss", text) ?: parse(DATE_PATTERN, text))?.time ?: 0L

        fun isSameDay(first: Date?, second: Date?): Boolean {
            if (first == null || second == null) {
                return false
            }
            val a = Calendar.getInstance().apply { time = first }
            val b = Calendar.getInstance().apply { time = second }
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
        }

        /** The phone's current offset from UTC in hours, e.g. 5.5 for India. */
        @JvmStatic
        fun getTimezoneOffsetHours(): Float = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000f

        @JvmStatic
        fun getTimeZoneOffset(): Float = getTimezoneOffsetHours()

        @JvmStatic
        fun getTimeOffsetHours(): Float = getTimezoneOffsetHours()

        /** The phone's offset as the devices store it: hours x 100, e.g. 800 for UTC+8. */
        @JvmStatic
        fun getLocalTimeZone(): Int = Math.round(getTimezoneOffsetHours() * 100)

        /** Offset in hours of a zone id ("Asia/Shanghai" -> 8.0); 0 for an unknown id. */
        @JvmStatic
        fun parseTimeZoneOffset(zoneId: String?): Float {
            if (zoneId.isNullOrEmpty()) {
                return 0f
            }
            val zone = TimeZone.getTimeZone(zoneId)
            return zone.getOffset(System.currentTimeMillis()) / 3_600_000f
        }

        /** The hour of day now in the zone; the phone's zone when the id is empty. */
        @JvmStatic
        fun getCurrentHour(timeZoneId: String?): Int {
            val zone = if (timeZoneId.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZoneId)
            return Calendar.getInstance(zone).get(Calendar.HOUR_OF_DAY)
        }

        @JvmStatic
        fun getCurrentMinute(): Int = Calendar.getInstance().get(Calendar.MINUTE)

        /** Short weekday name for 1 = Monday ... 7 = Sunday (0 is Sunday too). */
        @JvmStatic
        fun getWeekDayName(day: Int): String {
            val names = DateFormatSymbols.getInstance().shortWeekdays
            val calendarDay = if (day % 7 == 0) Calendar.SUNDAY else day % 7 + 1
            return names[calendarDay]
        }
    }
}
