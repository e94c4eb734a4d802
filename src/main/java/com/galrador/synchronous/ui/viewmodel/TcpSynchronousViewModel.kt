/*
 * The state and calls behind the Wi-Fi setup over a device's hotspot (BaseTcpSynchronousActivity
 * and its subclasses, JT303TcpSynchronousActivity). The device being set up is the one the hotspot
 * link described (DeviceManager, with the CPU id it gave). Commands go to the device over
 * ConnectionManager: sendCommand answers in commandResult, queryCommand (a status poll) in
 * queryResult. The cloud side goes through DeviceInfoServiceImpl: whether the device is online
 * (deviceStatusData) and binding it to the account (bindDeviceResultData); the outcome of the
 * setup (the Wi-Fi log) goes to the app's log. The screens name several members in two ways; each
 * pair is one member. The clocks the screens time their steps by are kept here.
 */
package com.galrador.synchronous.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.ApiResponse
import callback.ResponseCallback
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.common.network.SSIDBean
import com.galrador.common.bean.core.synchronous.ConnectStatus
import com.galrador.common.bean.core.synchronous.SynchronousStatusBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.BindDeviceResultBean
import com.galrador.common.bean.device.common.DeviceStatusBean
import com.galrador.common.helper.ConnectionManager
import com.galrador.common.helper.DeviceManager
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.ServiceLocator
import com.google.gson.JsonObject
import device.DeviceNameUtils
import io.reactivex.rxjava3.disposables.Disposable

class TcpSynchronousViewModel(application: Application) : BaseLifeViewModel(application) {

    @JvmField
    val deviceListData = MutableLiveData<List<DeviceListItemBean>>()

    @JvmField
    val deviceStatus = MutableLiveData<DeviceStatusBean?>()

    @JvmField
    val bindResult = MutableLiveData<BindDeviceResultBean?>()

    @JvmField
    val commandStatus = MutableLiveData<ConnectStatus>()

    @JvmField
    val pollStatus = MutableLiveData<ConnectStatus>()

    val deviceStatusData get() = deviceStatus
    val bindDeviceResultData get() = bindResult
    val commandResult get() = commandStatus
    val queryResult get() = pollStatus

    private var device: DeviceListItemBean? = null
    private var statusQuery: Disposable? = null
    private var polling = false

    private var connectStartTime = 0L
    private var connectedTime = 0L
    private var queryStartTime = 0L
    private var wifiConfigStartTime = 0L
    var connectCount = 0L
    var configCount = 0L

    /** Takes the device the hotspot link described as the one being set up. */
    fun initSyncData() {
        val info = DeviceManager.getInstance().getParseInfo()
        val bean = DeviceListItemBean()
        bean.sn = info.parseSn ?: ""
        bean.productType = info.parseProductType
        bean.model = info.parseModel
        bean.cpuId = SpUtils.getInstance().getString(ConnectionManager.KEY_CPU_ID, info.cpuId)
        bean.deviceName = DeviceNameUtils.getDefaultName(bean.productType, bean.model, bean.sn)
        bean.requestType = 1
        device = bean
        connectCount = 0
        configCount = 0
        deviceListData.value = listOf(bean)
    }

    fun init() = initSyncData()

    fun getSyncDevice(): DeviceListItemBean? = device

    fun getDevice(): DeviceListItemBean? = device

    fun getDeviceSn(): String? = device?.sn

    fun getSn(): String? = getDeviceSn()

    // region device commands over the hotspot link

    /** A command with its value (a mode, a check); the answer goes to commandStatus. */
    fun sendCommand(action: String, value: Int) {
        ConnectionManager.getInstance().request(action, mapOf("value" to value), statusCallback(action, commandStatus))
    }

    /** A status poll; the answer goes to pollStatus unless polling was stopped meanwhile. */
    fun queryCommand(action: String) {
        polling = true
        ConnectionManager.getInstance().request(action, null, object : ResponseCallback() {
            override fun onSuccess(response: ApiResponse<*>?) {
                if (polling) pollStatus.value = toConnectStatus(action, response)
            }

            override fun onError(response: ApiResponse<*>?) {
                if (polling) pollStatus.value = toConnectStatus(action, response)
            }
        })
    }

    fun requestStatus(action: String) = queryCommand(action)

    fun stopPolling() {
        polling = false
    }

    fun cancelRequest() = stopPolling()

    fun toStatusBean(connectStatus: ConnectStatus): SynchronousStatusBean =
        SynchronousStatusBean(connectStatus.data.status, null).apply { action = connectStatus.action }

    fun reconnectTcp() = ConnectionManager.getInstance().reconnect()

    fun reconnectDevice() = reconnectTcp()

    fun reconnect() = reconnectTcp()

    fun connectDeviceWifi() = ConnectionManager.getInstance().connect()

    private fun statusCallback(action: String, target: MutableLiveData<ConnectStatus>) = object : ResponseCallback() {
        override fun onSuccess(response: ApiResponse<*>?) {
            target.value = toConnectStatus(action, response)
        }

        override fun onError(response: ApiResponse<*>?) {
            target.value = toConnectStatus(action, response)
        }
    }

    /** The device's answer as a ConnectStatus: its code, and the status in its data (-1 when none came). */
    private fun toConnectStatus(action: String, response: ApiResponse<*>?): ConnectStatus {
        val data = response?.data
        val status = when {
            response == null || response.error != null -> -1
            data is JsonObject && data.has("status") -> data.get("status").asInt
            data is String -> data.toIntOrNull() ?: 0
            else -> 0
        }
        return ConnectStatus(action, response?.isSuccess == true, response?.msg, ConnectStatus.Data(status))
    }

    // endregion

    // region cloud

    fun prepareStatusQuery() {
        statusQuery?.dispose()
    }

    fun prepareQuery() = prepareStatusQuery()

    /** Asks the cloud whether the device is online; a failed call posts null. */
    fun queryDeviceStatus(sn: String?, retry: Boolean) {
        LogUtils.d(logTag, "queryDeviceStatus $sn retry: $retry")
        statusQuery = deviceInfoService().getDeviceStatus(sn).subscribe(
            { deviceStatus.value = it },
            { e ->
                LogUtils.e(logTag, "queryDeviceStatus error: ${e.message}")
                deviceStatus.value = null
            })
        statusQuery?.let { addDisposable(it) }
    }

    /**
     * Binds the device to the account with the CPU id the device gave; bindParam is the screen's
     * bind parameter (the user's id), first tells a first attempt from a retry. A failed call
     * posts code "-1" with its message.
     */
    fun bindDevice(sn: String?, bindParam: String?, cpuId: String?, first: Boolean) {
        val bean = DeviceListItemBean()
        bean.sn = sn ?: ""
        bean.cpuId = cpuId
        bean.productType = device?.productType ?: 0
        bean.model = device?.model ?: 0
        bean.deviceName = device?.deviceName
        bean.bindType = 1
        bean.recordTime = System.currentTimeMillis()
        LogUtils.d(logTag, "bindDevice $sn param: $bindParam first: $first")
        addDisposable(deviceInfoService().bindDeviceWithUpdateUploadState(bean, "", 1).subscribe(
            { bindResult.value = it },
            { e ->
                bindResult.value = BindDeviceResultBean().apply {
                    code = "-1"
                    message = e.message
                }
            }))
    }

    /**
     * The Wi-Fi log of the setup: its outcome (0 = done, or the failure type with its error codes),
     * the network and its signal in the phone's scan, the device and its Wi-Fi firmware.
     */
    fun reportSyncResult(
        ssidBeans: List<SSIDBean?>?, ssid: String?, sn: String?, serverConnected: Int,
        status: SynchronousStatusBean?, wifiVersion: String?, appVersion: String?,
    ) = postWifiLog(ssidBeans, ssid, sn, serverConnected, status, wifiVersion, System.currentTimeMillis())

    fun postWifiLog(
        ssidBeans: List<SSIDBean?>?, ssid: String?, sn: String?, serverConnected: Int,
        status: SynchronousStatusBean?, wifiVersion: String?, time: Long,
    ) {
        val rssi = ssidBeans?.lastOrNull { it?.ssid == ssid }?.rssi ?: 0
        LogUtils.i(logTag, "wifi log: sn $sn, ssid $ssid ($rssi dBm), result $serverConnected, " +
            "errors ${status?.errCodeList?.joinToString(",") ?: ""}, wifi $wifiVersion, at $time")
    }

    /** Wi-Fi firmware before 2.0.0 takes a new network only after the device restarts. */
    fun needRestart(wifiVersion: String?): Boolean {
        val parts = wifiVersion?.split(".")?.map { it.toIntOrNull() ?: 0 } ?: return false
        return (parts.getOrElse(0) { 0 }) < 2
    }

    private fun deviceInfoService() =
        ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl

    // endregion

    // region clocks

    fun setConnectStartTime(time: Long) {
        connectStartTime = time
    }

    fun startTimeMillis(): Long = connectStartTime

    fun getHostStartTime(): Long = connectStartTime

    fun updateStartTime(time: Long) = setConnectStartTime(time)

    fun setConnectedTime(time: Long) {
        connectedTime = time
    }

    fun setQueryStartTime(time: Long) {
        queryStartTime = time
    }

    fun getQueryStartTime(): Long = queryStartTime

    fun setWifiConfigStartTime(time: Long) {
        wifiConfigStartTime = time
    }

    fun getWifiConfigStartTime(): Long = wifiConfigStartTime

    // endregion
}
