/*
 * The MR600 input page (Mr600InputFragment.newInstance, on the device page's activity, whose
 * class the tree lacks: a plain FragmentActivity hosts it) shows the live input power the device
 * reports over the cloud (the stand-in device on MQTT), car or solar by the charge type, and the
 * automations the device runs; a signed-out user sees no readings.
 */
package com.galrador.energyStorageModule.detail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.ApiManager
import ble.BleDataManager
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.energyStorageModule.EsmMqttLink
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.bean.AutomationBean
import com.galrador.energyStorageModule.view.DetailPowerItemView
import com.galrador.iot.IotApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.UserSession
import standin.ble.StandInBleDevice.Companion.runUntil
import standin.device.StandInDevice

/**
 * Before each test an EsmMqttLink signs the app in as user 42, connects it over MQTT and starts
 * the device. After each test the link is closed and the session's device is cleared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mr600InputJobsTest {
    private val app: IotApplication = ApplicationProvider.getApplicationContext()
    /**
     * Worked numbers: acWatt 1240 is expected to show as "1.2kW", chargeWatt 300 as "300W", and
     * typeChargeWatt 0 as "0" with the watt unit. chargeType 1 is expected to give the car title.
     */
    private val device = StandInDevice("MR600ZEB00000001").apply {
        state.putAll(mapOf("acWatt" to 1240, "chargeWatt" to 300, "typeChargeWatt" to 0, "chargeType" to 1))
    }
    private lateinit var link: EsmMqttLink

    @Before
    fun setUp() {
        link = EsmMqttLink(app, device) {}
    }

    @After
    fun tearDown() {
        // UserSession is process-wide, so the device is cleared before the link closes. This keeps
        // the next test from starting on this one's device.
        UserSession.setDeviceData(null)
        link.close()
    }

    private fun page(): Pair<FragmentActivity, Mr600InputFragment> {
        // The serial matches the device on the broker, so the page's reports come from it.
        // requestType 4 is the value these tests use with the MQTT link.
        val bean = DeviceListItemBean().apply { sn = device.sn; requestType = 4; online = 1 }
        UserSession.setDeviceData(bean)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Mr600InputFragment.newInstance(bean)
        // commitNow attaches the fragment synchronously, so requireView works straight after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    private fun watts(fragment: Mr600InputFragment, id: Int) =
        fragment.requireView().findViewById<DetailPowerItemView>(id).wattView.text.toString()

    @Test
    fun theDevicesReportedPowerAndAutomationsShowAndASignedOutUserSeesNoReadings() {
        // A non-empty login token stands for a signed-in user here. Emptying it further down
        // stands for signing out.
        SpUtils.getInstance().put(ApiManager.KEY_LOGIN_TOKEN, "token-42")
        // Of these two automations, only the first is expected to reach the page's list.
        BleDataManager.getInstance().automationBeans = listOf(
            AutomationBean(2, true, true, "AC always on"), AutomationBean(0, false, true, "Backup by time"))
        val (host, fragment) = page()

        // The power arrives in an MQTT report, so the test polls rather than reading once.
        assertTrue(runUntil { watts(fragment, R.id.ac_input_view) == "1.2kW" })
        assertEquals("300W", watts(fragment, R.id.charge_input_view))
        assertEquals(host.getString(R.string.device_detail_input_car),
            fragment.requireView().findViewById<DetailPowerItemView>(R.id.charge_input_view).titleView.text.toString())
        assertEquals("0" + host.getString(R.string.unit_watt), watts(fragment, R.id.type_c_input_view))
        assertEquals(listOf("AC always on"), fragment.automationAdapter.data.map { it.name })

        SpUtils.getInstance().put(ApiManager.KEY_LOGIN_TOKEN, "")
        // ViewModelProvider(host) returns the activity-scoped view model. The test refreshes
        // through it with the empty token and expects "-" readings and an empty automation list.
        ViewModelProvider(host)[EnergyStorageDetailViewModel::class.java].refreshDeviceInfo()
        assertTrue(runUntil { watts(fragment, R.id.ac_input_view) == "-" })
        assertEquals(0, fragment.requireView().findViewById<RecyclerView>(R.id.rv_automation).adapter!!.itemCount)
    }
}
