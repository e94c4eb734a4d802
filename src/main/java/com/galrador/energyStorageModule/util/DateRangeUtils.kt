/*
 * Day arithmetic and writing of the dashboards' selected times, in the zone TimeZoneStore holds.
 */
package com.galrador.energyStorageModule.util

import com.galrador.base.utils.DatePatterns
import datetime.TimeZoneStore
import java.util.Calendar
import java.util.Date

object DateRangeUtils {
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
