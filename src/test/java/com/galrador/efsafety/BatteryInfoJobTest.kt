/*
 * The battery information page started with the batteries its caller lists, against the
 * cloud stand-in: the first battery's details are loaded and shown, a battery without a use date
 * gets today's written by the app, another battery is chosen from the SN list, a battery is
 * initialised; the detail row opens the detail page only for a battery made after its prefix's
 * production date.
 */
package com.galrador.efsafety

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.galrador.base.utils.SpUtils
import com.galrador.efbatterysafety.R
import com.galrador.efsafety.bean.EFBatterySimpleInfoBean
import com.galrador.stub.iotcloud.BatteryCloudHandler
import com.galrador.stub.iotcloud.IotCloudServer
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BatteryInfoJobTest {
    /**
     * Created in setUp with the three battery records and the production-date entry, and stopped
     * after each test.
     */
    private lateinit var cloud: IotCloudServer
    /**
     * All three serials share the HJ32 prefix whose production date is registered in setUp. The
     * detail test expects the row to open for newSn but not for oldSn.
     */
    private val newSn = "HJ32240615000123"
    private val unsetSn = "HJ32240301000456"
    private val oldSn = "HJ32230101000789"

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        SpUtils.init(app)
        cloud = IotCloudServer().start()
        SpUtils.getInstance().put("service_host", cloud.baseUrl())
        val store = cloud.store()
        // newSn has a use date (1718409600 s, 2024-06-15 UTC) and allows both setting the use date
        // and initialising. unsetSn has no date and allows neither, and oldSn is dated 2023-01-01
        // UTC.
        battery(newSn, 1718409600L, settable = true, init = true)
        battery(unsetSn, null, settable = false, init = false)
        battery(oldSn, 1672531200L, settable = false, init = false)
        // The only production-date entry: prefix HJ32, 2024-01-01.
        BatteryCloudHandler.productionDates(store).add(JsonObject().apply {
            addProperty("snPrefix", "HJ32"); addProperty("productionDate", "2024-01-01")
        })
    }

    @After
    fun tearDown() = cloud.stop()

    /**
     * A null launch leaves fixBmsLaunchDate out of the record entirely. The first test waits for
     * it to appear with has().
     */
    private fun battery(sn: String, launch: Long?, settable: Boolean, init: Boolean) {
        BatteryCloudHandler.details(cloud.store())[sn] = JsonObject().apply {
            addProperty("sn", sn)
            launch?.let { addProperty("fixBmsLaunchDate", it) }
            addProperty("supportSetUseDate", settable)
            addProperty("supportInit", init)
        }
    }

    /**
     * The batteries reach the page as a parcelable list of simple-info beans, in the order given;
     * the first is shown first. UTC is expected to give the "(UTC0.0)" suffix on the use date.
     */
    private fun start(vararg sns: String): EFBatteryInfoActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EFBatteryInfoActivity::class.java)
            .putExtra("TIME_ZONE_ID", "UTC")
            .putParcelableArrayListExtra("BATTERY_SIMPLE_INFO_BEAN_LIST", ArrayList(sns.map { EFBatterySimpleInfoBean(it) }))
        return Robolectric.buildActivity(EFBatteryInfoActivity::class.java, intent).setup().get()
    }

    /**
     * Up to 500 tries 10 ms apart, idling the main looper before each check so posted UI updates
     * land.
     */
    private fun waitUntil(what: String, check: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun EFBatteryInfoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Searches the latest dialog's view tree depth-first for the first Button whose text equals
     * label. The !! throws if no such button exists.
     */
    private fun clickDialogButton(label: String) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup
        fun find(view: View): Button? = when (view) {
            is Button -> view.takeIf { it.text == label }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(root)!!.performClick()
    }

    @Test
    fun showsChoosesAndInitialisesBatteries() {
        val page = start(newSn, unsetSn)
        // "-" is what the use-date field holds until the battery's details have loaded.
        waitUntil("the battery's use date") { page.text(R.id.tvUseDate) != "-" }
        assertEquals(newSn, page.text(R.id.tvSN))
        assertEquals("2024-06-15", page.text(R.id.tvCreateDate))
        // The text itself is the assertion message, so a failure shows the date actually
        // displayed.
        assertTrue(page.text(R.id.tvUseDate), page.text(R.id.tvUseDate).startsWith("2024") && page.text(R.id.tvUseDate).endsWith("(UTC0.0)"))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.btnInitBattery).visibility)

        // The SN list: the second battery has no use date, so the app writes today's.
        page.findViewById<View>(R.id.tvSN).performClick()
        // Clicking the SN opens a popup window; its list is read from the latest popup.
        val popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        val list = popup.contentView.findViewById<RecyclerView>(R.id.rvSelectList)
        val adapter = list.adapter!!
        // Position 1 is the second battery, unsetSn. The row is built by hand with view type 0 and
        // clicked.
        val row = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 1) }
        row.itemView.performClick()
        waitUntil("the second battery's use date at the cloud and on the page") {
            BatteryCloudHandler.details(cloud.store())[unsetSn]!!.has("fixBmsLaunchDate") && page.text(R.id.tvUseDate) != "-"
        }
        assertEquals(unsetSn, page.text(R.id.tvSN))
        // unsetSn has supportInit false, so the init button is hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.btnInitBattery).visibility)

        // Back to the first, which may be initialised: its use date starts again now.
        page.setCurrentSn(newSn)
        // Idling lets the page rebind to newSn before its init button is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        // In epoch seconds, matching fixBmsLaunchDate. A reset written after the click is at least
        // this value.
        val before = System.currentTimeMillis() / 1000
        page.findViewById<View>(R.id.btnInitBattery).performClick()
        clickDialogButton(page.getString(R.string.button_reset))
        waitUntil("the reset use date at the cloud") { BatteryCloudHandler.details(cloud.store())[newSn]!!.get("fixBmsLaunchDate").asLong >= before }
    }

    @Test
    fun detailRowOpensOnlyForBatteriesMadeAfterTheProductionDate() {
        val page = start(oldSn, newSn)
        waitUntil("the battery's use date") { page.text(R.id.tvUseDate) != "-" }
        // oldSn is shown first; its click must open a dialog rather than the detail page.
        page.findViewById<View>(R.id.llBatteryInfoDetail).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(page).nextStartedActivity)
        assertNotNull(ShadowDialog.getLatestDialog())

        page.setCurrentSn(newSn)
        // Waits until the view model has recorded that newSn's info was fetched.
        waitUntil("the second battery's info") { ViewModelProvider(page)[BatteryInfoViewModel::class.java].alreadyGetBatteryInfoSnSet.contains(newSn) }
        // Advances the main looper's clock two seconds, so any tasks posted with delays up to then
        // run before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        page.findViewById<View>(R.id.llBatteryInfoDetail).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(EFBatteryDetailInfoActivity::class.java.name, next.component!!.className)
    }
}
