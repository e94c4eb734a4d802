/*
 * The YJ751 settings job's parts that run without the YJ751 settings view model: the error tip (a code the
 * catalogue does not know shows the code and the general solution; OK closes it) and the common
 * setting popup (a tapped row becomes the checked one and is handed to the listener).
 */
package com.galrador.energyStorageModule.yj751

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.yj751.popup.YJ751CommonSettingPopup
import com.galrador.energyStorageModule.yj751.popup.YJ751DeviceErrorTipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Yj751SettingPartsTest {
    /**
     * Each call builds its own activity through setup(), so every popup gets a host that has gone
     * through its lifecycle start.
     */
    private fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun errorTipShowsAnUnknownCodeWithTheGeneralSolution() {
        val tip = YJ751DeviceErrorTipDialog(host())
        tip.showPopupWindow()
        // The popup is shown before the code is set; for code 12, which the catalogue lacks, the
        // title is the message prefix with 12 appended.
        tip.showErrorCode(12)

        assertEquals(tip.context.getString(R.string.device_error_message_code) + 12, tip.contentView.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(tip.context.getString(R.string.bc_err_unknown_solution),
            tip.contentView.findViewById<TextView>(R.id.content).text.toString())
        tip.contentView.findViewById<View>(R.id.tvOk).performClick()
        // Idling the main looper runs any work the OK click posted before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tip.isShowing)
    }

    @Test
    fun commonSettingPopupChecksAndHandsOnTheTappedRow() {
        val popup = YJ751CommonSettingPopup(host())
        popup.showPopupWindow()
        var chosen: Pair<String, Int>? = null
        // The listener is set before the items load; of the three items, the first starts checked.
        popup.setOnItemSelectListener(object : YJ751CommonSettingPopup.OnItemSelectListener {
            override fun onItemSelected(item: ListItemBean, position: Int) {
                chosen = item.itemText to position
            }
        })
        popup.loadItems(mutableListOf(ListItemBean("30 s", "30", true), ListItemBean("1 min", "60", false), ListItemBean("Never", "0", false)))
        val list = popup.contentView.findViewById<RecyclerView>(R.id.rvList)
        // The RecyclerView has no size until it is measured and laid out, and without that no view
        // holder would exist for position 1.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // Tapping position 1 passes its text and index to the listener and moves the check from
        // the first row to it.
        assertEquals("1 min" to 1, chosen)
        assertTrue(popup.adapter!!.data[1].isChecked)
        assertFalse(popup.adapter!!.data[0].isChecked)
    }
}
