/*
 * A device's 4G SIM at the cloud (WirelessApi): looks a SIM up by its ICCID and activates it by
 * the endpoint id that look-up gave, or reads that endpoint's data use this month.
 */
package com.galrador.synchronous.model

import api.ApiManager
import com.galrador.base.http.BaseResponse
import com.galrador.synchronous.bean.WirelessActivateStatus
import com.galrador.synchronous.bean.WirelessSimStatus
import com.galrador.synchronous.bean.WirelessTraffic
import io.reactivex.rxjava3.core.Observable

class WirelessRepository {
    private val api: WirelessApi get() = ApiManager.create(WirelessApi::class.java)

    fun querySimStatus(iccid: String): Observable<BaseResponse<WirelessSimStatus>> = api.querySimStatus(iccid)

    fun getSimStatus(iccid: String): Observable<BaseResponse<WirelessSimStatus>> = querySimStatus(iccid)

    fun getTraffic(endPointId: String): Observable<BaseResponse<WirelessTraffic>> = api.queryTraffic(endPointId)

    fun activate(endPointId: String): Observable<BaseResponse<WirelessActivateStatus>> =
        api.activate(ApiManager.buildSingleBody("endPointId", endPointId))
}
