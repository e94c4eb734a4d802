/*
 * The time zone the app's dates are shown in while a device page is open (the device's zone), or the
 * phone's when none is set.
 */
package datetime

import java.util.TimeZone

object TimeZoneStore {
    private var zone: TimeZone? = null

    @JvmStatic
    fun setTimeZone(timeZone: TimeZone?) {
        zone = timeZone
    }

    @JvmStatic
    fun getTimeZone(): TimeZone = zone ?: TimeZone.getDefault()
}
