/*
 * The period editing screen, started by EditPeriodActivity.start with the device, shows the
 * periods the stand-in device reported over MQTT; a period added in the time popup is saved to the
 * device, which reports it back, and the screen says so and closes.
 */
package com.galrador.bkseriesmodule

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galrador.PrivacyPolicyHelper
import com.galrador.base.utils.SpUtils
import com.galrador.bkseriesmodule.helper.BKDataCenterManager
import com.galrador.bkseriesmodule.helper.BaseSnModel
import com.galrador.bkseriesmodule.setting.energy_scheduling.EditPeriodActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.databus.bridge.MultiDeviceConnectManager
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.iot.IotApplication
import com.galrador.toolbar.EcoToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.ble.StandInBleDevice.Companion.runUntil
import standin.device.MqttStandInDevice
import standin.device.StandInDevice
import standin.mqtt.StandInBroker

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class BkJobsTest {
    private val sn = "BK621ABC12345678"
    private lateinit var app: IotApplication
    /**
     * The device starts with one period, 00:00 to 06:00 at 300, plus the limits the power dialog
     * reads. The tests read and change this map directly to check what the app sent and what it
     * shows.
     */
    private val device = StandInDevice(sn).apply {
        state["powerPeriods"] = listOf(mapOf("startHour" to 0, "startMin" to 0, "endHour" to 6, "endMin" to 0, "power" to 300))
        state["periodLimitPower"] = 800
        state["maxPowerLimit"] = 800
        state["powerLimit"] = 600
        state["minPowerLimit"] = 100
    }
    private lateinit var broker: StandInBroker
    private lateinit var deviceLink: MqttStandInDevice
    /**
     * This stays null until openScreen runs, so tearDown skips closing the screen if a test never
     * got that far.
     */
    private var screen: ActivityController<EditPeriodActivity>? = null

    private val bean = DeviceListItemBean().apply {
        // The qualifier is needed because inside apply a bare `sn` would mean the bean's own
        // property.
        sn = this@BkJobsTest.sn
        productType = 55
        deviceName = "Balcony BK"
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        PrivacyPolicyHelper.agree()
        UserInfoStore.setUserIdString("42")
        broker = StandInBroker.start()
        // The broker's URI is stored before connect is called, so that the client connects to the
        // broker this test just started.
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker.serverUri())
        deviceLink = MqttStandInDevice(device, broker.serverUri()).start()
        MqttClient.getInstance().connect(42L)
        // runUntil returns whether the condition came true in time. The client id checked here
        // carries the user id 42, which was set above and also passed to connect.
        assertTrue(runUntil { MqttClient.getInstance().isConnected() && broker.hasConnected("app_42_") })
    }

    @After
    fun tearDown() {
        // The activity is driven through pause, stop and destroy before the device link, client
        // and broker are closed.
        screen?.pause()?.stop()?.destroy()
        MultiDeviceConnectManager.removeDevice(sn)
        deviceLink.close()
        MqttClient.getInstance().release()
        broker.close()
    }

    private fun rowTimes(list: RecyclerView): List<String> {
        // A RecyclerView creates and binds rows only when measured and laid out, so this is done
        // before reading children. The 4000-pixel height lets every row be laid out, because
        // childCount counts only the rows that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTime).text.toString() }
    }

    /**
     * The walk is depth-first in child order, so the list keeps the pickers in view-tree order;
     * the tests index into it by that order.
     */
    private fun pickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the screen as the device's page does, the device followed (its link and its reports). */
    private fun openScreen(): EditPeriodActivity {
        // The device page has the device followed: its link state and its reported state.
        MultiDeviceConnectManager.register(bean.toBleDeviceItemBean())
        // The state is asked for only after follow(sn) has run, so the report it triggers reaches
        // BaseSnModel.
        BKDataCenterManager.follow(sn)
        // Asks the device for its whole state; it answers with a report.
        MqttClient.getInstance().publish(sn, MqttSubscribeUtil.thingTopic(sn, "get"), "{}".toByteArray())
        // The wait lasts until the one reported period and a connected link are both visible, so
        // the screen opens with the device data already present.
        assertTrue(runUntil { BaseSnModel(sn).getPowerPeriods().size == 1 && MultiDeviceConnectManager.getConnectStatus(sn).isConnected() })

        // Started from the device's page.
        val page = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        EditPeriodActivity.start(page, bean)
        // The intent that start() fired is replayed here, so the screen gets the extras start()
        // put into it.
        screen = Robolectric.buildActivity(EditPeriodActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        return screen!!.get()
    }

    @Test
    fun aPowerPeriodAddedOnTheScreenIsSavedAndReportedBackByTheDevice() {
        val activity = openScreen()
        val list = activity.findViewById<RecyclerView>(R.id.rvPeriod)
        val save = activity.findViewById<EcoToolbar>(R.id.titleBar).rightView
        // This row comes from the single period in the device state.
        assertEquals(listOf("00:00-06:00"), rowTimes(list))
        // Save stays disabled while the list matches what the device reported.
        assertFalse(save.isEnabled)

        activity.findViewById<View>(R.id.flAddTip).performClick()
        val popup = shadowOf(app).latestPopupWindow
        val times = pickers(popup.contentView)
        // The four pickers are set in tree order to 8, 0, 12 and 30. The next assertion shows this
        // order is start hour, start minute, end hour and end minute, which gives "08:00-12:30".
        listOf(8, 0, 12, 30).forEachIndexed { i, value -> times[i].value = value }
        popup.contentView.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(listOf("00:00-06:00", "08:00-12:30"), rowTimes(list))
        assertTrue(save.isEnabled)

        save.performClick()
        // The toast is waited for because the save completes only after the round trip through the
        // broker to the device.
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.wn_settings_save_successfully) })
        val periods = device.state["powerPeriods"] as List<*>
        assertEquals(2, periods.size)
        // The value is read through Number and compared as a double, so the check holds whether
        // the stored value is an Int or a Double.
        assertEquals(12.0, ((periods[1] as Map<*, *>)["endHour"] as Number).toDouble(), 0.0)
        // The new period is expected to carry 800, the same value the device state holds as
        // periodLimitPower and maxPowerLimit.
        assertEquals(800.0, ((periods[1] as Map<*, *>)["power"] as Number).toDouble(), 0.0)
        // The app-side model now lists both periods in order, which shows the device reported the
        // saved list back.
        assertEquals(listOf("00:00-06:00", "08:00-12:30"), BaseSnModel(sn).getPowerPeriods().map { it.timeKey })
        assertTrue(runUntil { activity.isFinishing })
    }

    @Test
    fun aPeriodsPowerAndTheGridLimitAreSetInTheStandardPowerSetting() {
        val activity = openScreen()
        val list = activity.findViewById<RecyclerView>(R.id.rvPeriod)
        rowTimes(list)
        list.getChildAt(0).findViewById<View>(R.id.tvPower).performClick()
        // The dialog fragment's view appears only after the fragment has been shown and created,
        // so the test waits for it.
        assertTrue(runUntil { activity.supportFragmentManager.findFragmentByTag("BKPowerSettingDialogFragment")?.view != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag("BKPowerSettingDialogFragment")!!.requireView()
        val bar = dialog.findViewById<com.galrador.rangeseekbar.RangeSeekBar>(R.id.rsSetDischarge)
        // The left thumb should start at 300, the first period's power in the device state.
        assertTrue(runUntil { bar.leftSeekBar.progress == 300f })
        // This label reflects minPowerLimit 100 from the device state.
        assertEquals("100W", dialog.findViewById<TextView>(R.id.tvMinPower).text.toString())

        // The grid limit, lowered below the period's power, goes to the device and caps the bar.
        dialog.findViewById<View>(R.id.vMaxPowerSetting).performClick()
        val limitDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // The limit dialog holds exactly one picker; single() fails if it finds any other number.
        // It is set to index 15, and the test then expects the device's powerLimit to become 250.
        pickers(limitDialog.window!!.decorView).single().value = 15
        limitDialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertTrue(runUntil { (device.state["powerLimit"] as? Number)?.toInt() == 250 })
        // Once the limit of 250 falls below the period's 300, the thumb is expected to drop to
        // 250.
        assertTrue(runUntil { bar.leftSeekBar.progress == 250f })

        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        // After confirming, the one row should show the capped power of 250.
        assertTrue(runUntil { rowPowers(list) == listOf("250") })
    }

    private fun rowPowers(list: RecyclerView): List<String> {
        // This call is kept only for its measure and layout side effect; the times it returns are
        // discarded.
        rowTimes(list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvPower).text.toString() }
    }
}
