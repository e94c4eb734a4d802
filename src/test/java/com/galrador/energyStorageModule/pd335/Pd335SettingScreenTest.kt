/*
 * The PD335 settings screen started by PD335SettingActivity.start's Intent, linked to the
 * stand-in device over MQTT: the charge-limit row's popup reaches the device as a
 * ConfigWrite and the row shows the value the device reports; a reset the device does not
 * answer ends after the screen's 5 s timeout with the request-failed message, and the unbind footer
 * unbinds the device at the cloud and closes the screen.
 */
package com.galrador.energyStorageModule.pd335

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import api.ApiManager
import com.galrador.energyStorageModule.EsmBleLink
import com.galrador.energyStorageModule.EsmMqttLink
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.pd335.device.parser.DeviceDataParser
import com.galrador.energyStorageModule.pd335.device.proto.Pd335Sys
import com.galrador.energyStorageModule.pd335.setting.PD335SettingActivity
import com.galrador.energyStorageModule.pd335.setting.PD335SettingItemAdapter
import com.galrador.iot.IotApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import razerdp.basepopup.BasePopupWindow
import session.UserSession
import standin.ble.StandInBleDevice
import standin.device.Pd335DeviceCodec
import standin.device.StandInDevice
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Pd335SettingScreenTest {
    private val sn = "PD335JAB12345678"
    private lateinit var app: IotApplication
    private lateinit var link: EsmMqttLink
    /**
     * A getter rather than a stored value: it reads link.cloud on every use, so it works only
     * after setUp has assigned the lateinit link.
     */
    private val cloud get() = link.cloud
    /**
     * Commands the app sends are recorded in device.commands and change device.state, which the
     * tests read back as what reached the device.
     */
    private val device = StandInDevice(sn).apply {
        codec = Pd335DeviceCodec()
        state.putAll(Pd335DeviceCodec.FACTORY)
    }
    /**
     * Stays null until openSettings builds the screen, which is why tearDown goes through a safe
     * call.
     */
    private var screen: ActivityController<PD335SettingActivity>? = null
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // The lambda handed to the link calls DeviceDataParser.clear for this serial number.
        link = EsmMqttLink(app, device) { DeviceDataParser.clear(sn) }
        // The app starts its BLE core (the unbind drops the device's BLE link through it).
        EsmBleLink.startCore(app)
        // Signed in: the rows are enabled.
        SpUtils.getInstance().putString(ApiManager.KEY_LOGIN_TOKEN, "token-42")
    }

    @After
    fun tearDown() {
        // The guard skips the lifecycle calls on a screen already destroyed, which can be the case
        // once the unbind has closed it.
        screen?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        UserSession.setDeviceData(null)
        link.close()
    }

    private fun bean() = DeviceListItemBean().apply {
        sn = this@Pd335SettingScreenTest.sn
        bleAddress = "AA:BB:CC:DD:03:35"
        productType = 83
        deviceName = "Cabin PD335"
        requestType = 4
        online = 1
        isShareDevice = 0
    }

    /** The screen as its caller opens it, once the device's first report has come in. */
    private fun openSettings(): PD335SettingActivity {
        // The caller is a plain activity used only to catch start's Intent: nextStartedActivity
        // hands that Intent back instead of launching it, and the screen is then built from it.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PD335SettingActivity.start(caller, bean())
        val intent = shadowOf(caller).nextStartedActivity
        screen = Robolectric.buildActivity(PD335SettingActivity::class.java, intent).setup()
        // Waits for both the parsed report and a bound charge row, so each test starts from the
        // values the device reported.
        assertTrue(StandInBleDevice.runUntil { DeviceDataParser.hasReport(sn) && rowText("charge_discharge_level") != null })
        return screen!!.get()
    }

    private fun list(): RecyclerView = screen!!.get().findViewById(R.id.rvSetting)

    /** The value text the row with this tag shows, or null while the row is not on screen. */
    private fun rowText(tag: String): String? {
        val rv = list()
        val adapter = rv.adapter as PD335SettingItemAdapter
        // indexOfFirst gives -1 when no item carries the tag, and the method then answers null.
        val position = adapter.data.indexOfFirst { it.itemTag == tag }
        if (position < 0) return null
        rv.scrollToPosition(position)
        // Scrolling alone does not bind the row here; the measure and layout pass does, and the
        // 20000-pixel-tall frame lets many rows bind at once.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 20000)
        // Adapter positions count the header views and data indices do not. With one header, the
        // row at data index 3 sits at adapter position 4.
        val holder = rv.findViewHolderForAdapterPosition(position + adapter.headerLayoutCount) ?: return null
        // A bound row without a value text gives "" rather than null, so callers can still tell
        // that the row is on screen.
        return holder.itemView.findViewById<TextView>(R.id.tv_item_next)?.text?.toString() ?: ""
    }

    private fun tapRow(tag: String) {
        // rowText is called for its layout pass, which binds the row's holder, so the !! lookup
        // below finds it.
        assertTrue(rowText(tag) != null)
        val adapter = list().adapter as PD335SettingItemAdapter
        val position = adapter.data.indexOfFirst { it.itemTag == tag }
        list().findViewHolderForAdapterPosition(position + adapter.headerLayoutCount)!!.itemView.performClick()
        // Idling runs the work the click posted, such as showing the row's popup, before the test
        // looks for it.
        looper.idle()
    }

    /**
     * getDeclaredField sees only fields declared on that exact class. The type argument lets a
     * caller read a field declared on a superclass, as the unbind test does with BaseLifeActivity.
     */
    private fun <T> field(name: String, owner: Any, type: Class<*> = owner.javaClass): T {
        val f = type.getDeclaredField(name)
        f.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return f.get(owner) as T
    }

    /**
     * Null when there is no dialog or it has no standard message view.
     */
    private fun messageOf(dialog: Dialog?): String? =
        dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun chargeLimitRowReachesTheDeviceAndShowsTheReportedValue() {
        val activity = openSettings()
        assertEquals("0%-100%", rowText("charge_discharge_level"))

        tapRow("charge_discharge_level")
        val popup = field<BasePopupWindow>("chargeDischargePopup", activity)
        val chargeBar = popup.findViewById<SeekBar>(R.id.sbCharge)
        // Setting progress from code fires no touch callbacks, so onStopTrackingTouch is called by
        // hand, as at the end of a drag.
        chargeBar.progress = 80
        shadowOf(chargeBar).onSeekBarChangeListener.onStopTrackingTouch(chargeBar)

        assertTrue(StandInBleDevice.runUntil { device.state["charge_up_limit"] == 80 })
        val write = Pd335Sys.ConfigWrite.parseFrom(device.commands.last { it.key == Pd335DeviceCodec.WRITE }.body as ByteArray)
        assertEquals(80, write.chargeUpLimit)
        // Past the setter's cache, the row shows what the device reports when the screen comes back.
        CacheSettingUtils.clearAll()
        screen!!.pause().resume()
        assertTrue(StandInBleDevice.runUntil { rowText("charge_discharge_level") == "0%-80%" })
    }

    @Test
    fun frequencyRowChangesTheDevicesAcFrequency() {
        val activity = openSettings()
        tapRow("freq")
        val rows = field<BasePopupWindow>("freqPopup", activity).findViewById<RecyclerView>(com.galrador.common.R.id.rv_list)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 2000)
        // The device runs at 60 Hz; the 50 Hz row is tapped and the confirm dialog accepted.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        looper.idle()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(StandInBleDevice.runUntil { device.state["ac_frequency"] == 50 })
    }

    @Test
    fun resetTimesOutAfterFiveSecondsWhenTheDeviceDoesNotAnswer() {
        openSettings()
        device.answering = false
        tapRow("tag_reset_device")
        val confirm = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(app.getString(R.string.device_clear_date_popup_describe), messageOf(confirm))
        // In this dialog the negative button is the one that goes on with the reset.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // Both the cloud's data-clear request and the device's reset command must go out, each
        // within 3000 ms.
        assertTrue(StandInBleDevice.runUntil(3000) { cloud.requests().any { it.path.endsWith("device/data/clear") } })
        assertTrue(StandInBleDevice.runUntil(3000) { device.commands.any { it.key == Pd335DeviceCodec.RESET } })
        // After 4500 ms of main-looper time the failure message must not yet be showing.
        looper.idleFor(Duration.ofMillis(4500))
        val failText = app.getString(R.string.device_clear_date_fail_toast_request)
        assertNotEquals(failText, messageOf(ShadowDialog.getLatestDialog()))

        // 4500 + 600 = 5100 ms carries the looper past the screen's 5 s timeout, so the failure
        // message is now the latest dialog.
        looper.idleFor(Duration.ofMillis(600))
        assertEquals(failText, messageOf(ShadowDialog.getLatestDialog()))
    }

    @Test
    fun unbindFooterUnbindsTheDeviceAtTheCloudAndClosesTheScreen() {
        // ARouter keeps an earlier test's app; the screen goes home through it after the unbind.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        val activity = openSettings()
        // Seeds the cloud's bound-device list, so that the check at the end proves the unbind
        // removed this serial number.
        cloud.store().put("device.bound", linkedMapOf(sn to mapOf("sn" to sn, "productType" to 83)))
        val unbind = list().findViewById<TextView>(R.id.tvSettingUnbind)
        unbind.performClick()
        looper.idle()
        // The unbind confirm popup is held in a field declared on BaseLifeActivity, not on the
        // screen's own class.
        val popup = field<BasePopupWindow>("popupWindow", activity, com.galrador.base.BaseLifeActivity::class.java)
        popup.findViewById<TextView>(R.id.tv_setting_confirm).performClick()

        // The screen finishes only after the unbind has gone through, so the cloud request can be
        // checked directly afterwards.
        assertTrue(StandInBleDevice.runUntil { activity.isFinishing })
        assertTrue(cloud.requests().any { it.path.endsWith("app/device/unbind") && it.body.contains(sn) })
        assertTrue(!cloud.store().get("device.bound", emptyMap<String, Any>()).containsKey(sn))
    }
}
