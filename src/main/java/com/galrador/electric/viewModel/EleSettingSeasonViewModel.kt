/*
 * A season of a time-of-use tariff rule being edited: its weekday groups, and whether every
 * weekday is in exactly one group with at least one day each (allDaysSet), checked again each
 * time the week list changes a group.
 */
package com.galrador.electric.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.electric.bean.MonthTimeRange
import com.galrador.electric.utils.WeekUtils

class EleSettingSeasonViewModel(application: Application) : BaseLifeViewModel(application) {
    var monthTimeRange = MonthTimeRange(mutableListOf())
    val allDaysSet = MutableLiveData<Boolean>()

    fun onTimeRangeChanged() {
        val ranges = monthTimeRange.timeRange.orEmpty()
        val days = ranges.flatMap { it.repeatWeeks.orEmpty() }
        allDaysSet.value = ranges.all { !it.repeatWeeks.isNullOrEmpty() } &&
            days.size == days.toSet().size && days.toSet() == WeekUtils.getAllWeekDays().toSet()
    }
}
