/*
 * The PD306-family settings, run through Pd306SettingViewModel as its screen would call
 * it (the screen is not in the tree). Over MQTT the device's reported properties build the rows
 * and the setters reach the stand-in device; an empty standby time sends nothing.
 */
package com.galrador.energyStorageModule.pd306

import androidx.test.core.app.ApplicationProvider
import com.galrador.PrivacyPolicyHelper
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.mr330.IOTDataBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.energyStorageModule.util.IotCommandUtil
import com.galrador.iot.IotApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * Wires the app's MqttClient and a MqttStandInDevice to a local StandInBroker, then drives
 * Pd306SettingViewModel directly. Reports, registered on the default EventBus, keeps the latest
 * IOTDataBean posted after requestIotData; that bean is handed to the view model to build
 * settingItems, and the setters are then checked against the device's state. tearDown closes the
 * device link, releases the client and only then closes the broker; all three are set inside the
 * test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Pd306SettingJobsTest {
    private val sn = "PD306J12345678"
    /**
     * Starts from the codec's FACTORY state; nothing else in the test seeds the xboost and 60 Hz
     * values the rows are checked for.
     */
    private val device = StandInDevice(sn).apply {
        codec = Pr708DeviceCodec()
        state.putAll(Pr708DeviceCodec.FACTORY)
    }
    private lateinit var broker: StandInBroker
    private lateinit var deviceLink: MqttStandInDevice

    class Reports {
        /**
         * Volatile so the subscriber's write is seen by the test's runUntil polling.
         */
        @Volatile var latest: IOTDataBean? = null

        @Subscribe
        fun onData(bean: IOTDataBean) {
            latest = bean
        }
    }

    @After
    fun tearDown() {
        deviceLink.close()
        MqttClient.getInstance().release()
        broker.close()
    }

    @Test
    fun settingsFollowTheDeviceAndReachItOverMqtt() {
        val app = ApplicationProvider.getApplicationContext<IotApplication>()
        PrivacyPolicyHelper.agree()
        UserInfoStore.setUserIdString("42")
        // Clearing the cache makes the rows follow the report rather than stored settings.
        CacheSettingUtils.clearAll()
        broker = StandInBroker.start()
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker.serverUri())
        deviceLink = MqttStandInDevice(device, broker.serverUri()).start()
        MqttClient.getInstance().connect(42L)
        assertTrue(StandInBleDevice.runUntil { MqttClient.getInstance().isConnected() && broker.hasConnected("app_42_") })
        val bean = DeviceListItemBean().apply {
            sn = this@Pd306SettingJobsTest.sn
            productType = 47
            deviceName = "Van storage"
            requestType = 4
            online = 1
            isShareDevice = 0
        }
        UserSession.setDeviceData(bean)
        // deviceItem is set by hand, as the screen would before handing the view model data.
        val vm = Pd306SettingViewModel(app).apply { deviceItem = bean }
        val reports = Reports().also { EventBus.getDefault().register(it) }
        try {
            IotCommandUtil.getInstance().requestIotData()
            assertTrue(StandInBleDevice.runUntil { reports.latest != null })
            // The polled report is passed in by hand; the view model is not registered on EventBus
            // itself.
            vm.setIotData(reports.latest)
            val rows = vm.settingItems.value!!
            assertTrue(rows.first { it.itemTag == "xboost" }.isSwitchChecked)
            assertEquals("60" + app.getString(com.galrador.energyStorageModule.R.string.unit_freq), rows.first { it.itemTag == "freq" }.itemExtendText)

            vm.setXboost(false)
            // Sends 1, which the device stores as 1L and getAcFrequency reads back as 50.
            vm.setAcFrequency(1)
            vm.setDcStandbyTime("")
            assertTrue(StandInBleDevice.runUntil { device.state["mpptcfgAcXboost"] == 0L && device.state["mpptcfgAcOutFreq"] == 1L })
            assertEquals(50, vm.getAcFrequency())
            // The empty DC standby time sent nothing.
            assertTrue(device.commands.none { it.key == "${0x20}/${0x44}" })
        } finally {
            // Unregistered in finally, so a failed assertion doesn't leave the subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(reports)
        }
    }
}
