/*
 * Relays the device connection events of a ConnectionObserver to PD335SettingActivity. Each
 * override calls the base class first, then updates the activity's connected state. Received data
 * goes to the activity's view model as possible reset acknowledgements.
 */
package com.galrador.energyStorageModule.pd335.setting

import com.galrador.base.utils.LogUtils
import com.galrador.energyStorageModule.yj751.base.ConnectionObserver
import packet.AutomationDataItem
import androidx.lifecycle.ViewModelProvider
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean

open class PD335SettingConnectionObserver(deviceInfo: BleDeviceItemBean, private val activity: PD335SettingActivity, tag: String, connectType: Int) :
    ConnectionObserver(deviceInfo, activity, tag, connectType) {

    override fun onConnectFail(type: Int, errorCode: Int) {
        super.onConnectFail(type, errorCode)
        LogUtils.d(activity.logTag, "onConnectFail: 连接失败")
        activity.setConnectedState(false)
    }

    override fun onConnectSuccess(type: Int) {
        super.onConnectSuccess(type)
        activity.setConnectedState(true)
    }

    override fun onDataReceived(type: Int, datas: MutableList<AutomationDataItem>) {
        super.onDataReceived(type, datas)
        ViewModelProvider(activity)[PD335SettingViewModel::class.java].handleResetAck(type, datas)
    }

    override fun onOnlineStateChanged(online: Boolean, code: Int) {
        super.onOnlineStateChanged(online, code)
        // lastConnectState may be null. When online, the activity is marked connected unless the
        // flag is true. When offline, code -1 reports a takeover by another link, and otherwise the
        // activity is marked disconnected unless the flag is false.
        if (online && activity.lastConnectState != true) {
            activity.setConnectedState(true)
        } else if (!online) {
            if (code == -1) {
                activity.handleLinkedByOther()
            } else if (activity.lastConnectState != false) {
                activity.setConnectedState(false)
            }
        }
        // The flag is updated only after the checks above, so they see the value from the previous
        // event.
        activity.lastConnectState = online
    }

    override fun onDisconnect(type: Int) {
        super.onDisconnect(type)
        activity.setConnectedState(false)
    }
}
