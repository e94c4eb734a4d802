/*
 * The app-level cloud endpoints of AppServiceImpl: the latest app version for a platform.
 */
package com.galrador.common.service

import com.galrador.base.http.BaseResponse
import com.galrador.common.bean.common.AppVersionBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface AppApiService {
    @GET("app/version")
    fun checkAppVersion(@Query("platform") platform: String, @Query("current") current: String): Observable<BaseResponse<AppVersionBean>>
}
