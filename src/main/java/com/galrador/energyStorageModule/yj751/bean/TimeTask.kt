/*
 * One of a device's time tasks: its place in the list, whether it is on, its type (1 charge,
 * 2 discharge) and its span in minutes of the day.
 */
package com.galrador.energyStorageModule.yj751.bean

data class TimeTask(
    val sn: String,
    val index: Int,
    val enable: Boolean,
    val type: Int,
    val startMinute: Int,
    val endMinute: Int,
)
