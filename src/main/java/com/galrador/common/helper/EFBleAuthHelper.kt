/*
 * The Bluetooth side of a device's authorization for the signed-in user. auth asks a connected
 * device whether the user may use it (SecurityCommands.CMD_AUTH) and then goes on, whatever the
 * answer; the unbind calls (one action under the names the screens use) tell the device to forget
 * the user (CMD_UNBIND) and drop the auth record kept for binding, then call back on success (the
 * device answered 0) or failure.
 */
package com.galrador.common.helper

import android.content.Context
import bletask.BleCallback
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.ble.handler.SecurityCommands
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.bluetooth.EFBleManager

object EFBleAuthHelper {
    private const val TAG = "EFBleAuthHelper"
    private const val TIMEOUT = 5000L

    /** Asks the connected device to check the user, then runs onDone. */
    @JvmStatic
    fun auth(context: Context?, device: DeviceListItemBean?, onDone: () -> Unit) {
        val userId = UserInfoStore.getUserId()
        if (device == null || userId.isEmpty()) {
            onDone()
            return
        }
        val command = SecurityCommands.command(SecurityCommands.CMD_AUTH, userId.toByteArray())
        EFBleManager.sendCommand(device.bleAddress, BleCallback(command, { code, reply ->
            LogUtils.d(TAG, "auth ${device.sn}: code $code, status ${reply?.payload?.firstOrNull()}")
            onDone()
        }, 1, TIMEOUT))
    }

    /** Tells the device to forget the user and drops the auth record kept for binding it. */
    @JvmStatic
    fun unbind(device: DeviceListItemBean?, onSuccess: () -> Unit, onFailure: () -> Unit) {
        if (device == null) {
            onFailure()
            return
        }
        SpUtils.getInstance().remove(UserInfoStore.getUserKey() + "_auth_machine_secret_" + device.sn)
        val command = SecurityCommands.command(SecurityCommands.CMD_UNBIND, UserInfoStore.getUserId().toByteArray())
        EFBleManager.sendCommand(device.bleAddress, BleCallback(command, { code, reply ->
            if (code == BleCallback.CODE_SUCCESS && reply?.payload?.firstOrNull()?.toInt() == 0) {
                onSuccess()
            } else {
                LogUtils.w(TAG, "unbind ${device.sn} failed: code $code")
                onFailure()
            }
        }, 1, TIMEOUT))
    }

    @JvmStatic
    fun deleteBleAuth(device: DeviceListItemBean?, onSuccess: () -> Unit, onFailure: () -> Unit) = unbind(device, onSuccess, onFailure)

    @JvmStatic
    fun removeBleAuth(device: DeviceListItemBean?, onSuccess: () -> Unit, onFailure: () -> Unit) = unbind(device, onSuccess, onFailure)

    @JvmStatic
    fun unbindBleAuth(device: DeviceListItemBean?, onSuccess: () -> Unit, onFailure: () -> Unit) = unbind(device, onSuccess, onFailure)

    @JvmStatic
    fun unbindDevice(device: DeviceListItemBean?, onSuccess: () -> Unit, onFailure: () -> Unit) = unbind(device, onSuccess, onFailure)

    @JvmStatic
    fun onUnbind(device: DeviceListItemBean?, onSuccess: () -> Unit, onFailure: () -> Unit) = unbind(device, onSuccess, onFailure)

    /** The same, with the device's SN passed beside it. */
    @JvmStatic
    fun clearAuth(device: DeviceListItemBean?, sn: String?, onSuccess: () -> Unit, onFailure: () -> Unit) =
        unbind(device, onSuccess, onFailure)
}
