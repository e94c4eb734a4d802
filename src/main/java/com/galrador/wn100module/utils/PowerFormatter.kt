/*
 * Formats the WN100 module's values for display: a picked place as one line of text, a power in W
 * or kW, an energy in Wh or kWh, an amount of money, a reading rounded to one decimal.
 */
package com.galrador.wn100module.utils

import com.galrador.common.map.bean.SelectPlaceBean
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

object PowerFormatter {
    /** The place's main and sub address, joined by ", " (a blank part is left out). */
    fun formatPlace(place: SelectPlaceBean): String =
        listOfNotNull(place.mainAddress, place.subAddress).filter { it.isNotBlank() }.joinToString(", ")

    /** An energy in Wh: below 1000 as whole Wh, else in kWh with two decimals (e.g. 3,480 Wh -> "3.48" kWh). */
    fun formatEnergyUnit(wh: Double): FormattedPower =
        if (wh < 1000) FormattedPower(Math.round(wh).toString(), "Wh", Math.round(wh))
        else FormattedPower(String.format(Locale.US, "%.2f", wh / 1000), "kWh", Math.round(wh))

    /** An energy in whole Wh (see formatEnergyUnit). */
    fun formatEnergy(wh: Long): FormattedPower = formatEnergyUnit(wh.toDouble())

    fun formatEnergy(wh: Int): FormattedPower = formatEnergyUnit(wh.toDouble())

    /** A power in W: below 1000 as whole W, else in kW with two decimals (e.g. 1,250 W -> "1.25" kW). */
    fun formatWatts(watts: Long?): FormattedPower {
        val w = watts ?: 0L
        return if (w < 1000) FormattedPower(w.toString(), "W", w)
        else FormattedPower(String.format(Locale.US, "%.2f", w / 1000.0), "kW", w)
    }

    /** A power in W given with decimals, rounded to whole watts first (null counts as 0). */
    fun formatWatts(watts: Double?): FormattedPower = formatWatts(Math.round(watts ?: 0.0))

    fun formatWattsDouble(watts: Double): FormattedPower = formatWatts(watts)

    fun formatLongWatts(watts: Long): FormattedPower = formatWatts(watts)

    fun formatPower(watts: Long): FormattedPower = formatWatts(watts)

    fun formatPower(watts: Double?): FormattedPower = formatWatts(watts)

    fun formatPowerLong(watts: Long): FormattedPower = formatWatts(watts)

    /** An amount of money with two decimals (e.g. 0.7512 -> "0.75"). */
    fun formatAmount(amount: Float): String =
        BigDecimal(amount.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()

    fun formatMoney(amount: Float): String = formatAmount(amount)

    /** A reading rounded half-up to one decimal (e.g. 230.46 -> 230.5). */
    fun roundValue(value: Double): Double = BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
}
