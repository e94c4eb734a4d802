/*
 * One extra battery of a YJ751 as the detail screen lists it: its number (from 1), level (%),
 * watts, temperature (°C), whether it charges or heats, and its remaining time.
 */
package com.galrador.energyStorageModule.yj751.bean

data class YJ751ExtraBattery(
    val number: Int,
    val soc: Float,
    val watt: Int,
    val temp: Int,
    val isCharge: Boolean,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val isHeating: Boolean,
)
