/*
 * A time stamp written as a date in a device's time zone (by zone id), in a DatePatterns style.
 */
package com.galrador.base.utils

import java.util.Date
import java.util.TimeZone

object DateTimeUtils {
    @JvmStatic
    fun formatWithTimeZone(timeZoneId: String?, style: Int, timeMillis: Long): String {
        val zone = if (timeZoneId.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZoneId)
        return DatePatterns.formatInZone(Date(timeMillis), style, zone)
    }
}
