/*
 * The FT308 page's open device as its task list needs it: the time zone (id) the device is set to,
 * which the page sets when it opens the device.
 */
package com.galrador.ft308module.utils

class DeviceSessionManager private constructor() {
    @Volatile
    var deviceTimeZoneId: String = ""

    fun timeZoneId(): String = deviceTimeZoneId

    companion object {
        val instance = DeviceSessionManager()
    }
}
