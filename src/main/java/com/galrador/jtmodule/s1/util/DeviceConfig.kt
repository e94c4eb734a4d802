/*
 * Settings the S1 screens share: the time zone tasks are set in (the phone's zone id), and the key
 * under which a device's cached setting is kept (CacheSettingUtils).
 */
package com.galrador.jtmodule.s1.util

import java.util.TimeZone

object DeviceConfig {
    fun getTimeZone(): String = TimeZone.getDefault().id

    fun buildKey(id: String, suffix: String): String = id + suffix
}
