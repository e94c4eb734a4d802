/*
 * The charger's display settings, started as CP307DisplaySettingsActivity's
 * Launcher starts it, read from the stand-in charger over MQTT and a brightness and a switch sent
 * back to it; a fault the charger reports turns a setting into a failure. The
 * charger's electricity hub, started as its Launcher starts it, shows the prices the cloud
 * stand-in keeps and opens the tariff screens by their routes, where a price is set at the cloud
 * and shown on return; without a device it fetches and opens nothing.
 */
package com.galrador.cp307module

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.cp307module.ui.setting.CPElectricitySetActivity
import com.galrador.cp307module.ui.setting.display.CP307DisplaySettingsActivity
import com.galrador.cp307module.util.DeviceStatusHolder
import com.galrador.electric.ui.EleElectricBaseSettingActivity
import com.galrador.electric.ui.ElePriceSettingsActivity
import com.galrador.iot.IotApplication
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.num
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Cp307JobsTest {
    // one charger per test: the app keeps the state it last heard from a charger
    private val sn = "CP307A" + System.nanoTime() % 100_000
    /**
     * DevicesHosts is created with this test's serial and closed after each test.
     */
    private val hosts = DevicesHosts(sn)

    @After
    fun tearDown() = hosts.close()

    /**
     * The charger bean passed to the screens' start methods is marked online with 1.
     */
    private fun charger() = DeviceListItemBean().apply {
        sn = this@Cp307JobsTest.sn
        online = 1
    }

    /** The screen the app was last asked to start, created from that Intent. */
    private fun <T : android.app.Activity> started(type: Class<T>): T {
        // Idling first lets a pending startActivity be recorded. The next started Intent is then
        // read from the application's shadow, which is where routed navigation lands.
        shadowOf(Looper.getMainLooper()).idle()
        val intent: Intent = shadowOf(hosts.app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The screen a page of the app (caller) starts with its Launcher, created from that Intent. */
    private fun <T : android.app.Activity> launch(type: Class<T>, start: (android.app.Activity) -> Unit): ActivityController<T> {
        // A blank activity acts as the caller, so the Intent under test is exactly the one the
        // screen's start method builds.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        start(caller)
        val intent: Intent = shadowOf(caller).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun openDisplaySettings(): CP307DisplaySettingsActivity {
        // The charger's state is seeded before connecting and launching, so the screen's first
        // read returns these values.
        hosts.device.state.putAll(mapOf("screenSwitch" to 1, "screenBrightness" to 50, "screenTimeout" to 5,
            "ledSwitch" to 0, "ledBrightness" to 100))
        hosts.connectMqtt()
        return launch(CP307DisplaySettingsActivity::class.java) { CP307DisplaySettingsActivity.start(it, charger()) }.get()
    }

    private fun lastToast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun cp1_theDisplaySettingsAreReadFromTheChargerAndABrightnessAndASwitchReachIt() {
        val screen = openDisplaySettings()
        val tvTime = screen.findViewById<TextView>(R.id.tvScreenTime)
        // The screen time stays empty until the charger's reply arrives. A screenTimeout of 5 is
        // then shown as "5" plus the long minute unit.
        assertTrue(runUntil { tvTime.text.isNotEmpty() })
        val minutes = screen.getString(R.string.unit_minute_long)
        assertEquals("5 $minutes", tvTime.text.toString())
        // screenSwitch 1 shows the screen settings and ledSwitch 0 hides the LED settings.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.screenSettingsLayout).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ledSettingsLayout).visibility)

        // Tapping the third brightness choice sends 75 in place of the seeded 50, and a success
        // toast confirms it.
        screen.findViewById<View>(R.id.screenBrightness3).performClick()
        assertTrue(runUntil { lastToast() == screen.getString(R.string.toast_settings_succeeded) })
        assertEquals(75, num(hosts.device.state["screenBrightness"]))

        val ledSwitch = screen.findViewById<View>(R.id.ledSwitchLayout).findViewById<android.widget.CheckBox>(R.id.cbSwitch)
        // The LED section is shown at once on the tap, before the charger's state turns to 1.
        ledSwitch.performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ledSettingsLayout).visibility)
        assertTrue(runUntil { num(hosts.device.state["ledSwitch"]) == 1 })
    }

    @Test
    fun cp1_aFaultTheChargerReportsMakesASettingFail() {
        // The fault is seeded in the charger's state and reaches DeviceStatusHolder once the
        // screen has read the charger.
        hosts.device.state["errorCode"] = 7
        val screen = openDisplaySettings()
        assertTrue(runUntil { DeviceStatusHolder.getErrorCode() == 7 })
        screen.findViewById<View>(R.id.ledBrightness2).performClick()
        // The charger still takes the new LED brightness of 50, yet the screen reports the setting
        // as failed because of the fault.
        assertTrue(runUntil { num(hosts.device.state["ledBrightness"]) == 50 })
        assertTrue(runUntil { lastToast() == screen.getString(R.string.toast_settings_failed) })
    }

    private fun pointARouterAtThisApp() {
        // ARouter's internal context is set by reflection to this app, so routed screens start
        // from the application. Earlier starts are cleared so started() sees only the next one.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, hosts.app)
        shadowOf(hosts.app).clearNextStartedActivities()
    }

    @Test
    fun cp2_ele1_theHubShowsTheChargersPricesAndAPriceSetOnTheTariffScreenReachesTheCloud() {
        val cloud = hosts.startCloud()
        cloud.store().put("electric.setting.$sn", mapOf("sn" to sn, "purchasePrice" to "0.30", "feedInPrice" to "0.08", "unit" to "EUR"))
        val hubController = launch(CPElectricitySetActivity::class.java) { CPElectricitySetActivity.start(it, charger()) }
        val hub = hubController.get()
        val typeOne = hub.findViewById<TextView>(R.id.typeOneValue)
        val typeTwo = hub.findViewById<TextView>(R.id.typeTwoValue)
        val general = hub.findViewById<TextView>(R.id.settingValue)
        // three requests, answered in any order
        assertTrue(runUntil { listOf(typeOne, typeTwo, general).all { it.text.isNotEmpty() } })
        assertEquals("0.30 EUR/kWh", typeOne.text.toString())
        assertEquals("0.08 EUR/kWh", typeTwo.text.toString())
        assertEquals("EUR", general.text.toString())

        pointARouterAtThisApp()
        hub.findViewById<View>(R.id.settingLayout).performClick()
        val base = started(EleElectricBaseSettingActivity::class.java)
        val purchase = base.findViewById<TextView>(com.galrador.electric.R.id.tvElectricColumnContent)
        assertTrue(runUntil { purchase.text.isNotEmpty() })
        assertEquals("0.30 EUR/kWh", purchase.text.toString())

        // The hub is paused before the tariff screen opens and resumed after the save, so the
        // price it shows on return is read again.
        hubController.pause()
        hub.findViewById<View>(R.id.typeOneLayout).performClick()
        val price = started(ElePriceSettingsActivity::class.java)
        val rows = price.findViewById<androidx.recyclerview.widget.RecyclerView>(com.galrador.electric.R.id.unitListView)
        // The input holds the cloud's purchase price once the screen has loaded.
        assertTrue(runUntil { price.findViewById<EditText>(com.galrador.electric.R.id.edtInput).text.toString() == "0.30" })
        // loaded: the screen shows no network error
        assertEquals(View.GONE, price.findViewById<View>(com.galrador.electric.R.id.icNetworkError).visibility)
        // the save reads the row's holder, which the list gives once it has laid out the price
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        // Measuring and laying out the list at 1080 wide makes it create the holder for row 0,
        // which the save reads.
        rows.layout(0, 0, 1080, rows.measuredHeight)
        val field = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(com.galrador.electric.R.id.edtInput)
        field.setText("0.355")
        // The field keeps two decimals, so "0.355" becomes "0.35".
        assertEquals("0.35", field.text.toString())
        price.findViewById<com.galrador.toolbar.EcoToolbar>(com.galrador.electric.R.id.titleBar).rightView.performClick()
        // The toolbar's right view saves. The screen finishes and shows the success toast once the
        // cloud accepts the price.
        assertTrue(runUntil { price.isFinishing })
        assertEquals(price.getString(R.string.toast_settings_succeeded), lastToast())

        hubController.resume()
        // After resume, the hub shows the price now stored at the cloud.
        assertTrue(runUntil { typeOne.text.toString() == "0.35 EUR/kWh" })
    }

    @Test
    fun cp2_withoutADeviceTheHubFetchesNothingAndOpensNoPriceScreen() {
        val cloud = hosts.startCloud()
        // With a null device, taps on both price rows start nothing, and no request under
        // "app/electric/" reaches the cloud.
        val hub = launch(CPElectricitySetActivity::class.java) { CPElectricitySetActivity.start(it, null) }.get()
        pointARouterAtThisApp()
        hub.findViewById<View>(R.id.typeOneLayout).performClick()
        hub.findViewById<View>(R.id.typeTwoLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(hosts.app).nextStartedActivity)
        assertFalse(cloud.requests().any { it.path.startsWith("app/electric/") })
        assertEquals("", hub.findViewById<TextView>(R.id.typeOneValue).text.toString())
    }
}
