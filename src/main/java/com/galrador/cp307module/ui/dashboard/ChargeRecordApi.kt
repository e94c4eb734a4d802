/*
 * The cloud's charge records of a charger (CPChargeRecordViewModel): the cars saved for it, and a
 * report (sessions or summary, by the request's index code) over a period.
 */
package com.galrador.cp307module.ui.dashboard

import api.ApiManager
import com.galrador.base.http.BaseResponse
import com.galrador.cp307module.bean.CP307ChargeRecordRequest
import com.galrador.cp307module.bean.ChargeCarValue
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class ChargeRecordApi {
    private fun service() = ApiManager.create(Service::class.java)

    fun carList(sn: String?): Observable<BaseResponse<List<ChargeCarValue>>> = service().carList(sn.orEmpty())

    fun chargeDetail(request: CP307ChargeRecordRequest): Observable<BaseResponse<Any>> = service().chargeDetail(request)

    interface Service {
        @GET("app/cp/car/list")
        fun carList(@Query("sn") sn: String): Observable<BaseResponse<List<ChargeCarValue>>>

        @POST("app/cp/charge/report")
        fun chargeDetail(@Body request: CP307ChargeRecordRequest): Observable<BaseResponse<Any>>
    }
}
