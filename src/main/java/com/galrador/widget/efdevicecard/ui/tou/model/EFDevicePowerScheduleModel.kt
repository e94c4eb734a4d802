/*
 * Formats energy values for display, turns placeholder-marked values into numbers, and builds the
 * requests for time-of-use strategy data, strategy publishing, charge history, charge summary and
 * smart scheduling. Each request method packs its arguments into a bean and wraps the result of
 * GsonUtils.toJson as a UTF-8 JSON body. It then calls the shared HttpUtil service and applies subscribeOn
 * and observeOn with fixed schedulers before returning. The Float.MAX_VALUE markers that
 * parseValue returns for empty data are what hasValidData later filters out.
 */
package com.galrador.widget.efdevicecard.ui.tou.model

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.http.BaseResponse
import com.galrador.efdevicecard.R
import com.galrador.widget.efdevicecard.bean.EFDeviceTOUChargeHistoryRequest
import com.galrador.widget.efdevicecard.bean.EFDeviceTOUChargeHistoryResponse
import com.galrador.widget.efdevicecard.bean.EFDeviceTOUChargeSummaryRequest
import com.galrador.widget.efdevicecard.bean.EFDeviceTOUChargeSummaryResponse
import com.galrador.widget.efdevicecard.bean.PowerScheduleRequestBean
import com.galrador.widget.efdevicecard.bean.PowerScheduleResponseBean
import com.galrador.widget.efdevicecard.bean.RequestTime
import com.galrador.widget.efdevicecard.http.HttpUtil

import config.ApiHost

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class EFDevicePowerScheduleModel {
    
    // 功率格式化
    fun formatPower(watt: Double): String {
        // Values below 1000 are rounded to a whole number, and from 1000 up they are divided by
        // 1000 with up to two decimals. For example, 1234.0 gives "1.23", while 999.6 stays in the
        // first branch and gives "1000".
        return if(watt < 1000){
            formatInteger(watt)
        }else{
            formatDecimal2(watt/1000)
        }
    }

    fun powerUnit(watt: Double):String{
        // Uses the same 1000 threshold as formatPower, so both must get the same value for the
        // number and its unit to match.
        return if(watt < 1000){
            StringUtils.getString(R.string.unit_wh)
        }else{
            StringUtils.getString(R.string.unit_kwh_2)
        }
    }


    fun formatInteger(number: Double): String {
        // A new formatter is built on every call, and the default locale decides the decimal and
        // grouping separators.
        val decimalFormat = NumberFormat.getInstance(Locale.getDefault()) as java.text.DecimalFormat
        decimalFormat.applyPattern("0")
        decimalFormat.roundingMode = RoundingMode.HALF_UP

        // Building the BigDecimal from toString rounds the printed decimal digits, so 2.5 gives
        // "3" under HALF_UP.
        return decimalFormat.format(BigDecimal(number.toString()))
    }

    // 保留两位小数
    fun formatDecimal2(number: Double): String {
        val decimalFormat = NumberFormat.getInstance(Locale.getDefault()) as java.text.DecimalFormat
        // The pattern "0.##" drops trailing zeros: 1.5 gives "1.5" and 2.0 gives "2".
        decimalFormat.applyPattern("0.##")
        decimalFormat.roundingMode = RoundingMode.HALF_UP

        // Going through toString makes 1.005 round to "1.01"; the raw binary double sits slightly
        // below that and would round down.
        return decimalFormat.format(BigDecimal(number.toString()))
    }

    // 保留一位小数
    fun formatDecimal1(number: Double): String {
        val decimalFormat = NumberFormat.getInstance(Locale.getDefault()) as java.text.DecimalFormat
        // The pattern "0.0" always keeps one decimal: 2.0 gives "2.0" and 2.25 gives "2.3".
        decimalFormat.applyPattern("0.0")
        decimalFormat.roundingMode = RoundingMode.HALF_UP

        return decimalFormat.format(BigDecimal(number.toString()))
    }

    // "fill:empty" 表示无数据：返回 0 或 Float.MAX_VALUE 作为占位值
    fun parseValue(extra: String? = null, value: String? = null, toZero: Boolean = false): Double {
        // When extra marks empty data, value is ignored and toZero chooses between 0.0 and the
        // Float.MAX_VALUE marker. Otherwise a null or unparseable value gives 0.0.
        return if (extra == "fill:empty") {
            if (toZero) 0.0 else Float.MAX_VALUE.toDouble()
        } else {
            value?.toDoubleOrNull() ?: 0.0
        }
    }

    /**
     * Created on first use, and the same instance is returned by every getDateFormat call on this
     * model.
     */
    private val dateFormatter by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    // 获取数据格式话工具类
    fun getDateFormat(): SimpleDateFormat {
        return dateFormatter
    }
    
    // 网络请求方法
    fun requestPowerSchedule(
        url: String = "/tou-service/tou/strategy/data",
        sn: String,
        timezone: Int,
        strategyMode: Int = 0
    ): Observable<BaseResponse<PowerScheduleResponseBean>> {

        val request = PowerScheduleRequestBean(
            sn,
            timezone,
            strategyMode
        )
        
        val requestBody = GsonUtils.toJson(request).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
        
        // The path is prefixed with the host by buildUrl, unlike the history and summary calls,
        // which pass no URL.
        return HttpUtil.getHttpService().fetchTOUStrategy(buildUrl(url), requestBody)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    
    // 发布接口
    fun publishPowerSchedule(
        url: String = "/tou-service/tou/strategy/publish",
        sn: String,
        timezone: Int,
        strategyMode: Int = 0
    ): Observable<BaseResponse<PowerScheduleResponseBean>> {
        val request = PowerScheduleRequestBean(
            sn,
            timezone,
            strategyMode
        )
        
        val requestBody = GsonUtils.toJson(request).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())

        // Sends the same body as requestPowerSchedule; only the service method and default path
        // differ.
        return HttpUtil.getHttpService().publishTOUStrategy(buildUrl(url), requestBody)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    
    // 构建完整URL
    fun buildUrl(url: String): String {
        // The host is read on every call, and the path is appended with no separator, so the path
        // must supply its own leading slash (the host's own trailing slash is dropped).
        val baseUrl = ApiHost.getBaseUrl().trimEnd('/')
        return "$baseUrl$url"
    }

    // 查询历史数据
    fun queryChargeHistory(sn: String,timezone: Int,beginTime: String,endTime: String): Observable<BaseResponse<List<EFDeviceTOUChargeHistoryResponse>>> {
        // beginTime and endTime go into period unchanged, as strings.
        val request = EFDeviceTOUChargeHistoryRequest(
            sn = sn,
            timezone = timezone,
            period = RequestTime(
                beginTime,
                endTime
            )
        )
        
        val requestBody = GsonUtils.toJson(request).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
        
        return HttpUtil.getHttpService().queryChargeHistory(requestBody)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun queryChargeSummary(sn: String,timezone: Int,beginTime: String,endTime: String): Observable<BaseResponse<List<EFDeviceTOUChargeSummaryResponse>>> {
        val request = EFDeviceTOUChargeSummaryRequest(
            sn = sn,
            timezone = timezone,
            period = RequestTime(
                beginTime,
                endTime
            )
        )

        val requestBody = GsonUtils.toJson(request).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())

        return HttpUtil.getHttpService().queryChargeSummary(requestBody)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 工具方法：查找特定索引的值
    fun findIndexValue(data: List<EFDeviceTOUChargeSummaryResponse>, key: String): Pair<Double, String> {
        // The first item whose indexName equals key is used. A missing key yields Pair(0.0, "-"),
        // and a found item with null fields falls back the same way field by field.
        val item = data.find { it.indexName == key }
        val value = item?.indexValue ?: 0.0
        val unit = item?.extra ?: "-"
        return Pair(value, unit)
    }

    /**
     * 判断列表中是否至少有一个数据有效
     * 有效值定义：不是 Float.MAX_VALUE.toDouble()
     */
    fun hasValidData(data: List<Double>, dataMore: List<Double> = ArrayList()): Boolean {
        // Returns false only when both lists are empty or hold nothing but the marker. For
        // example, an empty data list with one real value in dataMore gives true.
        return data.any { it != Float.MAX_VALUE.toDouble() } ||
            dataMore.any { it != Float.MAX_VALUE.toDouble() }
    }
    // 智能调度接口
    fun publishSmartScheduling(sn: String): Observable<BaseResponse<Any?>> {
        // sn is passed straight to the service with no request body and no URL prefix from
        // buildUrl.
        return HttpUtil.getHttpService()
            .smartSchedulingPublish(sn)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
