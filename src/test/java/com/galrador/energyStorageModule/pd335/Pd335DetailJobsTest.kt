/*
 * The PD335 detail job through its view model, as the detail screen (not in the tree)
 * would drive it: bound to the device, with the device's packets handed to it by a
 * ConnectionObserver, against the stand-in device on MQTT. The device's report reaches the live
 * data; the AC switch reaches the device and its report is the state shown; an error code the
 * catalogue does not know is listed as an unknown error with its code.
 */
package com.galrador.energyStorageModule.pd335

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.pd335.detail.PD335DetailViewModel
import com.galrador.energyStorageModule.pd335.device.parser.DeviceDataParser
import com.galrador.energyStorageModule.pd335.device.proto.Pd335Sys
import com.galrador.energyStorageModule.yj751.base.ConnectionObserver
import com.galrador.iot.IotApplication
import com.galrador.energyStorageModule.EsmMqttLink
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
import standin.ble.StandInBleDevice
import standin.device.Pd335DeviceCodec
import standin.device.StandInDevice

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Pd335DetailJobsTest {
    private val sn = "PD335JAB12345679"
    private lateinit var app: IotApplication
    private lateinit var link: EsmMqttLink
    private val cloud get() = link.cloud
    private val device = StandInDevice(sn).apply {
        codec = Pd335DeviceCodec()
        state.putAll(Pd335DeviceCodec.FACTORY)
        state["input_watts"] = 320
        state["output_watts"] = 120
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        link = EsmMqttLink(app, device) { DeviceDataParser.clear(sn) }
    }

    @After
    fun tearDown() {
        link.close()
    }

    /** The view model as the detail screen holds it: bound to the device, hearing its packets. */
    private fun detailViewModel(): PD335DetailViewModel {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[PD335DetailViewModel::class.java]
        vm.bindDevice(DeviceListItemBean().apply {
            sn = this@Pd335DetailJobsTest.sn
            bleAddress = "AA:BB:CC:DD:03:36"
            productType = 83
            requestType = 4
            online = 1
            isShareDevice = 0
        })
        object : ConnectionObserver(BleDeviceItemBean(sn, "AA:BB:CC:DD:03:36", 1), activity, "test", 4) {
            override fun onDataReceived(type: Int, datas: MutableList<AutomationDataItem>) {
                vm.handleDataUpdate(type, datas)
            }
        }.observe(activity)
        vm.flushController()
        return vm
    }

    @Test
    fun detailShowsTheReportAndTheAcSwitchReachesTheDevice() {
        val vm = detailViewModel()
        assertTrue(StandInBleDevice.runUntil { vm.energyDetailLiveData.value?.inputWatt == 320 })
        assertEquals(120, vm.energyDetailLiveData.value!!.outputWatt)
        assertEquals(50f, vm.energyDetailLiveData.value!!.soc)
        assertFalse(vm.outputLiveData.value!!.acStat)

        vm.setAcSwitch(true)
        assertTrue(StandInBleDevice.runUntil { device.state["ac_out_open"] == true })
        // Past the switch's cache, the state shown is the device's report.
        assertTrue(StandInBleDevice.runUntil { DeviceDataParser.getReport(sn).acOutOpen })
        CacheSettingUtils.clearAll()
        vm.outputLiveData.value = null
        vm.flushController()
        assertTrue(StandInBleDevice.runUntil { vm.outputLiveData.value?.acStat == true })
    }

    @Test
    fun anErrorCodeTheCatalogueDoesNotKnowIsListedWithItsCode() {
        device.state["errors"] = Pd335Sys.ErrorCodes.newBuilder().addCode(512).build()
        val vm = detailViewModel()
        assertTrue(StandInBleDevice.runUntil { vm.getErrorCodes() == listOf(512) })

        val error = vm.getErrorList().single()
        assertEquals(512, error.errorCode)
        assertEquals(app.getString(R.string.device_detail_unknown_error) + "(512)", error.errorTitle)
        assertEquals(app.getString(R.string.device_err_general), error.errorDesc)
    }
}
