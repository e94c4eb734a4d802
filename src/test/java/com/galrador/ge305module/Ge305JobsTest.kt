/*
 * Generator maintenance detail: the page opened by its route, as the maintenance list opens
 * it, shows the item's gauge and its last maintenance time; the reset confirmed in its dialog
 * reaches the cloud stand-in's service record and closes the page; a reset the cloud refuses
 * (no device serial) keeps the page open with the timeout toast.
 */
package com.galrador.ge305module

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alibaba.android.arouter.launcher.ARouter
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.ge305module.bean.OilMaintainItemBean
import com.galrador.ge305module.ui.activity.GE305RepairDetailActivity
import com.galrador.iot.IotApplication
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Ge305JobsTest {
    /**
     * Each test gets its own DevicesHosts for this serial, closed after the test.
     */
    private val hosts = DevicesHosts("GE30ZE1234567890")

    @After
    fun tearDown() = hosts.close()

    /**
     * ARouter's start is only recorded on the application, so the recorded intents are drained
     * until the one for the detail activity, which is then built with that intent so its two
     * parcelable extras reach the page.
     */
    private fun open(device: DeviceListItemBean?, item: OilMaintainItemBean): GE305RepairDetailActivity {
        ARouter.getInstance().build("/GE305Module/GE305RepairDetailActivity")
            .withParcelable(GE305RepairDetailActivity.EXTRA_DATA, device)
            .withParcelable(GE305RepairDetailActivity.EXTRA_OIL, item).navigation(hosts.app)
        shadowOf(Looper.getMainLooper()).idle()
        var started = shadowOf(hosts.app).nextStartedActivity
        while (started.component?.className != GE305RepairDetailActivity::class.java.name) {
            started = shadowOf(hosts.app).nextStartedActivity
        }
        return Robolectric.buildActivity(GE305RepairDetailActivity::class.java, started).setup().get()
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals the label exactly; the
     * first match wins and null means none.
     */
    private fun button(view: View, text: String): Button? {
        if (view is Button && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) button(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /**
     * The complete button opens a dialog, and its confirm button is found by label in that
     * dialog's decor view rather than through the page.
     */
    private fun resetAndConfirm(page: GE305RepairDetailActivity) {
        page.findViewById<View>(R.id.completeButton).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        button(dialog.window!!.decorView, page.getString(R.string.button_confirm))!!.performClick()
    }

    @Test
    fun ge1MaintenanceResetConfirmedReachesTheCloudAndClosesThePage() {
        val cloud = hosts.startCloud()
        // 10 × 24 × 3600 × 1000 = 864,000,000 ms, ten days; in the record, total_time 216000 is 60
        // × 3600, the sixty hours below.
        val lastService = System.currentTimeMillis() - 10 * 24 * 3600 * 1000L
        // 60 engine hours, the oil last changed at 0 hours ten days ago
        cloud.store().put("oil.maintain.${hosts.sn}", JsonParser.parseString(
            "{\"total_time\":216000,\"oil\":{\"total_time\":0,\"update_time\":$lastService}}").asJsonObject)
        val device = DeviceListItemBean()
        device.sn = hosts.sn
        device.productType = 52
        val page = open(device, OilMaintainItemBean("Engine oil", "OIL", null, 1, 0, lastService, 216000))

        // The expected text is built with the same pattern under the default locale and time zone,
        // so it matches however the clock reads.
        assertEquals(SimpleDateFormat("yyyy.MM.dd HH:mm").format(Date(lastService)),
            page.findViewById<android.widget.TextView>(R.id.updateTime).text.toString())
        // 60 hours used on the 50-hour gauge: over, the gauge stretched to 61
        val gauge = page.findViewById<com.galrador.rangeseekbar.RangeSeekBar>(R.id.seekBar)
        assertEquals(61f, gauge.maxProgress)
        assertEquals(60f, gauge.leftSeekBar.progress)

        // Taken before the reset, so an update_time at or after it shows this reset rewrote the
        // cloud record.
        val before = System.currentTimeMillis()
        resetAndConfirm(page)

        assertTrue(runUntil { page.isFinishing })
        val oil = cloud.store().get("oil.maintain.${hosts.sn}", JsonObject()).getAsJsonObject("oil")
        // The reset writes the engine's current total, 216000, into the oil entry.
        assertEquals(216000L, oil.get("total_time").asLong)
        assertTrue(oil.get("update_time").asLong >= before)
    }

    @Test
    fun ge1ResetRefusedByTheCloudKeepsThePageWithTheTimeoutToast() {
        // The cloud is running but holds no maintenance record, and the null device gives the
        // reset no serial.
        hosts.startCloud()
        // opened without its device: no serial number to reset
        val page = open(null, OilMaintainItemBean("Spark plug", "PLUG", null, 4, 0, 0, 3600))
        // Here 0 sits where the first test passes lastService, and the page shows "--" in place of
        // a date.
        assertEquals("--", page.findViewById<android.widget.TextView>(R.id.updateTime).text.toString())

        resetAndConfirm(page)

        // The wait holds for any toast to appear, then checks it is the timeout text and that the
        // page stayed open.
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(page.getString(R.string.automation_execution_timeout), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }
}
