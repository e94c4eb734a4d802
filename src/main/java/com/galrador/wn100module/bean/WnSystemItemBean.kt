/*
 * One row of a WN system dashboard (WnSystemItemAdapter): type 1 lifetime generation and savings
 * (priced per group), type 3 the live energy flow; whether a meter is chosen (selectMeter 1) and
 * the system's summed watts with the flow animations' last states.
 */
package com.galrador.wn100module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class WnSystemItemBean(var type: Int) : MultiItemEntity {
    override val itemType: Int
        get() = type
    var groupId = -1
    var energySaving = 0.0
    var selectMeter = 0
    var wnSystemWattBean = WnSystemWattBean()
}

/**
 * The system's watts (battery positive charging, negative discharging; grid positive importing,
 * negative exporting), its battery level (-1 unknown), its plug count, and each flow animation's
 * state (1 running).
 */
class WnSystemWattBean {
    var allPvPower = 0L
    var allBatPower = 0L
    var allGridPower = 0L
    var allWNPower = 0L
    var allLoadPower = 0L
    var allSocketPower = 0L
    var allSocketPowerFromInv = 0L
    var batterySoc = -1
    var plugSize = 0
    var batToInvState = 0
    var sunToInvState = 0
    var gridToPlugState = 0
    var gridToLoadsState = 0
    var gridToPlugLoadsState = 0
    var invToBatState = 0
    var invGridToPlugState = 0
    var invToPlugState = 0
    var invToLoadState = 0
    var invToGridState = 0
}
