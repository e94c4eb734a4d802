/*
 * Backs a device settings screen. It exposes LiveData for firmware upgrade info, the user manual
 * and a loading state, and it runs the unbind flows. Each fetch looks up a service through
 * ServiceLocator and pushes the result into the matching LiveData for observers. Unbinding goes
 * either through Bluetooth unbinding or through shared-device removal, chosen by isShareDevice,
 * and every branch ends by disconnecting the device by serial number.
 */
package com.galrador.bkseriesmodule.setting.base

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.core.upgrade.UpgradeBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.UserManualRepBean
import com.galrador.common.helper.EFBleAuthHelper
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.IShareDeviceService
import com.galrador.common.service.IUserManualService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.corebiz.databus.bridge.MultiDeviceConnectManager
import observer.ResponseObserver

class BkBaseSettingViewModel(application: Application) :
    BaseLifeViewModel(application) {
    val upgradeBean: MutableLiveData<UpgradeBean> by lazy {
        MutableLiveData()
    }
    /**
     * Stays null until a manual loads; postValue lets the callback deliver from any thread.
     */
    val userManualData = MutableLiveData<UserManualRepBean?>(null)

    /**
     * Handed to DeviceSpaceHelper by unbindDeviceWithLoading.
     */
    val loadingState = MutableLiveData(0)


    fun fetchUserManual(owner: LifecycleOwner, deviceSn: String) {
        val service = ServiceLocator.instance()
            .get(IUserManualService.key()) as IUserManualService
        service.getUserManualInfo(
            owner,
            deviceSn,
            object : IUserManualService.ManualCallback {
                override fun onLoaded(manualBean: UserManualRepBean) {
                    userManualData.postValue(manualBean)
                }
            })
    }




    fun unbindDevice(itemBean: DeviceListItemBean?) {
        // Only an isShareDevice value of 0 takes the Bluetooth path. A null item fails both this
        // check and the next, so nothing happens. The success and failure callbacks both
        // disconnect, so the connection is dropped whatever the outcome.
        if (itemBean?.isShareDevice == 0) {
            EFBleAuthHelper.unbind(itemBean, {
                disconnectDevice(itemBean)
                LogUtils.debug(TAG,"unBindDevice: success")
            }, {
                disconnectDevice(itemBean)
                LogUtils.debug(TAG,"unBindDevice: failed")
            })
        } else if (itemBean != null) {
            val mService = ServiceLocator.instance()
                .get(IShareDeviceService.key()) as IShareDeviceService
            mService.removeSharedDeviceAfterUnbind(itemBean.sn)
            disconnectDevice(itemBean)
        }
    }

    private fun disconnectDevice(itemBean: DeviceListItemBean?) {
        LogUtils.debug(TAG,"disconnectDevice: $itemBean")
        itemBean?.let{
            MultiDeviceConnectManager.disconnect(it.sn)
        }
    }

    fun fetchUpdateInfo() {
        val service = ServiceLocator.instance()
            .get(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        service.updateInfo.subscribe(object : ResponseObserver<UpgradeBean>() {
            override fun onSuccess(baseResponse: BaseResponse<UpgradeBean>) {
                super.onSuccess(baseResponse)
                // A failed response or an error sets upgradeBean to null, so observers must read
                // null as no upgrade info. The value is assigned with setValue, which LiveData
                // only allows on the main thread.
                if (baseResponse.isSuccess) {
                    baseResponse.data?.let {
                        LogUtils.debug(TAG,"getUpdateInfo = $it")
                    }
                    upgradeBean.value = baseResponse.data
                } else {
                    upgradeBean.value = null
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                upgradeBean.value = null
                LogUtils.error(TAG,"getUpdateInfo = ${throwable.message}")
            }


        })
    }

    fun unbindDeviceWithLoading(itemBean: DeviceListItemBean?) {
        LogUtils.debug(TAG, "unBindDevice itemBean：$itemBean")
        // Returns without starting anything when the item or its serial number is null.
        val deviceSn = itemBean?.sn ?: return
        DeviceSpaceHelper.Builder()
            .deviceSn(deviceSn)
            .needConfirm(true)
            .owner(this)
            .loadingState(loadingState)
            .onStart { postLoading() }
            .onFinish { postIdle() }
            .build()
            .execute()
    }

    companion object {
        const val TAG = "BkBaseSettingViewModel"
    }
}
