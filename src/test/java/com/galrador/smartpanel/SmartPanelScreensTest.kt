/*
 * Smart panel screens started by the Intent their callers send, against the stand-in panel
 * (StandInDevice with SmartPanelDeviceCodec) over BLE (session type 3) or MQTT (type 4): the
 * channel set-up (sp-channel-setup) and the power-station popup (sp-powerstation-popup), which no
 * screen of the tree opens yet, shown over a running activity.
 */
package com.galrador.smartpanel

import android.app.Activity
import android.content.Intent
import android.view.View
import blecipher.CipherHelper
import com.blankj.utilcode.util.EncryptUtils
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean
import com.galrador.common.bean.device.smartpanel.CmdChInfoParam
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.galrador.smartpanel.bean.DeltaProInfoBean
import com.galrador.smartpanel.ui.activity.ChannelSettingActivity
import com.galrador.smartpanel.widget.DeltaProInfoPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paneldata.DeviceDataStore
import standin.device.SmartPanelDeviceCodec

@RunWith(RobolectricTestRunner::class)
class SmartPanelScreensTest {
    private val hosts = DevicesHosts("SP10ZE1234567890").also { it.device.codec = SmartPanelDeviceCodec() }

    @After
    fun tearDown() {
        DeviceDataStore.getInstance().clear()
        hosts.close()
    }

    /** Connects the panel over BLE; it answers its channel commands from then on. */
    private fun connectPanel() {
        val ble = hosts.connectBle()
        val codec = EcoProtocol().apply {
            encryptType = 1
            setKeys(listOf(EncryptUtils.encryptMD5(hosts.sn.toByteArray()), CipherHelper.deriveIv(hosts.sn.toByteArray())))
        }
        ble.answerFrames(codec) { SmartPanelDeviceCodec.bleAnswer(hosts.device, it) }
    }

    /** The panel's last heartbeat: channel i named names[i], icon 3, current currents[i], in use. */
    private fun heartbeat(names: List<String>, currents: List<Int>) = BcHeartbeatBean().apply {
        status = BcHeartbeatBean.Status().apply {
            loadChInfo.infoList = names.map { CmdChInfoParam(it.toByteArray(), 3) }
            chUseInfo.infoList = names.map { 1 }
            chCurInfo.infoList = currents
        }
    }

    /** Starts the screen as its caller does, from a running activity, with the Intent it sends. */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        val intent: Intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun channelCurrentIsSetOverBleAndConfirmedStepByStep() {
        connectPanel()
        val device = hosts.openSession(3)
        DeviceDataStore.getInstance().update(heartbeat(listOf("Oven", "Dryer", "Kitchen"), listOf(16, 30, 16)))
        val screen = open(ChannelSettingActivity::class.java) { ChannelSettingActivity.start(it, 2, 0, 0, "Germany", "", 230, device) }
        val root = screen.window.decorView
        fun <T : View> view(name: String): T = root.findViewById(screen.resources.getIdentifier(name, "id", screen.packageName))

        // the channel as the panel last reported it: its name and its 16 A rating chosen
        assertTrue(runUntil { view<android.widget.EditText>("et_line_name").text.toString() == "Kitchen" })
        assertTrue(view<android.widget.RadioButton>("rb_current_2").isChecked)
        assertEquals("Circuit 3", view<android.widget.TextView>("tv_line_name").text.toString())

        view<android.widget.RadioButton>("rb_current_3").performClick()
        view<View>("tv_save_circuit").performClick()

        // name, then enable state, then current: each step starts when the panel confirms the last
        assertTrue(runUntil(20_000) { screen.isFinishing })
        assertEquals(20, hosts.device.state["ch2.cur"])
        assertEquals("Kitchen", hosts.device.state["ch2.name"])
        assertEquals(true, hosts.device.state["ch2.enable"])
        assertEquals(listOf("11/32", "11/26", "11/20"), hosts.device.commands.map { it.key })
    }

    @Test
    fun powerStationPopupShowsTheStationAndSwitchesItsChannelOverMqtt() {
        hosts.connectMqtt()
        hosts.openSession(4)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popup = DeltaProInfoPopup(caller)
        popup.setDeviceSn(hosts.sn)
        popup.setChannel(1)
        popup.showPopupWindow()
        popup.updateInfo(DeltaProInfoBean().apply { isConnect = true; soc = "57%"; time = 90; input = 120.6f })

        assertEquals("DELTA Pro", popup.nameText.text.toString())
        assertEquals("57%", popup.batteryElectText.text.toString())
        assertEquals(listOf("01", "30"), listOf(popup.hourText.text.toString(), popup.minuteText.text.toString()))
        assertEquals("120", popup.inputValueText.text.toString())
        assertTrue(popup.useSwitch.isEnabled)

        popup.useSwitch.performClick()
        assertTrue(runUntil { hosts.device.state["ch1.sta"] == 2 })
        assertEquals(1, hosts.device.state["ch1.ctrlMode"])
        // while the switch waits for the station, a heartbeat's older state does not flip it back
        popup.updateInfo(DeltaProInfoBean().apply { isConnect = true; soc = "57"; isCharge = false })
        assertTrue(popup.useSwitch.isChecked)
    }
}
