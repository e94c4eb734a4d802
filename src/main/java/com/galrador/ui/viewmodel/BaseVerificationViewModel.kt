/*
 * Shared base for verification screens. sendVerification stores the WeChatBean it receives and
 * asks AccountRepository to send a code. It shows loading while the request runs, then publishes a
 * VerificationResultBean that holds a success flag and a message. Subclasses inherit the lazily
 * built repository and LiveData.
 */
package com.galrador.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.http.BaseResponse
import com.galrador.bean.VerificationResultBean
import com.galrador.bean.WeChatBean
import com.galrador.ui.model.AccountRepository
import com.galrador.usermoudle.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import observer.ResponseObserver

open class BaseVerificationViewModel(application: Application) :
    LoginRegisterBaseViewModel(application) {

    /**
     * Holds the bean from the latest sendVerification call, even when that bean is null.
     */
    var weChatBean: WeChatBean? = null

    val mSignModel by lazy {
        AccountRepository()
    }


    val verifyResultLivedata by lazy {
        MutableLiveData<VerificationResultBean>()
    }

    fun sendVerification(weChatBean: WeChatBean?) {
        this.weChatBean = weChatBean
        mSignModel.sendVerificationCode(weChatBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                addDisposable(it)
                postLoading()
            }
            .doFinally { postIdle() }
            .subscribe(object : ResponseObserver<Any>(){
                override fun onResponse(baseResponse: BaseResponse<Any>) {
                    super.onResponse(baseResponse)
                    if (baseResponse.isSuccess){
                        verifyResultLivedata.postValue(VerificationResultBean(true,""))
                    }else{
                        // A failure message that contains "url" in any letter case, for example
                        // "Invalid URL", is replaced with the too-many-requests string. Other
                        // failure messages pass through unchanged.
                        if (baseResponse.message.lowercase(Locale.getDefault()).contains("url")){
                            verifyResultLivedata.postValue(VerificationResultBean(false, StringUtils.getString(R.string.device_user_signup_get_code_too_many)))
                        }else{
                            verifyResultLivedata.postValue(VerificationResultBean(false, baseResponse.message))
                        }

                    }
                }

                override fun onThrowable(throwable: Throwable) {
                    super.onThrowable(throwable)
                    // Every thrown error is reported with the no-network message, whatever its
                    // cause.
                    verifyResultLivedata.postValue(VerificationResultBean(false, StringUtils.getString(R.string.device_user_signup_get_code_err_no_network)))
                }


            })
    }
}
