/*
 * The PD335 detail page's values: its inputs (PV, the XT150 port's extra device, the AC20 port),
 * its outputs (AC, DC, USB switched on), a charge or discharge task of the day, the operate-mode
 * card, an extra battery, and the body of the cloud's clear-data request.
 */
package com.galrador.energyStorageModule.pd335.bean

import androidx.annotation.DrawableRes

data class PD335InputBean(
    var pvOneWatts: Int = 0,
    var pvTwoWatts: Int = 0,
    var xt150PortExtraType: Int = 0,
    var ac20PortAccess: Boolean = false,
    var timeTask: PD335TimeTask? = null,
)

data class PD335OutputBean(
    var acStat: Boolean = false,
    var dcStat: Boolean = false,
    var usbStat: Boolean = false,
    var timeTask: PD335TimeTask? = null,
)

/** A charge (type 1) or discharge (type 2) task from startMinute to endMinute of the day. */
data class PD335TimeTask(
    val type: Int,
    val startMinute: Int,
    val endMinute: Int,
    val enabled: Boolean,
    val watts: Int,
)

data class PD335OperateModeData(@DrawableRes val iconRes: Int, val title: String, val desc: String)

/** type 2: the device's records kept by the cloud. */
data class DeviceCleanParamBean(val sn: String, val type: Int)
