/*
 * What a YJ751 gives out: watts in all, its AC and USB outputs (on or off, watts) and the
 * discharge time task in force (null while the schedule is off).
 */
package com.galrador.energyStorageModule.yj751.bean

data class YJ751OutputBean(
    val totalWatts: Int,
    val acGroup: AcGroup,
    val usbGroup: UsbGroup,
    val dsgTimeTask: TimeTask?,
) {
    data class AcGroup(val acStat: Boolean, val watts: Int)

    data class UsbGroup(val usbStat: Boolean, val watts: Int)
}
