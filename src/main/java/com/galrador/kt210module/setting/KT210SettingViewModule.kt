/*
 * Backs the KT210 settings screen. It forwards beep flag changes to its own KT210ControlModel and
 * loads the user manual from a located service into userManualLiveData. Unbinding runs in a fixed
 * order: MQTT unsubscribe for the session's current sn, server unbind, Bluetooth release, and then
 * share-record removal for shared or unknown devices.
 */
package com.galrador.kt210module.setting

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.UserManualRepBean
import com.galrador.common.helper.EFBleAuthHelper
import com.galrador.common.service.IShareDeviceService
import com.galrador.common.service.IUserManualService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import session.UserSession

class KT210SettingViewModule(application: Application) : BaseLifeViewModel(application) {

    private val mModel: KT210ControlModel by lazy {
        KT210ControlModel()
    }

    /**
     * Starts at 0 and is also passed to DeviceSpaceHelper.setResultLiveData in unbindDevice.
     */
    var beepFlagLiveData = MutableLiveData(0)
    var userManualLiveData = MutableLiveData<UserManualRepBean>()

    private fun getModel(): KT210ControlModel {
        return mModel
    }

    /**
     * 获取用户手册
     */
    fun requestUserManual(owner: LifecycleOwner, deviceSn: String) {
        val server = ServiceLocator.getInstance().getService(IUserManualService.getServicePath()) as IUserManualService
        server.getUserManualInfo(owner, deviceSn, object : IUserManualService.ManualCallback {
            override fun onResult(manualBean: UserManualRepBean) {
                // postValue can be called from any thread, and observers receive the value on the
                // main thread.
                userManualLiveData.postValue(manualBean)
            }
        })
    }

    fun setBeepFlag(beepFlag: Int) {
        getModel().setBeepFlag(beepFlag)
    }

    /**
     * 解绑
     */
    fun unbindDevice(deviceInfo: DeviceListItemBean?) {
        // Nothing happens without a current sn. The MQTT unsubscribe and the unbind both use the
        // session sn, not deviceInfo.sn.
        val sn = UserSession.getInstance().getCurrentSn() ?: return
        //取消订阅mqtt消息
        MqttSubscribeUtil.unsubscribe(sn)

        DeviceSpaceHelper.Builder()
            .setSn(sn)
            .setShowToast(false)
            .setViewModel(this)
            .setResultLiveData(beepFlagLiveData)
            .setOnStart { this.postLoading() }
            .setOnFinish { this.postIdle() }
            .build()
            .unbind()

        //检查蓝牙认证
        if (deviceInfo?.requestType == 3) {
            // Only an own device with requestType 3 goes through EFBleAuthHelper.onUnbind, which
            // gets the release step as both callbacks. All other cases, including a null
            // deviceInfo, release at once.
            if (deviceInfo.isShareDevice == 0) {
                //本人设备调用onUnbind
                EFBleAuthHelper.onUnbind(deviceInfo,
                    { releaseBleDevice(deviceInfo) }
                ) { releaseBleDevice(deviceInfo) }
            } else {
                //分享设备直接解绑蓝牙
                releaseBleDevice(deviceInfo)
            }
        } else {
            releaseBleDevice(deviceInfo)
        }
        // A null deviceInfo is handled like a shared device here, so the share service receives a
        // null sn.
        if (null == deviceInfo || deviceInfo.isShareDevice != 0) {
            val server =
                ServiceLocator.getInstance().getService(IShareDeviceService.getServicePath()) as IShareDeviceService
            server.removeSharedDeviceAfterUnbind(deviceInfo?.sn)
        }
    }

    /**
     * Disconnects before removing, both by bleAddress, which is null when deviceInfo is null.
     */
    private fun releaseBleDevice(deviceInfo: DeviceListItemBean?) {
        EFBleManager.disconnect(deviceInfo?.bleAddress, null)
        EFBleManager.removeDevice(deviceInfo?.bleAddress)
    }

    companion object {
        val TAG: String = KT210SettingViewModule::class.java.simpleName
    }
}
