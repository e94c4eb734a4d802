/*
 * Saves the user's properties (settings kept with the account, e.g. the temperature unit) on the
 * cloud and tells the caller on the main thread whether it worked.
 */
package com.galrador.utils

import com.galrador.base.utils.LogUtils
import com.galrador.bean.UserPropertySaveRequest
import com.galrador.common.utils.RxTransformers
import com.galrador.http.ApiClient

object UserPropertyManager {
    interface Callback {
        fun onSuccess(propertyName: String, propertyValue: String)

        fun onFailure()
    }

    @JvmStatic
    fun save(request: UserPropertySaveRequest, callback: Callback) {
        ApiClient.service().saveUserProperty(request)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe({ response ->
                if (response.isSuccess) callback.onSuccess(request.propertyName, request.propertyValue) else callback.onFailure()
            }, { error ->
                LogUtils.e("UserPropertyManager", "save error: ${error.message}")
                callback.onFailure()
            })
    }
}
