/*
 * One battery in a battery list widget: its title, level (%), watts, temperature (in its unit),
 * whether it charges, whether it is the main or an extra (deputy) battery, the temperature unit,
 * the low level (%), remaining minutes, an icon shown beside it (or none) and whether it is
 * selected.
 */
package com.galrador.widget.efbattery

enum class BatteryType { MAIN, DEPUTY }

enum class TempType { C, F }

data class EfBatteryItem(
    val title: String,
    val soc: Int,
    val watts: Int,
    val temp: Int,
    val isCharge: Boolean,
    val type: BatteryType,
    val tempType: TempType,
    val lowSoc: Int,
    val remainMinutes: Int,
    val iconRes: Int?,
    val selected: Boolean,
)
