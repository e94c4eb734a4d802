/*
 * The WN adapters whose screens are missing, shown in a plain list: the fault list of a WN
 * system shows a disconnected device with only its disconnection, and a connected one with its weak
 * internet link; the power-meter list marks the chosen meter.
 */
package com.galrador.wn100module.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnExceptionItemBean
import com.galrador.wn100module.bean.WnPowerMeterMeterItemBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WnDeviceErrorJobTest {
    /**
     * Builds a FragmentActivity as the host and gives the RecyclerView a LinearLayoutManager and
     * the adapter.
     */
    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        // Measuring and laying out at an exact 1080 by 1920 makes the RecyclerView create and bind
        // its rows now; without a layout pass getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun faultsShowPerDeviceAndTheChosenMeterIsMarked() {
        val errors = WnDeviceErrorAdapter()
        // Type 1 is the header item and type 2 a device row, matching the child indexes read
        // below.
        errors.setList(listOf(
            WnExceptionItemBean(1).apply { title = "Devices" },
            WnExceptionItemBean(2).apply { deviceName = "Garage WN"; isShowDeviceDisconnected = true; isShowInternetWeak = true },
            WnExceptionItemBean(2).apply { deviceName = "Roof WN"; isShowInternetWeak = true },
        ))
        val list = show(errors)
        assertEquals("Devices", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        val offline = list.getChildAt(1)
        assertEquals("Garage WN", offline.findViewById<TextView>(R.id.tvDeviceName).text.toString())
        assertEquals(View.VISIBLE, offline.findViewById<View>(R.id.tvDeviceDisconnected).visibility)
        // The first device has both flags set, yet only its disconnection shows: a disconnected
        // device hides the weak-link line.
        assertEquals(View.GONE, offline.findViewById<View>(R.id.tvInternetWeak).visibility)
        val weak = list.getChildAt(2)
        assertEquals(View.GONE, weak.findViewById<View>(R.id.tvDeviceDisconnected).visibility)
        assertEquals(View.VISIBLE, weak.findViewById<View>(R.id.tvInternetWeak).visibility)

        val meters = WnPowerMeterMeterAdapter()
        // The third argument, true only on the first meter, marks it as chosen.
        meters.setList(listOf(WnPowerMeterMeterItemBean("Smart Meter", "Kitchen", true), WnPowerMeterMeterItemBean("Smart Meter", "Hall")))
        val meterList = show(meters)
        val chosen = meterList.getChildAt(0).findViewById<ImageView>(R.id.selectImg).drawable
        val other = meterList.getChildAt(1).findViewById<ImageView>(R.id.selectImg).drawable
        assertEquals("Kitchen", meterList.getChildAt(0).findViewById<TextView>(R.id.tvDeviceName).text.toString())
        // The two rows' select images were made from different drawable resources, so the chosen
        // meter is drawn differently.
        assertNotEquals(org.robolectric.Shadows.shadowOf(chosen).createdFromResId, org.robolectric.Shadows.shadowOf(other).createdFromResId)
    }
}
