/*
 * A device's 4G SIM at the cloud (WirelessApi): looks a SIM up by its ICCID and activates it by
 * the endpoint id that look-up gave.
 */
package com.galrador.synchronous.model

import api.ApiManager
import com.galrador.base.http.BaseResponse
import com.galrador.synchronous.bean.WirelessActivateStatus
import com.galrador.synchronous.bean.WirelessSimStatus
import io.reactivex.rxjava3.core.Observable

class WirelessRepository {
    private val api: WirelessApi get() = ApiManager.create(WirelessApi::class.java)

    fun querySimStatus(iccid: String): Observable<BaseResponse<WirelessSimStatus>> = api.querySimStatus(iccid)

    fun activate(endPointId: String): Observable<BaseResponse<WirelessActivateStatus>> =
        api.activate(ApiManager.buildSingleBody("endPointId", endPointId))
}
