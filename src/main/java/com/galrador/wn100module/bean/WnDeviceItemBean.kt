/*
 * One card of a WN device page (WnDeviceItemAdapter): type 1 the system title, 2 the energy
 * dashboard (lifetime generation, priced per group), 3 the battery card, 4 the power-flow card;
 * with whether the device is connected and its live watts.
 */
package com.galrador.wn100module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.common.bean.device.wn.GroupBoundBean

class WnDeviceItemBean(private val type: Int) : MultiItemEntity {
    override val itemType: Int
        get() = type
    var groupBoundBean: GroupBoundBean? = null
    var groupId = -1
    var isConnected: Boolean? = false
    var historyGeneration = WnHistoryGenerationBean()
    var wnDeviceWattBean: WnDeviceWattBean? = null
}

/** Lifetime generation in Wh, with the unit it was reported in. */
class WnHistoryGenerationBean(var generation: Double = 0.0, var generationUnit: String = "Wh")

/**
 * A WN device's live watts: battery (positive discharging, negative charging), inverter output to
 * the home, to the plugs; the battery's charge level and pack type (0 none).
 */
class WnDeviceWattBean(
    var batPower: Double = 0.0,
    var invPower: Double = 0.0,
    var plugPower: Double = 0.0,
    var soc: Int = -1,
    var bpType: Int = 0
)
