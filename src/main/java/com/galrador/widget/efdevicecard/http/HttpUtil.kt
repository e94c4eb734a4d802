/*
 * The device cards' cloud service (TOU power schedule): its endpoints on the app's API client.
 * fetch and publish take the full URL of the strategy path; the charge history and summary and
 * smart scheduling have fixed paths.
 */
package com.galrador.widget.efdevicecard.http

import api.ApiManager
import com.galrador.base.http.BaseResponse
import com.galrador.widget.efdevicecard.bean.EFDeviceTOUChargeHistoryResponse
import com.galrador.widget.efdevicecard.bean.EFDeviceTOUChargeSummaryResponse
import com.galrador.widget.efdevicecard.bean.PowerScheduleResponseBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

object HttpUtil {
    interface TouService {
        @POST
        fun fetchTOUStrategy(@Url url: String, @Body body: RequestBody): Observable<BaseResponse<PowerScheduleResponseBean>>

        @POST
        fun publishTOUStrategy(@Url url: String, @Body body: RequestBody): Observable<BaseResponse<PowerScheduleResponseBean>>

        @POST("tou-service/tou/charge/history")
        fun queryChargeHistory(@Body body: RequestBody): Observable<BaseResponse<List<EFDeviceTOUChargeHistoryResponse>>>

        @POST("tou-service/tou/charge/summary")
        fun queryChargeSummary(@Body body: RequestBody): Observable<BaseResponse<List<EFDeviceTOUChargeSummaryResponse>>>

        @POST("tou-service/tou/smart-scheduling/publish")
        fun smartSchedulingPublish(@Query("sn") sn: String): Observable<BaseResponse<Any?>>
    }

    @JvmStatic
    fun getHttpService(): TouService = ApiManager.create(TouService::class.java)
}
