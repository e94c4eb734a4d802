/*
 * State of the panel's energy dashboard: the device and its serial, the time type (0 day, 1 week,
 * 2 month, 3 year) with the chosen time of each, and the energy type (0 savings, 1 home, 2 grid,
 * 3 battery, 4 generator). Each load asks the cloud for one figure set of the device over the
 * chosen period and energy type and posts it into dashboardLiveData under its kind.
 */
package com.galrador.pd303.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.pd303.bean.BackupHistoryItem
import com.galrador.pd303.bean.SingleChoiceData
import com.galrador.smartpanalmoudle.R
import com.google.gson.JsonObject
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

class MaDashBoardViewModel(application: Application) : BaseLifeViewModel(application) {

    /** The cloud's dashboard figures of a device over [begin, end) for one energy type. */
    interface DashboardApi {
        @GET("app/device/panel/dashboard")
        fun getDashboard(
            @Query("sn") sn: String, @Query("kind") kind: String, @Query("energyType") energyType: Int,
            @Query("begin") begin: Long, @Query("end") end: Long
        ): Observable<BaseResponse<JsonObject>>
    }

    var sn: String = ""
    var currentDevice: DeviceListItemBean? = null
        private set
    var timeType = 0
        private set
    var energyType = 2
        private set
    val timeMillisList = MutableList(4) { System.currentTimeMillis() }
    val energyTypeNames: Array<String> = application.resources.getStringArray(R.array.pd303_energy_types)
    val dashboardLiveData = MutableLiveData<Map<String, JsonObject>>(emptyMap())
    val backupHistoryLiveData = MutableLiveData<List<BackupHistoryItem>>()
    val refreshTriggerLiveData = MutableLiveData<Boolean>()
    val energyChangedLiveData = MutableLiveData<Boolean>()

    /** The calendar picks a week only on the week page. */
    val dateFlag: Boolean get() = timeType == 1

    /** The device's time zone, stored as hours x 100 ("pd303_device_timezone_<sn>"). */
    val popupFlag: TimeZone
        get() = SimpleTimeZone(SpUtils.getInstance().getInt("pd303_device_timezone_$sn", 0) * 36_000, "device")

    /** The cloud keeps the panel's whole history, so an earlier period can always be asked for. */
    val canGoPrevious: Boolean get() = true

    /** A later period only while it has begun. */
    val canGoNext: Boolean get() = periodStart(shift(timeMillisList[timeType], 1)) <= System.currentTimeMillis()

    fun setDevice(device: DeviceListItemBean) {
        currentDevice = device
    }

    fun setDeviceSn(sn: String) {
        this.sn = sn
    }

    fun setTimeType(timeType: Int) {
        this.timeType = timeType
    }

    /** An energy type out of range falls back to grid (2). */
    fun changeEnergyType(energyType: Int) {
        this.energyType = if (energyType in energyTypeNames.indices) energyType else 2
    }

    fun buildEnergyOptions(current: String): List<SingleChoiceData> =
        energyTypeNames.mapIndexed { index, name -> SingleChoiceData(name, index, name == current) }

    fun resetEnergyData() {
        dashboardLiveData.value = emptyMap()
    }

    fun previousPeriod() {
        timeMillisList[timeType] = shift(timeMillisList[timeType], -1)
    }

    fun nextPeriod() {
        if (canGoNext) timeMillisList[timeType] = shift(timeMillisList[timeType], 1)
    }

    /** month 1-12 */
    fun setDate(year: Int, month: Int, day: Int) {
        timeMillisList[timeType] = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }.timeInMillis
    }

    fun loadDeviceSummary(sn: String, timeType: Int, energyType: Int) = load("summary", sn, timeType, energyType)

    fun loadEnergyRecords(sn: String, timeType: Int, energyType: Int) = load("records", sn, timeType, energyType)

    fun loadTrend(sn: String, timeType: Int, energyType: Int) = load("trend", sn, timeType, energyType)

    fun loadDistribution(sn: String, timeType: Int, energyType: Int) = load("distribution", sn, timeType, energyType)

    fun loadStatistics(sn: String, timeType: Int, energyType: Int) = load("statistics", sn, timeType, energyType)

    /** The battery's figures up to now, whatever the period. */
    fun loadBattery(sn: String, energyType: Int) = request("battery", sn, energyType, 0L, System.currentTimeMillis())

    fun loadPowerDetail(sn: String, timeType: Int, energyType: Int) = load("powerDetail", sn, timeType, energyType)

    private fun load(kind: String, sn: String, timeType: Int, energyType: Int) {
        val begin = periodStart(timeMillisList[timeType], timeType)
        request(kind, sn, energyType, begin, shift(begin, 1, timeType))
    }

    private fun request(kind: String, sn: String, energyType: Int, begin: Long, end: Long) {
        ApiManager.create(DashboardApi::class.java).getDashboard(sn, kind, energyType, begin, end)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe({ response ->
                val data = response.data
                if (response.isSuccess && data != null) {
                    dashboardLiveData.value = dashboardLiveData.value.orEmpty() + (kind to data)
                }
            }, { postError() })
    }

    private fun periodStart(time: Long, type: Int = timeType): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        when (type) {
            1 -> add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - get(Calendar.DAY_OF_WEEK))
            2 -> set(Calendar.DAY_OF_MONTH, 1)
            3 -> set(Calendar.DAY_OF_YEAR, 1)
        }
    }.timeInMillis

    private fun shift(time: Long, count: Int, type: Int = timeType): Long = Calendar.getInstance().apply {
        timeInMillis = time
        when (type) {
            0 -> add(Calendar.DAY_OF_MONTH, count)
            1 -> add(Calendar.WEEK_OF_YEAR, count)
            2 -> add(Calendar.MONTH, count)
            else -> add(Calendar.YEAR, count)
        }
    }.timeInMillis
}
