/*
 * Electricity-plan helpers: the time zone a plan is read in when the device gives none (the
 * phone's).
 */
package com.galrador.electric.utils

import java.util.TimeZone

object EleUtils {
    @JvmStatic
    fun getDefaultTimeZone(): TimeZone = TimeZone.getDefault()
}
