/*
 * The log page (MM100LogActivity, started with the
 * device as its start() sends it) lists the device's log by day from the cloud stand-in when the
 * device is reached through the cloud, or what the device keeps when reached over BLE, and a
 * disconnection opens its handling advice; a specifications page shows its rows; the DC settings
 * passcode popup refuses a wrong code and lets "0000" through.
 */
package com.galrador.mm100

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrador.base.utils.SpUtils
import com.galrador.iot.IotApplication
import com.galrador.mm100.popup.VerificationCodePopup
import com.galrador.mm100.setting.MM100LogActivity
import com.galrador.mm100.setting.MM100SpecificationsItemFragment
import com.galrador.stub.iotcloud.IotCloudServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import protocol.Mm100CommandSender
import repository.DeviceDataRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mm100PageJobsTest {
    private val hosts = Mm100Hosts()
    private var cloud: IotCloudServer? = null

    @After
    fun tearDown() {
        hosts.close()
        cloud?.stop()
    }

    /** Every text the list's rows show, row by row. */
    private fun texts(list: RecyclerView): List<String> {
        // Laying the list out at 1080×6000 makes it bind its rows; only rows that fit that height
        // are children, so rows beyond it would not be counted.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        // Each row becomes its texts joined by spaces, e.g. "10:30:00 Disconnected (1002) A module
        // lost its connection".
        return (0 until list.childCount).map { row -> viewTexts(list.getChildAt(row)).joinToString(" ") }
    }

    /**
     * Collects TextView texts depth first, in child order; empty texts and views that are neither
     * text nor group add nothing.
     */
    private fun viewTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openLog(item: com.galrador.common.bean.device.DeviceListItemBean): MM100LogActivity {
        // The device item travels to the page in the "data" extra.
        val intent = Intent(hosts.app, MM100LogActivity::class.java).putExtra("data", item)
        return Robolectric.buildActivity(MM100LogActivity::class.java, intent).setup().get()
    }

    @Test
    fun logFromTheCloudByDayWithAdviceForADisconnection() {
        val item = hosts.openSession(requestType = 4)
        cloud = IotCloudServer().start().also { SpUtils.getInstance().put("service_host", it.baseUrl()) }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Two events today and one on 2020-03-04; events 7 and 8 are plain events, and 1002 is a
        // disconnection.
        cloud!!.store().put("mm100.log.${hosts.sn}", listOf(
            mapOf("eventId" to "7", "time" to "$today 09:00:00"),
            mapOf("eventId" to "1002", "time" to "$today 10:30:00"),
            mapOf("eventId" to "8", "time" to "2020-03-04 11:00:00")))

        val page = openLog(item)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Five rows: the Today header, today's two events newest first, the 20200304 header and
        // the older event.
        assertTrue(Mm100Hosts.runUntil { texts(list).size == 5 })
        val rows = texts(list)
        assertTrue(rows[0], rows[0].startsWith("Today"))
        assertEquals(listOf("10:30:00 Disconnected (1002) A module lost its connection",
            "09:00:00 Event 7 Recorded by the device", "20200304", "11:00:00 Event 8 Recorded by the device"), rows.drop(1))

        // a plain event opens nothing; a disconnection opens its advice
        list.getChildAt(2).performClick()
        // Row 2 is event 7, and tapping it leaves disconnectPopup null.
        assertEquals(null, page.disconnectPopup)
        list.getChildAt(1).performClick()
        assertTrue(page.disconnectPopup.isShowing)
        assertEquals("Check the module's cable, then restart the device.",
            page.disconnectPopup.contentView.findViewById<TextView>(R.id.tv_setting_content).text.toString())
    }

    @Test
    fun logKeptByTheDeviceOverBle() {
        // rtcTime is given in seconds, and the single entry sits under one header.
        val now = (System.currentTimeMillis() / 1000).toInt()
        hosts.device.state["logData"] = mapOf("logItemDataBeanList" to listOf(mapOf("logNum" to 1003, "dst" to 3, "rtcTime" to now)))
        val item = hosts.openSession(requestType = 3)
        hosts.connectBle()
        Mm100CommandSender.getInstance().refreshData()
        // The page is opened only after logData reaches the repository, so it lists what the
        // device sent.
        assertTrue(Mm100Hosts.runUntil { DeviceDataRepository.getInstance().getDevice(hosts.sn).logData != null })

        val page = openLog(item)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // One header and the single entry, whose logNum 1003 shows as Disconnected (1003).
        assertTrue(Mm100Hosts.runUntil { texts(list).size == 2 })
        assertTrue(texts(list)[1], texts(list)[1].contains("Disconnected (1003)"))
    }

    @Test
    fun specificationsPageShowsItsRows() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its view and list exist for the
        // findViewById below.
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MM100SpecificationsItemFragment.newInstance(12, 1, true)).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Mm100Hosts.runUntil { texts(list).isNotEmpty() })
        val rows = texts(list)
        assertEquals("Capacity —", rows[0])
        assertTrue(rows.toString(), rows.contains("Inputs") && rows.contains("Extra battery capacity —"))
    }

    @Test
    fun passcodePopupRefusesAWrongCode() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val popup = VerificationCodePopup(host)
        var passed = 0
        popup.setOnPassListener { passed++ }
        popup.showPopupWindow()
        // Lets 500 ms pass so the popup has finished showing before any typing.
        Mm100Hosts.runUntil(500) { false }

        // The code is checked as the text changes: a wrong four-digit code shows the error and the
        // listener is not called.
        popup.passwordInput.setText("1234")
        assertEquals("Wrong passcode", popup.errorView.text.toString())
        assertEquals(0, passed)
        // Emptying the field clears the error.
        popup.passwordInput.setText("")
        assertEquals("", popup.errorView.text.toString())
        // "0000" calls the listener once, and afterwards the field no longer holds it.
        popup.passwordInput.setText("0000")
        assertEquals(1, passed)
        assertFalse(popup.passwordInput.text.toString() == "0000")
    }
}
