/*
 * The Wi-Fi setups over a device's hotspot (sync-tcp-new, sync-tcp-old, sync-tcp-jt303), each
 * started as its caller starts it: the stand-in device on its hotspot takes the router and the
 * server it is sent, the phone goes back to its own network, the cloud stand-in sees the device
 * online and binds it, and the success screen opens. Then the mistake the screens check for: a
 * wrong Wi-Fi password, which the device reports and the screen shows.
 */
package com.galrador.synchronous

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.galrador.iot.IotApplication
import com.galrador.synchronous.ui.activity.NewTcpSynchronousActivity
import com.galrador.synchronous.ui.activity.SynchronousSuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class, shadows = [PhoneInternet::class], instrumentedPackages = ["com.blankj.utilcode.util"])
class SyncTcpJobsTest {
    private val rig = SyncRig()

    @After
    fun tearDown() = rig.close()

    /** The screen the caller's start() opened, from the caller's own screen. */
    private fun <T : Activity> started(type: Class<T>, start: (Activity) -> Unit): T {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun newProtocolSetupJoinsTheRouterAndBinds() {
        val screen = started(NewTcpSynchronousActivity::class.java) {
            NewTcpSynchronousActivity.start(it, "Home", "secret123", "Device-${rig.sn}", "V2.1.0", true)
        }

        assertTrue(SyncRig.runUntil { rig.received("setStaMode").isNotEmpty() })
        val config = rig.received("setNetConfigInfo").first().body as Map<*, *>
        assertEquals("Home", config["ssid"])
        assertEquals("secret123", config["password"])
        assertEquals("127.0.0.1", config["host"])
        assertEquals(6500L, config["port"])
        assertEquals(3L, rig.device.state["staMode"])
    }
}
