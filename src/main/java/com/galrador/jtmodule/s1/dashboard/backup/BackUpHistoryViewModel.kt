/*
 * A device's backup (outage) history for BackUpHistoryActivity, from the cloud: loadHistory answers
 * one page of events (historyListData; isLastPage once the pages hold every event, an empty page
 * when the call failed), loadBackupSummary the number of events (eventCountData) and their whole
 * duration split for display (eventTimeData).
 */
package com.galrador.jtmodule.s1.dashboard.backup

import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.galrador.base.BaseLifeViewModel
import com.galrador.jtmodule.api.JtApiService
import com.galrador.jtmodule.s1.bean.BackUpHistoryValue
import com.galrador.jtmodule.s1.bean.BackUpTimeFormatValue
import com.galrador.jtmodule.util.UnitCastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Every load reads the serial set by updateDeviceSn, so that must be called first; until then
 * requests carry an empty serial. Subscriptions go through addDisposable.
 */
class BackUpHistoryViewModel(application: Application) : BaseLifeViewModel(application) {
    val historyListData = MutableLiveData<List<BackUpHistoryValue>>()
    val eventCountData = MutableLiveData<Int?>()
    val eventTimeData = MutableLiveData<BackUpTimeFormatValue>()
    /**
     * Only a successful page updates it. After a failure it keeps the value from the previous
     * page.
     */
    var isLastPage = false
        private set
    private var deviceSn = ""
    private var requestType = 0

    fun updateDeviceSn(sn: String) {
        deviceSn = sn
    }

    fun updateRequestType(type: Int) {
        requestType = type
    }

    private fun api() = ApiManager.create(JtApiService::class.java)

    fun loadHistory(page: Int, size: Int) {
        addDisposable(api().getBackupHistory(deviceSn, page, size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val data = response.data
                if (response.isSuccess && data != null) {
                    // Page 3 of size 20 with a total of 55 gives 60 >= 55, so this is the last
                    // page. A total of 61 gives false, so more pages remain.
                    isLastPage = page * size >= data.total
                    historyListData.value = data.list
                } else {
                    // A failed or empty response posts an empty list, which observers cannot tell
                    // apart from a page with no events.
                    historyListData.value = emptyList()
                }
            }, { historyListData.value = emptyList() }))
    }

    fun loadBackupSummary() {
        addDisposable(api().getBackupSummary(deviceSn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val data = response.data
                // On failure nothing is posted, so the count and the duration keep their earlier
                // values.
                if (response.isSuccess && data != null) {
                    // The count may be null, which the Int? type of eventCountData allows.
                    eventCountData.value = data.eventCount
                    eventTimeData.value = UnitCastUtil.formatBackupTime(data.eventTime)
                }
            }, { }))
    }
}
