/*
 * How the panel's pages write their figures: a power in W up to 999 and in kW from 1000 (as the
 * device pages do, PowerFormatUtils), an energy in Wh, kWh from 1000 and MWh from 1000000 with
 * one decimal, a length in minutes as hours and minutes, the unit slot of an offline circuit, and
 * a circuit's icon (drawable ma_ic_id_<icon number>, number 1 when it has none).
 */
package com.galrador.pd303.util

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.galrador.common.utils.PowerFormatUtils
import com.galrador.pd303.bean.CircuitInfo
import com.galrador.smartpanalmoudle.R
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

object DisplayFormat {
    fun formatPower(watts: Float, withUnit: Boolean): String =
        PowerFormatUtils.formatNumber(watts.roundToInt()) + if (withUnit) getPowerUnit(watts) else ""

    fun getPowerUnit(watts: Float): String = PowerFormatUtils.getUnit(watts.roundToInt())

    fun formatPowerUnit(watts: Float): String = getPowerUnit(watts)

    fun formatValue(wattHours: Float, withUnit: Boolean): String {
        val value = when {
            abs(wattHours) >= 1_000_000f -> String.format(Locale.US, "%.1f", wattHours / 1_000_000f)
            abs(wattHours) >= 1000f -> String.format(Locale.US, "%.1f", wattHours / 1000f)
            else -> wattHours.roundToInt().toString()
        }
        return value + if (withUnit) getUnit(wattHours) else ""
    }

    fun getUnit(wattHours: Float): String = when {
        abs(wattHours) >= 1_000_000f -> "MWh"
        abs(wattHours) >= 1000f -> "kWh"
        else -> "Wh"
    }

    /** minutes (text) times rate, as "2h 5min" or "45min"; text that is no number counts as 0. */
    fun formatTotalTime(rate: Float, minutes: String): String {
        val total = ((minutes.toFloatOrNull() ?: 0f) * rate).roundToInt()
        return if (total >= 60) "${total / 60}h ${total % 60}min" else "${total}min"
    }

    fun offlineUnit(): String = StringUtils.getString(R.string.device_detail_offline)

    fun getCircuitIcon(context: Context, circuit: CircuitInfo): Int {
        val icon = if (circuit.circuitIcon <= 0) 1 else circuit.circuitIcon
        return context.resources.getIdentifier("ma_ic_id_$icon", "drawable", context.packageName)
    }

    fun circuitIcon(context: Context, circuit: CircuitInfo): Int = getCircuitIcon(context, circuit)
}
