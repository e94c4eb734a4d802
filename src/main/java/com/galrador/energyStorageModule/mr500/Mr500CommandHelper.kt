/*
 * Output switches of the open MR500 over the cloud: its JSON commands name the board they address
 * ("moduleType": the PD 2 or the inverter 4), as the MR500's protocol asks.
 */
package com.galrador.energyStorageModule.mr500

import com.galrador.energyStorageModule.util.Mr350Commands
import session.UserSession

object Mr500CommandHelper {
    @JvmStatic
    fun setAcSwitch(state: Int) = Mr350Commands.sendCloud(UserSession.getInstance().getDeviceSn(), Mr350Commands.AC_SWITCH, state,
        mapOf("moduleType" to Mr350Commands.INV))

    @JvmStatic
    fun setDcSwitch(state: Int) = Mr350Commands.sendCloud(UserSession.getInstance().getDeviceSn(), Mr350Commands.DC_SWITCH, state,
        mapOf("moduleType" to Mr350Commands.PD))
}
