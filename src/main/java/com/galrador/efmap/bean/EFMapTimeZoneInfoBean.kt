/*
 * A device's current time-zone setting, handed to the time-zone page: the zone id and whether it is
 * set automatically from the phone's place; a device's settings also hand on which device it is
 * (serial, Bluetooth address), its offset and whether the user only shares it.
 */
package com.galrador.efmap.bean

import java.io.Serializable

data class EFMapTimeZoneInfoBean(val timezoneId: String? = null, val isAuto: Boolean = false) : Serializable {
    var sn: String? = null
    var bleAddress: String? = null
    var timezone: Int = 0
    var isShared: Boolean = false

    constructor(sn: String?, bleAddress: String?, timezone: Int, timezoneId: String?, isAuto: Boolean, isShared: Boolean) :
        this(timezoneId, isAuto) {
        this.sn = sn
        this.bleAddress = bleAddress
        this.timezone = timezone
        this.isShared = isShared
    }
}
