/*
 * esm-03: the MR350/MR500 output page (Mr350OutputFragment.newInstance, on the device page's
 * activity, whose class the tree lacks: a plain FragmentActivity hosts it) shows the ports its
 * page's view model receives, and a tap on a port's switch reaches the stand-in device: an MR500's
 * AC over the cloud (its JSON command naming the inverter board), another model's USB over BLE.
 */
package com.galrador.energyStorageModule.mr350

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.galrador.PrivacyPolicyHelper
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.energyStorageModule.EsmBleLink
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.bean.Mr350OutputBean
import com.galrador.energyStorageModule.detail.EnergyStorageDetailViewModel
import com.galrador.energyStorageModule.mr500.MR500DetailViewModel
import com.galrador.energyStorageModule.view.OutputPortView
import com.galrador.energyStorageModule.view.UsbOutputView
import com.galrador.iot.IotApplication
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.UserSession
import standin.ble.StandInBleDevice
import standin.ble.StandInBleDevice.Companion.runUntil
import standin.device.MqttStandInDevice
import standin.device.StandInDevice
import standin.mqtt.StandInBroker

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mr350OutputJobsTest {
    private val app: IotApplication = ApplicationProvider.getApplicationContext()
    private val closing = ArrayList<AutoCloseable>()

    @After
    fun tearDown() {
        MqttClient.getInstance().release()
        closing.forEach { it.close() }
        StandInBleDevice.freshCore(app)
    }

    private fun page(sn: String, productType: Int, requestType: Int): Pair<FragmentActivity, Mr350OutputFragment> {
        val bean = DeviceListItemBean().apply {
            this.sn = sn
            bleAddress = "AA:BB:CC:DD:35:00"
            this.productType = productType
            this.requestType = requestType
            online = 1
            isConnected = true
        }
        UserSession.setDeviceData(bean)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Mr350OutputFragment.newInstance(bean)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    private fun ports(on: Boolean) = Mr350OutputBean().apply {
        isConnect = true
        acSwitch = on
        acPower = 640
        usbPower = Mr350OutputBean.UsbPower(on, 18)
    }

    @Test
    fun mr500AcSwitchReachesTheDeviceOverTheCloud() {
        PrivacyPolicyHelper.agree()
        UserInfoStore.setUserIdString("42")
        val device = StandInDevice("MR500ZEB00000001")
        val broker = StandInBroker.start().also { closing.add(it) }
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker.serverUri())
        closing.add(MqttStandInDevice(device, broker.serverUri()).start())
        MqttClient.getInstance().connect(42L)
        assertTrue(runUntil { MqttClient.getInstance().isConnected() })
        val (host, fragment) = page(device.sn, 40, 4)

        ViewModelProvider(host)[MR500DetailViewModel::class.java].getOutputLiveData().value = ports(false)
        shadowOf(Looper.getMainLooper()).idle()
        val ac = fragment.requireView().findViewById<OutputPortView>(R.id.ac_view)
        assertEquals("640W", ac.wattView.text.toString())
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.dc_view).visibility)

        ac.switchView.performClick()
        assertTrue(runUntil { device.state["acSwitch"] == 1L })
        assertEquals(4L, device.state["moduleType"])
    }

    @Test
    fun usbSwitchReachesTheDeviceOverBle() {
        val device = StandInDevice("R350ZEB000000001")
        EsmBleLink.connect(app, "AA:BB:CC:DD:35:00", device)
        val (host, fragment) = page(device.sn, 43, 3)
        ViewModelProvider(host)[EnergyStorageDetailViewModel::class.java].mr350OutputData.value = ports(true)
        shadowOf(Looper.getMainLooper()).idle()

        fragment.requireView().findViewById<UsbOutputView>(R.id.usb_view).switchView.performClick()
        assertTrue(runUntil { device.commands.any { it.key == "32/81" } })
        assertArrayEquals(byteArrayOf(0), device.commands.last().body as ByteArray)
    }
}
