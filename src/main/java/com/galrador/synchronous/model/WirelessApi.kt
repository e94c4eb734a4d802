/*
 * The cloud's paths for a device's 4G SIM: its status by ICCID, activating it by its endpoint, and
 * the endpoint's data use this month.
 */
package com.galrador.synchronous.model

import com.galrador.base.http.BaseResponse
import com.galrador.synchronous.bean.WirelessActivateStatus
import com.galrador.synchronous.bean.WirelessSimStatus
import com.galrador.synchronous.bean.WirelessTraffic
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WirelessApi {
    @GET("app/wireless/sim/status")
    fun querySimStatus(@Query("iccid") iccid: String): Observable<BaseResponse<WirelessSimStatus>>

    @GET("app/wireless/sim/traffic")
    fun queryTraffic(@Query("endPointId") endPointId: String): Observable<BaseResponse<WirelessTraffic>>

    @POST("app/wireless/sim/activate")
    fun activate(@Body body: RequestBody): Observable<BaseResponse<WirelessActivateStatus>>
}
