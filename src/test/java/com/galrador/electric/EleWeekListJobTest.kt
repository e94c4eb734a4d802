/*
 * Time-of-use weekdays: a season's weekday groups edited in EleWeekListAdapter, as the
 * time-of-use setting page (missing from the tree) would show them: a new group takes the days no
 * group has, a day picked in one group leaves the others, a deleted group's days are free again
 * (the season's view model says when every day is set), and an eighth group is refused.
 */
package com.galrador.electric

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galrador.electric.adapter.timeOfUse.EleWeekListAdapter
import com.galrador.electric.adapter.timeOfUse.WeekViewHolder
import com.galrador.electric.bean.MonthTimeRange
import com.galrador.electric.bean.Time
import com.galrador.electric.bean.TimeRange
import com.galrador.electric.viewModel.EleSettingSeasonViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EleWeekListJobTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun holder(list: RecyclerView, adapter: EleWeekListAdapter, position: Int): WeekViewHolder =
        (adapter.createViewHolder(list, 0) as WeekViewHolder).also { adapter.bindViewHolder(it, position) }

    @Test
    fun keepsEachWeekdayInOneGroup() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        host.setContentView(list)
        val ranges = mutableListOf(TimeRange(mutableListOf(1, 2, 3, 4, 5), listOf(Time("07:00", "11:00", "0.30")), "Weekdays"))
        val viewModel = EleSettingSeasonViewModel(app).apply { monthTimeRange = MonthTimeRange(ranges) }
        val adapter = EleWeekListAdapter()
        list.adapter = adapter
        adapter.bindData(viewModel, viewModel.monthTimeRange, list)

        val first = holder(list, adapter, 0)
        assertEquals("07:00-11:00", (first.binding.timeSpanView.getChildAt(0) as TextView).text.toString())
        first.binding.tvOperate.performClick()
        assertEquals(2, adapter.itemCount)
        assertEquals(listOf(6, 7), ranges[1].repeatWeeks)
        assertEquals(true, viewModel.allDaysSet.value)

        // Friday picked in the new group leaves the first one.
        val second = holder(list, adapter, 1)
        second.binding.weekPickerView.dayView(5).performClick()
        assertEquals(listOf(1, 2, 3, 4), ranges[0].repeatWeeks)
        assertEquals(listOf(5, 6, 7), ranges[1].repeatWeeks)

        // Deleting the group frees its days.
        holder(list, adapter, 1).binding.tvOperate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, adapter.itemCount)
        assertEquals(false, viewModel.allDaysSet.value)

        // Seven groups at most.
        repeat(6) { holder(list, adapter, 0).binding.tvOperate.performClick() }
        assertEquals(7, adapter.itemCount)
        holder(list, adapter, 0).binding.tvOperate.performClick()
        assertEquals(7, adapter.itemCount)
        assertEquals(app.getString(R.string.electricity_set_time_period_week_add_no), ShadowToast.getTextOfLatestToast())
    }
}
