/*
 * A time task in the list's second form: as TimeTask, with the power it charges or discharges at
 * (watts).
 */
package com.galrador.energyStorageModule.yj751.bean

data class TimeTaskV2(
    val index: Int,
    val enable: Boolean,
    val type: Int,
    val startMinute: Int,
    val endMinute: Int,
    val power: Int,
)
