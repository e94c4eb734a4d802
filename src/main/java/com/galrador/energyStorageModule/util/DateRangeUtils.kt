/*
 * Day arithmetic, the dashboards' periods (day, week from Sunday, month, year: HistogramType.type)
 * and writing of their selected times, in the zone TimeZoneStore holds.
 */
package com.galrador.energyStorageModule.util

import com.galrador.base.utils.DatePatterns
import com.galrador.base.utils.DateTimeUtils
import datetime.TimeZoneStore
import java.util.Calendar
import java.util.Date

object DateRangeUtils {
    /** The calendar field each period steps by, indexed by its type. */
    @JvmField
    val PERIODS = intArrayOf(Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR)

    /** The start of the period of the type that holds the time. */
    @JvmStatic
    fun periodStart(time: Long, type: Int): Long = if (type == 1) DateTimeUtils.getWeekStart(time) else Calendar.getInstance(TimeZoneStore.getTimeZone()).apply {
        timeInMillis = time
        if (type >= 3) set(Calendar.MONTH, Calendar.JANUARY)
        if (type >= 2) set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** The start of the period after the one of the type that holds the time. */
    @JvmStatic
    fun periodEnd(time: Long, type: Int): Long = Calendar.getInstance(TimeZoneStore.getTimeZone()).apply {
        timeInMillis = periodStart(time, type)
        add(PERIODS[type], 1)
    }.timeInMillis

    @JvmStatic
    fun toDate(timeMillis: Long): Date = Date(timeMillis)

    /** The same time of the day before. */
    @JvmStatic
    fun getPreviousDay(timeMillis: Long): Long =
        Calendar.getInstance(TimeZoneStore.getTimeZone()).apply {
            this.timeInMillis = timeMillis
            add(Calendar.DAY_OF_MONTH, -1)
        }.timeInMillis

    /** The date, e.g. "2026-12-18". */
    @JvmStatic
    fun formatTime(timeMillis: Long): String = DatePatterns.formatInZone(Date(timeMillis), 1, TimeZoneStore.getTimeZone())

    /** The date and time, e.g. "2026-12-18 10:30:00". */
    @JvmStatic
    fun formatDateTime(timeMillis: Long): String = DatePatterns.formatInZone(Date(timeMillis), 0, TimeZoneStore.getTimeZone())
}
