/*
 * Asks the server whether a fixed common-record flag is on and publishes the answer through
 * permanentLiveData. The response passes through RxTransformers.ResponseTransformer before it
 * reaches the observer.
 */
package com.galrador.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.common.bean.common.CommonRecordRequestParams
import com.galrador.common.utils.RxTransformers
import api.ApiManager
import io.reactivex.rxjava3.observers.DisposableObserver

class AboutViewModel(application: Application) : BaseLifeViewModel(application) {
    var permanentLiveData = MutableLiveData<Boolean>()

    @SuppressLint("CheckResult")
    fun checkPermanentFunction() {
        ApiManager.getApiService().queryCommonRecord(CommonRecordRequestParams("function_app5.5_oasis1.0_permanent"))
            .compose<BaseResponse<Boolean>>(RxTransformers.ResponseTransformer())
            .subscribe(object : DisposableObserver<BaseResponse<Boolean>>() {
                override fun onNext(t: BaseResponse<Boolean>) {
                    // Null data posts nothing, so observers keep their previous value; errors and
                    // completion are also ignored. postValue lets the flag be set from any thread.
                    t.data?.let {
                        permanentLiveData.postValue(it)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }
}
