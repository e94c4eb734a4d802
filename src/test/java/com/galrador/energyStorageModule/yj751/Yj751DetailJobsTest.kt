/*
 * The YJ751 detail job through its view model, as the detail screen (not in the tree)
 * would drive it: set up for the device, with the device's packets handed to it by a
 * ConnectionObserver, against the stand-in device on MQTT. The device's report reaches the detail
 * and output live data; the AC toggle reaches the device and its report is the state shown; the 4G
 * card the device reports is looked up at the cloud stand-in, shown inactive, and activated.
 */
package com.galrador.energyStorageModule.yj751

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.energyStorageModule.yj751.base.ConnectionObserver
import com.galrador.iot.IotApplication
import com.galrador.energyStorageModule.EsmMqttLink
import com.galrador.stub.iotcloud.SyncCloudHandler
import com.google.gson.JsonObject
import device.BleDeviceCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import packet.AutomationDataItem
import session.UserSession
import standin.ble.StandInBleDevice
import standin.device.StandInDevice
import standin.device.Yj751DeviceCodec

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Yj751DetailJobsTest {
    private val sn = "YJ751ZAB12345679"
    private lateinit var app: IotApplication
    private lateinit var link: EsmMqttLink
    private val cloud get() = link.cloud
    private val device = StandInDevice(sn).apply {
        codec = Yj751DeviceCodec()
        state.putAll(Yj751DeviceCodec.FACTORY)
        state["watts_in_sum"] = 320f
        state["watts_out_sum"] = 120f
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        link = EsmMqttLink(app, device) { BleDeviceCache.clear(sn) }
    }

    @After
    fun tearDown() {
        link.close()
    }

    /** The view model as the detail screen holds it: set up for the device, hearing its packets. */
    private fun detailViewModel(): YJ751DetailViewModel {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bean = DeviceListItemBean().apply {
            sn = this@Yj751DetailJobsTest.sn
            bleAddress = "AA:BB:CC:DD:07:52"
            requestType = 4
            online = 1
            isShareDevice = 0
        }
        UserSession.setDeviceData(bean)
        val vm = ViewModelProvider(activity)[YJ751DetailViewModel::class.java]
        vm.initData(bean, activity)
        object : ConnectionObserver(BleDeviceItemBean(sn, bean.bleAddress, 1), activity, "test", 4) {
            override fun onDataReceived(type: Int, datas: MutableList<AutomationDataItem>) {
                vm.handleTimeTaskDatas(type, datas)
            }
        }.observe(activity)
        vm.getBleFullDataOnConnected()
        return vm
    }

    @Test
    fun detailShowsTheReportAndTheAcToggleReachesTheDevice() {
        val vm = detailViewModel()
        assertTrue(StandInBleDevice.runUntil { vm.detailLiveData.value?.inputWatt == 320 })
        assertEquals(120, vm.detailLiveData.value!!.outputWatt)
        assertEquals(50f, vm.detailLiveData.value!!.soc)
        assertFalse(vm.outputLiveData.value!!.acGroup.acStat)

        vm.toggleAc()
        assertTrue(StandInBleDevice.runUntil { device.state["ac_switch"] == 1 })
        assertTrue(StandInBleDevice.runUntil { vm.outputLiveData.value?.acGroup?.acStat == true })
        assertTrue(vm.isSwitchOn())
    }

    @Test
    fun theReported4gCardIsLookedUpShownInactiveAndActivated() {
        device.state["sim_iccid"] = "89860000000000000077"
        device.state["area"] = 2
        SyncCloudHandler.sims(cloud.store())["89860000000000000077"] = JsonObject().apply {
            addProperty("endPointId", 77)
            addProperty("simStatus", "Inactive")
        }
        val vm = detailViewModel()
        assertTrue(StandInBleDevice.runUntil { vm.wirelessActiveLiveData.value == false })
        assertEquals("77", vm.endPointId)

        vm.activateWireless4g()
        assertTrue(StandInBleDevice.runUntil { vm.activateResultLiveData.value == true })
        assertEquals("Active", SyncCloudHandler.sims(cloud.store())["89860000000000000077"]!!.get("simStatus").asString)
    }
}
