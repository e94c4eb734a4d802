/*
 * The cloud API of the run-mode schedule: a device's schedule for the day, hour by hour.
 */
package com.galrador.efrunmode.model

import com.galrador.base.http.BaseResponse
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RunModeApi {
    @GET("app/run-mode/intelligent/schedule")
    fun getIntelligentSchedule(@Query("sn") sn: String): Observable<BaseResponse<JsonObject>>
}
