/*
 * Device-ready step that fetches the device's auth record for binding (random code, signature
 * digest, timestamp) and keeps it for the signed-in user under "<user key>_auth_machine_secret_<sn>",
 * where the bind request reads it (DeviceInfoServiceImpl). The record only speeds up binding, so
 * the device is ready whether or not it came.
 */
package com.galrador.common.ble.handler

import bleevent.EventHandler
import bleready.DeviceReadyListener
import bletask.BleCallback
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import org.json.JSONObject
import java.nio.ByteBuffer
import java.nio.ByteOrder

class BleAuthMachineHandler : EventHandler {

    override fun onDeviceReady(bean: BleDeviceItemBean, next: DeviceReadyListener) {
        val userId = UserInfoStore.getUserId()
        if (userId.isEmpty() || bean.sn.isEmpty()) {
            next.onHandleResult(0)
            return
        }
        val command = SecurityCommands.command(SecurityCommands.CMD_AUTH_RECORD, userId.toByteArray())
        EFBleManager.sendCommand(bean.bleAddress, BleCallback(command, { code, reply ->
            val record = if (code == BleCallback.CODE_SUCCESS && reply != null) parse(reply.payload) else null
            if (record != null) {
                SpUtils.getInstance().putString(UserInfoStore.getUserKey() + "_auth_machine_secret_" + bean.sn, record.toString())
            } else {
                LogUtils.warn(TAG, "no auth record from ${bean.bleAddress}: $code")
            }
            next.onHandleResult(0)
        }, 1, TIMEOUT))
    }

    private fun parse(payload: ByteArray): JSONObject? = try {
        val buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
        val randomCode = ByteArray(buffer.get().toInt() and 0xFF).also { buffer.get(it) }
        val digest = ByteArray(buffer.get().toInt() and 0xFF).also { buffer.get(it) }
        JSONObject()
            .put("randomCode", String(randomCode))
            .put("signatureDigest", String(digest))
            .put("timeStamp", buffer.getLong())
    } catch (e: RuntimeException) {
        null
    }

    companion object {
        private const val TAG = "BleAuthMachineHandler"
        private const val TIMEOUT = 5000L
    }
}
