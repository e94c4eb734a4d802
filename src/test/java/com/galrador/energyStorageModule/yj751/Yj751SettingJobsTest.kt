/*
 * The YJ751 settings job through its view model, as the settings screen (not in the tree)
 * would drive it: bound to the device, with the device's packets handed to it by a
 * ConnectionObserver, against the stand-in device on MQTT. The rows show the device's report; an
 * AC charge power and an AC standby time reach the device and the rows show what it reports back;
 * an energy-management save that changes nothing sends nothing.
 */
package com.galrador.energyStorageModule.yj751

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.yj751.base.ConnectionObserver
import com.galrador.energyStorageModule.yj751.setting.YJ751SettingViewModel
import com.galrador.energyStorageModule.yj751.setting.bean.SettingItemBean
import com.galrador.iot.IotApplication
import com.galrador.energyStorageModule.EsmMqttLink
import device.BleDeviceCache
import org.junit.After
import org.junit.Assert.assertEquals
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
class Yj751SettingJobsTest {
    private val sn = "YJ751ZAB12345678"
    private lateinit var app: IotApplication
    private lateinit var link: EsmMqttLink
    private val cloud get() = link.cloud
    private val device = StandInDevice(sn).apply {
        codec = Yj751DeviceCodec()
        state.putAll(Yj751DeviceCodec.FACTORY)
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

    /** The view model as the settings screen holds it: bound to the open device, hearing its packets. */
    private fun settingViewModel(): YJ751SettingViewModel {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bean = DeviceListItemBean().apply {
            sn = this@Yj751SettingJobsTest.sn
            bleAddress = "AA:BB:CC:DD:07:51"
            requestType = 4
            online = 1
            isShareDevice = 0
        }
        UserSession.setDeviceData(bean)
        val vm = ViewModelProvider(activity)[YJ751SettingViewModel::class.java]
        vm.setDevice(bean)
        object : ConnectionObserver(BleDeviceItemBean(sn, bean.bleAddress, 1), activity, "test", 4) {
            override fun onDataReceived(type: Int, datas: MutableList<AutomationDataItem>) {
                vm.handleAutomationData(type, datas)
            }
        }.observe(activity)
        vm.requestFullData()
        assertTrue(StandInBleDevice.runUntil { BleDeviceCache.getDeviceData(sn).paraReport.chgC20SetWatts == 1500 })
        return vm
    }

    private fun List<SettingItemBean>.row(tag: String) = single { it.itemTag == tag }

    private fun reported(check: (com.galrador.energyStorageModule.proto.Yj751Sys.APPParaHeartbeatReport) -> Boolean) =
        StandInBleDevice.runUntil { check(BleDeviceCache.getDeviceData(sn).paraReport) }

    @Test
    fun settingsShowTheReportAndAChargePowerAndStandbyTimeReachTheDevice() {
        val vm = settingViewModel()
        assertEquals("1500W,3000W", vm.loadSettingItems().row("ac_charging_speed").itemExtendText)

        vm.savePower(1200)
        assertTrue(StandInBleDevice.runUntil { device.state["chg_c20_set_watts"] == 1200 })
        assertTrue(reported { it.chgC20SetWatts == 1200 })
        vm.saveAcStandbyTime("120")
        assertTrue(StandInBleDevice.runUntil { device.state["ac_standby_mins"] == 120 })
        assertTrue(reported { it.acStandbyMins == 120 })

        // Past the saved values' cache, the rows show the device's report.
        CacheSettingUtils.clearAll()
        assertEquals("1200W,3000W", vm.loadSettingItems().row("ac_charging_speed").itemExtendText)
        vm.loadStandbyItems()
        assertEquals("2 " + app.getString(R.string.unit_hour_long),
            vm.standbySettingItems.value!!.row("ac_time_out").itemExtendText)
    }

    @Test
    fun anEnergyManagementSaveThatChangesNothingSendsNothing() {
        val vm = settingViewModel()
        val before = device.commands.size

        vm.saveEnergyManage(false, 0)
        vm.saveEnergyManage(true, 30)
        assertTrue(reported { it.energyMamageEnable == 1 && it.backupRatio == 30 })
        assertEquals(before + 1, device.commands.size)
    }
}
