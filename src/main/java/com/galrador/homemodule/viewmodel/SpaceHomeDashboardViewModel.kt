/*
 * The consumption dashboard's view model: the space's consumption per period, and the space's
 * electricity meters (none means the screen offers to add one).
 */
package com.galrador.homemodule.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.galrador.base.http.BaseResponse
import com.galrador.common.bean.common.space.AmmeterDeviceBean
import com.galrador.common.utils.RxTransformers
import observer.ResponseObserver

class SpaceHomeDashboardViewModel(application: Application) : SpaceBaseDashboardViewModel(application) {
    /**
     * requestDashboard sends this kind to the cloud.
     */
    override val kind = "consume"
    private val ammeterDeviceLiveData = MutableLiveData<AmmeterDeviceBean>()

    fun getAmmeterDeviceLiveData(): LiveData<AmmeterDeviceBean> = ammeterDeviceLiveData

    /**
     * requestDashboard does not call this, so the screen asks for meters separately with the id it
     * holds.
     */
    fun requestAmmeterDevices(spaceId: String) {
        ApiManager.getSpaceApi().getSpaceAmmeters(spaceId)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<AmmeterDeviceBean>() {
                override fun onResponse(response: BaseResponse<AmmeterDeviceBean>?) {
                    if (response != null && response.isSuccess) {
                        // A success without data still posts an empty AmmeterDeviceBean, so
                        // observers hear that there are no meters; a failed response posts
                        // nothing.
                        ammeterDeviceLiveData.value = response.data ?: AmmeterDeviceBean()
                    }
                }
            })
    }
}
