/*
 * Day arithmetic of the dashboard calendars, in the zone TimeZoneStore holds.
 */
package util

import datetime.TimeZoneStore
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {
    fun getTimeZone(): TimeZone = TimeZoneStore.getTimeZone()

    /** Midnight of the given date's day, in milliseconds. */
    fun startOfDay(date: Date): Long {
        val calendar = Calendar.getInstance(getTimeZone())
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
