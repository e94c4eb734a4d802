/*
 * Formats a battery's energy: values of 1000 Wh or more in kWh, with two decimals at most.
 */
package nf

import com.galrador.base.utils.FormatUtils
import java.util.Locale

object EnergyFormatter {
    /** The number shown for an energy given in kWh. */
    fun formatValue(kiloWattHour: Double): String =
        if (kiloWattHour >= 1) FormatUtils.stripZeros(String.format(Locale.US, "%.2f", kiloWattHour))
        else FormatUtils.stripZeros(String.format(Locale.US, "%.0f", kiloWattHour * 1000))

    /** The unit for an energy given in Wh. */
    fun getEnergyUnit(wattHour: Double): String = if (wattHour >= 1000) "kWh" else "Wh"
}
