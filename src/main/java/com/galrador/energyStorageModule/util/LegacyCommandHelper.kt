/*
 * Output switches of the open storage device over the cloud (MQTT JSON commands; Mr350Commands).
 */
package com.galrador.energyStorageModule.util

import session.UserSession

class LegacyCommandHelper private constructor() {
    companion object {
        private val INSTANCE = LegacyCommandHelper()

        @JvmStatic
        fun getInstance(): LegacyCommandHelper = INSTANCE
    }

    private val sn: String? get() = UserSession.getInstance().getDeviceSn()

    fun setUsbSwitch(state: Int) = Mr350Commands.sendCloud(sn, Mr350Commands.USB_SWITCH, state)

    fun setAcSwitch(state: Int) = Mr350Commands.sendCloud(sn, Mr350Commands.AC_SWITCH, state)

    fun setDcSwitch(state: Int) = Mr350Commands.sendCloud(sn, Mr350Commands.DC_SWITCH, state)
}
