/*
 * The cloud paths of the S1 screens: a device's electricity fees (region 1 what charging costs,
 * region 2 what feeding in earns) and its backup (outage) history, paged, with its summary.
 */
package com.galrador.jtmodule.api

import com.galrador.base.http.BaseResponse
import com.galrador.jtmodule.s1.bean.BackUpHistoryPage
import com.galrador.jtmodule.s1.bean.BackUpSummaryBean
import com.galrador.jtmodule.s1.bean.ElectricFeeBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface JtApiService {
    @GET("app/jt/electricity-fee")
    fun getElectricFee(@Query("sn") sn: String, @Query("region") region: Int): Observable<BaseResponse<ElectricFeeBean>>

    @GET("app/jt/backup/history")
    fun getBackupHistory(
        @Query("sn") sn: String, @Query("page") page: Int, @Query("size") size: Int,
    ): Observable<BaseResponse<BackUpHistoryPage>>

    @GET("app/jt/backup/summary")
    fun getBackupSummary(@Query("sn") sn: String): Observable<BaseResponse<BackUpSummaryBean>>
}
