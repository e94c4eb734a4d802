/*
 * The cloud's electricity price settings of a device: read them, save the price of one type.
 */
package com.galrador.electric.repositories

import com.galrador.base.http.BaseResponse
import com.galrador.electric.bean.EleSettingBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EleSettingApi {
    @GET("app/electric/setting")
    fun getSetting(@Query("sn") sn: String): Observable<BaseResponse<EleSettingBean>>

    @POST("app/electric/setting/price")
    fun savePrice(@Body body: RequestBody): Observable<BaseResponse<Any>>
}
