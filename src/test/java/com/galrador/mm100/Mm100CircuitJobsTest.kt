/*
 * The output page (MM100OutputActivity) shows the
 * distribution box's circuits as the stand-in MM100 reports them; renaming one in the dialog
 * reaches the device and, once the device confirms, shows on the page. Both pages go over the
 * session's connect type (3 BLE, 4 MQTT). A name the device refuses shows the error.
 */
package com.galrador.mm100

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galrador.iot.IotApplication
import com.galrador.mm100.output.MM100OutputActivity
import dialog.ChannelEditDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mm100CircuitJobsTest {
    private val hosts = Mm100Hosts()

    @After
    fun tearDown() = hosts.close()

    private fun open(type: Int): MM100OutputActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MM100OutputActivity::class.java)
            .putExtra(MM100OutputActivity.EXTRA_TYPE, type)
        return Robolectric.buildActivity(MM100OutputActivity::class.java, intent).setup().get()
    }

    private fun rows(activity: MM100OutputActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView?>(R.id.tvItemName)?.text?.toString() }
    }

    /** Taps row position and renames it in the dialog. */
    private fun rename(activity: MM100OutputActivity, position: Int, name: String): ChannelEditDialog {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.getChildAt(position).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ChannelEditDialog
        dialog.findViewById<EditText>(R.id.etChannelName).setText(name)
        (dialog.findViewById<android.widget.LinearLayout>(R.id.llChannelIcons)).getChildAt(2).performClick()
        dialog.findViewById<Button>(R.id.btnChannelConfirm).performClick()
        return dialog
    }

    private fun deviceName(id: Int) =
        (hosts.device.state["channelList"] as List<*>).map { it as Map<*, *> }.first { it["chId"] == "$id" }["chName"]

    @Test
    fun acRenameOverBleIsConfirmedByTheDevice() {
        hosts.openSession(requestType = 3)
        hosts.connectBle()
        val page = open(MM100OutputActivity.TYPE_AC)
        assertTrue(Mm100Hosts.runUntil { rows(page).size == 6 && rows(page)[2] == "Line 3" })

        val dialog = rename(page, 2, "Fridge")
        assertTrue(Mm100Hosts.runUntil { rows(page)[2] == "Fridge" && !dialog.isShowing })
        assertEquals("Fridge", deviceName(2))
        val sent = hosts.device.commands.last().body as Map<*, *>
        assertEquals("setChannel", sent["op"])
        assertEquals(2L, (sent["values"] as Map<*, *>)["chImgId"])
        // confirmed: the 5 s failure never comes
        Mm100Hosts.runUntil(1500) { false }
        assertEquals(emptyList<String>(), hosts.toasts())

        // a name the device refuses: the page says so and keeps the row
        rename(page, 3, " ")
        assertTrue(Mm100Hosts.runUntil { hosts.toasts().contains("Setting failed, please try again") })
        assertEquals("Line 4", rows(page)[3])
        assertEquals("Line 4", deviceName(3))
    }

    @Test
    fun dcRenameGoesOverTheLinkTheSessionConnectsBy() {
        // the MM100 (product type 30) reached over MQTT: the page shows the device's names, a rename reaches it
        hosts.openSession(requestType = 4)
        hosts.connectMqtt()
        val page = open(MM100OutputActivity.TYPE_DC)
        assertTrue(Mm100Hosts.runUntil { rows(page).size >= 12 && rows(page)[1] == "Line 2" })
        rename(page, 1, "Pump")
        assertTrue(Mm100Hosts.runUntil { rows(page)[1] == "Pump" })
        assertEquals("Pump", deviceName(1))

        // a name the device refuses: the page says so and keeps the row
        rename(page, 4, " ")
        assertTrue(Mm100Hosts.runUntil { hosts.toasts().contains("Setting failed, please try again") })
        assertEquals("Line 5", rows(page)[4])
        assertEquals("Line 5", deviceName(4))
    }
}
