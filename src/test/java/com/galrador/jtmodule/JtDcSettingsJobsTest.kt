/*
 * jt-dc303-space-settings against the stand-in system: the settings tab of a DC303 in a space
 * (Dc303SpaceDetailSettingsFragment held by its Dc303SpaceDetailFragment with the device as "data"),
 * over MQTT: the power row offers what the system's report allows, and turning the system off from it
 * reaches the system, whose acknowledgement and new report show on the tab; and its network row over
 * the tab's BLE link: the Wi-Fi choice lists the networks the DC303 sees, the setup with a wrong
 * password ends in the DC303's refusal shown on the page, and with the right one it joins and is bound.
 */
package com.galrador.jtmodule

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.galrador.iot.IotApplication
import com.galrador.jtmodule.dc.proto.sys.Dc303Sys
import com.galrador.jtmodule.space.dc.Dc303SpaceDetailFragment
import com.galrador.synchronous.adapter.MultipleSynchronousAdapter
import com.galrador.synchronous.ui.activity.MultipleSynchronousActivity
import com.galrador.synchronous.ui.activity.MultipleWifiSetUpActivity
import com.galrador.synchronous.ui.viewmodel.MultipleWifiSetUpViewModel
import device.DeviceModelChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.device.JtS1DeviceCodec

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class JtDcSettingsJobsTest {
    private val hosts = JtHosts("DC30ZEB5ZE0A0001")

    @After
    fun tearDown() = hosts.close()

    private fun row(list: RecyclerView, title: String): android.view.View? {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_setting_item)?.text?.toString() == title }
    }

    @Test
    fun dc303TurnedOffFromItsSpaceSettingsTabOverMqtt() {
        hosts.device.state[JtS1DeviceCodec.DC_REPORT] = Dc303Sys.DcSysReport.newBuilder().setPowerOn(true).setSystemReady(true)
            .build().toByteArray()
        hosts.device.state[JtS1DeviceCodec.DC_COMPONENTS] = Dc303Sys.ComponentInfo.newBuilder()
            .addModules(Dc303Sys.ModuleInfo.newBuilder().setAddr(3).setModuleSn("BAT0001")).build().toByteArray()
        hosts.connectMqtt()
        val device = hosts.deviceItem(4, connected = true).apply { productType = DeviceModelChecker.DC303 }
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, Dc303SpaceDetailFragment().apply {
            arguments = bundleOf("data" to device, "SystemSubTabType" to 3)
        }).commitNow()
        assertTrue(JtHosts.runUntil { page.findViewById<RecyclerView>(R.id.recyclerView) != null })
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(JtHosts.runUntil { row(list, "Turn off system") != null })

        row(list, "Turn off system")!!.performClick()
        assertTrue(JtHosts.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(JtHosts.runUntil {
            hosts.device.state[JtS1DeviceCodec.DC_REPORT].let { !Dc303Sys.DcSysReport.parseFrom(it as ByteArray).powerOn }
        })
        assertTrue(JtHosts.runUntil { ShadowToast.getTextOfLatestToast()?.toString() == "System turned off" })
        assertTrue(JtHosts.runUntil { row(list, "Turn on system") != null })
        assertEquals(0, dccache.DcDataCenter.getDeviceData(hosts.sn).getSysPowerAck())
    }

    /** The screen the app opened last, which must be of this type, started with its Intent. */
    private fun <T : Activity> opened(type: Class<T>): ActivityController<T> {
        val intent = shadowOf(hosts.app).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    @Test
    fun dc303NetworkSetFromItsSpaceSettingsRowOverBle() {
        // ARouter keeps the first test's app: its navigation without a context starts screens in this one
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, hosts.app)
        hosts.device.state.putAll(mapOf("router.ssid" to "Home", "router.password" to "secret123",
            "aps" to listOf(mapOf("ssid" to "Home", "rssi" to -48, "bssid" to "11:22:33:44:55:66", "channel" to 6))))
        hosts.cloud()
        hosts.connectBle()
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, Dc303SpaceDetailFragment().apply {
            arguments = bundleOf("data" to hosts.deviceItem(3).apply { productType = DeviceModelChecker.DC303 }, "SystemSubTabType" to 3)
        }).commitNow()
        assertTrue("the settings list", JtHosts.runUntil { page.findViewById<RecyclerView>(R.id.recyclerView) != null })
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue("the network row", JtHosts.runUntil { row(list, "Internet connection") != null })
        row(list, "Internet connection")!!.performClick()

        val wifi = opened(MultipleWifiSetUpActivity::class.java).get()
        val model = ViewModelProvider(wifi)[MultipleWifiSetUpViewModel::class.java]
        assertTrue("the DC303's Wi-Fi list", JtHosts.runUntil { model.ssidListLiveData.value?.map { it.ssid } == listOf("Home") })
        val setUp = { password: String ->
            wifi.findViewById<EditText>(R.id.edtSsid).setText("Home")
            wifi.findViewById<EditText>(R.id.edtPsd).setText(password)
            wifi.findViewById<View>(R.id.btnContinue).performClick()
            opened(MultipleSynchronousActivity::class.java)
        }
        val states = { p: Activity -> (p.findViewById<RecyclerView>(R.id.rvDevice).adapter as MultipleSynchronousAdapter).data.map { it.state } }

        val refused = setUp("wrongpass1")
        assertTrue("the setup failed", JtHosts.runUntil(30_000) { states(refused.get()) == listOf(2) })
        val error = refused.get().findViewById<TextView>(R.id.tvErrorMsg).text.toString()
        assertTrue(error, error.endsWith("Device could not join the Wi-Fi-1"))
        refused.get().onBackPressed()
        refused.pause().stop().destroy()

        val joined = setUp("secret123").get()
        assertTrue("the setup done", JtHosts.runUntil(30_000) { states(joined) == listOf(1) })
        assertEquals("Home" to "secret123", hosts.device.state["wifi.ssid"] to hosts.device.state["wifi.password"])
        assertTrue(joined.findViewById<View>(R.id.btnContinue).isEnabled)
    }
}
