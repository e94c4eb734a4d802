/*
 * One time zone the user can pick for a device: its id (e.g. "Europe/Berlin") and its offset from
 * UTC in hours x 100 (e.g. 100, -500).
 */
package com.galrador.efmap.bean

import java.io.Serializable

data class EFMapTimeZoneBean(val timezoneId: String, val utcOffset: Int) : Serializable
