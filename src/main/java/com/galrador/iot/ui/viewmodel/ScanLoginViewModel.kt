/*
 * View model of the QR-code sign-in (ConformLoginFragment): confirmLogin sends the scanned code's
 * sign-in request to the cloud for the signed-in user; the outcome is loginSuccess (true when
 * confirmed) or loginError (the message to show).
 */
package com.galrador.iot.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.galrador.R
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.common.utils.RxTransformers
import com.galrador.http.ApiClient
import observer.ResponseObserver

class ScanLoginViewModel(application: Application) : BaseLifeViewModel(application) {
    private val loginError = MutableLiveData<String>()
    private val loginSuccess = MutableLiveData<Boolean>()

    fun getLoginError(): MutableLiveData<String> = loginError

    fun getLoginSuccess(): MutableLiveData<Boolean> = loginSuccess

    fun confirmLogin(qrLoginInfo: String) {
        ApiClient.getApi().confirmQrLogin(mapOf("qrLoginInfo" to qrLoginInfo))
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<Any>() {
                override fun onResponse(response: BaseResponse<Any>) {
                    if (response.isSuccess) {
                        loginSuccess.value = true
                    } else {
                        loginError.value = response.message ?: StringUtils.getString(R.string.device_dc_scan_popup_invalid)
                    }
                }

                override fun onFailure(e: Throwable) {
                    loginError.value = StringUtils.getString(R.string.device_mt_initialize_sign_up_phone_network_error_prompt_description)
                }
            })
    }
}
