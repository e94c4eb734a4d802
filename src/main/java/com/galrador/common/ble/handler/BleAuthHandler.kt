/*
 * Device-ready step that lets the device check the signed-in user: the user id goes to the
 * device, which answers whether that user may use it. A refusal (or no answer) stops the device
 * with AUTH_FAILED, a device bound to another account with BOUND_BY_OTHER. Without a signed-in
 * user there is nothing to check.
 */
package com.galrador.common.ble.handler

import bleevent.EventHandler
import bleready.DeviceReadyListener
import bletask.BleCallback
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.bluetooth.BleErrorCode
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean

class BleAuthHandler : EventHandler {

    override fun onDeviceReady(bean: BleDeviceItemBean, next: DeviceReadyListener) {
        val userId = UserInfoStore.getUserId()
        if (userId.isEmpty()) {
            next.onHandleResult(0)
            return
        }
        val command = SecurityCommands.command(SecurityCommands.CMD_AUTH, userId.toByteArray())
        EFBleManager.sendCommand(bean.bleAddress, BleCallback(command, { code, reply ->
            val status = if (code == BleCallback.CODE_SUCCESS) reply?.payload?.firstOrNull()?.toInt() else null
            next.onHandleResult(
                when (status) {
                    0 -> 0
                    2 -> BleErrorCode.BOUND_BY_OTHER
                    else -> BleErrorCode.AUTH_FAILED
                }
            )
        }, 1, TIMEOUT))
    }

    companion object {
        private const val TIMEOUT = 5000L
    }
}
