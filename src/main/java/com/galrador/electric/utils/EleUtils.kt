/*
 * Electricity-plan helpers: the time zone a plan is read in when the device gives none (the
 * phone's); a cost as its currency and its amount with two decimals.
 */
package com.galrador.electric.utils

import java.util.Locale
import java.util.TimeZone

object EleUtils {
    @JvmStatic
    fun getDefaultTimeZone(): TimeZone = TimeZone.getDefault()

    /** (currency, amount as "12.50"); an amount that is no number reads "0.00". */
    @JvmStatic
    fun formatCost(currency: String, amount: String): Pair<String, String> =
        Pair(currency, String.format(Locale.US, "%.2f", amount.toDoubleOrNull() ?: 0.0))
}
