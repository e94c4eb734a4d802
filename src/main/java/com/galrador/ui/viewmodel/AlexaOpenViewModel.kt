/*
 * Drives the Alexa linking flow through AlexaModel. checkLinkStatus asks whether a third-party
 * type is linked and posts a Boolean to linkedLiveData. authorizeAlexa forwards the authorization
 * parameters unchanged and posts either the returned data or errorText to authResultLiveData. Both
 * streams are bound to this ViewModel through RxLife before subscribing.
 */
package com.galrador.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.ui.model.AlexaModel
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver

class AlexaOpenViewModel(application: Application) : BaseLifeViewModel(application) {

    companion object {
        private val TAG: String = AlexaOpenViewModel::class.java.simpleName
    }

    private val alexaModel = AlexaModel()

    val authResultLiveData = MutableLiveData<String>()

    val linkedLiveData = MutableLiveData<Boolean>()

    /**
     * Public sentinel posted to authResultLiveData on every failure, so a posted value equal to it
     * marks a failed authorization rather than returned data.
     */
    val errorText = "error"
    /**
     * checkLinkStatus treats only this exact string as linked.
     */
    private val successValue = "1"

    /**
     * 检查alexa链接状态
     */
    @SuppressLint("CheckResult")
    fun checkLinkStatus(thirdType: String) {
        alexaModel.getLinkStatus(thirdType)
            .subscribeOn(Schedulers.io())
            .to(RxLife.to(this))
            .subscribe(object : ResponseObserver<String>() {
                override fun onResponse(baseResponse: BaseResponse<String>?) {
                    baseResponse!!
                    // equals on a nullable String: null data or any value other than "1", such as
                    // "0", posts false.
                    if (baseResponse.data.equals(successValue)) {
                        linkedLiveData.postValue(true)
                    } else {
                        linkedLiveData.postValue(false)
                    }
                    super.onResponse(baseResponse)
                }

                // Errors post nothing to linkedLiveData, so it keeps its last value.
                override fun onThrowable(throwable: Throwable?) {
                    super.onThrowable(throwable)
                }
            })
    }

    /**
     * 请求alexa授权
     */
    @SuppressLint("CheckResult")
    fun authorizeAlexa(
        thirdType: String,
        clientId: String,
        responseType: String,
        state: String,
        scope: String,
        redirectUri: String,
        userAuth: String
    ) {
        alexaModel.authorize(thirdType, clientId, responseType, state, scope, redirectUri, userAuth)
            .subscribeOn(Schedulers.io())
            .to(RxLife.to(this))
            .subscribe(object : ResponseObserver<String>() {
                override fun onResponse(baseResponse: BaseResponse<String>?) {
                    baseResponse!!
                    // Only code 0 counts as success; any other code posts errorText even when data
                    // is present.
                    if (baseResponse.code == 0) {
                        authResultLiveData.postValue(baseResponse.data)
                    } else {
                        authResultLiveData.postValue(errorText)
                    }
                    super.onResponse(baseResponse)
                }

                override fun onThrowable(throwable: Throwable?) {
                    // Stream failures post the same errorText as a non-zero code, so observers see
                    // one failure value for both cases.
                    authResultLiveData.postValue(errorText)
                    super.onThrowable(throwable)
                }
            })
    }

}
