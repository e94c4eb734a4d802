/*
 * A time stamp written as a date in a device's time zone (by zone id), in a DatePatterns style; and
 * the calendar parts of a time stamp (its week's first and last day, its year, month and day) in
 * the zone that TimeZoneStore holds.
 */
package com.galrador.base.utils

import datetime.TimeZoneStore
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateTimeUtils {
    @JvmStatic
    fun formatWithTimeZone(timeZoneId: String?, style: Int, timeMillis: Long): String {
        val zone = if (timeZoneId.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZoneId)
        return DatePatterns.formatInZone(Date(timeMillis), style, zone)
    }

    private fun calendar(timeMillis: Long): Calendar =
        Calendar.getInstance(TimeZoneStore.getTimeZone()).apply { timeInMillis = timeMillis }

    /** The start of the Sunday of the week that holds the time. */
    @JvmStatic
    fun getWeekStart(timeMillis: Long): Long = calendar(timeMillis).apply {
        add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - get(Calendar.DAY_OF_WEEK))
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** The start of the Saturday of the week that holds the time. */
    @JvmStatic
    fun getWeekEnd(timeMillis: Long): Long = getWeekStart(timeMillis) + 6 * 24 * 3600_000L

    @JvmStatic
    fun getYear(timeMillis: Long): Int = calendar(timeMillis).get(Calendar.YEAR)

    /** The month, 1 to 12. */
    @JvmStatic
    fun getMonth(timeMillis: Long): Int = calendar(timeMillis).get(Calendar.MONTH) + 1

    @JvmStatic
    fun getDay(timeMillis: Long): Int = calendar(timeMillis).get(Calendar.DAY_OF_MONTH)
}
