/*
 * Output switches of the open storage device over Bluetooth LE (its V3 frames; Mr350Commands).
 */
package com.galrador.energyStorageModule.util

import session.UserSession

class DeviceCommandHelper private constructor() {
    companion object {
        private val INSTANCE = DeviceCommandHelper()

        @JvmStatic
        fun getInstance(): DeviceCommandHelper = INSTANCE
    }

    private val mac: String? get() = UserSession.getInstance().getBleAddress()

    fun setUsbSwitch(state: Int) = Mr350Commands.sendBle(mac, Mr350Commands.USB_SWITCH, state)

    fun setAcSwitch(state: Int) = Mr350Commands.sendBle(mac, Mr350Commands.AC_SWITCH, state)

    fun setDcSwitch(state: Int) = Mr350Commands.sendBle(mac, Mr350Commands.DC_SWITCH, state)
}
