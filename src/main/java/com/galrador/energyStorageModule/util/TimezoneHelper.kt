/*
 * The open storage device's time zone as the cloud keeps it (zone id and whether it follows the
 * phone), whether the device has a location (its space gives the zone) and whether it is in a space.
 */
package com.galrador.energyStorageModule.util

import com.galrador.common.bean.CommonTimeZone

object TimezoneHelper {
    private var timeZone = CommonTimeZone()
    private var hasLocation = false
    private var addedToSpace = false

    @JvmStatic
    fun setTimeZone(zone: CommonTimeZone) {
        timeZone = zone
    }

    @JvmStatic
    fun getTimeZone(): CommonTimeZone = timeZone

    @JvmStatic
    fun getTimezoneInfo(): CommonTimeZone = timeZone

    @JvmStatic
    fun getDeviceInfo(): CommonTimeZone = timeZone

    @JvmStatic
    fun hasLocation(): Boolean = hasLocation

    @JvmStatic
    fun setHasLocation(hasLocation: Boolean) {
        this.hasLocation = hasLocation
    }

    @JvmStatic
    fun hasAddedToSpace(): Boolean = addedToSpace

    @JvmStatic
    fun setAddedToSpace(added: Boolean) {
        addedToSpace = added
    }
}
