/*
 * Reads one of the user's properties from the cloud for the settings screen and tells the caller on
 * the main thread: its value, or failure when the cloud has none or cannot be reached.
 */
package com.galrador.ui.activity

import com.galrador.base.utils.LogUtils
import com.galrador.common.utils.RxTransformers
import com.galrador.http.ApiClient
import com.galrador.utils.UserPropertyManager

object UserPropertyLoader {
    fun fetch(path: String, key: String, callback: UserPropertyManager.Callback) {
        ApiClient.service().getUserProperty(path, key)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe({ response ->
                val value = response.data?.propertyValue
                if (response.isSuccess && !value.isNullOrEmpty()) callback.onSuccess(key, value) else callback.onFailure()
            }, { error ->
                LogUtils.e("UserPropertyLoader", "fetch error: ${error.message}")
                callback.onFailure()
            })
    }
}
