/*
 * The battery information page's state and cloud calls: the chosen battery (curSelectSn), the
 * details already fetched per SN, and the results of fetching details, writing a use date,
 * initialising a battery and fetching activation times, each handed to the page through its
 * LiveData. Which batteries may change their use date or be initialised comes with their details.
 */
package com.galrador.efsafety

import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.efsafety.api.BatterySafetyService
import com.galrador.efsafety.bean.EFBatteryActiveTime
import com.galrador.efsafety.bean.EFBatteryDetailInfoBean
import com.galrador.efsafety.bean.EFBatteryProductionDate
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver

class BatteryInfoViewModel(application: Application) : BaseLifeViewModel(application) {
    val curSelectSn = MutableLiveData<String?>()
    var timezoneId: String? = null
    /** False in this app: the production dates for the installer's app don't apply. */
    var isInstallApp = false
    val localBatteryInfoMap = mutableMapOf<String, EFBatteryDetailInfoBean>()
    /** The SNs whose details came from the cloud (not only the placeholders the page adds). */
    val alreadyGetBatteryInfoSnSet = mutableSetOf<String>()

    /** The fetched details, or null when the fetch failed. */
    val getBatteryDetailInfoLiveData = MutableLiveData<EFBatteryDetailInfoBean?>()
    val isSupportInitLiveData = MutableLiveData<Boolean>()
    /** Whether the use date was written, with the details the cloud gives back. */
    val setBatteryUseDateLiveData = MutableLiveData<Pair<Boolean, EFBatteryDetailInfoBean?>>()
    val initBatteryLiveData = MutableLiveData<Pair<Boolean, EFBatteryDetailInfoBean?>>()
    val batteryActiveTimeBatchListLiveData = MutableLiveData<List<EFBatteryActiveTime>>()

    val batteryModel: BatteryModel
        get() = EFSafetyManager.batteryModel

    private val service: BatterySafetyService by lazy { ApiManager.create(BatterySafetyService::class.java) }

    fun getProductionDateList() {
        request(service.getProductionDateList()) { ok, list: List<EFBatteryProductionDate>? ->
            if (ok && list != null) {
                batteryModel.setProductionDates(list)
            }
        }
    }

    fun getBatteryActiveTimeBatch(sns: List<String>?) {
        if (sns.isNullOrEmpty()) {
            return
        }
        request(service.getBatteryActiveTimeBatch(mapOf("sns" to sns))) { ok, list: List<EFBatteryActiveTime>? ->
            if (ok) {
                batteryActiveTimeBatchListLiveData.value = list ?: emptyList()
            }
        }
    }

    fun getBatteryDetailInfo(sn: String) {
        postLoading()
        request(service.getBatteryDetailInfo(sn)) { ok, detail: EFBatteryDetailInfoBean? ->
            getBatteryDetailInfoLiveData.value = if (ok) detail else null
        }
    }

    fun setBatteryUseDate(sn: String, useDate: Long, isAppAutoSet: Boolean) {
        val body = mapOf<String, Any>("sn" to sn, "useDate" to useDate, "appAutoSet" to isAppAutoSet)
        request(service.setBatteryUseDate(body)) { ok, detail: EFBatteryDetailInfoBean? ->
            setBatteryUseDateLiveData.value = Pair(ok, detail)
        }
    }

    fun initBattery(sn: String, initTime: Long) {
        request(service.initBattery(mapOf("sn" to sn, "initTime" to initTime))) { ok, detail: EFBatteryDetailInfoBean? ->
            initBatteryLiveData.value = Pair(ok, detail)
        }
    }

    /** Tells the page whether the battery may be initialised, as far as its details say. */
    fun isSupportInit(sn: String) {
        isSupportInitLiveData.value = localBatteryInfoMap[sn]?.supportInit == true
    }

    fun isSupportSetUseDate(sn: String): Boolean = localBatteryInfoMap[sn]?.supportSetUseDate == true

    /** Runs the call on the network and hands its success and data to [done] on the main thread. */
    private fun <T> request(call: Observable<BaseResponse<T>>, done: (Boolean, T?) -> Unit) {
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(object : ResponseObserver<T>() {
                override fun onResponse(response: BaseResponse<T>?) {
                    done(response?.isSuccess == true, response?.data)
                }

                override fun onFailure(throwable: Throwable?) = done(false, null)
            })
    }
}
