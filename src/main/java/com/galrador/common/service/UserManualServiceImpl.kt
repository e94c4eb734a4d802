/*
 * IUserManualService over the cloud API (GET app/device/manual): a failed lookup or one without a
 * manual is only logged.
 */
package com.galrador.common.service

import androidx.lifecycle.LifecycleOwner
import api.ApiManager
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.common.UserManualRepBean
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.schedulers.Schedulers

class UserManualServiceImpl : IUserManualService {

    override fun getUserManualInfo(owner: LifecycleOwner, sn: String, callback: IUserManualService.ManualCallback) {
        ApiManager.getApi().getUserManual(sn).subscribeOn(Schedulers.io()).to(RxLife.toMain<com.galrador.base.http.BaseResponse<UserManualRepBean>>(owner))
            .subscribe({ response ->
                val manual = response.data
                if (response.isSuccess && manual != null) callback.onManualLoaded(manual)
            }, { LogUtils.w(TAG, "manual lookup failed: ${it.message}") })
    }

    companion object {
        private const val TAG = "UserManualService"
    }
}
