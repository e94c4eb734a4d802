/*
 * The run-mode detail page started as EFRunModeDetailActivity.start does, with the cloud
 * schedule source named by class: the schedule the cloud stand-in holds is shown hour by hour
 * (charging, discharging, idle, the feed-in) with its CT fault tip; a schedule the cloud couldn't
 * make shows its reason, and a device without one the failed request.
 */
package com.galrador.efrunmode

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.galrador.base.utils.SpUtils
import com.galrador.efrunmode.model.CloudRunModeDetailModel
import com.galrador.runmode.R
import com.galrador.stub.iotcloud.IotCloudServer
import com.galrador.stub.iotcloud.RunModeCloudHandler
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RunModeDetailJobTest {
    /**
     * Each test gets its own server, started in setUp and stopped in tearDown, so schedules put in
     * one test's store never reach another.
     */
    private lateinit var cloud: IotCloudServer

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        SpUtils.init(app)
        cloud = IotCloudServer().start()
        // The page's requests go to whatever base URL is saved under "service_host", so this line
        // points them at the local server.
        SpUtils.getInstance().put("service_host", cloud.baseUrl())
        // Clears any model cached globally by an earlier test, so each page loads its schedule
        // afresh.
        GlobalRunModeModelCache.setModel(null)
    }

    @After
    fun tearDown() = cloud.stop()

    /**
     * Builds one schedule entry; index 1 gives the label "01:00-02:00". The assertions read a
     * positive battery value as charging, a negative one as discharging and zero as idle, and a
     * feed above zero adds the feed-in extra.
     */
    private fun hour(index: Int, battery: Int, feed: Int) = JsonObject().apply {
        addProperty("index", index)
        addProperty("time", "%02d:00-%02d:00".format(index, index + 1))
        addProperty("battery", battery)
        addProperty("feed", feed)
    }

    /**
     * The intent gives the page its device, a UTC time zone, and its model class by name. setup()
     * then runs the activity through create, start and resume before it is returned.
     */
    private fun start(sn: String): EFRunModeDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EFRunModeDetailActivity::class.java).apply {
            putExtra("DEVICE_SN", sn)
            putExtra("TIME_ZONE_ID", "UTC")
            putExtra("device_energy_detail_item", true)
            putExtra("RUN_MODEL_CLASS", CloudRunModeDetailModel::class.java.name)
        }
        return Robolectric.buildActivity(EFRunModeDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Polls up to 500 times with a 10 ms sleep between tries, about five seconds. Each try idles
     * the main looper so callbacks from the server reply run before the check; failure names what
     * was awaited.
     */
    private fun waitUntil(what: String, check: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun EFRunModeDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheScheduleHourByHour() {
        // The entries are stored out of order (2, 0, 1), and the asserted rows come back in index
        // order. ctState false is expected to give the single CT fault tip; pvState true adds
        // none.
        RunModeCloudHandler.schedules(cloud.store())["SN-RUN-1"] = JsonObject().apply {
            addProperty("code", 0)
            addProperty("ctState", false)
            addProperty("pvState", true)
            add("data", JsonArray().apply { add(hour(2, 0, 0)); add(hour(0, 1500, 0)); add(hour(1, -800, 300)) })
        }
        val page = start("SN-RUN-1")
        waitUntil("the schedule shown") { page.findViewById<View>(R.id.nsvContent).visibility == View.VISIBLE }
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter!!
        assertEquals(3, adapter.itemCount)
        // Each row is created and bound straight through the adapter, so its texts can be read
        // without the list having laid out any children.
        val rows = (0 until 3).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
        fun row(i: Int, id: Int) = rows[i].findViewById<TextView>(id).text.toString()
        // The time label is broken after the dash onto two lines.
        assertEquals("00:00-\n01:00", row(0, R.id.tvModeDetailTimeText))
        assertEquals(page.getString(R.string.ai_mode_card_toggle_on_Battery_Charging), row(0, R.id.tvModeDetailTypeText))
        // 1500 is shown as "1.50kWh" while 800 below shows as "800Wh", as these assertions expect.
        assertEquals("1.50kWh", row(0, R.id.tvModeDetailEnergy))
        assertEquals(page.getString(R.string.ai_mode_card_toggle_on_Battery_Discharging), row(1, R.id.tvModeDetailTypeText))
        assertEquals("800Wh", row(1, R.id.tvModeDetailEnergy))
        assertEquals("(" + page.getString(R.string.ai_ditail_page_Feed_In) + "300Wh)", row(1, R.id.tvModeDetailEnergyExtra))
        // Row 0 has a feed of 0, so its feed-in text stays hidden.
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.tvModeDetailEnergyExtra).visibility)
        assertEquals(page.getString(R.string.ai_mode_card_toggle_on_Idle), row(2, R.id.tvModeDetailTypeText))
        val tips = page.findViewById<android.view.ViewGroup>(R.id.stateTips)
        assertEquals(page.getString(R.string.ai_ditail_page_tip_ct_error), (tips.getChildAt(0) as TextView).text.toString())
        assertEquals(1, tips.childCount)
    }

    @Test
    fun showsWhyThereIsNoSchedule() {
        // A record with only a non-zero code and no data is expected to show that code's own
        // message.
        RunModeCloudHandler.schedules(cloud.store())["SN-RUN-2"] = JsonObject().apply { addProperty("code", 104) }
        val page = start("SN-RUN-2")
        waitUntil("the error code's message") { page.findViewById<View>(R.id.ivDetailError).visibility == View.VISIBLE }
        assertEquals(page.getString(R.string.ai_ditail_page_error_104), page.text(R.id.tvDetailErrorMsg))

        // SN-RUN-3 has no record in the store, so the request fails and the generic failure text
        // is shown.
        val none = start("SN-RUN-3")
        waitUntil("the no-schedule message") { none.findViewById<View>(R.id.ivDetailError).visibility == View.VISIBLE }
        assertEquals(none.getString(R.string.device_clear_date_fail_toast_request), none.text(R.id.tvDetailErrorMsg))
    }
}
