/*
 * The user's temperature unit: "1" Celsius, "2" Fahrenheit, as the settings screen caches it per user
 * (SpUtils "temperature_<user id>"); the default is Fahrenheit for US accounts, else Celsius; and a
 * Celsius value in Fahrenheit.
 */
package com.galrador.common.utils

import com.galrador.base.utils.SpUtils

object TempCommonUtils {
    const val CELSIUS = "1"
    const val FAHRENHEIT = "2"

    /** The cached unit, or null when none is cached. */
    @JvmStatic
    fun getTemperatureType(): String? =
        SpUtils.getInstance().getString("temperature_" + UserInfoStore.getUserId()).ifEmpty { null }

    @JvmStatic
    fun getDefaultTemperatureType(): String =
        if ("us".equals(SpUtils.getInstance().getString("data_center_code"), ignoreCase = true)) FAHRENHEIT else CELSIUS

    /** "°C" / "°F" for a unit; null for anything else. */
    @JvmStatic
    fun getTemperatureUnitText(type: String?): String? = when (type) {
        CELSIUS -> "°C"
        FAHRENHEIT -> "°F"
        else -> null
    }

    /** The unit in use: the cached one, else the account's default. */
    @JvmStatic
    fun getTempUnit(): String = getTemperatureType() ?: getDefaultTemperatureType()

    /** A Celsius value as Fahrenheit (rounded, in text), with the Celsius unit's text. */
    @JvmStatic
    fun convertTemp(celsius: Double): Pair<String, String> =
        Pair(Math.round(celsius * 9 / 5 + 32).toString(), getTemperatureUnitText(CELSIUS)!!)

    /** A name as shown in the lists: empty when there is none. */
    @JvmStatic
    fun formatName(name: String?): String = name?.trim().orEmpty()

    /** A Celsius reading in the unit in force, with one decimal, and that unit's text. */
    @JvmStatic
    fun formatTemp(celsius: Double): Pair<String, String> {
        val unit = getTempUnit()
        val value = if (unit == FAHRENHEIT) celsius * 9 / 5 + 32 else celsius
        return String.format(java.util.Locale.US, "%.1f", value) to (getTemperatureUnitText(unit) ?: "")
    }
}
