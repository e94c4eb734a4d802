/*
 * The option lists of the storage devices' settings popups: the standby times of the unit, the
 * screen, the AC and the 12 V DC output, the car input currents, the DC charge modes and the AC
 * output frequencies. Each choice's value is what the device takes (minutes, seconds, mA, a mode or
 * a frequency code) and the choice equal to the current value is checked.
 */
package com.galrador.energyStorageModule.impl

import android.content.Context
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.energyStorageModule.R

class SettingConfig {

    private fun minutesItems(context: Context, minutes: List<Int>, current: Int): List<ListItemBean> = minutes.map {
        val text = when {
            it <= 0 -> context.getString(R.string.device_setting_standby_system_never)
            it < 60 -> "$it ${context.getString(R.string.unit_minute_long)}"
            else -> "${it / 60} ${context.getString(R.string.unit_hour_long)}"
        }
        ListItemBean(text, it.toString(), it == current)
    }

    fun getAcTimeoutItems(context: Context, current: Int): List<ListItemBean> =
        minutesItems(context, listOf(30, 60, 120, 240, 360, 720, 1440, 0), current)

    fun getUnitTimeoutItems(context: Context, current: Int): List<ListItemBean> =
        minutesItems(context, listOf(30, 60, 120, 240, 360, 720, 1440, 0), current)

    fun getDcTimeoutItems(context: Context, current: Int): List<ListItemBean> =
        minutesItems(context, listOf(30, 60, 120, 240, 360, 720, 0), current)

    /** Screen standby is in seconds. */
    fun getScreenTimeoutItems(context: Context, current: Int): List<ListItemBean> =
        listOf(10, 30, 60, 300, 1800, 0).map {
            val text = when {
                it <= 0 -> context.getString(R.string.device_setting_standby_system_never)
                it < 60 -> "$it ${context.getString(R.string.unit_second)}"
                else -> "${it / 60} ${context.getString(R.string.unit_minute_long)}"
            }
            ListItemBean(text, it.toString(), it == current)
        }

    /** The car input current, in mA, shown in whole amps. */
    fun getCarChargeItems(context: Context, current: Int): List<ListItemBean> =
        listOf(4000, 6000, 8000).map {
            ListItemBean("${it / 1000}${context.getString(R.string.unit_amp)}", it.toString(), it == current)
        }

    /** The DC charge modes by their code: 0 auto, 1 solar (MPPT), 2 car. */
    fun getDcModeItems(context: Context, current: Int): List<ListItemBean> = listOf(
        R.string.device_setting_general_dc_mode_auto,
        R.string.device_setting_general_dc_mode_mppt,
        R.string.device_setting_general_dc_mode_car,
    ).mapIndexed { mode, text -> ListItemBean(context.getString(text), mode.toString(), mode == current) }

    /** The AC output frequencies by their code: 1 is 50 Hz, 2 is 60 Hz; current is in hertz. */
    fun getFreqItems(context: Context, current: Int): List<ListItemBean> = listOf(
        ListItemBean("50${context.getString(R.string.unit_freq)}", "1", current == 50),
        ListItemBean("60${context.getString(R.string.unit_freq)}", "2", current == 60),
    )
}
