/*
 * Builds the MM100 dashboard's cloud requests: a day's time range, the request for one device, and
 * the hour labels its records are counted by, in the phone's time zone.
 */
package core

import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.mm100.bean.DashboardDataReqParam
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object DashboardRequestHelper {
    /** The start and end (milliseconds) of the day dayOffset days from the day of time. */
    fun getDayRange(dayOffset: Int, time: Long): Pair<Long, Long> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.add(Calendar.DATE, dayOffset)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val start = calendar.timeInMillis
        calendar.add(Calendar.DATE, 1)
        return Pair(start, calendar.timeInMillis - 1000L)
    }

    /** The request for a device's figures of a time range (dimension, period kind and grain as given). */
    fun buildReqParam(dimension: Int, periodType: Int, grain: Int, startTime: String, endTime: String,
                      device: DeviceListItemBean?): DashboardDataReqParam =
        DashboardDataReqParam(device?.sn, dimension, periodType, grain, startTime, endTime, getTimeZoneId())

    fun getTimeZoneId(): String = TimeZone.getDefault().id

    /** The time "yyyy-MM-dd HH:mm:ss" in the time zone, in milliseconds. */
    fun parseTimeMillis(time: String, timeZoneId: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone(timeZoneId)
        return format.parse(time)?.time ?: 0L
    }

    /** The hour label ("yyyy-MM-dd HH") of a time in the time zone. */
    fun formatHour(time: Long, timeZoneId: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH", Locale.US)
        format.timeZone = TimeZone.getTimeZone(timeZoneId)
        return format.format(time)
    }
}
