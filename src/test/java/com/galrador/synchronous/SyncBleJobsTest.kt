/*
 * The network setups over Bluetooth, each screen started by its route as its callers start it,
 * against the stand-in device's Bluetooth side and the cloud stand-in: choosing the Wi-Fi for a
 * device from the networks it sees and giving it to several devices, one out of the
 * router's range until retried, adding it without Wi-Fi, and the wired setups
 * (the first connecting itself, or sent home without a device; the second on a link already up),
 * which give the device the server and its wired settings, follow its reports and bind it.
 */
package com.galrador.synchronous

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import blecallback.BleConnectCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.pro.NetworkConfig
import com.galrador.common.room.DeviceItemService
import com.galrador.common.service.ServiceLocator
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.iot.IotApplication
import com.galrador.iot.IotMainActivity
import com.galrador.stub.iotcloud.DeviceCloudHandler
import com.galrador.synchronous.adapter.MultipleSynchronousAdapter
import com.galrador.synchronous.ui.activity.MultipleSynchronousActivity
import com.galrador.synchronous.ui.activity.MultipleWifiSetUpActivity
import com.galrador.synchronous.ui.activity.SynchronousSuccessActivity
import com.galrador.synchronous.ui.activity.ethernet.EthernetSynchronous2Activity
import com.galrador.synchronous.ui.activity.ethernet.EthernetSynchronousActivity
import com.galrador.synchronous.ui.viewmodel.MultipleWifiSetUpViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.ble.StandInBleDevice
import standin.device.SyncDeviceCodec
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class SyncBleJobsTest {
    private val rig = SyncRig()

    /**
     * Closing the rig stops its TCP device and cloud server. When bleSide() was called, it also
     * resets the BLE core, so the next test starts without this test's link.
     */
    @After
    fun tearDown() = rig.close()

    private fun item(sn: String = rig.sn, mac: String = SyncRig.MAC) = DeviceListItemBean().apply {
        this.sn = sn
        bleAddress = mac
        encryptType = 1
        productType = 5
        model = 1
    }

    /**
     * Starts a screen as its callers do, by ARouter path, then takes the newest started Intent. It
     * checks that the route resolved to the expected class and builds that activity with the
     * Intent through create, start and resume; a route bound to another screen fails the class
     * assertion.
     */
    private fun <T : android.app.Activity> open(type: Class<T>, build: (com.alibaba.android.arouter.facade.Postcard) -> Unit, path: String): T {
        ARouter.getInstance().build(path).also(build).navigation(rig.app)
        val intent = rig.startedScreens().last()
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The device's scan holds two entries: Home, and another whose name and BSSID a test can vary.
     * The state is set before the Bluetooth side exists and before the screen opens, since the
     * screen asks the device for its scan once linked.
     */
    private fun wifiScreen(devices: Array<DeviceListItemBean> = arrayOf(item()), other: String = "EF_MESH_01", otherBssid: String = "11:22:33:44:55:77"): MultipleWifiSetUpActivity {
        rig.device.state["aps"] = listOf(
            mapOf("ssid" to "Home", "rssi" to -48, "bssid" to "11:22:33:44:55:66", "channel" to 6),
            mapOf("ssid" to other, "rssi" to -60, "bssid" to otherBssid, "channel" to 1))
        rig.bleSide()
        return open(MultipleWifiSetUpActivity::class.java, { it.withParcelableArray("data", devices) }, "/SynchronousModule/MultipleWifiSetUpActivity")
    }

    @Test
    fun wifiChoiceListsTheNetworksTheDeviceSeesAndKeepsTheChosenOne() {
        val screen = wifiScreen()
        val model = ViewModelProvider(screen)[MultipleWifiSetUpViewModel::class.java]
        // The list stays null until the device's scan has come back over Bluetooth, so the test
        // waits for it instead of reading it at once.
        assertTrue(StandInBleDevice.runUntil(15_000) { model.ssidListLiveData.value != null })
        // the device's scan, its mesh access point apart (sent to the cloud), the others to choose from
        assertEquals(listOf("Home"), model.ssidListLiveData.value!!.map { it.ssid })
        assertTrue(rig.received(SyncDeviceCodec.KEY_WIFI_LIST).isNotEmpty())

        screen.findViewById<EditText>(R.id.edtSsid).setText("Home")
        screen.findViewById<EditText>(R.id.edtPsd).setText("secret123")
        val next = screen.findViewById<TextView>(R.id.btnContinue)
        assertTrue(next.isEnabled)
        next.performClick()
        // The saved Wi-Fi info is checked as text: the quoted SSID and the password must both
        // appear. The assertion message is the whole saved string, so a failure shows it.
        val saved = SpUtils.getInstance().getString("SP_WIFI_INFO", "")
        assertTrue(saved, saved.contains("\"Home\"") && saved.contains("secret123"))
    }

    @Test
    fun aScanWithAShortAccessPointAddressStillListsTheNetworksBeforeIt() {
        // The second entry has a BSSID of three octets instead of six. Home, listed before it,
        // must still come through.
        val screen = wifiScreen(other = "Cafe", otherBssid = "11:22:33")
        val model = ViewModelProvider(screen)[MultipleWifiSetUpViewModel::class.java]
        assertTrue(StandInBleDevice.runUntil(15_000) { model.ssidListLiveData.value != null })
        assertEquals(listOf("Home"), model.ssidListLiveData.value!!.map { it.ssid })
    }

    @Test
    fun aPastedPasswordOverTheLimitIsCutWithTheWarningShown() {
        val screen = wifiScreen()
        val password = screen.findViewById<EditText>(R.id.edtPsd)
        // Seventy characters go in at once, as a paste would. The field keeps 63 and shows the
        // over-limit warning rather than refusing the text.
        password.setText("p".repeat(70))
        assertEquals(63, password.text.length)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvPsdOverThreshold).visibility)
    }

    @Test
    fun addingWithoutWifiStoresTheDeviceForBluetooth() {
        val screen = wifiScreen()
        // The exit goes on over Bluetooth, so the test waits for the manager to report the link at
        // this MAC as up before tapping it.
        assertTrue(StandInBleDevice.runUntil(15_000) { EFBleManager.instance.isConnected(SyncRig.MAC) })
        screen.findViewById<TextView>(R.id.tvExit).performClick()
        val store = ServiceLocator.get().getService(DeviceItemService.TAG) as DeviceItemService
        var stored: List<DeviceListItemBean> = emptyList()
        // blockingFirst runs inside the condition, so the store is queried again on every round
        // until a row for the SN appears or 15 seconds pass.
        assertTrue(StandInBleDevice.runUntil { stored = store.getDeviceBySn(rig.sn).blockingFirst(); stored.isNotEmpty() })
        // Exactly one row is stored for the SN, with requestType 3 and addState 5.
        assertEquals(listOf(3 to 5), stored.map { it.requestType to it.addState })
    }

    /** Runs the main looper at half real time, as the Bluetooth link takes its real time to come up. */
    private fun slowly(timeoutMillis: Long, condition: () -> Boolean): Boolean {
        // Each round moves the looper clock 2 ms and then sleeps 4 ms, against 20 ms per 2 ms
        // sleep in runUntil. A 30 000 ms timeout thus allows at most about 7 500 rounds, or 15 s
        // of looper time, so the screens' timers advance far less per real second while the
        // Bluetooth link comes up.
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))
            if (condition()) return true
            Thread.sleep(4)
        }
        // One last check after the deadline, so a condition met during the final round still
        // counts.
        return condition()
    }

    private fun assertWiredAndBound() {
        assertTrue(slowly(30_000) { rig.startedScreens().any { it.component?.className == SynchronousSuccessActivity::class.java.name } })
        // The device's ethernet state must equal the wired config below, field by field; a change
        // to one needs the same change to the other.
        assertEquals(mapOf("netMode" to 1, "ip" to "192.168.1.50", "netMask" to "255.255.255.0", "gateway" to "192.168.1.1"), rig.device.state["ethernet"])
        // Only the path at the end of the server address the device was given is checked.
        assertTrue((rig.device.state["url"] as String).endsWith("/iot-auth/device/certification"))
        assertTrue(DeviceCloudHandler.devices(rig.cloud.store(), "bound").containsKey(rig.sn))
    }

    /**
     * These are the wired settings handed to both Ethernet screens; assertWiredAndBound expects
     * these same four values on the device.
     */
    private val wired = NetworkConfig(netMode = 1, ip = "192.168.1.50", netMask = "255.255.255.0", gateway = "192.168.1.1")

    @Test
    fun ethernetSetupStartsOnceLinkedGivesTheWiredSettingsAndBinds() {
        rig.bleSide()
        val screen = open(EthernetSynchronousActivity::class.java, {
            it.withParcelable("deviceListItemBean", item()).withSerializable("netConfig", wired)
        }, "/SynchronousModule/EthernetSynchronousActivity")
        // The screen shows the SN of the bean it was given, prefixed with "SN:".
        assertEquals("SN:${rig.sn}", screen.findViewById<TextView>(R.id.tvSn).text.toString())
        assertWiredAndBound()
        // the link came up in time: the setup went straight on, with no timeout shown before
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnRetry).visibility)
    }

    @Test
    fun ethernetSetupWithoutTheDeviceGoesBackHome() {
        rig.bleSide()
        // No deviceListItemBean extra is passed, only the wired settings, so the screen has no
        // device to set up.
        open(EthernetSynchronousActivity::class.java, { it.withSerializable("netConfig", wired) }, "/SynchronousModule/EthernetSynchronousActivity")
        // Both the failure toast and the start of the main screen are checked, the second by class
        // name among every screen started so far.
        assertEquals(rig.app.getString(R.string.device_bt_add_device_faild), ShadowToast.getTextOfLatestToast())
        assertTrue(rig.startedScreens().any { it.component?.className == IotMainActivity::class.java.name })
    }

    @Test
    fun ethernetSetupOnTheOpenLinkBinds() {
        rig.bleSide()
        var linked = false
        // The link is opened directly through the BLE manager before the screen starts. onFailed
        // does nothing, so a failed connect shows up only as the wait below timing out.
        EFBleManager.instance.connectWithProtocol(item().toBleDeviceItemBean(), EcoProtocol(), object : BleConnectCallback {
            override fun onSuccess(device: android.bluetooth.BluetoothDevice) {
                linked = true
            }

            override fun onFailed(device: android.bluetooth.BluetoothDevice?, status: Int, msg: String) {
            }
        }, 1, 10_000, false)
        assertTrue(StandInBleDevice.runUntil { linked })
        open(EthernetSynchronous2Activity::class.java, {
            it.withParcelable("deviceListItemBean", item()).withSerializable("netConfig", wired)
        }, "/SynchronousModule/EthernetSynchronous2Activity")
        assertWiredAndBound()
    }

    @Test
    fun severalDevicesGetTheWifiOverBluetoothAndAFailedOneIsRetried() {
        val farSn = "JT30ZEB4ZE0A5678"
        val far = rig.standIn(farSn).apply { state["router.ssid"] = "Neighbour" }
        // wifiScreen installs the Bluetooth side at SyncRig.MAC and opens the screen; the far
        // device's side at MAC2 is added right after, before the test waits for anything.
        val screen = wifiScreen(arrayOf(item(), item(farSn, MAC2)))
        rig.bleSide(MAC2, far)
        val model = ViewModelProvider(screen)[MultipleWifiSetUpViewModel::class.java]
        assertTrue(StandInBleDevice.runUntil(15_000) { model.ssidListLiveData.value != null })
        screen.findViewById<EditText>(R.id.edtSsid).setText("Home")
        screen.findViewById<EditText>(R.id.edtPsd).setText("secret123")
        screen.findViewById<TextView>(R.id.btnContinue).performClick()

        val intent = rig.startedScreens().last()
        assertEquals(MultipleSynchronousActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(MultipleSynchronousActivity::class.java, intent).setup().get()
        val rows = page.findViewById<RecyclerView>(R.id.rvDevice)
        // The rows are read anew on each call, so the waits below see the states as the page
        // updates them.
        val states = { (rows.adapter as MultipleSynchronousAdapter).data.map { it.state } }
        // the device near the router is set up; the one out of its range fails, with retry
        assertTrue(slowly(30_000) { states() == listOf(1, 2) })
        val continueButton = page.findViewById<View>(R.id.btnContinue)
        // While one row has failed, Continue stays off.
        assertFalse(continueButton.isEnabled)
        assertTrue(page.findViewById<TextView>(R.id.tvErrorMsg).text.contains(page.getString(R.string.error_paring_step2_title_ap_new_1)))
        val retry = rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.retry)
        assertEquals(View.VISIBLE, retry.visibility)

        far.state["router.ssid"] = "Home"
        retry.performClick()
        assertTrue(slowly(30_000) { states() == listOf(1, 1) })
        assertTrue(continueButton.isEnabled)
        val bound = DeviceCloudHandler.devices(rig.cloud.store(), "bound")
        assertTrue(bound.containsKey(rig.sn) && bound.containsKey(farSn))
        // The far device ends up holding exactly the SSID and password typed on the Wi-Fi screen.
        assertEquals("Home" to "secret123", far.state["wifi.ssid"] to far.state["wifi.password"])
        continueButton.performClick()
        assertEquals(SynchronousSuccessActivity::class.java.name, rig.startedScreens().last().component!!.className)
    }

    companion object {
        /**
         * A second address, distinct from SyncRig.MAC, so that two Bluetooth sides can be
         * installed in one test.
         */
        const val MAC2 = "AA:BB:CC:DD:EE:36"
    }
}
