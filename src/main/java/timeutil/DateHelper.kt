/*
 * Calendar fields of a time in milliseconds in the phone's time zone (month 1-12), the time as a
 * Date, and a readable form of it for logs.
 */
package timeutil

import java.util.Calendar
import java.util.Date

object DateHelper {
    fun toDate(timeMillis: Long): Date = Date(timeMillis)

    fun describe(timeMillis: Long): String = TimeUtils.formatTime(timeMillis)

    fun year(timeMillis: Long): Int = field(timeMillis, Calendar.YEAR)

    fun month(timeMillis: Long): Int = field(timeMillis, Calendar.MONTH) + 1

    fun day(timeMillis: Long): Int = field(timeMillis, Calendar.DAY_OF_MONTH)

    private fun field(timeMillis: Long, field: Int): Int =
        Calendar.getInstance().apply { this.timeInMillis = timeMillis }.get(field)
}
