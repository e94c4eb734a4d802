/*
 * Settings the S1 screens share: the time zone tasks are set in (the phone's zone id), the currency,
 * and the key under which a device's cached setting is kept (CacheSettingUtils).
 */
package com.galrador.jtmodule.s1.util

import java.util.Currency
import java.util.Locale
import java.util.TimeZone

object DeviceConfig {
    fun getTimeZone(): String = TimeZone.getDefault().id

    /** The currency prices are shown in: the phone's region's symbol. */
    fun getCurrencyUnit(): String = runCatching { Currency.getInstance(Locale.getDefault()).symbol }.getOrDefault("$")

    fun buildKey(id: String, suffix: String): String = id + suffix
}
