/*
 * The device picker of the scene editor: whether a device is picked as a condition or as an
 * action (from the page's arguments), and the devices the cloud offers for that. A failed load
 * shows the page's network error.
 */
package com.galrador.automation.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galrador.automation.bean.SceneDevice
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import observer.ResponseObserver
import repository.SceneRepository

class AutoDeviceListModel(app: Application) : BaseLifeViewModel(app) {
    companion object {
        /** The page's argument: MODE_CONDITION or MODE_ACTION (the default). */
        const val KEY_MODE = "key_device_list_mode"
        const val MODE_CONDITION = "condition"
        const val MODE_ACTION = "action"
    }

    private val repository by lazy { SceneRepository() }
    private val deviceList = MutableLiveData<MutableList<SceneDevice>>()
    private var mode = MODE_ACTION

    fun getDeviceList(): LiveData<MutableList<SceneDevice>> = deviceList

    fun parseArguments(arguments: Bundle?) {
        mode = arguments?.getString(KEY_MODE) ?: MODE_ACTION
    }

    fun isConditionMode(): Boolean = mode == MODE_CONDITION

    fun requestDeviceList() {
        repository.getDeviceList(this, mode, object : ResponseObserver<MutableList<SceneDevice>>() {
            override fun onResult(response: BaseResponse<MutableList<SceneDevice>>?) {
                if (response?.isSuccess != true) {
                    postError()
                    return
                }
                deviceList.value = response.data ?: mutableListOf()
                postSuccess()
            }

            override fun onFailure(throwable: Throwable?) = postError()
        })
    }
}
