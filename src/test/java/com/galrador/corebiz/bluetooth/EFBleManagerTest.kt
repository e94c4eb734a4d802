/*
 * EFBleManager against the stand-in BLE device, set up as IotApplication sets it up: a bound
 * device is connected with its protocol, a command reaches the device encrypted with the keys from
 * its serial number and the device's notified reply reaches the command's callback. Then the
 * rules the connection and the command queue rest on: failed and timed-out connects, a missing
 * device or Bluetooth, and commands that get no reply or go to a device that is not connected.
 */
package com.galrador.corebiz.bluetooth

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import androidx.test.core.app.ApplicationProvider
import blecallback.BleConnectCallback
import blecipher.CipherHelper
import blecommand.CommandPacket
import bletask.BleCallback
import com.blankj.utilcode.util.EncryptUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.ble.handler.BleAuthHandler
import com.galrador.common.ble.handler.BleAuthMachineHandler
import com.galrador.common.ble.handler.BleEncryptHandler
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import no.nordicsemi.android.ble.callback.FailCallback
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ble.StandInBleDevice
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class EFBleManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val sn = "EF12345678"

    /** What a connect callback heard: "ok" or the failure status. */
    private class ConnectResult : BleConnectCallback {
        val results = CopyOnWriteArrayList<Any>()

        override fun onSuccess(device: BluetoothDevice) {
            results.add("ok")
        }

        override fun onFailed(device: BluetoothDevice?, status: Int, msg: String) {
            results.add(status)
        }
    }

    @Before
    fun setUp() {
        StandInBleDevice.freshCore()
        StandInBleDevice.prepareHost(app)
        SpUtils.init(app)
        // As IotApplication.initBluetooth does.
        EFBleManager.connectConfig = bleconfig.ConnectConfig.Builder().setTimeout(10000L).setRetryCount(0).build()
        EFBleManager.init(app)
        EFBleManager.registerHandler(BleEncryptHandler())
        EFBleManager.registerHandler(BleAuthHandler())
        EFBleManager.registerHandler(BleAuthMachineHandler())
    }

    @After
    fun tearDown() {
        StandInBleDevice.freshCore()
    }

    /** The device's side of encryptType 1: key and IV from the serial number, like the app's. */
    private fun deviceCodec() = EcoProtocol().apply {
        encryptType = 1
        setKeys(listOf(EncryptUtils.encryptMD5(sn.toByteArray()), CipherHelper.deriveIv(sn.toByteArray())))
    }

    private fun connect(device: StandInBleDevice, timeout: Long = 10_000): ConnectResult {
        val result = ConnectResult()
        EFBleManager.instance.connectWithProtocol(BleDeviceItemBean(sn, device.mac, 1), EcoProtocol(), result, 1, timeout, false)
        return result
    }

    @Test
    fun connectsAndDeliversCommandAndReply() {
        val device = StandInBleDevice("AA:BB:CC:DD:EE:01", "ECO_HOME").install()
        // The device answers with the command's payload reversed.
        device.answerFrames(deviceCodec()) { command -> command.payload.reversedArray() }

        val connected = connect(device)
        assertTrue(StandInBleDevice.runUntil { connected.results.isNotEmpty() })
        assertEquals(listOf<Any>("ok"), connected.results)
        assertTrue(EFBleManager.instance.isConnected(device.mac))

        val replies = CopyOnWriteArrayList<Pair<Int, CommandPacket?>>()
        val command = BleCommand(0x20, 0x35, 0x35, 0x0c, byteArrayOf(1, 2, 3, 4))
        EFBleManager.Companion.sendCommand(device.mac, BleCallback(command, { code, packet -> replies.add(code to packet) }))
        assertTrue(StandInBleDevice.runUntil { replies.isNotEmpty() })

        val (code, reply) = replies.single()
        assertEquals(BleCallback.CODE_SUCCESS, code)
        assertArrayEquals(byteArrayOf(4, 3, 2, 1), reply!!.payload)
        assertEquals(0x35.toByte(), reply.src)
        // On the wire the payload was encrypted; the device's keys read the command back.
        val written = device.writes.last()
        assertEquals(EcoProtocol.FLAG_ENCRYPTED, written[14].toInt() and EcoProtocol.FLAG_ENCRYPTED)
        val received = deviceCodec().decode(written).single()
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), received.payload)
        assertEquals(0x0c.toByte(), received.cmdId)
    }

    @Test
    fun connectFailuresReachTheCallback() {
        // A device that refuses: the attempt and its one retry both fail with its GATT status.
        val refusing = StandInBleDevice("AA:BB:CC:DD:EE:02", "ECO_HOME").install().apply { refuseWithStatus = 133 }
        val refused = connect(refusing)
        assertTrue(StandInBleDevice.runUntil { refused.results.isNotEmpty() })
        assertEquals(listOf<Any>(133), refused.results)
        assertEquals(2, refusing.connectionAttempts)
        assertFalse(EFBleManager.isConnected(refusing.mac))

        // A device that never answers: the connect times out.
        val silent = StandInBleDevice("AA:BB:CC:DD:EE:03", "ECO_HOME").install().apply { silent = true }
        val timedOut = connect(silent, 1000)
        assertTrue(StandInBleDevice.runUntil { timedOut.results.isNotEmpty() })
        assertEquals(listOf<Any>(FailCallback.REASON_TIMEOUT), timedOut.results)

        // No device record, or Bluetooth switched off.
        val noBean = ConnectResult()
        EFBleManager.connectWithProtocol(null, EcoProtocol(), noBean)
        assertEquals(listOf<Any>(-1001), noBean.results)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val off = connect(StandInBleDevice("AA:BB:CC:DD:EE:04", "ECO_HOME").install())
        assertEquals(listOf<Any>(-100), off.results)
    }

    @Test
    fun twoConnectsToOneDeviceBothHearTheOutcome() {
        // A second screen connects the same device before the first connect has settled.
        val device = StandInBleDevice("AA:BB:CC:DD:EE:06", "ECO_HOME").install()
        val first = connect(device)
        val second = connect(device)
        assertTrue(StandInBleDevice.runUntil { first.results.isNotEmpty() && second.results.isNotEmpty() })
        assertEquals(listOf<Any>("ok"), first.results)
        assertEquals(listOf<Any>("ok"), second.results)
    }

    @Test
    fun commandsWithoutReplyOrConnectionFail() {
        val device = StandInBleDevice("AA:BB:CC:DD:EE:05", "ECO_HOME").install()
        val connected = connect(device)
        assertTrue(StandInBleDevice.runUntil { connected.results.isNotEmpty() })

        // The device does not answer: the command is sent again once, then times out.
        val codes = CopyOnWriteArrayList<Int>()
        val command = BleCommand(0x20, 0x35, 0x35, 0x0d, byteArrayOf(9))
        EFBleManager.sendCommand(device.mac, BleCallback(command, { code, _ -> codes.add(code) }, 1, 500))
        assertTrue(StandInBleDevice.runUntil { codes.isNotEmpty() })
        assertEquals(listOf(BleCallback.CODE_TIMEOUT), codes)
        assertEquals(2, device.writes.size)

        // A command that expects no reply is done once written.
        EFBleManager.sendCommand(device.mac, BleCallback(command, { code, _ -> codes.add(code) }, 0, 500, false))
        assertTrue(StandInBleDevice.runUntil { codes.size == 2 })
        assertEquals(BleCallback.CODE_SUCCESS, codes[1])

        // A device that is not connected gets nothing, and after a disconnect neither does this one.
        EFBleManager.sendCommand("AA:BB:CC:DD:EE:99", BleCallback(command, { code, _ -> codes.add(code) }))
        assertEquals(BleCallback.CODE_NOT_CONNECTED, codes[2])
        EFBleManager.instance.disconnect(device.mac)
        assertTrue(StandInBleDevice.runUntil { !EFBleManager.isConnected(device.mac) })
        EFBleManager.sendCommand(device.mac, BleCallback(command, { code, _ -> codes.add(code) }))
        assertEquals(BleCallback.CODE_NOT_CONNECTED, codes[3])
        assertEquals(3, device.writes.size)
    }
}
