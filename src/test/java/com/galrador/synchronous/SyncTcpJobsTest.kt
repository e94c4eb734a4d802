/*
 * The Wi-Fi setups over a device's hotspot, each
 * started as its caller starts it, from the screen the phone is on once it is linked to the
 * device's hotspot: the stand-in device takes the router and the server it is sent, the phone goes
 * back to its own network, the cloud stand-in sees the device online and binds it to the user, and
 * the success screen opens. Then the mistake the screens check for: a wrong Wi-Fi password, which
 * the device reports and the screen shows, binding nothing.
 */
package com.galrador.synchronous

import android.app.Activity
import com.galrador.common.bean.common.network.SSIDBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.iot.IotApplication
import com.galrador.stub.iotcloud.DeviceCloudHandler
import com.galrador.synchronous.ui.activity.JT303TcpSynchronousActivity
import com.galrador.synchronous.ui.activity.NewTcpSynchronousActivity
import com.galrador.synchronous.ui.activity.OldTcpSynchronousActivity
import com.galrador.synchronous.ui.activity.SynchronousSuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class SyncTcpJobsTest {
    private val rig = SyncRig()
    private val hotspot = "Device-${rig.sn}"

    @After
    fun tearDown() = rig.close()

    /** The screen the caller's start() opens, from the caller's own screen. */
    private fun <T : Activity> started(type: Class<T>, start: (Activity) -> Unit): T {
        rig.linkToDevice()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        val intent = rig.startedScreens().last()
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The device was bound to the user and the success screen opened for it. */
    private fun assertBoundAndDone() {
        val success = rig.awaitScreen(SynchronousSuccessActivity::class.java)!!
        assertEquals(rig.sn, success.getParcelableExtra<DeviceListItemBean>("deviceListItemBean")!!.sn)
        assertTrue(DeviceCloudHandler.devices(rig.cloud.store(), "bound").containsKey(rig.sn))
    }

    private fun sent(action: String) = rig.received(action).first().body as Map<*, *>

    @Test
    fun newProtocolSetupJoinsTheRouterAndBinds() {
        val screen = started(NewTcpSynchronousActivity::class.java) {
            NewTcpSynchronousActivity.start(it, "Home", "secret123", hotspot, "V2.1.0", true)
        }
        assertTrue(rig.until { rig.received("setStaMode").isNotEmpty() })
        val config = sent("setNetConfigInfo")
        assertEquals(listOf("Home", "secret123", "127.0.0.1", 6500L), listOf(config["ssid"], config["password"], config["host"], config["port"]))
        assertEquals(3L, rig.device.state["staMode"])
        assertBoundAndDone()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun oldFlowSendsHostThenWifiAndBinds() {
        val scan = arrayListOf(SSIDBean().apply { ssid = "Home"; rssi = -48 })
        started(OldTcpSynchronousActivity::class.java) {
            OldTcpSynchronousActivity.start(it, "Home", "secret123", hotspot, null, scan, true)
        }
        // The host first; the device restarts its service (the link is dropped and joined again), then the router.
        assertTrue(rig.until { rig.received("setWifiConfig").isNotEmpty() })
        assertEquals("127.0.0.1", sent("setHost")["host"])
        assertEquals("secret123", sent("setWifiConfig")["password"])
        assertTrue(rig.tcp.connections >= 2)
        assertBoundAndDone()
    }

    @Test
    fun jt303PairingWaitsForTheDeviceToReachTheServer() {
        started(JT303TcpSynchronousActivity::class.java) {
            JT303TcpSynchronousActivity.start(it, "Home", "secret123", hotspot, "V1.0.3")
        }
        assertTrue(rig.until { rig.received("setStaMode").isNotEmpty() })
        assertEquals("Home", sent("setNetConfigInfo")["ssid"])
        assertEquals(2L, rig.device.state["staMode"])
        assertBoundAndDone()
    }

    @Test
    fun wrongWifiPasswordIsShownAndNothingIsBound() {
        val screen = started(NewTcpSynchronousActivity::class.java) {
            NewTcpSynchronousActivity.start(it, "Home", "secret12", hotspot, "V2.1.0", true)
        }
        assertTrue(rig.until { "Wrong Wi-Fi password" in rig.texts(screen) })
        assertTrue("The Wi-Fi password is wrong. Check it and try again." in rig.texts(screen))
        assertTrue(rig.received("setStaMode").isEmpty())
        assertFalse(DeviceCloudHandler.devices(rig.cloud.store(), "bound").containsKey(rig.sn))
    }
}
