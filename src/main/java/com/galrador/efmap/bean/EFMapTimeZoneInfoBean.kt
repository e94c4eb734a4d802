/*
 * A device's current time-zone setting, handed to the time-zone page: the zone id and whether it is
 * set automatically from the phone's place.
 */
package com.galrador.efmap.bean

import java.io.Serializable

data class EFMapTimeZoneInfoBean(val timezoneId: String? = null, val isAuto: Boolean = false) : Serializable
