/*
 * What flows into a YJ751 (watts in all, from AC and from solar) and the charge time task in force
 * (null while the schedule is off).
 */
package com.galrador.energyStorageModule.yj751.bean

data class YJ751InputBean(
    val totalWatts: Int,
    val acWatts: Int,
    val solarWatts: Int,
    val chgTimeTask: TimeTask?,
)
