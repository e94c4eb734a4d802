/*
 * Loads a device's charge records for the dashboard: a car list, per-session detail rows and a
 * period summary split into solar, battery and grid shares. Each charge request builds a request
 * bean from the device serial, one car id, a date range and an index code chosen by dateType. The
 * bean goes through the shared response transformer, and the parsed list is handed to an apply
 * method. Both apply methods write into the single shared showValue, but only the detail path
 * publishes it through recordLiveData. Summary changes therefore reach observers on the next
 * detail publish or through the caller's callback. Unsuccessful responses and errors fall back to
 * empty results instead of keeping older data.
 */
package com.galrador.cp307module.ui.dashboard

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.FormatUtils
import com.galrador.base.utils.LogUtils
import com.galrador.common.utils.JsonUtils
import com.galrador.common.utils.RxTransformers
import com.galrador.cp307module.R
import com.galrador.cp307module.bean.CP307ChargeRecordRequest
import com.galrador.cp307module.bean.CPChargeRecordDetail
import com.galrador.cp307module.bean.CPChargeRecordDetailResp
import com.galrador.cp307module.bean.CPChargeRecordShowValue
import com.galrador.cp307module.bean.CPPercentDataBean
import com.galrador.cp307module.bean.ChargeCarValue
import com.galrador.cp307module.bean.ChargeRecordParam
import com.galrador.cp307module.bean.DashboardSingleResp
import com.galrador.cp307module.ui.base.CPBaseViewModel
import com.galrador.cp307module.util.DurationFormatter

import com.rxjava.rxlife.RxLife

import observer.ResponseObserver

class CPChargeRecordViewModel(application: Application) : CPBaseViewModel(application) {
    /**
     * Created on first access, so the API object exists only once a request is made.
     */
    val recordModel by lazy { ChargeRecordApi() }
    /**
     * Rebuilt on every car-list response, so readers should wait for carsLoaded before reading it.
     */
    val chargeCars = mutableListOf<ChargeCarValue>()
    /**
     * True after a successful car-list load, false after an unsuccessful response or an error;
     * chargeCars is already updated whenever either value is set.
     */
    val carsLoaded = MutableLiveData<Boolean>()
    val recordLiveData = MutableLiveData<CPChargeRecordShowValue>()
    /**
     * One instance is reused for every update. Each apply method resets only the fields it owns
     * and leaves the other method's fields in place.
     */
    val showValue = CPChargeRecordShowValue()


    /**
     * sn defaults to an empty string and is passed straight to carList. showLoading only decides
     * whether subscribing posts a loading state or an idle state.
     */
    fun requestCarList(sn: String? = "", showLoading: Boolean = false,) {
        recordModel.carList(sn)
            .doOnSubscribe { obs ->
                if (showLoading) {
                    postLoading()
                } else {
                    postIdle()
                }
            }
            .doOnComplete { postIdle() }
            .doOnTerminate { postIdle() }
            .compose(RxTransformers.ResponseTransformer())
            .to(RxLife.to(this))
            .subscribe(object: ResponseObserver<List<ChargeCarValue>>() {
                override fun onNext(response: BaseResponse<List<ChargeCarValue>>?) {
                    super.onNext(response)
                    LogUtils.d(TAG, "getCarListData response=${JsonUtils.instance().toJson(response)}")
                    // Cleared before the success check so that an unsuccessful response never
                    // leaves the previous list behind.
                    chargeCars.clear()
                    if (response?.isSuccess() == true) {
                        chargeCars.addAll(response.data!!)
                        // setValue is the main-thread LiveData setter, so this callback must be
                        // delivered on the main thread.
                        carsLoaded.setValue(true)
                    } else {
                        chargeCars.addAll(mutableListOf())
                        carsLoaded.setValue(false)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtils.d(TAG, "getCarListData error=${e?.stackTraceToString()}")
                    chargeCars.clear()
                    chargeCars.addAll(mutableListOf())
                    carsLoaded.setValue(false)
                }
            })
    }

    /**
     * Turns raw detail rows into display rows and publishes showValue. After failures it is called
     * with no argument, which publishes an empty list.
     */
    private fun applyDetailList(dataList: List<CPChargeRecordDetailResp>? = null) {
        showValue.detailList = mutableListOf()
        val detailList = mutableListOf<CPChargeRecordDetail>()
        if (!dataList.isNullOrEmpty()) {
            for (item in dataList) {
                // A null or empty energy string counts as 0. Any other text goes through toFloat,
                // so "12.5" becomes 12.5f before formatting.
                val totalValue = if (TextUtils.isEmpty(item.totalEnergy)) {
                    0f
                } else {
                    item.totalEnergy!!.toFloat()
                }
                val solarValue = if (TextUtils.isEmpty(item.fromSolar)) {
                    0f
                } else {
                    item.fromSolar!!.toFloat()
                }
                val batteryValue = if (TextUtils.isEmpty(item.fromBattery)) {
                    0f
                } else {
                    item.fromBattery!!.toFloat()
                }
                val gridValue = if (TextUtils.isEmpty(item.fromGrid)) {
                    0f
                } else {
                    item.fromGrid!!.toFloat()
                }
                val totalText = DurationFormatter.formatEnergy(totalValue, false)
                val solarText = DurationFormatter.formatEnergy(solarValue, false)
                val batteryText = DurationFormatter.formatEnergy(batteryValue, false)
                val gridText = DurationFormatter.formatEnergy(gridValue, false)
                // Every row shares the same kWh unit text. The time is passed on as received, and
                // the duration is formatted from the raw chargeDuration.
                val detailItem = CPChargeRecordDetail(
                    totalValue = totalText,
                    solarValue = solarText,
                    batteryValue = batteryText,
                    gridValue = gridText,
                    timeValue = item.time,
                    unitText = getResString(R.string.unit_kwh_2),
                    durationText = DurationFormatter.formatDuration(item.chargeDuration),
                )
                detailList.add(detailItem)
            }
        }
        if (detailList.isNotEmpty() && detailList.size > 1) {
            detailList.sortWith { source, target ->
                return@sortWith 0
            }
        }
        showValue.detailList = detailList
        // Publishing here also carries whatever summary fields applySummaryList last wrote into
        // showValue.
        recordLiveData.setValue(showValue)
    }

    /**
     * Fills the total, the unit and the three-way percent list in showValue without publishing it.
     * The caller's callback or a later detail publish makes the change visible.
     */
    private fun applySummaryList(dataList: List<DashboardSingleResp>? = null) {
        showValue.unit = ""
        showValue.totalEnergy = ""
        showValue.percentList = mutableListOf()
        // With no data, the total and unit stay empty and the percent list stays empty, rather
        // than holding three zero items.
        if (dataList.isNullOrEmpty()) return

        var solarPercent = 0f
        var batteryPercent = 0f
        var gridPercent = 0f
        var solarValue = 0f
        var batteryValue = 0f
        var gridValue = 0f
        var totalValue = 0f
        // 遍历list，找到"Total_Energy"/"From_Solar_Pct"/"From_Solar"/"From_Battery_Pct"/"From_Battery"/"From_Grid_Pct"/"From_Grid"的值
        dataList.forEach {
            // Index names not listed here are ignored, and if a name repeats, the later entry
            // wins.
            when (it.indexName) {
                "Total_Energy" -> {
                    totalValue = it.indexValue ?: 0f
                    showValue.totalEnergy = DurationFormatter.formatEnergy(totalValue, false)
                    showValue.unit = StringUtils.getString(R.string.unit_kwh_2)
                }
                "From_Solar" -> {
                    solarValue = it.indexValue ?: 0f
                }
                "From_Solar_Pct" -> {
                    solarPercent = it.indexValue ?: 0f
                }
                "From_Battery" -> {
                    batteryValue = it.indexValue ?: 0f
                }
                "From_Battery_Pct" -> {
                    batteryPercent = it.indexValue ?: 0f
                }
                "From_Grid" -> {
                    gridValue = it.indexValue ?: 0f
                }
                "From_Grid_Pct" -> {
                    gridPercent = it.indexValue ?: 0f
                }
            }
        }
        // Whenever data is present, items are added in solar, battery, grid order, so consumers
        // can rely on their positions.
        val percentList = mutableListOf<CPPercentDataBean>()
        val solarItem = CPPercentDataBean()
        val solarText = DurationFormatter.formatEnergy(solarValue, false)
        // itemValue takes the percent as sent, before the clamp below, so a negative solar percent
        // still appears in this item.
        solarItem.itemValue = FormatUtils.formatFloat(solarPercent)
        solarItem.itemColor = ColorUtils.getColor(R.color.color_FFD802)
        solarItem.itemValueTxt = solarText
        solarItem.itemValueUnitTxt = getResString(R.string.unit_kwh_2)
        solarItem.itemDrawable = R.drawable.cp_shape_square_solar_8
        solarItem.itemText = StringUtils.getString(R.string.energy_flow_solar)
        percentList.add(solarItem)

        val batteryItem = CPPercentDataBean()
        val batteryText = DurationFormatter.formatEnergy(batteryValue, false)
        batteryItem.itemValue = FormatUtils.formatFloat(batteryPercent)
        batteryItem.itemColor = ColorUtils.getColor(R.color.color_00D15C)
        batteryItem.itemValueTxt = batteryText
        batteryItem.itemValueUnitTxt = getResString(R.string.unit_kwh_2)
        batteryItem.itemDrawable = R.drawable.cp_shape_square_battery_8
        batteryItem.itemText = StringUtils.getString(R.string.energy_flow_battery)
        percentList.add(batteryItem)

        // These clamps affect only the grid share computed next, because the solar and battery
        // items were already filled.
        if (solarPercent < 0) {
            solarPercent = 0f
        }
        if (batteryPercent < 0) {
            batteryPercent = 0f
        }
        // The grid share is the remainder up to 100. Solar 40 and battery 35 give 25, while solar
        // 70 and battery 50 give -20, which is floored to 0. The server's grid percent is used as
        // sent only when both are 0.
        val leftPercent = if (solarPercent > 0 || batteryPercent > 0) {
            // solarPercent và batteryPercent đã bảo đảm >=0 do kiểm tra ở trên
            val percentLeft = MAX_PERCENT - solarPercent - batteryPercent
            if (percentLeft >= 0) {
                percentLeft
            } else {
                0f
            }
        } else {
            gridPercent
        }

        val gridItem = CPPercentDataBean()
        // The grid kWh text still comes from the server's From_Grid value, even when the percent
        // is a computed remainder.
        val gridText = DurationFormatter.formatEnergy(gridValue, false)
        gridItem.itemValue = FormatUtils.formatFloat(leftPercent)
        gridItem.itemColor = ColorUtils.getColor(R.color.color_00E6FF)
        gridItem.itemValueTxt = gridText
        gridItem.itemValueUnitTxt = getResString(R.string.unit_kwh_2)
        gridItem.itemDrawable = R.drawable.cp_shape_square_grid_8
        gridItem.itemText = StringUtils.getString(R.string.energy_flow_grid)
        percentList.add(gridItem)

        showValue.percentList = percentList
    }

    /**
     * A dateType of 2 selects the month line report, and any other value selects the year line
     * report. The single carId is wrapped in a one-element list.
     */
    fun requestChargeDetail(carId: String, dateType: Int, start: String, end: String) {
        val chargeParam = ChargeRecordParam(start, end, getDeviceSn(), listOf(carId))
        val indexCode = if (dateType == 2) "JT303_Report_CP307_Month_Line" else "JT303_Report_CP307_Year_Line"
        val reqBean = CP307ChargeRecordRequest(indexCode, chargeParam)
        LogUtils.d(TAG, "getCarChargeDetailData req=$reqBean")
        recordModel.chargeDetail(reqBean)
            .doOnSubscribe({ postLoading() })
            .doOnComplete { postIdle() }
            .doOnTerminate { postIdle() }
            .compose(RxTransformers.ResponseTransformer())
            .to(RxLife.to(this))
            .subscribe(object : ResponseObserver<Any>() {
                override fun onNext(response: BaseResponse<Any>?) {
                    super.onNext(response)
                    LogUtils.d(TAG, "getCarChargeDetailData response=${JsonUtils.instance().toJson(response)}")
                    if (response?.isSuccess() == true) {
                        // The observer is typed as Any, so the data is serialised back to JSON and
                        // then parsed as a list of detail rows.
                        val rawJson = JsonUtils.instance().toJson(response.data)
                        val dataList = JsonUtils.instance().parseList(rawJson, CPChargeRecordDetailResp::class.java)
                        applyDetailList(dataList)
                    } else {
                        applyDetailList()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtils.d(TAG, "getCarChargeDetailData error=${e?.stackTraceToString()}")
                    // Errors publish an empty detail list and keep the summary fields already held
                    // in showValue.
                    applyDetailList()
                }
            })
    }


    /**
     * Uses the same chargeDetail endpoint as requestChargeDetail and differs only in the summary
     * index codes. The empty default carId still sends a list holding one empty string.
     */
    fun requestChargeSummary(carId: String = "", dateType: Int, start: String, end: String, callback: (() -> Unit)? = null) {
        val chargeParam = ChargeRecordParam(start, end, getDeviceSn(), listOf(carId))
        val indexCode = if (dateType == 2) "JT303_Report_CP307_Month_Summary" else "JT303_Report_CP307_Year_Summary"
        val reqBean = CP307ChargeRecordRequest(indexCode, chargeParam)
        LogUtils.d(TAG, "getCarChargeSummaryData req=$reqBean")
        recordModel.chargeDetail(reqBean)
            .doOnSubscribe({ postLoading() })
            .doOnComplete { postIdle() }
            .doOnTerminate { postIdle() }
            .compose(RxTransformers.ResponseTransformer())
            .to(RxLife.to(this))
            .subscribe(object : ResponseObserver<Any>() {
                override fun onNext(response: BaseResponse<Any>?) {
                    super.onNext(response)
                    LogUtils.d(TAG, "getCarChargeSummaryData response=${JsonUtils.instance().toJson(response)}")
                    if (response?.isSuccess() == true) {
                        val rawJson = JsonUtils.instance().toJson(response.data)
                        val dataList = JsonUtils.instance().parseList(rawJson, DashboardSingleResp::class.java)
                        applySummaryList(dataList)
                    } else {
                        applySummaryList()
                    }
                    // The callback runs after showValue is updated, on success, on an unsuccessful
                    // response and on error, so the caller can react once the summary is ready.
                    callback?.invoke()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtils.d(TAG, "getCarChargeSummaryData error=${e?.stackTraceToString()}")
                    applySummaryList()
                    callback?.invoke()
                }
            })
    }

    companion object {
        const val TAG = "CPChargeRecordViewModel"
        /**
         * Upper bound for the combined solar, battery and grid shares, used when deriving the grid
         * remainder.
         */
        const val MAX_PERCENT = 100.0f
    }
}
