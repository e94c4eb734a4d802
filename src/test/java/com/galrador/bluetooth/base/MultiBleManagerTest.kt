/*
 * The multi-device layer under EFBleManager: a scan with IotApplication's kind of
 * filters reports the devices that match and no other, two devices are connected and answer
 * commands at the same time, and the connection limit refuses one device too many.
 */
package com.galrador.bluetooth.base

import android.app.Application
import android.bluetooth.BluetoothDevice
import androidx.test.core.app.ApplicationProvider
import blecallback.BleConnectCallback
import blecallback.BleScanCallback
import bleconfig.ConnectConfig
import bleconfig.ScanFilter
import bletask.BleCallback
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ble.StandInBleDevice
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MultiBleManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Each connect attempt records "ok" on success or the failure status, in arrival order. The
     * list is safe to append to from callback threads.
     */
    private class Results : BleConnectCallback {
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
        // The BLE core is reset both before and after each test, so scan filters, connections and
        // config do not carry over between tests.
        StandInBleDevice.freshCore()
        StandInBleDevice.prepareHost(app)
    }

    @After
    fun tearDown() {
        StandInBleDevice.freshCore()
    }

    /** A device that answers each command with its own name, so replies show who answered. */
    private fun namedDevice(mac: String, name: String) = StandInBleDevice(mac, name).install().apply {
        // Each command is answered with the device's own name as payload, so a reply shows which
        // device answered.
        answerFrames(EcoProtocol()) { name.toByteArray() }
    }

    private fun connect(device: StandInBleDevice): Results {
        val results = Results()
        EFBleManager.connectByMacProtocol(device.mac, EcoProtocol(), results, 0, 10_000, false)
        return results
    }

    @Test
    fun scanFindsFilteredDevicesAndTwoDevicesTalkAtOnce() {
        // The two filters act as alternatives: the first device matches only the manufacturer
        // filter, the second only the name filter, and the third neither.
        EFBleManager.addScanFilter(ScanFilter.Builder().setManufacturerId(0xB5B5).build())
        EFBleManager.addScanFilter(ScanFilter.Builder().setDeviceName("ECO_HOME").build())
        EFBleManager.init(app)
        val first = namedDevice("AA:BB:CC:DD:EE:21", "PR708").advertise(manufacturerId = 0xB5B5)
        val second = namedDevice("AA:BB:CC:DD:EE:22", "ECO_HOME").advertise()
        namedDevice("AA:BB:CC:DD:EE:23", "HEADSET").advertise(manufacturerId = 0x004C)

        val found = CopyOnWriteArrayList<String>()
        EFBleManager.instance.startScan(object : BleScanCallback {
            override fun onScanResult(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?) {
                found.add(device.name)
            }

            override fun onScanFailed(failedCode: Int, failedMsg: String) {
                found.add("failed $failedCode")
            }
        })
        assertTrue(StandInBleDevice.runUntil { found.size >= 2 })
        EFBleManager.stopScan()
        // A set equal to exactly these two names rules out the third device and any "failed" entry
        // among the results.
        assertEquals(setOf("PR708", "ECO_HOME"), found.toSet())

        // Both connects start before any wait, so the two connections are in progress at the same
        // time.
        val connects = listOf(connect(first), connect(second))
        assertTrue(StandInBleDevice.runUntil { connects.all { it.results.isNotEmpty() } })
        // single() also checks that neither connect reported more than one outcome.
        assertEquals(listOf("ok", "ok"), connects.map { it.results.single() })
        val answers = CopyOnWriteArrayList<String>()
        for (device in listOf(first, second)) {
            val command = BleCommand(0x20, 0x35, 0x35, 0x01, ByteArray(0))
            // The reply payload is each device's name, added as it arrives from either device.
            EFBleManager.sendCommand(device.mac, BleCallback(command, { _, reply -> answers.add(String(reply!!.payload)) }))
        }
        assertTrue(StandInBleDevice.runUntil { answers.size == 2 })
        // Two distinct names in two answers mean each device answered its own command once.
        assertEquals(setOf("PR708", "ECO_HOME"), answers.toSet())
        assertEquals(setOf(first.mac, second.mac), EFBleManager.getConnectedMacs().toSet())
    }

    @Test
    fun connectionLimitRefusesOneTooMany() {
        // The limit is set before init so that the manager starts with it.
        EFBleManager.connectConfig = ConnectConfig.Builder().setMaxConnectionCount(1).build()
        EFBleManager.init(app)
        val first = connect(namedDevice("AA:BB:CC:DD:EE:24", "ECO_HOME"))
        assertTrue(StandInBleDevice.runUntil { first.results.isNotEmpty() })
        // Nothing is waited for here: the refusal is expected to arrive during the call itself,
        // and the first device's results stay unchanged.
        val second = connect(namedDevice("AA:BB:CC:DD:EE:25", "ECO_HOME"))
        assertEquals(listOf<Any>("ok"), first.results)
        assertEquals(listOf<Any>(-102), second.results)
    }
}
