/*
 * esm-06, esm-09 and esm-10: the MR521 settings screen's view model against the stand-in device
 * over MQTT (Mr521DeviceCodec) and the cloud stand-in: a setting reaches the device and its report
 * is what the screen reads, power off/on is acked, and the clear-data flow (device reset plus the
 * cloud's clear) ends in one result; and the generator levels the user sets the wrong way round
 * are put right from the charge limits.
 */
package com.galrador.energyStorageModule.mr521

import androidx.test.core.app.ApplicationProvider
import com.galrador.PrivacyPolicyHelper
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.energyStorageModule.mr521.setting.MR521SettingViewModel
import com.galrador.energyStorageModule.pd335.setting.ResetResult
import com.galrador.iot.IotApplication
import com.galrador.stub.iotcloud.IotCloudServer
import device.AppState
import device.ConnectionMonitor
import device.DeviceAckListener
import message.ResponseAck
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.UserSession
import standin.ble.StandInBleDevice
import standin.ble.StandInBleDevice.Companion.runUntil
import standin.device.MqttStandInDevice
import standin.device.Mr521DeviceCodec
import standin.device.StandInDevice
import standin.mqtt.StandInBroker
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mr521SettingScreenTest {
    private val sn = "MR521ZEB87654321"
    private lateinit var app: IotApplication
    private lateinit var cloud: IotCloudServer
    private val device = StandInDevice(sn).apply { codec = Mr521DeviceCodec() }
    private lateinit var broker: StandInBroker
    private lateinit var deviceLink: MqttStandInDevice
    private val acks = CopyOnWriteArrayList<ResponseAck>()
    private val ackListener = object : DeviceAckListener {
        override fun onResponse(resultCode: Int, ack: ResponseAck?) {
            if (resultCode == ConnectionMonitor.RESULT_ACK && ack != null) acks.add(ack)
        }
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        PrivacyPolicyHelper.agree()
        UserInfoStore.setUserIdString("42")
        CacheSettingUtils.clearAll()
        AppState.resetData()
        cloud = IotCloudServer().start()
        SpUtils.getInstance().put("service_host", cloud.baseUrl())
        broker = StandInBroker.start()
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker.serverUri())
        deviceLink = MqttStandInDevice(device, broker.serverUri()).start()
        UserSession.setDeviceData(DeviceListItemBean().apply {
            sn = this@Mr521SettingScreenTest.sn
            deviceName = "Barn MR521"
            productType = 42
            requestType = 4
            online = 1
        })
        MqttClient.getInstance().connect(42L)
        assertTrue(runUntil { MqttClient.getInstance().isConnected() })
        MqttSubscribeUtil.subscribeDevice(sn)
        ConnectionMonitor.register(ackListener)
    }

    @After
    fun tearDown() {
        ConnectionMonitor.unregister(ackListener)
        UserSession.setDeviceData(null)
        MqttClient.getInstance().release()
        deviceLink.close()
        broker.close()
        cloud.stop()
        StandInBleDevice.freshCore(app)
    }

    @Test
    fun esm06AcFrequencyReachesTheDeviceAndItsReportIsShown() {
        device.state["cmsMinDsgSoc"] = 10
        val vm = MR521SettingViewModel(app)
        vm.setAcFrequency(50)
        assertTrue(runUntil { device.state["acOutFreq"] == 50 })
        assertTrue(runUntil { AppState.getDisplayProperty().acOutFreq == 50 })
        // With nothing cached the screen shows what the device reported.
        CacheSettingUtils.clearAll()
        assertEquals(50, vm.acFrequency)
        assertEquals(listOf(true, false), vm.frequencyOptions.map { it.isChecked })

        // AC always-on for the high-voltage output keeps the AC on down to the discharge limit plus 5.
        vm.setAutoAcHv(true)
        assertTrue(runUntil { device.state["acHvAlwaysOn"] == true })
        assertEquals(15, device.state["acAlwaysOnMiniSoc"])
        assertTrue(vm.isAutoAcHv)
        assertFalse(vm.isAutoAc)
    }

    @Test
    fun esm09PowerOffAndOnReachTheDeviceAndAreAcked() {
        val vm = MR521SettingViewModel(app)
        vm.deviceOff()
        assertTrue(runUntil { AppState.isPoweredOff() })
        assertEquals(true, device.state["devPowerOff"])
        assertTrue(runUntil { acks.any { it.cmdId() == 3 && it.isSuccess() } })
        vm.deviceOn()
        assertTrue(runUntil { AppState.isDataValid() && !AppState.isPoweredOff() })
    }

    @Test
    fun esm10ClearDataResetsTheDeviceAndClearsTheCloudRecords() {
        val vm = MR521SettingViewModel(app)
        val results = ArrayList<Boolean>()
        vm.resetSuccess.observeForever { results.add(it) }
        vm.setAcFrequency(50)
        assertTrue(runUntil { device.state["acOutFreq"] == 50 })

        // The screen's confirm: the device reset, then the cloud's clear; the reset's ack settles it.
        vm.startReset()
        vm.clearServiceDevice(sn)
        assertTrue(runUntil { acks.any { it.cmdId() == 5 } })
        assertEquals(Mr521DeviceCodec.RESET, device.commands.last().key)
        vm.resetResult.value = if (acks.last().isSuccess()) ResetResult.SUCCESS else ResetResult.FAIL
        assertTrue("$results ${vm.clearResult.value} ${vm.resetResult.value}", runUntil { results == listOf(true) })
        assertEquals(null, device.state["acOutFreq"])
        assertTrue(cloud.requests().any { it.path.endsWith("device/data/clear") && it.body.contains(sn) })
    }

    @Test
    fun generatorLevelsSetTheWrongWayRoundAreTakenFromTheChargeLimits() {
        device.state["cmsMinDsgSoc"] = 10
        device.state["cmsMaxChgSoc"] = 95
        val vm = MR521SettingViewModel(app)
        vm.requestStatus()
        assertTrue(runUntil { AppState.getDisplayProperty().cmsMaxChgSoc == 95 })
        vm.setOliOpen(80)
        vm.setOilClose(30)
        vm.checkOilLevel()
        assertTrue(runUntil { device.state["cmsOilOnSoc"] == 10 && device.state["cmsOilOffSoc"] == 95 })
        assertEquals(Pair(10, 95), Pair(vm.oliOpen, vm.oilClose))
    }
}
