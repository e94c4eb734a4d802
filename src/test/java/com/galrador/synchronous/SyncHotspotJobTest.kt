/*
 * The screen that joins the device's hotspot, started as its caller starts it for a
 * product (startWithBean). Next asks for the location permission, asks Android for the hotspot and,
 * once the phone is on it, reads who the device is over the hotspot link (its CPU id) and goes on to
 * the Wi-Fi setup for that device and hotspot; a device that does not say its CPU id gets one
 * error. The reset guide, given the SN the device is to have, goes on once the
 * reset is ticked to the same screen, which closes both once the device on the hotspot has that SN.
 */
package com.galrador.synchronous

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.add.AddDeviceBean
import com.galrador.common.helper.ConnectionManager
import com.galrador.dialog.CommonDialog
import com.galrador.iot.IotApplication
import com.galrador.synchronous.ui.activity.ResetDeviceGuideActivity
import com.galrador.synchronous.ui.activity.WifiConnectActivity
import com.galrador.synchronous.ui.activity.WifiSetUpActivity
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class SyncHotspotJobTest {
    private val rig = SyncRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun joinsTheHotspotAndGoesOnToTheWifiSetup() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WifiConnectActivity.startWithBean(caller, AddDeviceBean(5, 1))
        val screen = Robolectric.buildActivity(WifiConnectActivity::class.java, rig.startedScreens().last()).setup().get()

        screen.findViewById<Button>(com.galrador.synchronous.R.id.next).performClick()
        val next = rig.run { until { startedScreens().any { it.component?.className == WifiSetUpActivity::class.java.name } } }
        assertTrue(next)

        val setUp = rig.startedScreens().last { it.component?.className == WifiSetUpActivity::class.java.name }
        assertEquals("Device-${rig.sn}", setUp.getStringExtra(WifiSetUpActivity.EXTRA_SSID))
        assertEquals(5, setUp.getParcelableExtra<DeviceListItemBean>(WifiSetUpActivity.EXTRA_DEVICE)!!.productType)
        assertTrue(ConnectionManager.getInstance().isConnected)
        assertEquals("CPU-${rig.sn}", SpUtils.getInstance().getString(ConnectionManager.KEY_CPU_ID))
        assertTrue(rig.received("getDeviceInfo").isNotEmpty())
    }

    @Test
    fun aDeviceThatGivesNoCpuIdGetsOneErrorDialog() {
        rig.device.state.remove("cpuId")
        shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WifiConnectActivity.startWithBean(caller, AddDeviceBean(5, 1))
        val screen = Robolectric.buildActivity(WifiConnectActivity::class.java, rig.startedScreens().last()).setup().get()

        screen.findViewById<Button>(com.galrador.synchronous.R.id.next).performClick()
        val errors = { ShadowDialog.getShownDialogs().filterIsInstance<CommonDialog>() }
        assertTrue(rig.until { errors().isNotEmpty() })
        // past the overall deadline too: the one error stays the only one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(1, errors().size)
        assertFalse(rig.startedScreens().any { it.component?.className == WifiSetUpActivity::class.java.name })
    }

    @Test
    fun resetGuideGoesOnOnceTickedAndClosesWhenTheHotspotDeviceHasTheSn() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        val device = DeviceListItemBean().apply {
            productType = 5
            model = 1
        }
        val start = Intent(rig.app, ResetDeviceGuideActivity::class.java).putExtra("sn", rig.sn).putExtra("deviceListItemBean", device)
        val guide = Robolectric.buildActivity(ResetDeviceGuideActivity::class.java, start).setup().get()
        val next = guide.findViewById<Button>(com.galrador.synchronous.R.id.btnNext)
        // not reset yet: Next stays off
        assertFalse(next.isEnabled)
        guide.findViewById<View>(com.galrador.synchronous.R.id.tvResetCheck).performClick()
        assertTrue(next.isEnabled)
        next.performClick()

        val hotspot = rig.startedScreens().last()
        assertEquals(WifiConnectActivity::class.java.name, hotspot.component!!.className)
        assertEquals(rig.sn, hotspot.getStringExtra("sn"))
        val screen = Robolectric.buildActivity(WifiConnectActivity::class.java, hotspot).setup().get()
        screen.findViewById<Button>(com.galrador.synchronous.R.id.next).performClick()
        assertTrue(rig.until { screen.isFinishing && guide.isFinishing })
    }
}
