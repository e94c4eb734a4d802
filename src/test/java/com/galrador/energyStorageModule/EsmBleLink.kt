/*
 * The storage devices' tests' Bluetooth link: the app's BLE core started afresh and connected to a
 * StandInBleDevice that hands each command to the stand-in device model (key "<cmdSet>/<cmdId>")
 * and notifies the device's protobuf reports back as packets of their own command.
 */
package com.galrador.energyStorageModule

import android.app.Application
import blecallback.BleConnectCallback
import blecipher.CipherHelper
import com.blankj.utilcode.util.EncryptUtils
import com.galrador.common.ble.handler.BleAuthHandler
import com.galrador.common.ble.handler.BleAuthMachineHandler
import com.galrador.common.ble.handler.BleEncryptHandler
import com.galrador.common.ble.handler.SecurityCommands
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import standin.ble.StandInBleDevice
import standin.device.DeviceCommand
import standin.device.StandInDevice
import java.util.concurrent.CopyOnWriteArrayList

object EsmBleLink {
    /** Connects the app to the device at mac, its keys from its serial number, as the device page does. */
    fun connect(app: Application, mac: String, device: StandInDevice): StandInBleDevice {
        StandInBleDevice.freshCore(app)
        EFBleManager.connectConfig = bleconfig.ConnectConfig.Builder().setTimeout(10000L).setRetryCount(0).build()
        startCore(app)
        EFBleManager.registerHandler(BleEncryptHandler())
        EFBleManager.registerHandler(BleAuthHandler())
        EFBleManager.registerHandler(BleAuthMachineHandler())
        val ble = StandInBleDevice(mac, "ECO_HOME").install()
        val protocol = EcoProtocol().apply {
            encryptType = 1
            setKeys(listOf(EncryptUtils.encryptMD5(device.sn.toByteArray()), CipherHelper.deriveIv(device.sn.toByteArray())))
        }
        ble.answerFrames(protocol) { command ->
            if (command.cmdSet == SecurityCommands.CMD_SET) {
                return@answerFrames if (command.cmdId == SecurityCommands.CMD_AUTH || command.cmdId == SecurityCommands.CMD_AUTH_RECORD) byteArrayOf(0) else ByteArray(0)
            }
            val report = device.handle(DeviceCommand("${command.cmdSet.toInt() and 0xff}/${command.cmdId.toInt() and 0xff}", command.payload))
            // The reply first, then the device's reports on their own.
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                (report as? Map<*, *>)?.forEach { (key, value) ->
                    val address = key.toString().split("/").map { it.toInt() }
                    if (value is ByteArray) ble.notify(protocol.encode(BleCommand(2, 0x20, address[0].toByte(), address[1].toByte(), value)))
                }
            }
            ByteArray(0)
        }
        val connected = CopyOnWriteArrayList<Any>()
        EFBleManager.instance.connectWithProtocol(BleDeviceItemBean(device.sn, mac, 1), EcoProtocol(), object : BleConnectCallback {
            override fun onSuccess(device: android.bluetooth.BluetoothDevice) {
                connected.add("ok")
            }

            override fun onFailed(device: android.bluetooth.BluetoothDevice?, status: Int, msg: String) {
                connected.add(status)
            }
        }, 1, 10_000, false)
        assertTrue("timed out waiting for the Bluetooth link's outcome", StandInBleDevice.runUntil { connected.isNotEmpty() })
        assertEquals(listOf<Any>("ok"), connected)
        return ble
    }

    /** Starts the app's BLE core on a host with Bluetooth on, as IotApplication does, no device linked. */
    fun startCore(app: Application) {
        StandInBleDevice.prepareHost(app)
        EFBleManager.init(app)
    }
}
