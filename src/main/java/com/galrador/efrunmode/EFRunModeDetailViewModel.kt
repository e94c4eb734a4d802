/*
 * The run-mode detail page's state: the device and its time zone, the schedule source, and what
 * the page shows - the schedule hour by hour (detailList), the chart's series (chartData: the hours'
 * times, the battery's energy and the feed-in per hour), the CT and PV states and the error code
 * when no schedule could be made. refreshDetail reads the last schedule from GlobalRunModeModelCache.
 */
package com.galrador.efrunmode

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galrador.base.BaseLifeViewModel
import com.galrador.efrunmode.bean.IntelligentData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EFRunModeDetailViewModel(application: Application) : BaseLifeViewModel(application) {
    companion object {
        /** No schedule came back (a failed request or an unreadable answer). */
        const val ERROR_REQUEST_FAILED = -1
        const val REFRESH_MILLIS = 60_000L
    }

    val voidFlag = MutableLiveData<Boolean>()
    val scheduleResult = MutableLiveData<Any?>()
    val ctState = MutableLiveData<Boolean>()
    val pvState = MutableLiveData<Boolean>()
    val errorCode = MutableLiveData<Int>()
    val detailList = MutableLiveData<MutableList<IntelligentData>>()
    val chartData = MutableLiveData<Triple<List<String>, List<Int>, List<Int>>>()

    var sn: String = ""
        private set
    var timeZone: String = ""
        private set
    private var model: EFRunModeDetailCallback? = null
    private var refreshJob: Job? = null

    fun setSn(sn: String) {
        this.sn = sn
    }

    fun setTimeZoneId(timeZoneId: String) {
        this.timeZone = timeZoneId
    }

    fun setModel(model: EFRunModeDetailCallback?) {
        this.model = model
    }

    fun getCallback(): EFRunModeDetailCallback? = model

    fun loadData() {
        model?.requestSchedule(sn)
    }

    /** Asks for the schedule again every minute while the page is open. */
    fun startRefresh() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            while (isActive) {
                delay(REFRESH_MILLIS)
                loadData()
            }
        }
    }

    fun refreshDetail(context: Context) {
        val result = GlobalRunModeModelCache.getResult()
        if (result == null) {
            errorCode.value = ERROR_REQUEST_FAILED
            return
        }
        result.ctState?.let { ctState.value = it }
        result.pvState?.let { pvState.value = it }
        val code = result.code ?: 0
        if (code != 0) {
            errorCode.value = code
            return
        }
        val hours = result.data.orEmpty().sortedBy { it.index ?: 0 }.toMutableList()
        chartData.value = Triple(hours.map { it.time.orEmpty() }, hours.map { it.battery ?: 0 }, hours.map { it.feed ?: 0 })
        detailList.value = hours
    }
}
