/*
 * IBatteryHealthyService over the cloud: POST the user's answer to the battery health plan, GET
 * the batteries' health warning; each answer goes to the callback while the screen that asked is
 * still there (a failed request: false, or no warning).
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

class BatteryHealthyServiceImpl : IBatteryHealthyService {
    interface BatteryHealthyApi {
        @POST("app/battery/healthy/permission")
        fun permission(@Body body: RequestBody): Observable<BaseResponse<Any>>

        @GET("app/battery/healthy/warning")
        fun warning(@Query("sn") sn: String): Observable<BaseResponse<String>>
    }

    private val api: BatteryHealthyApi get() = ApiManager.create(BatteryHealthyApi::class.java)

    override fun getBatteryHealthyPermission(owner: LifecycleOwner, sn: String, agree: Int, callback: (Boolean) -> Unit) {
        api.permission(ApiManager.buildMapBody(mapOf("sn" to sn, "agree" to agree)))
            .compose(RxTransformers.ResponseTransformer())
            .subscribe({ if (alive(owner)) callback(it.isSuccess) },
                { LogUtils.w(TAG, "permission $sn: $it"); if (alive(owner)) callback(false) })
    }

    override fun getBatteryHealthyWarning(owner: LifecycleOwner, sn: String, callback: (String?) -> Unit) {
        api.warning(sn)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe({ if (alive(owner)) callback(if (it.isSuccess) it.data else null) },
                { LogUtils.w(TAG, "warning $sn: $it"); if (alive(owner)) callback(null) })
    }

    private fun alive(owner: LifecycleOwner) = owner.lifecycle.currentState != Lifecycle.State.DESTROYED

    companion object {
        private const val TAG = "BatteryHealthyService"
    }
}
