/*
 * The MR500 settings screen, started with the Intent MR500SettingActivity.start builds
 * (the device and its reported status), over the cloud (MQTT): the rows show the reported values,
 * a screen timeout chosen in the screen reaches the stand-in device and the row shows it; an AC
 * timeout picked while the AC output starts on its own is refused with the screen's notice.
 * The factory reset, confirmed in the screen, reaches the device, whose answer (with the
 * cloud's check) ends in the reset's result; on firmware too old for it the screen asks for an
 * upgrade and sends nothing. A name saved in the name popup for a device over Bluetooth shows in
 * the name row.
 */
package com.galrador.energyStorageModule.mr500

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.DeviceCurBean
import com.galrador.common.view.popup.CommonSettingListPopup
import com.galrador.corebiz.mqtt.MqttCallbackAdapter
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.energyStorageModule.EsmMqttLink
import com.galrador.energyStorageModule.R
import com.galrador.iot.IotApplication
import com.galrador.stub.iotcloud.DeviceCloudHandler
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.robolectric.shadows.ShadowAlertDialog
import session.UserSession
import start.Host
import standin.ble.StandInBleDevice
import standin.device.StandInDevice
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mr500SettingJobsTest {
    private val sn = "MR500JAB12345678"
    private lateinit var app: IotApplication
    private val device = StandInDevice(sn)
    private var screen: ActivityController<MR500SettingActivity>? = null
    private lateinit var link: EsmMqttLink

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        link = EsmMqttLink(app, device) {}
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        link.close()
    }

    /** The device's status as the cloud reported it to the device page. */
    private fun status(acAutoOut: Int, sysVer: Int = 0) = DeviceCurBean().apply {
        sn = this@Mr500SettingJobsTest.sn
        productType = 40
        status = DeviceCurBean.Status().apply {
            pd = DeviceCurBean.Pd().apply {
                lcd_off_sec = 300
                acautooutConfig = acAutoOut
                this.sysVer = sysVer
            }
            inv = DeviceCurBean.Inv().apply { standby_mins = 120 }
            ems = DeviceCurBean.Ems().apply { max_charge_soc = 100 }
            mppt = DeviceCurBean.Mppt()
        }
    }

    /** Opens the screen as the device page does: the session on this device, then start(). */
    private fun open(cur: DeviceCurBean, requestType: Int = 4): MR500SettingActivity {
        val bean = DeviceListItemBean().apply {
            sn = this@Mr500SettingJobsTest.sn
            productType = 40
            deviceName = "Cabin MR500"
            this.requestType = requestType
            online = 1
            isShareDevice = 0
        }
        UserSession.setDeviceData(bean)
        UserSession.getInstance().setDeviceOnline(true)
        // The device page (not in the tree) is a plain host here.
        val page = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MR500SettingActivity.start(page, bean, cur)
        val intent = shadowOf(page).nextStartedActivity
        screen = Robolectric.buildActivity(MR500SettingActivity::class.java, intent).setup()
        return screen!!.get()
    }

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
    }

    private fun row(activity: MR500SettingActivity, title: Int): View? {
        val list = activity.findViewById<RecyclerView>(R.id.rv_setting)
        layout(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_setting_item)?.text?.toString() == activity.getString(title) }
    }

    private fun rowValue(activity: MR500SettingActivity, title: Int): String? =
        row(activity, title)?.findViewById<TextView>(R.id.tv_item_next)?.text?.toString()

    /** Taps the row, then the option at position in the list popup it opens (and confirm when it asks). */
    private fun choose(activity: MR500SettingActivity, title: Int, popup: CommonSettingListPopup, position: Int) {
        row(activity, title)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = popup.contentView.findViewById<RecyclerView>(R.id.rv_list)
        layout(list)
        list.getChildAt(position).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = popup.contentView.findViewById<View>(R.id.tv_confirm)
        if (popup.isShowing && confirm.visibility == View.VISIBLE) confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun screenTimeoutReachesTheDeviceOverMqttAndTheRowShowsIt() {
        val activity = open(status(acAutoOut = 0))
        assertEquals("5 " + activity.getString(R.string.unit_minute_long), rowValue(activity, R.string.device_setting_standby_screen_title))

        // The options: 10 s, 30 s, 1 min, 5 min, 30 min, never.
        choose(activity, R.string.device_setting_standby_screen_title, activity.screenTimePopup, 1)

        assertTrue(StandInBleDevice.runUntil { (device.state["lcd_off_sec"] as? Number)?.toInt() == 30 })
        assertEquals("32/33", device.commands.last().key)
        assertTrue(StandInBleDevice.runUntil {
            rowValue(activity, R.string.device_setting_standby_screen_title) == "30 " + activity.getString(R.string.unit_second)
        })
    }

    @Test
    fun acTimeoutIsRefusedWithTheNoticeWhileTheAcStartsOnItsOwn() {
        val activity = open(status(acAutoOut = 1))

        choose(activity, R.string.device_setting_standby_ac_title, activity.acTimePopup, 0)

        val notice = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.device_setting_ac_always_on_ac_timeout_note), shadowOf(notice).message.toString())
        StandInBleDevice.runUntil(500) { false }
        assertTrue(device.commands.none { it.key == "32/69" })
    }

    @Test
    fun factoryResetConfirmedInTheScreenEndsInTheDevicesAnswer() {
        // The device page has subscribed its device's topics (its replies reach the screen).
        val subscribed = java.util.concurrent.atomic.AtomicBoolean()
        MqttClient.getInstance().addCallback(object : MqttCallbackAdapter() {
            override fun onActionSuccess(action: Int, asyncActionToken: IMqttToken?) {
                if (action == MqttClient.ACTION_SUBSCRIBE) subscribed.set(true)
            }
        })
        MqttSubscribeUtil.subscribeDevice(sn)
        assertTrue(StandInBleDevice.runUntil { subscribed.get() })
        val activity = open(status(acAutoOut = 0, sysVer = 0x01000000))

        row(activity, R.string.device_clear_date_title)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(StandInBleDevice.runUntil { Host.toast() == activity.getString(R.string.device_clear_date_finish_toast) })
        assertTrue(device.commands.any { it.key == "32/40" })
    }

    @Test
    fun factoryResetOnOldFirmwareAsksForAnUpgradeAndSendsNothing() {
        val activity = open(status(acAutoOut = 0, sysVer = 0))

        row(activity, R.string.device_clear_date_title)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.device_mr500_delet_factory_reset_upgrade),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        StandInBleDevice.runUntil(300) { false }
        assertTrue(device.commands.none { it.key == "32/40" })
    }

    @Test
    fun aNameSavedInThePopupOverBluetoothShowsInTheNameRow() {
        DeviceCloudHandler.devices(link.cloud.store(), "bound")[sn] = JsonObject().apply { addProperty("sn", sn) }
        val activity = open(status(acAutoOut = 0), requestType = 3)

        row(activity, R.string.device_setting_general_modify_devicename_title)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(app).latestPopupWindow.contentView
        popup.findViewById<EditText>(R.id.et_input_name).setText("Shed MR500")
        popup.findViewById<View>(R.id.tv_input_save).performClick()
        assertTrue(StandInBleDevice.runUntil { UserSession.getInstance().getDeviceName() == "Shed MR500" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals("Shed MR500", rowValue(activity, R.string.device_setting_general_modify_devicename_title))
    }
}
