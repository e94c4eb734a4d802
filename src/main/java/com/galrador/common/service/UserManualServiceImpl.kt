/*
 * IUserManualService over the cloud: GET the device's manual (ApiService.getUserManual), and hand a
 * successful answer's manual to the callback on the main thread while the screen that asked is still
 * there. A failed or empty answer hands nothing (the screen shows no manual row).
 */
package com.galrador.common.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import api.ApiManager
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.common.UserManualRepBean
import com.galrador.common.utils.RxTransformers

class UserManualServiceImpl : IUserManualService {
    override fun getUserManualInfo(owner: LifecycleOwner?, deviceSn: String?, callback: IUserManualService.ManualCallback) =
        getUserManualInfo(owner, deviceSn, IUserManualService.ManualListener { callback.onResult(it) })

    override fun getUserManualInfo(owner: LifecycleOwner?, deviceSn: String?, listener: IUserManualService.ManualListener) {
        if (deviceSn.isNullOrEmpty()) {
            return
        }
        ApiManager.getApi().getUserManual(deviceSn)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe({ response ->
                val manual: UserManualRepBean? = response.data
                val gone = owner != null && owner.lifecycle.currentState == Lifecycle.State.DESTROYED
                if (response.isSuccess && manual != null && !gone) {
                    listener.onManual(manual)
                }
            }, { LogUtils.w(TAG, "getUserManualInfo $deviceSn: $it") })
    }

    companion object {
        private const val TAG = "UserManualServiceImpl"
    }
}
