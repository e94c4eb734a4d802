/*
 * The MR350/MR500 output page (Mr350OutputFragment.newInstance, on the device page's
 * activity, whose class the tree lacks: a plain FragmentActivity hosts it) shows the ports the
 * device reports over the cloud, and a tap on a port's switch reaches the stand-in device, whose
 * report the page then holds, so the next tap sends the other state: an MR350's USB, an MR500's
 * AC (its JSON command naming the inverter board); over BLE another model's USB.
 */
package com.galrador.energyStorageModule.mr350

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.energyStorageModule.EsmBleLink
import com.galrador.energyStorageModule.EsmMqttLink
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
import standin.device.StandInDevice

/**
 * The MQTT tests open an EsmMqttLink, and the BLE test connects through EsmBleLink. Whatever a
 * test opens is undone in tearDown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mr350OutputJobsTest {
    private val app: IotApplication = ApplicationProvider.getApplicationContext()
    /**
     * Filled by cloudDevice. Each entry is closed after the test, in the order it was added.
     */
    private val closing = ArrayList<AutoCloseable>()

    @After
    fun tearDown() {
        UserSession.setDeviceData(null)
        closing.forEach { it.close() }
        // Resets the core after the links close. This runs even after the BLE test, which adds
        // nothing to closing.
        StandInBleDevice.freshCore(app)
    }

    /**
     * The fixed bleAddress is the address the BLE test connects to. requestType is passed in: 4
     * with the MQTT link, 3 with the BLE one.
     */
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

    /**
     * Both the AC and USB outputs follow on, at 640 W and 18 W. The BLE test puts this bean
     * straight into the page's LiveData, because no MQTT report feeds the page there.
     */
    private fun ports(on: Boolean) = Mr350OutputBean().apply {
        isConnect = true
        acSwitch = on
        acPower = 640
        usbPower = Mr350OutputBean.UsbPower(on, 18)
    }

    /** The stand-in device on MQTT, reporting its AC and USB outputs, the app linked to it. */
    private fun cloudDevice(sn: String): StandInDevice {
        // Both switches start at 0. The 640 and 18 are the numbers the tests wait to see as "640W"
        // and "18W".
        val device = StandInDevice(sn).apply {
            state.putAll(mapOf("acSwitch" to 0, "acPower" to 640, "usbSwitch" to 0, "usbWatts" to 18))
        }
        val link = EsmMqttLink(app, device) {}
        closing.add(AutoCloseable { link.close() })
        return device
    }

    @Test
    fun mr350UsbSwitchReachesTheDeviceOverTheCloudAndThePageFollowsItsReport() {
        val device = cloudDevice("R350ZEB000000002")
        val (host, fragment) = page(device.sn, 43, 4)
        val usb = fragment.requireView().findViewById<UsbOutputView>(R.id.usb_view)
        // Waiting for the first report means the page has the device's state before it is tapped.
        assertTrue(runUntil { usb.wattView.text.toString() == "18W" })

        usb.switchView.performClick()
        assertTrue(runUntil { device.state["usbSwitch"] == 1L })
        val shown = ViewModelProvider(host)[EnergyStorageDetailViewModel::class.java].mr350OutputData
        // The page's data follows the device's new report. Because of that, the second tap sends
        // the opposite state, 0.
        assertTrue(runUntil { shown.value!!.usbPower.isOpen() })
        usb.switchView.performClick()
        assertTrue(runUntil { device.state["usbSwitch"] == 0L })
    }

    @Test
    fun mr500AcSwitchReachesTheDeviceOverTheCloud() {
        val device = cloudDevice("MR500ZEB00000001")
        val (host, fragment) = page(device.sn, 40, 4)
        val ac = fragment.requireView().findViewById<OutputPortView>(R.id.ac_view)
        assertTrue(runUntil { ac.wattView.text.toString() == "640W" })
        // With productType 40 the DC port is expected to be hidden.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.dc_view).visibility)

        ac.switchView.performClick()
        assertTrue(runUntil { device.state["acSwitch"] == 1L })
        // The AC command is expected to leave moduleType 4 in the device's state.
        assertEquals(4L, device.state["moduleType"])
        // The MR500's output data is read from MR500DetailViewModel, not from
        // EnergyStorageDetailViewModel.
        val shown = ViewModelProvider(host)[MR500DetailViewModel::class.java].getOutputLiveData()
        assertTrue(runUntil { shown.value!!.acSwitch })
    }

    @Test
    fun usbSwitchReachesTheDeviceOverBle() {
        val device = StandInDevice("R350ZEB000000001")
        EsmBleLink.connect(app, "AA:BB:CC:DD:35:00", device)
        val (host, fragment) = page(device.sn, 43, 3)
        // Seeds the USB output as on, so the tap that follows is expected to send off: a single 0
        // byte under key "32/81".
        ViewModelProvider(host)[EnergyStorageDetailViewModel::class.java].mr350OutputData.value = ports(true)
        shadowOf(Looper.getMainLooper()).idle()

        fragment.requireView().findViewById<UsbOutputView>(R.id.usb_view).switchView.performClick()
        assertTrue(runUntil { device.commands.any { it.key == "32/81" } })
        assertArrayEquals(byteArrayOf(0), device.commands.last().body as ByteArray)
    }
}
