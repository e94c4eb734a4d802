/*
 * Fetches a device's time-of-use power schedule from the cloud: the strategy in force for the
 * device (serial number, product type) in a time zone (hours × 100) up to an end time (epoch
 * seconds), with today's plan hour by hour.
 */
package com.galrador.common.operatemode

import api.ApiManager
import com.galrador.base.http.BaseResponse
import com.galrador.widget.efdevicecard.bean.PowerScheduleResponseBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

class ScheduleRepository {
    interface ScheduleApi {
        @POST("tou-service/tou/strategy/data")
        fun getScheduleStrategy(@Body body: RequestBody): Observable<BaseResponse<PowerScheduleResponseBean>>
    }

    fun getScheduleStrategy(sn: String, productType: Int, timezone: Int, endTime: Long): Observable<BaseResponse<PowerScheduleResponseBean>> {
        val body = ApiManager.buildMapBody(mapOf("sn" to sn, "productType" to productType, "timezone" to timezone, "endTime" to endTime))
        return ApiManager.create(ScheduleApi::class.java).getScheduleStrategy(body)
    }
}
