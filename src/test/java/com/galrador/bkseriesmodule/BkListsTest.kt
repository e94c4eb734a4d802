/*
 * A BK device's settings rows (BKSystemSettingModel) run through the settings list's diff
 * (BkSettingDiffUtils): a firmware update puts the red point on the firmware row alone, which the
 * list rebinds in place. The BK622 port rows show a connected port's readings and dashes for
 * an unconnected one, and swap the power and energy groups when not left-aligned.
 */
package com.galrador.bkseriesmodule

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.galrador.bkseriesmodule.adapter.Bk622PortAdapter
import com.galrador.bkseriesmodule.bean.Bk622PortBean
import com.galrador.bkseriesmodule.setting.base.BkSettingDiffUtils
import com.galrador.bkseriesmodule.setting.model.BKSystemSettingModel
import com.galrador.iot.IotApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class BkListsTest {

    @Test
    fun aFirmwareUpdateRedPointsTheFirmwareRowWhichTheSettingsListRebindsInPlace() {
        // The two lists differ only in the last argument, so the diff below isolates the effect of
        // that flag.
        val model = BKSystemSettingModel("BK621ABC12345678")
        val before = model.buildSettingItems(true, "Home", "Garage", false)
        val after = model.buildSettingItems(true, "Home", "Garage", true)
        val firmware = after.indexOfFirst { it.id == "firmware" }
        // The list is expected to end with the unlink row.
        assertEquals("unlink", after.last().id)

        val diff = BkSettingDiffUtils()
        val changes = ArrayList<String>()
        // The adapter callback forwards each question to BkSettingDiffUtils, so the resulting
        // updates are exactly what the settings list would dispatch.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = before.size
            override fun getNewListSize() = after.size
            override fun areItemsTheSame(o: Int, n: Int) = diff.areItemsTheSame(before[o], after[n])
            override fun areContentsTheSame(o: Int, n: Int) = diff.areContentsTheSame(before[o], after[n])
            override fun getChangePayload(o: Int, n: Int) = diff.getChangePayload(before[o], after[n])
        }).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { changes += "inserted $position" }
            override fun onRemoved(position: Int, count: Int) { changes += "removed $position" }
            override fun onMoved(fromPosition: Int, toPosition: Int) { changes += "moved $fromPosition" }
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                // Identity with payloadToken marks a partial rebind of the existing row rather
                // than a full rebind.
                changes += "changed $position x$count in place=${payload === diff.payloadToken}"
            }
        })
        // Exactly one update is expected: the firmware row, count 1, carrying the token. No
        // insertions, removals or moves should occur.
        assertEquals(listOf("changed $firmware x1 in place=true"), changes)
    }

    private fun texts(list: RecyclerView, row: Int, vararg ids: Int): List<String> {
        // The list is measured and laid out again before every read, so rows are bound with the
        // adapter's current flags.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return ids.map { list.getChildAt(row).findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun thePortRowsShowAConnectedPortsReadingsDashesOtherwiseAndSwapSidesWhenNotLeftAligned() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val adapter = Bk622PortAdapter()
        list.adapter = adapter
        // L1 is connected and carries readings of 230.5, 5.2, 1200 and 860. L2 is not connected
        // and uses the constructor defaults.
        adapter.setList(listOf(Bk622PortBean("L1", true, 230.5f, 5.2f, 1200, 860), Bk622PortBean("L2", false)))
        // showDetail is set after setList but before any layout, so the first bind already sees
        // it.
        adapter.showDetail = true

        val ids = intArrayOf(R.id.tvName, R.id.tvVoltage, R.id.tvLeftPower, R.id.tvLeftUnit, R.id.tvRightPower, R.id.tvRightUnit)
        // The power of 1200 is expected as "1.2" with unit "kW", and the energy of 860 as "860"
        // "Wh". The reading 5.2 is not among the checked views.
        assertEquals(listOf("L1", "230.5", "1.2", "kW", "860", "Wh"), texts(list, 0, *ids))
        // Every reading shows "-" for the unconnected port, while the unit labels stay in place.
        assertEquals(listOf("L2", "-", "-", "W", "-", activity.getString(R.string.unit_wh)), texts(list, 1, *ids))

        adapter.leftAligned = false
        // With leftAligned false, the same row is expected with the energy group on the left and
        // the power group on the right.
        assertEquals(listOf("L1", "230.5", "860", "Wh", "1.2", "kW"), texts(list, 0, *ids))
    }
}
