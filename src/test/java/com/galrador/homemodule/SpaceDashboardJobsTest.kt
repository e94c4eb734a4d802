/*
 * The space dashboard, started by its route, shows on each of its four tabs
 * (picked through its type choice) the figures the cloud stand-in sums for the space over the
 * page's period; a space with no meter offers, from the consumption tab, to add one, and a meter
 * picked there opens the connect page for its product.
 */
package com.galrador.homemodule

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.iot.IotApplication
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.galrador.stub.iotcloud.SpaceCloudHandler
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Each test method runs on a fresh instance, so the field initialisers below give every test its
 * own hosts, started cloud and clock reading, and tearDown closes them afterwards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class SpaceDashboardJobsTest {
    private val hosts = DevicesHosts()
    private val cloud = hosts.startCloud()
    /**
     * Read once per instance, so every reading that keeps the default time shares one instant. The
     * 400-day-old reading is offset from this same value.
     */
    private val now = System.currentTimeMillis()

    /**
     * Runs after every test, including failing ones, so the hosts started in the field
     * initialisers are always closed.
     */
    @After
    fun tearDown() = hosts.close()

    /**
     * Appends one record to the cloud store's "space.records" list for S7, the same space id that
     * open() passes to the screen. Because the time defaults to now, a record falls in the page's
     * current period unless an older time is given.
     */
    private fun reading(kind: String, source: String, value: Double, unit: String, time: Long = now) {
        SpaceCloudHandler.list(cloud.store(), "space.records", "S7").add(JsonObject().apply {
            addProperty("kind", kind); addProperty("source", source); addProperty("time", time)
            addProperty("value", value); addProperty("unit", unit)
        })
    }

    /** The dashboard as its callers open it: by its route, with the space and its time zone. */
    private fun open(curIndex: Int): SpaceDashBoardActivity {
        val app = hosts.app
        // Sets _ARouter's static mContext to this test's app. navigation() below passes no
        // context, so the started screen is queued on this app, where nextStartedActivity can read
        // it.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        // Drops any starts queued during start-up, so the intent read below is the one the route
        // produced.
        shadowOf(app).clearNextStartedActivities()
        ARouter.getInstance().build("/homeModel/space/spaceDashBoardActivity")
            .withString("space_id", "S7").withString("space_time_zone_id", "UTC").withInt("curIndex", curIndex)
            .navigation()
        // The route does not build the activity itself. Its intent, carrying the space_id,
        // space_time_zone_id and curIndex extras, is built into the activity on the next line.
        val intent = shadowOf(app).nextStartedActivity
        // setup() drives the activity through create, start and resume, so its views exist before
        // any text is searched.
        return Robolectric.buildActivity(SpaceDashBoardActivity::class.java, intent).setup().get()
    }

    /**
     * Walks the tree depth-first and collects the text of each TextView that is shown. A hidden
     * group returns an empty list before its children are visited, so the labels of a hidden tab
     * never count.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls until every given text appears among the shown texts at the same moment. Order and
     * extra texts do not matter, and a timeout returns false so the assert fails.
     */
    private fun SpaceDashBoardActivity.shows(vararg texts: String) =
        runUntil { shownTexts(window.decorView).containsAll(texts.toList()) }

    /**
     * Opens the type choice, then clicks the popup's index-th direct child. Indexes 0 to 3 are
     * taken to follow tab order: solar, consumption, earnings, forecast.
     */
    private fun SpaceDashBoardActivity.pickTab(index: Int) {
        findViewById<View>(R.id.tabSwitcher).performClick()
        val rows = typeSelectPopup.contentView as ViewGroup
        rows.getChildAt(index).performClick()
    }

    @Test
    fun home1_theFourTabsShowTheSpacesFiguresForTheirPeriod() {
        // The two current solar readings sum to 3.5 + 1.25 = 4.75 kWh. The 400-day-old one lies
        // outside the period; if it were counted, the total would be 13.75.
        reading("solar", "Roof array", 3.5, "kWh")
        reading("solar", "Garage array", 1.25, "kWh")
        reading("solar", "Roof array", 9.0, "kWh", now - 400L * 24 * 3600 * 1000)
        reading("consume", "Kitchen meter", 2.0, "kWh")
        reading("income", "Feed-in", 1.5, "USD")
        reading("forecast", "Roof array", 6.25, "kWh")
        // Gives S7 a meter, so the consumption tab lists "Kitchen meter" instead of the add-meter
        // hint that the second test expects.
        SpaceCloudHandler.list(cloud.store(), "space.ammeters", "S7").add(JsonObject().apply {
            addProperty("sn", "M1"); addProperty("deviceName", "Kitchen meter")
        })
        val screen = open(0)
        // The header figure has no space before the unit ("4.75kWh"). Each row is the source, two
        // spaces, the value to two decimals, then the unit ("3.50 kWh").
        assertTrue(screen.shows(screen.getString(R.string.space_data_solar_generate), "4.75kWh",
            "Roof array  3.50 kWh", "Garage array  1.25 kWh", "Total  4.75 kWh"))

        screen.pickTab(1)
        assertTrue(screen.shows(screen.getString(R.string.space_data_elect_consume), "2.00kWh", "Kitchen meter"))
        screen.pickTab(2)
        assertTrue(screen.shows(screen.getString(R.string.space_data_earning), "1.50USD", "Feed-in  1.50 USD"))
        screen.pickTab(3)
        assertTrue(screen.shows(screen.getString(R.string.space_data_solar_forecast), "6.25kWh"))
        // Gathers the spaceId parameter of every dashboard request. A set equal to {S7} shows that
        // each tab asked about this space and no other.
        val asked = cloud.requests().filter { it.path == "iot-space/space/dashboard" }.map { it.param("spaceId") }.toSet()
        assertEquals(setOf("S7"), asked)
    }

    @Test
    fun home2_aSpaceWithoutAMeterOffersToAddOneAndThePickedMeterOpensItsConnectPage() {
        // The dynamic config lists one meter kind, productType 70 model 1. It is stored before the
        // screen opens, so the meter list built from it holds one entry.
        SpUtils.getInstance().put("dynamic_config_space-dashboard-consume-voltmeter-devices",
            """{"voltmeterDevices":[{"productType":70,"model":1}]}""")
        // Opens straight on tab 1. No ammeters were added, so the consumption tab shows the add
        // hint.
        val screen = open(1)
        val hint = screen.getString(R.string.space_data_add_electricity_hint)
        assertTrue(screen.shows(hint))
        // Finds the first TextView, depth-first, whose text equals the hint. The click then goes
        // to that view's parent.
        fun find(view: View): View? = when (view) {
            is TextView -> view.takeIf { it.text.toString() == hint }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        (find(screen.window.decorView)!!.parent as View).performClick()

        // The meter choice appears in a popup window, so it is looked up through the app's latest
        // popup rather than the activity.
        val popup = shadowOf(hosts.app).latestPopupWindow
        val list = popup.contentView.findViewById<RecyclerView>(R.id.rvElectricityMeterDeviceList)
        // The list fills asynchronously; one item matches the single kind in the config.
        assertTrue(runUntil { list.adapter!!.itemCount == 1 })
        // RecyclerView creates view holders only when it lays out, so without this measure and
        // layout, findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // Clears the queue, so the next started intent is the connect page opened by the meter
        // click.
        shadowOf(hosts.app).clearNextStartedActivities()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        @Suppress("DEPRECATION")
        val device = shadowOf(hosts.app).nextStartedActivity.getParcelableExtra<DeviceListItemBean>("deviceListItemBean")!!
        // 70 is the productType from the config, so the page was opened for the picked meter's
        // product.
        assertEquals(70, device.productType)
    }
}
