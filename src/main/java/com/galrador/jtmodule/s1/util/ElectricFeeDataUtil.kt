/*
 * Loads a device's electricity fees from the cloud (JtApiService) for the task editor: one region
 * per request (1 what charging costs, 2 what feeding in earns), handed to onLocalComplete (null when
 * the cloud has none or the call failed); updateElectricFeeData puts the fee type, currency and
 * prices into the editor's LiveData, the feed-in prices under their day type plus FEED_KEY_OFFSET.
 */
package com.galrador.jtmodule.s1.util

import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.jtmodule.api.JtApiService
import com.galrador.jtmodule.s1.bean.ElectricFeeBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

object ElectricFeeDataUtil {
    const val FEED_KEY_OFFSET = 100

    fun getElectricFeeFlow(
        sn: String, electricFeeRegion: Int = 1, scope: BaseLifeViewModel,
        onLocalComplete: (ElectricFeeBean?) -> Unit,
    ) {
        scope.addDisposable(
            ApiManager.create(JtApiService::class.java).getElectricFee(sn, electricFeeRegion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: BaseResponse<ElectricFeeBean> ->
                    onLocalComplete(if (response.isSuccess) response.data else null)
                }, { onLocalComplete(null) })
        )
    }

    fun updateElectricFeeData(
        chargeData: ElectricFeeBean?, feedData: ElectricFeeBean? = null,
        liveData: MutableLiveData<Triple<Int, String, Map<Int, List<Double>>?>>,
    ) {
        val prices = LinkedHashMap<Int, List<Double>>()
        chargeData?.prices?.let { prices.putAll(it) }
        feedData?.prices?.forEach { (day, list) -> prices[day + FEED_KEY_OFFSET] = list }
        liveData.value = Triple(chargeData?.feeType ?: 0, chargeData?.currency ?: feedData?.currency ?: "",
            if (chargeData?.prices == null && feedData?.prices == null) null else prices)
    }
}
