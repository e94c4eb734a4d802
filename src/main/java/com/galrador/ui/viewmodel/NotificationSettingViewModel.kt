/*
 * View model of the push settings (NotificationSettingActivity): the user's push categories as the
 * cloud keeps them, and saving them, whose outcome (true when saved) the screen observes.
 */
package com.galrador.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.bean.NotifiMessageConfigBean
import com.galrador.common.utils.RxTransformers
import com.galrador.http.ApiClient
import observer.ResponseObserver

/**
 * Holds the push settings in two LiveData that the screen reads through the getters.
 * loadNotifyConfig fills notifyConfigLiveData with the cloud's data. saveNotifyConfig posts the
 * save outcome to saveResultLiveData.
 */
class NotificationSettingViewModel(application: Application) : BaseLifeViewModel(application) {
    /**
     * Nullable because the reply's data is stored as it comes, even when it is null.
     */
    private val notifyConfigLiveData = MutableLiveData<NotifiMessageConfigBean?>()
    private val saveResultLiveData = MutableLiveData<Boolean>()

    fun getNotifyConfigLiveData(): MutableLiveData<NotifiMessageConfigBean?> = notifyConfigLiveData

    fun getSaveResultLiveData(): MutableLiveData<Boolean> = saveResultLiveData

    fun loadNotifyConfig() {
        ApiClient.getApi().getNotifyConfig()
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<NotifiMessageConfigBean>() {
                // Only the success path is overridden here, so this method never clears or changes
                // the value on its own otherwise.
                override fun onSuccess(response: BaseResponse<NotifiMessageConfigBean>) {
                    notifyConfigLiveData.value = response.data
                }
            })
    }

    fun saveNotifyConfig(config: NotifiMessageConfigBean) {
        ApiClient.getApi().saveNotifyConfig(config)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<Any>() {
                override fun onResponse(response: BaseResponse<Any>) {
                    // A reply that arrives but is not a success gives false, the same as a failed
                    // request below.
                    saveResultLiveData.value = response.isSuccess
                }

                override fun onFailure(e: Throwable) {
                    saveResultLiveData.value = false
                }
            })
    }
}
