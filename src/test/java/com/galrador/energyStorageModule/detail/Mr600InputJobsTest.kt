/*
 * esm-02: the MR600 input page (Mr600InputFragment.newInstance, on the device page's activity, whose
 * class the tree lacks: a plain FragmentActivity hosts it) shows the live input power its page's
 * view model receives, car or solar by the charge type, and the automations the device runs; a
 * signed-out user sees no readings.
 */
package com.galrador.energyStorageModule.detail

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.ApiManager
import ble.BleDataManager
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.bean.AutomationBean
import com.galrador.energyStorageModule.bean.MR330InputBean
import com.galrador.energyStorageModule.view.DetailPowerItemView
import com.galrador.iot.IotApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mr600InputJobsTest {
    private fun page(): Pair<FragmentActivity, Mr600InputFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Mr600InputFragment.newInstance(DeviceListItemBean().apply { sn = "MR600ZEB00000001" })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    private fun tile(fragment: Mr600InputFragment, id: Int) = fragment.requireView().findViewById<DetailPowerItemView>(id)

    @Test
    fun livePowerAndAutomationsShowAndASignedOutUserSeesNoReadings() {
        SpUtils.getInstance().put(ApiManager.KEY_LOGIN_TOKEN, "token-42")
        BleDataManager.getInstance().automationBeans = listOf(
            AutomationBean(2, true, true, "AC always on"), AutomationBean(0, false, true, "Backup by time"))
        val (host, fragment) = page()
        val detail = ViewModelProvider(host)[EnergyStorageDetailViewModel::class.java]

        detail.inputLiveData.value = MR330InputBean(1240, 300, 0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1.2kW", tile(fragment, R.id.ac_input_view).wattView.text.toString())
        assertEquals("300W", tile(fragment, R.id.charge_input_view).wattView.text.toString())
        assertEquals(host.getString(R.string.device_detail_input_car), tile(fragment, R.id.charge_input_view).titleView.text.toString())
        assertEquals("0" + host.getString(R.string.unit_watt), tile(fragment, R.id.type_c_input_view).wattView.text.toString())
        assertEquals(listOf("AC always on"), fragment.automationAdapter.data.map { it.name })

        SpUtils.getInstance().put(ApiManager.KEY_LOGIN_TOKEN, "")
        detail.inputLiveData.value = MR330InputBean(800, 0, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("-", tile(fragment, R.id.ac_input_view).wattView.text.toString())
        assertEquals(0, fragment.requireView().findViewById<RecyclerView>(R.id.rv_automation).adapter!!.itemCount)
    }
}
