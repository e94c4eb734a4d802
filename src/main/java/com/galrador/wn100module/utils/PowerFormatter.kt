/*
 * Formats the WN100 module's values for display: a picked place as one line of text, a power in W
 * or kW, an energy in Wh or kWh.
 */
package com.galrador.wn100module.utils

import com.galrador.common.map.bean.SelectPlaceBean
import java.util.Locale

object PowerFormatter {
    /** The place's main and sub address, joined by ", " (a blank part is left out). */
    fun formatPlace(place: SelectPlaceBean): String =
        listOfNotNull(place.mainAddress, place.subAddress).filter { it.isNotBlank() }.joinToString(", ")

    /** An energy in Wh: below 1000 as whole Wh, else in kWh with two decimals (e.g. 3,480 Wh -> "3.48" kWh). */
    fun formatEnergyUnit(wh: Double): FormattedPower =
        if (wh < 1000) FormattedPower(Math.round(wh).toString(), "Wh")
        else FormattedPower(String.format(Locale.US, "%.2f", wh / 1000), "kWh")

    /** An energy in whole Wh (see formatEnergyUnit). */
    fun formatEnergy(wh: Long): FormattedPower = formatEnergyUnit(wh.toDouble())

    /** A power in W: below 1000 as whole W, else in kW with two decimals (e.g. 1,250 W -> "1.25" kW). */
    fun formatWatts(watts: Long?): FormattedPower {
        val w = watts ?: 0L
        return if (w < 1000) FormattedPower(w.toString(), "W")
        else FormattedPower(String.format(Locale.US, "%.2f", w / 1000.0), "kW")
    }
}
