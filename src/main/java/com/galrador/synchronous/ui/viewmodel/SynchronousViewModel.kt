/*
 * The state and calls shared by the wired (Ethernet) setup screens: the setup's stage
 * (currentState: 0 idle, 2 URL being set, 3 settings applied, 4 router joined, 5 MQTT secret
 * received, 6 MQTT connected, 7 link lost), reading the device's network-state reports, binding
 * the device to the account (bindResultLiveData) and logging the setup's outcome.
 */
package com.galrador.synchronous.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.common.network.SSIDBean
import com.galrador.common.bean.core.synchronous.SynchronousStatusBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.BindDeviceResultBean
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.ServiceLocator
import com.galrador.synchronous.bean.NetWorkStateBean

open class SynchronousViewModel(application: Application) : BaseLifeViewModel(application) {

    var currentState = 0

    val bindResultLiveData = MutableLiveData<BindDeviceResultBean>()

    fun currentState(): Int = currentState

    fun updateState(state: Int) {
        currentState = state
    }

    fun initState() {
        currentState = 0
    }

    /**
     * A network-state report: byte 0 the stage, byte 1 the state, then for a ping report three
     * 4-byte times. A short report reads as stage 0, state -1.
     */
    fun parseWifiState(bytes: ByteArray?): NetWorkStateBean {
        if (bytes == null || bytes.size < 2) return NetWorkStateBean(0, -1)
        fun part(from: Int) = if (bytes.size >= from + 4) bytes.copyOfRange(from, from + 4) else ByteArray(0)
        return NetWorkStateBean(bytes[0].toInt(), bytes[1].toInt(), part(2), part(6), part(10))
    }

    /** Binds the device (over the network it was just given); a failed call posts code "-1". */
    fun bindDevice(item: DeviceListItemBean?, ssid: String?) {
        if (item == null) return
        item.bindType = 1
        item.recordTime = System.currentTimeMillis()
        val service = ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        addDisposable(service.bindDeviceWithUpdateUploadState(item, ssid ?: "", 2).subscribe(
            { bindResultLiveData.value = it },
            { e ->
                LogUtils.e(logTag, "bindDevice error: ${e.message}")
                bindResultLiveData.value = BindDeviceResultBean().apply {
                    code = "-1"
                    message = e.message
                }
            }))
    }

    /** Logs the setup's outcome (0 = done, or the failure type with its error codes and ping figures). */
    fun reportSyncResult(ssidBeans: List<SSIDBean?>?, ssid: String?, sn: String?, serverConnected: Int, status: SynchronousStatusBean?) {
        LogUtils.i(logTag, "network setup log: sn $sn, ssid $ssid, result $serverConnected, errors " +
            "${status?.errCodeList?.joinToString(",") ?: ""}, ping ${status?.pingTimeMin}/${status?.pingTimeAvg}/${status?.pingTimeMax}")
    }
}
