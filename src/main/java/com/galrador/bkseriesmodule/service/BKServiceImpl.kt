/*
 * The BK series' cloud requests (found by ServiceLocator under TAG): a system's devices, detaching
 * one of them from the system, and the products that can be connected to a system type.
 */
package com.galrador.bkseriesmodule.service

import api.ApiManager
import com.galrador.base.http.BaseResponse
import com.galrador.bkseriesmodule.bean.BkConnectProductListBean
import com.galrador.bkseriesmodule.bean.BkDisconnectResultBean
import com.galrador.bkseriesmodule.bean.BkSystemDeviceListBean
import com.galrador.bkseriesmodule.bean.ConnectDeviceQueryBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class BKServiceImpl {
    interface BkApi {
        @GET("app/system/device-manage")
        fun getManageDevice(@Query("systemNo") systemNo: String): Observable<BaseResponse<BkSystemDeviceListBean>>

        @POST("app/system/device/disconnect")
        fun disConnectDevice(@Body body: Map<String, String>): Observable<BaseResponse<BkDisconnectResultBean>>

        @POST("app/system/connect-products")
        fun getConnectProductList(@Body body: ConnectDeviceQueryBean): Observable<BaseResponse<BkConnectProductListBean>>
    }

    private val api get() = ApiManager.create(BkApi::class.java)

    fun getManageDevice(systemNo: String) = api.getManageDevice(systemNo)

    fun disConnectDevice(systemNo: String, sn: String) =
        api.disConnectDevice(mapOf("systemNo" to systemNo, "sn" to sn))

    fun getConnectProductList(params: ConnectDeviceQueryBean) = api.getConnectProductList(params)

    companion object {
        const val TAG = "BKServiceImpl"
    }
}
