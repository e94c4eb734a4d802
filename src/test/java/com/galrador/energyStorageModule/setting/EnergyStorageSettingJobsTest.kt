/*
 * The generic storage settings, run through EnergyStorageSettingViewModel as its screen
 * would call it (the screen is not in the tree). Over MQTT the device's reported properties build
 * the rows (its GFCI switch among them) and the setters reach the stand-in device; over Bluetooth
 * a setter reaches it as a frame; an empty standby time is ignored.
 */
package com.galrador.energyStorageModule.setting

import androidx.test.core.app.ApplicationProvider
import com.galrador.PrivacyPolicyHelper
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.mr330.IOTDataBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.energyStorageModule.EsmBleLink
import com.galrador.energyStorageModule.util.IotCommandUtil
import com.galrador.iot.IotApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.UserSession
import standin.ble.StandInBleDevice
import standin.device.MqttStandInDevice
import standin.device.Pr708DeviceCodec
import standin.device.StandInDevice
import standin.mqtt.StandInBroker

/**
 * Each test gets a fresh device object, since JUnit builds a new instance per test; its state map
 * and commands list are what the assertions read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class EnergyStorageSettingJobsTest {
    private val sn = "ESM47GEN12345678"
    private lateinit var app: IotApplication
    private val device = StandInDevice(sn).apply {
        codec = Pr708DeviceCodec()
        state.putAll(Pr708DeviceCodec.FACTORY)
        // The GFCI flag starts at 0 so that setGfciEnabled(true) in the MQTT test shows up as a
        // change to 1L.
        state["invcfgGfciEnable"] = 0L
    }
    /**
     * Only the MQTT test creates these, so they stay null in the BLE test and tearDown closes them
     * through ?.
     */
    private var broker: StandInBroker? = null
    private var deviceLink: MqttStandInDevice? = null

    /** Takes the device's properties as the settings screen does (EventBus). */
    class Reports {
        /**
         * Volatile because onData writes it on event delivery while runUntil polls it; only the
         * most recent IOTDataBean is kept.
         */
        @Volatile var latest: IOTDataBean? = null

        @Subscribe
        fun onData(bean: IOTDataBean) {
            latest = bean
        }
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        PrivacyPolicyHelper.agree()
        // The user id 42 is the same one passed to connect(42L), and the broker is then expected
        // to see a client whose id starts with app_42_.
        UserInfoStore.setUserIdString("42")
        CacheSettingUtils.clearAll()
    }

    @After
    fun tearDown() {
        // The device link and the app's client are shut before the broker they talk to; freshCore
        // then resets the BLE side.
        deviceLink?.close()
        MqttClient.getInstance().release()
        broker?.close()
        StandInBleDevice.freshCore(app)
    }

    /**
     * Publishes the bean to UserSession before building the view model; only requestType 3 marks
     * it connected, the value the BLE test passes.
     */
    private fun open(requestType: Int): EnergyStorageSettingViewModel {
        val bean = DeviceListItemBean().apply {
            sn = this@EnergyStorageSettingJobsTest.sn
            bleAddress = "AA:BB:CC:DD:00:47"
            productType = 47
            deviceName = "Cabin storage"
            this.requestType = requestType
            online = 1
            isShareDevice = 0
            isConnected = requestType == 3
        }
        UserSession.setDeviceData(bean)
        return EnergyStorageSettingViewModel(app).apply { deviceBean = bean }
    }

    @Test
    fun settingsFollowTheDeviceAndReachItOverMqtt() {
        broker = StandInBroker.start()
        // Stored under MqttClient.KEY_SERVER_URI before connect, so the connection that follows is
        // made to this broker.
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker!!.serverUri())
        deviceLink = MqttStandInDevice(device, broker!!.serverUri()).start()
        MqttClient.getInstance().connect(42L)
        assertTrue(StandInBleDevice.runUntil { MqttClient.getInstance().isConnected() && broker!!.hasConnected("app_42_") })
        val vm = open(4)
        // Registered before requestIotData so the answer has a subscriber; unregistered in finally
        // so a failed assertion leaves nothing on the default bus.
        val reports = Reports().also { EventBus.getDefault().register(it) }
        try {
            IotCommandUtil.getInstance().requestIotData()
            assertTrue(StandInBleDevice.runUntil { reports.latest != null })
            // The report is fed in by hand, and buildSettingItems runs after it so the rows are
            // built from it.
            vm.updateIotDataBean(reports.latest)
            vm.buildSettingItems()
            assertTrue(vm.settingItems.value!!.any { it.itemTag == "tag_gfci" })

            vm.setGfciEnabled(true)
            vm.setBeepEnabled(false)
            // Both setters are sent back to back; the wait holds until the device state carries 1L
            // for both keys.
            assertTrue(StandInBleDevice.runUntil { device.state["invcfgGfciEnable"] == 1L && device.state["mpptbeepState"] == 1L })
        } finally {
            EventBus.getDefault().unregister(reports)
        }
    }

    @Test
    fun aSettingReachesTheDeviceOverBleAndAnEmptyTimeIsIgnored() {
        EsmBleLink.connect(app, "AA:BB:CC:DD:00:47", device)
        val vm = open(3)
        vm.setAcStandbyTime("")
        vm.setAcFrequency(1)
        assertTrue(StandInBleDevice.runUntil { device.state["mpptcfgAcOutFreq"] == 1L })
        // The templates print the hex values in decimal, so the expected key is "32/70" and the
        // absent one below is "32/69".
        assertEquals("${0x20}/${0x46}", device.commands.last().key)
        // The empty AC standby time sent nothing.
        assertTrue(device.commands.none { it.key == "${0x20}/${0x45}" })
    }
}
