/*
 * The DC303's space settings against the stand-in system: the settings tab of a DC303 in a space
 * (Dc303SpaceDetailSettingsFragment held by its Dc303SpaceDetailFragment with the device as "data"),
 * over MQTT: the power row offers what the system's report allows, and turning the system off from it
 * reaches the system, whose acknowledgement and new report show on the tab; and its network row over
 * the tab's BLE link: the Wi-Fi choice lists the networks the DC303 sees, the setup with a wrong
 * password ends in the DC303's refusal shown on the page, and with the right one it joins and is bound.
 */
package com.galrador.jtmodule

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrador.iot.IotApplication
import com.galrador.jtmodule.dc.proto.sys.Dc303Sys
import com.galrador.jtmodule.space.dc.Dc303SpaceDetailFragment
import device.DeviceModelChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.device.JtS1DeviceCodec

/**
 * Each test opens a DC303's space detail on its settings sub-tab, inside a bare FragmentActivity,
 * and reaches the device over MQTT or BLE through the hosts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class JtDcSettingsJobsTest {
    /**
     * Uses a DC30 serial instead of the default, so the device answers as this DC303.
     */
    private val hosts = JtHosts("DC30ZEB5ZE0A0001")

    /**
     * Closes the BLE core, MQTT client, broker and cloud that a test started.
     */
    @After
    fun tearDown() = hosts.close()

    /**
     * measure(0, 0) and a 1080 × 8000 layout make the RecyclerView create children for rows up to
     * 8000 px. Only those laid-out children are searched for a tv_setting_item equal to title;
     * null means none matched. Callers poll it, so each call lays out again and picks up rows
     * changed since the last one.
     */
    private fun row(list: RecyclerView, title: String): android.view.View? {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_setting_item)?.text?.toString() == title }
    }

    @Test
    fun dc303TurnedOffFromItsSpaceSettingsTabOverMqtt() {
        // A report with power on and the system ready is what makes the power row read "Turn off
        // system".
        hosts.device.state[JtS1DeviceCodec.DC_REPORT] = Dc303Sys.DcSysReport.newBuilder().setPowerOn(true).setSystemReady(true)
            .build().toByteArray()
        // One module at address 3 is reported, so the tab has component data to show.
        hosts.device.state[JtS1DeviceCodec.DC_COMPONENTS] = Dc303Sys.ComponentInfo.newBuilder()
            .addModules(Dc303Sys.ModuleInfo.newBuilder().setAddr(3).setModuleSn("BAT0001")).build().toByteArray()
        hosts.connectMqtt()
        // Request type 4 reaches the device over MQTT. productType is overwritten because
        // deviceItem defaults to JT303.
        val device = hosts.deviceItem(4, connected = true).apply { productType = DeviceModelChecker.DC303 }
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, Dc303SpaceDetailFragment().apply {
            // Sub-tab 3 selects the settings tab, and commitNow attaches the fragment before the
            // waits below start.
            arguments = bundleOf("data" to device, "SystemSubTabType" to 3)
        }).commitNow()
        assertTrue(JtHosts.runUntil { page.findViewById<RecyclerView>(R.id.recyclerView) != null })
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(JtHosts.runUntil { row(list, "Turn off system") != null })

        row(list, "Turn off system")!!.performClick()
        assertTrue(JtHosts.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        // Confirms the dialog that the row opened. Only the positive button sends the command.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The device's stored report is parsed on each poll. powerOn turning false shows that the
        // command reached the device.
        assertTrue(JtHosts.runUntil {
            hosts.device.state[JtS1DeviceCodec.DC_REPORT].let { !Dc303Sys.DcSysReport.parseFrom(it as ByteArray).powerOn }
        })
        assertTrue(JtHosts.runUntil { ShadowToast.getTextOfLatestToast()?.toString() == "System turned off" })
        assertTrue(JtHosts.runUntil { row(list, "Turn on system") != null })
        // The app's data centre holds the acknowledgement as 0 once the device has answered.
        assertEquals(0, dccache.DcDataCenter.getDeviceData(hosts.sn).getSysPowerAck())
    }

    @Test
    fun dc303SpaceSettingsTabShownAgainAfterTheScreenTurns() {
        hosts.connectMqtt()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, Dc303SpaceDetailFragment().apply {
            arguments = bundleOf("data" to hosts.deviceItem(4, connected = true).apply { productType = DeviceModelChecker.DC303 }, "SystemSubTabType" to 3)
        }).commitNow()
        assertTrue(JtHosts.runUntil { controller.get().findViewById<RecyclerView>(R.id.recyclerView) != null })

        // recreate() destroys the activity and builds a new one, as a rotation does, so the lambda
        // below looks the list up again on each call.
        controller.recreate()
        val list = { controller.get().findViewById<RecyclerView>(R.id.recyclerView) }
        assertTrue(JtHosts.runUntil { list() != null && row(list(), "Internet connection") != null })
    }

    @Test
    fun dc303NetworkSetFromItsSpaceSettingsRowOverBle() {
        // The device sees one network, Home, and ARouter starts screens in this test's app. The
        // cloud is needed for binding, and the link is BLE.
        hosts.homeWifi()
        hosts.cloud()
        hosts.connectBle()
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, Dc303SpaceDetailFragment().apply {
            // Request type 3 reaches the device over BLE. Left unconnected here, the page relies
            // on the link that connectBle set up.
            arguments = bundleOf("data" to hosts.deviceItem(3).apply { productType = DeviceModelChecker.DC303 }, "SystemSubTabType" to 3)
        }).commitNow()
        assertTrue("the settings list", JtHosts.runUntil { page.findViewById<RecyclerView>(R.id.recyclerView) != null })
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue("the network row", JtHosts.runUntil { row(list, "Internet connection") != null })
        row(list, "Internet connection")!!.performClick()

        // Drives the Wi-Fi choice, the refused setup and the successful join, asserting each step.
        hosts.joinHomeWifi()
    }
}
