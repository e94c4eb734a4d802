/*
 * Binds one weekly time range row: a weekday picker, an add or delete button and a time span
 * editor. Day choices are kept unique across ranges by removing newly picked days from every other
 * range in the shared list. Adds and deletes change that same list in place, then ask the adapter
 * to redraw. A range flagged needNotify gets a highlight that clears itself after one second.
 */
package com.galrador.electric.adapter.timeOfUse

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.AppContext
import com.galrador.base.utils.LogUtils
import com.galrador.electric.R
import com.galrador.electric.bean.Time
import com.galrador.electric.bean.TimeRange
import com.galrador.electric.databinding.EleItemWeekEditBinding
import com.galrador.electric.utils.WeekUtils
import com.galrador.electric.view.WeekViewPickerView
import com.galrador.electric.viewModel.EleSettingSeasonViewModel
import com.galrador.common.utils.ToastUtil

class WeekViewHolder(val binding: EleItemWeekEditBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        timeRange: TimeRange,
        pos: Int,
        viewModel: EleSettingSeasonViewModel?
    ) {
        timeRange.repeatWeeks?.let {
            binding.weekPickerView.setSelectedDays(it)
        }
        // Only the first row adds a range; every other row deletes its own range.
        if (pos == 0) {
            binding.tvOperate.setText(R.string.electricity_set_time_period_week_add)
            binding.tvOperate.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.widget_color_ff578cff
                )
            )
        } else {
            binding.tvOperate.setText(R.string.electricity_set_time_period_week_delete)
            binding.tvOperate.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.widget_color_ffff3d00
                )
            )
        }
        if (timeRange.needNotify) {
            binding.weekPickerView.setBackgroundResource(R.drawable.ele_rectangle_39393d_12dp)
            // The flag is cleared only when this delayed reset runs, so any redraw within that
            // second highlights the row again.
            binding.weekPickerView.postDelayed({
                resetHighlight(timeRange)
            }, 1000)
        }
        binding.timeSpanView.bindData(timeRange, viewModel)
    }

    private fun resetHighlight(timeRange: TimeRange) {
        // Clearing the flag here means a later refreshData no longer schedules the scroll for this
        // range.
        timeRange.needNotify = false
        binding.weekPickerView.setBackgroundResource(R.drawable.bg_border_1d1d1f_12)
    }


    fun bindListeners(
        dataList: List<TimeRange>,
        position: Int,
        viewModel: EleSettingSeasonViewModel?,
        adapter: EleWeekListAdapter
    ) {
        // The range is captured once per bind, so the listeners below act on the range the row
        // held when it was last bound.
        val range = if (dataList.size > position) {
            dataList[position]
        } else null
        binding.weekPickerView.setClickListener(object : WeekViewPickerView.OnSelectChangedListener {
            override fun onSelectChanged(selectDay: List<Int>) {
                LogUtils.d(EleWeekListAdapter.TAG, "onSelectChanged: electDay: ${selectDay}, currentData: ${range?.repeatWeeks}")
                // Turns true as soon as any other range loses a day; for example, picking day 2
                // here while row 1 holds [1, 2] leaves row 1 with [1] and forces a full refresh.
                var shouldNotify = false
                // A day belongs to one range only: drop it from the other ranges
                selectDay.forEach {
                    dataList.forEachIndexed { index, timeRange ->
                        shouldNotify = if (index != position) {
                            timeRange.repeatWeeks?.remove(it) == true || shouldNotify
                        } else {
                            shouldNotify
                        }
                    }
                }
                // Stores a copy of the picker's selection, so later changes to the list passed in
                // do not affect this range.
                range?.repeatWeeks = selectDay.toMutableList()
                if (shouldNotify) {
                    adapter.refreshData()
                } else {
                    // With no other range changed, only the view model is told, which avoids
                    // rebinding every row.
                    viewModel?.onTimeRangeChanged()
                }
            }

        })
        binding.tvOperate.setOnClickListener {
            onButtonClick(position, dataList, this, adapter, range, it)
        }
    }

    private fun onButtonClick(selectIndex: Int, dataList: List<TimeRange>, holder: WeekViewHolder, adapter: EleWeekListAdapter, range: TimeRange?, view: View?) {
        if (selectIndex == 0) {
            // Seven ranges is the cap.
            if (dataList.size >= EleWeekListAdapter.MAX_ITEM_COUNT) {
                ToastUtil.show(AppContext.getContext(), R.string.electricity_set_time_period_week_add_no)
                return
            }
            (dataList as MutableList).add(holder.createNewTimeRange(dataList))
            adapter.refreshData()
        } else {
            // A null range removes nothing, and the list is still refreshed.
            range?.let { item ->
                (dataList as MutableList).remove(item)
            }
            adapter.refreshData()
        }
    }

    /**
     * Gives the new range every weekday not already used by another range, so it is empty when all
     * days are taken, along with a single whole-day slot from 00:00 to 24:00.
     */
    private fun createNewTimeRange(dataList: List<TimeRange>): TimeRange {
        val finalDaysOfWeek = WeekUtils.getAllWeekDays().toMutableList()
        dataList.forEach { item ->
            item.repeatWeeks?.let {
                finalDaysOfWeek.removeAll(it)
            }
        }
        return TimeRange(
            finalDaysOfWeek,
            listOf(Time("00:00", "24:00", "")),
            StringUtils.getString(R.string.bc_strategy_edit_everyday),
            true,
        )
    }
}
