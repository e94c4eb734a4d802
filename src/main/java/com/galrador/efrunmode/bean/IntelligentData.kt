/*
 * One hour of a run-mode schedule: its index in the day (0-23), its time span ("10:00-11:00"), the
 * battery's energy in Wh (above 0 charging, below 0 discharging), the energy fed into the grid and
 * the devices' parts of it.
 */
package com.galrador.efrunmode.bean

data class IntelligentData(
    val index: Int? = null,
    val time: String? = null,
    val battery: Int? = null,
    val feed: Int? = null,
    val deviceDetailList: List<IntelligentDeviceDetail>? = null,
)

/** One device's energy in an hour of the schedule (Wh). */
data class IntelligentDeviceDetail(val name: String? = null, val energy: Int? = null)
