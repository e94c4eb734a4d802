/*
 * State of the energy dashboard: the current page (day, week, month or year), the input/output
 * mode, one selected time per page, and the subscription flag. Times step by their page's period
 * and never past the present; without a subscription, days before the free history are locked.
 */
package com.galrador.energyStorageModule.dashboard

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.energyStorageModule.util.DateRangeUtils.PERIODS
import com.galrador.energyStorageModule.util.DateRangeUtils.periodStart
import datetime.TimeZoneStore
import java.util.Calendar
import java.util.Date

class DeltaProDashboardViewModel(application: Application) : BaseLifeViewModel(application) {
    companion object {
        /** Days of history, today included, that show without a subscription. */
        const val FREE_DAYS = 7
    }

    private val subscribe = MutableLiveData<Boolean>()
    private val times = MutableList(PERIODS.size) { System.currentTimeMillis() }
    private var type = 0
    private var dataType = "input"

    fun subscribeLiveData(): MutableLiveData<Boolean> = subscribe

    /** Opens every page on the present. */
    fun loadData() {
        val now = System.currentTimeMillis()
        for (i in times.indices) times[i] = now
    }

    /** Keeps every page's time within the present (the clock moves on while the page is away). */
    fun refresh() {
        val now = System.currentTimeMillis()
        for (i in times.indices) if (times[i] > now) times[i] = now
    }

    fun selectTimes(): List<Long> = times

    fun currentType(): Int = type

    fun setCurrentType(type: Int) {
        if (type in times.indices) this.type = type
    }

    fun dataType(): String = dataType

    fun setDataType(type: String) {
        dataType = type
    }

    fun isInput(): Boolean = dataType == "input"

    private fun shifted(amount: Int): Long = Calendar.getInstance(TimeZoneStore.getTimeZone()).apply {
        timeInMillis = times[type]
        add(PERIODS[type], amount)
    }.timeInMillis

    fun canSwitchLast(): Boolean = true

    /** Whether the next period has begun. */
    fun canSwitchNext(): Boolean = periodStart(shifted(1), type) <= System.currentTimeMillis()

    fun switchLast() {
        times[type] = shifted(-1)
    }

    fun switchNext() {
        if (canSwitchNext()) times[type] = minOf(shifted(1), System.currentTimeMillis())
    }

    /** Whether the day lies before the free history (without a subscription it opens the paid page). */
    fun isLocked(date: Date): Boolean {
        val firstFree = Calendar.getInstance(TimeZoneStore.getTimeZone()).apply {
            timeInMillis = periodStart(System.currentTimeMillis(), 0)
            add(Calendar.DAY_OF_MONTH, -(FREE_DAYS - 1))
        }.timeInMillis
        return date.time < firstFree
    }

    /** The current page's time becomes the day given (month 1 to 12). */
    fun setSelectedDate(year: Int, month: Int, day: Int) {
        times[type] = Calendar.getInstance(TimeZoneStore.getTimeZone()).apply {
            clear()
            set(year, month - 1, day, 12, 0)
        }.timeInMillis.coerceAtMost(System.currentTimeMillis())
    }

    fun selectedDates(): List<Date> = listOf(Date(times[type]))
}
