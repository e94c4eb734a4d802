/*
 * IDevice4GSubscribeService over the cloud: GET which 4G subscription tip a device has, POST that a
 * tip was shown (closed); each answer goes to the callback while the screen that asked is still
 * there (a failed request: no tip, or false).
 */
package com.galrador.common.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import api.ApiManager
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.common.utils.RxTransformers
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class Device4GSubscribeServiceImpl : IDevice4GSubscribeService {
    interface SubscribeApi {
        @GET("app/wireless/subscribe/tips")
        fun tips(@Query("sn") sn: String): Observable<BaseResponse<IDevice4GSubscribeService.SubscribeInfo>>

        @POST("app/wireless/subscribe/tips/close")
        fun close(@Body body: RequestBody): Observable<BaseResponse<Any>>
    }

    private val api: SubscribeApi get() = ApiManager.create(SubscribeApi::class.java)

    override fun getSubscribeInfo(owner: LifecycleOwner, sn: String, callback: (IDevice4GSubscribeService.SubscribeInfo?) -> Unit) {
        api.tips(sn)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe({ if (alive(owner)) callback(if (it.isSuccess) it.data else null) },
                { LogUtils.w(TAG, "tips $sn: $it"); if (alive(owner)) callback(null) })
    }

    override fun closeSubscribeTips(owner: LifecycleOwner, sn: String, tipType: Int, callback: (Boolean) -> Unit) {
        api.close(ApiManager.buildMapBody(mapOf("sn" to sn, "tipType" to tipType)))
            .compose(RxTransformers.ResponseTransformer())
            .subscribe({ if (alive(owner)) callback(it.isSuccess) },
                { LogUtils.w(TAG, "close $sn: $it"); if (alive(owner)) callback(false) })
    }

    private fun alive(owner: LifecycleOwner) = owner.lifecycle.currentState != Lifecycle.State.DESTROYED

    companion object {
        private const val TAG = "Device4GSubscribeService"
    }
}
