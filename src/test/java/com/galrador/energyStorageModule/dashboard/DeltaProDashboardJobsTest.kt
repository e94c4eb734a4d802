/*
 * The energy dashboard started with the Intent of its start(): with a subscription the
 * previous-day arrow steps the day page back and its page shows that day's output energy from the
 * cloud stand-in, its total and its hours, from the readings the cloud holds (readings of other
 * days or of the input left out); without one, a tap on a locked period (the month tab) keeps the
 * page and opens the paid web page instead.
 */
package com.galrador.energyStorageModule.dashboard

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galrador.base.utils.DatePatterns
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.databinding.MrActDeltaProDashboardBinding
import com.galrador.energyStorageModule.util.DateRangeUtils
import com.galrador.iot.IotApplication
import com.galrador.stub.iotcloud.IotCloudServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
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
import org.robolectric.annotation.Config
import standin.ble.StandInBleDevice
import java.util.Date

/**
 * Runs under Robolectric with IotApplication as the app. Before each test, setUp starts a fresh
 * IotCloudServer and stores its base URL as service_host, so the dashboard's energy requests go to
 * that server. tearDown stops the server after each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class DeltaProDashboardJobsTest {
    private lateinit var cloud: IotCloudServer

    @Before
    fun setUp() {
        cloud = IotCloudServer().start()
        SpUtils.getInstance().put("service_host", cloud.baseUrl())
    }

    @After
    fun tearDown() = cloud.stop()

    /**
     * Builds one energy record with its time in milliseconds, its dataType ("output" or "input")
     * and its kwh. A list of these, stored under storage.energy.<sn>, is what the server hands to
     * the dashboard.
     */
    private fun reading(time: Long, dataType: String, kwh: Double) = JsonObject().apply {
        addProperty("time", time)
        addProperty("dataType", dataType)
        addProperty("kwh", kwh)
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs the work those steps posted, so the first page is in place before the test reads the
     * screen. The Intent carries the device under EXTRA_ITEM, the subscription flag under
     * IS_SUBSCRIBE and "output" under TYPE.
     */
    private fun open(subscribed: Boolean): DeltaProDashboardActivity {
        val app = ApplicationProvider.getApplicationContext<IotApplication>()
        val device = DeviceListItemBean().apply { sn = "R331ZEB4ZE8A0001"; productType = 13; deviceName = "Delta" }
        val intent = Intent(app, DeltaProDashboardActivity::class.java)
            .putExtra("EXTRA_ITEM", device).putExtra("IS_SUBSCRIBE", subscribed).putExtra("TYPE", "output")
        val activity = Robolectric.buildActivity(DeltaProDashboardActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Binds to the first child of the content frame, which is the root view the activity set as
     * its content.
     */
    private fun binding(activity: DeltaProDashboardActivity) = MrActDeltaProDashboardBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))

    @Test
    fun subscribedDashboardStepsBackADayAndItsPageShowsThatDaysEnergy() {
        val activity = open(true)
        val screen = binding(activity)
        assertEquals(activity.getString(R.string.output), screen.tvType.text.toString())
        // For example, five records around yesterday: 1.5 at 01:00 and 2.0 at 13:00 are output
        // inside the day, so the expected total is 3.5. The 9.0 record is input. The 4.0 record
        // sits 1 ms before periodStart, and the 8.0 record sits exactly at periodEnd. The test
        // expects all three to be left out.
        val yesterday = System.currentTimeMillis() - 24 * 3600_000L
        val dayStart = DateRangeUtils.periodStart(yesterday, 0)
        cloud.store().put("storage.energy.R331ZEB4ZE8A0001", JsonArray().apply {
            add(reading(dayStart + 3600_000L, "output", 1.5))
            add(reading(dayStart + 13 * 3600_000L, "output", 2.0))
            add(reading(dayStart + 2 * 3600_000L, "input", 9.0))
            add(reading(dayStart - 1, "output", 4.0))
            add(reading(DateRangeUtils.periodEnd(yesterday, 0), "output", 8.0))
        })
        // Stepping back one day loads the previous day's page. Idling for 500 ms lets delayed
        // main-thread work run as well as what is already queued.
        screen.ivLast.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

        assertEquals(DatePatterns.format(Date(yesterday), 2), screen.tvDate.text.toString())
        // After the step back there is a later day, so the next-day arrow is expected to be
        // enabled.
        assertTrue(screen.ivNext.isEnabled)
        // Picks the page fragment whose period type is 0, the type the start of day was computed
        // with above.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<DeltaProDashboardFragment>().first { it.type.type == 0 }
        val text = page.view as TextView
        // The page's text comes from an asynchronous server reply, so the test polls until the
        // total appears.
        assertTrue(StandInBleDevice.runUntil { text.text.contains(activity.getString(R.string.esm_dashboard_total, "3.5")) })
        assertTrue(text.text.contains(DatePatterns.format(Date(yesterday), 1)))
        // The last line of the page text holds one value per hour, separated by spaces. Hour 1
        // shows 1.5 and hour 13 shows "2". Hour 2 shows 0 because the input record there is not
        // counted.
        val hours = text.text.lines().last().split(" ")
        assertEquals(listOf("0", "1.5", "0"), hours.take(3))
        assertEquals("2", hours[13])
        assertFalse(activity.webOpened)
    }

    @Test
    fun withoutSubscriptionALockedPeriodOpensThePaidPage() {
        val activity = open(false)
        val screen = binding(activity)
        // The click goes to the tab's own view, so the tab layout's click handling runs just as it
        // does for a real tap.
        screen.tabLayout.getTabAt(2)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.webOpened)
        // The locked tab is never selected, and the pager stays on the first page.
        assertEquals(0, screen.tabLayout.selectedTabPosition)
        assertEquals(0, screen.viewPager.currentItem)
    }
}
