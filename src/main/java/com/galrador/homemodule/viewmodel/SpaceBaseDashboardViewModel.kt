/*
 * Base of the space dashboards' view models: a page covers one period (its date type, from the
 * start of the current day, week, month or year in the space's time zone) and asks the cloud for
 * its kind of figures (solar, consume, income, forecast) over that period.
 */
package com.galrador.homemodule.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.common.bean.common.space.SpaceDashboardBean
import com.galrador.common.utils.RxTransformers
import com.galrador.widget.efdashboard.dashboard.process.enum_.EFDateType
import observer.ResponseObserver
import java.util.Calendar
import java.util.TimeZone

abstract class SpaceBaseDashboardViewModel(application: Application) : BaseLifeViewModel(application) {
    protected abstract val kind: String
    private var spaceId: String? = null
    private var dateType = EFDateType.DAY
    private var selectCalendar = Calendar.getInstance()
    private val dashboardLiveData = MutableLiveData<SpaceDashboardBean>()

    fun init(spaceId: String?, timeZoneId: String?, dateType: EFDateType) {
        this.spaceId = spaceId
        this.dateType = dateType
        selectCalendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId ?: TimeZone.getDefault().id)).apply {
            firstDayOfWeek = Calendar.SUNDAY
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            when (dateType) {
                EFDateType.WEEK -> set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                EFDateType.MONTH -> set(Calendar.DAY_OF_MONTH, 1)
                EFDateType.YEAR -> set(Calendar.DAY_OF_YEAR, 1)
                else -> {}
            }
        }
    }

    fun getSpaceId(): String? = spaceId

    fun getDateType(): EFDateType = dateType

    fun getSelectTime(): Long = selectCalendar.timeInMillis

    fun getDashboardLiveData(): LiveData<SpaceDashboardBean> = dashboardLiveData

    /** Asks the cloud for this page's figures, from the selected time to the end of its period. */
    fun requestDashboard() {
        val end = (selectCalendar.clone() as Calendar).apply {
            add(when (dateType) {
                EFDateType.DAY -> Calendar.DAY_OF_MONTH
                EFDateType.WEEK -> Calendar.WEEK_OF_YEAR
                EFDateType.MONTH -> Calendar.MONTH
                EFDateType.YEAR -> Calendar.YEAR
            }, 1)
        }
        ApiManager.getSpaceApi().getSpaceDashboard(spaceId ?: "", kind, getSelectTime(), end.timeInMillis)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<SpaceDashboardBean>() {
                override fun onResponse(response: BaseResponse<SpaceDashboardBean>?) {
                    if (response != null && response.isSuccess && response.data != null) {
                        dashboardLiveData.value = response.data
                    }
                }
            })
    }
}
