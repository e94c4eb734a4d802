/*
 * Provisions a device's Wi-Fi over TCP. It sends the host, port, SSID and password to the device,
 * then polls until the device reports that it is on Wi-Fi and on the server. After that it
 * switches the device to station mode and runs a network check. Progress moves through delayed
 * Handler messages, and whether a message is still pending acts as a timeout window that decides
 * if view-model results and SynchronousManager pushes are still acted on. The step field records
 * how far the flow got, and onSyncFailed turns it into the error text and type that showSyncError
 * shows and logs, while errorCodes and failedContexts collect failures and are cleared on success.
 */
package com.galrador.synchronous.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import callback.ResponseCallback
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.RegionUtils
import com.galrador.base.utils.SpUtils
import com.galrador.base.utils.ThrowableUtils
import com.galrador.base.utils.TimeUtils
import com.galrador.common.bean.core.synchronous.SynchronousStatusBean
import com.galrador.common.helper.ConnectionManager
import com.galrador.common.helper.DeviceVersionHelper
import com.galrador.common.helper.SynchronousManager
import com.galrador.common.utils.ConnectionHelper
import com.galrador.common.utils.EventBusUtil
import com.galrador.synchronous.R
import com.galrador.synchronous.bean.SyncFailedContext
import com.galrador.synchronous.databinding.ActCongifgDeviceBinding
import java.lang.ref.WeakReference
import api.ApiManager
import api.ApiResponse
import connection.ConnectionService
import navigation.DeviceNavigator

class NewTcpSynchronousActivity : BaseTcpSynchronousActivity() {

    /**
     * Created on the first TCP connection and kept, so the manager is given only one listener per
     * activity.
     */
    private var statusCallback: SynchronousManager.StatusCallback? = null
    /**
     * Latest status bean, taken from view-model results or manager pushes; showSyncError sends it
     * with the Wi-Fi log.
     */
    private var syncStatus: SynchronousStatusBean? = null
    /**
     * Counts checkNetStatus retries for statuses above 2; capped at 3 and reset to 0 in
     * showSyncError.
     */
    private var netStatusRetryCount = 0

    override fun getType(): Int = 2

    override fun createBinding(): ActCongifgDeviceBinding {
        return ActCongifgDeviceBinding.inflate(layoutInflater)
    }

    /**
     * Nothing is observed when viewModel is null. Command results and query results arrive
     * separately, and each refreshes syncStatus before branching on the action name.
     */
    override fun onObserversReady() {
        val currentViewModel = viewModel ?: return
        currentViewModel.commandResult.observe(this) { connectStatus ->
            syncStatus = currentViewModel.toStatusBean(connectStatus)
            when (connectStatus.action) {
                "setStaMode" -> {
                    // A failed or non-zero setStaMode reply is only recorded; the flow continues
                    // on its timers.
                    if (!connectStatus.isSuccess || connectStatus.data.status != 0) {
                        errorCodes.add(connectStatus.data.status)
                    }
                }

                "checkNetStatus" -> {
                    LogUtils.d(logTag, "initObserver get network state 获取到网络诊断 $connectStatus")
                    // Example: status 3 on the first three replies reposts the command 3 seconds
                    // later each time; the fourth such reply falls through to the final result.
                    if (connectStatus.data.status > 2 && netStatusRetryCount < 3) {
                        netStatusRetryCount++
                        handler?.postDelayed({
                            viewModel?.sendCommand("checkNetStatus", 0)
                        }, 3000L)
                    } else {
                        // Final outcome: step 12 for success with status 0, 11 for success with
                        // any other status, 10 for a failed command; every outcome is handed to
                        // onSyncFailed, which maps the step to its message.
                        step = if (connectStatus.isSuccess) {
                            if (connectStatus.data.status == 0) 12 else 11
                        } else {
                            10
                        }
                        failedContexts.add(
                            SyncFailedContext(
                                "checkNetStatus",
                                NetworkUtils.getSSID(),
                                NetworkUtils.getIpAddressByWifi(),
                                connectStatus.data.status,
                                connectStatus.msg
                            )
                        )
                        onSyncFailed()
                    }
                }
            }
        }
        currentViewModel.queryResult.observe(this) { connectStatus ->
            syncStatus = viewModel?.toStatusBean(connectStatus)
            when (connectStatus.action) {
                "getWifiConnectStatus" -> {
                    // Wi-Fi connected: cancel the 60-second Wi-Fi timeout (25), query the server
                    // status in 3 seconds (30), and open a 60-second server timeout (26) unless
                    // one is already pending, so repeated successes never extend it.
                    if (connectStatus.isSuccess && connectStatus.data.status == 0) {
                        errorCodes.clear()
                        handler?.removeMessages(25)
                        handler?.sendEmptyMessageDelayed(30, 3000L)
                        if (handler?.hasMessages(26) != true) {
                            handler?.sendEmptyMessageDelayed(26, 60000L)
                        }
                    } else {
                        // On failure the query repeats through message 29 every 3 seconds until
                        // message 25 fires and removes the pending 29.
                        errorCodes.add(connectStatus.data.status)
                        failedContexts.add(
                            SyncFailedContext(
                                "getWifiConnectStatus",
                                NetworkUtils.getSSID(),
                                NetworkUtils.getIpAddressByWifi(),
                                connectStatus.data.status,
                                connectStatus.msg
                            )
                        )
                        handler?.sendEmptyMessageDelayed(29, 3000L)
                    }
                }

                "getServerConnectStatus" -> {
                    // Server reachable: stop the server timeout and drop the collected failure
                    // contexts before taking the device off its hotspot.
                    if (connectStatus.isSuccess && connectStatus.data.status == 0) {
                        handler?.removeMessages(26)
                        failedContexts.clear()
                        getDeviceStatusAndTurnOffHotSpots()
                    } else {
                        failedContexts.add(
                            SyncFailedContext(
                                "getServerConnectStatus",
                                NetworkUtils.getSSID(),
                                NetworkUtils.getIpAddressByWifi(),
                                connectStatus.data.status,
                                connectStatus.msg
                            )
                        )
                        // Repeats the server query in 3 seconds; message 30 itself schedules the
                        // network check once timeout 26 is gone.
                        handler?.sendEmptyMessageDelayed(30, 3000L)
                    }
                }
            }
        }
    }

    override fun onTcpConnected() {
        // The listener is registered only once, even if the TCP connection is made several times.
        if (statusCallback == null) {
            statusCallback = WeakStatusListener(this)
            SynchronousManager.getInstance().setStatusCallback(statusCallback)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onTcpReady() {
        LogUtils.info(logTag, "sendDeviceConfigInfo")
        // Step 4 marks the config-send stage; a failure here uses row 1 in showSyncError and type
        // 7 in onSyncFailed.
        step = 4
        val wifiConfig = SpUtils.getInstance().getString("wifi_config")!!
        val spLink = wifiConfig.replace(Regex("https://|http://"), "")
        val mqttUrl: String
        var mqttPort = 6500
        // An empty stored config selects the host by region and keeps the default port.
        if (TextUtils.isEmpty(spLink)) {
            mqttUrl = if (RegionUtils.isChinaRegion()) {
                "iot-tcp-cn.example"
            } else {
                "tcp.example"
            }
        } else {
            val args = spLink.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (args.size > 1) {
                try {
                    mqttPort = args[1].toInt()
                } catch (e: Exception) {
                    LogUtils.error(logTag, "sendDeviceConfigInfo parse error: ${e.message}")
                }
            }
            mqttUrl = args[0]
        }
        val newMqttUrl = mqttUrl.replace(Regex("https://|http://|:8086"), "")

        // Both managers are reset before every send, including each resend triggered by message
        // 24.
        ConnectionManager.getInstance().reset()
        SynchronousManager.getInstance().reset()
        // Kept in an array so the failure callback can append the error text to the same log line;
        // the password is masked.
        val reportLog = arrayOf(
            "port: $mqttPort, host: $newMqttUrl, ssid: $ssid, password: ******"
        )
        LogUtils.d(logTag, "sendDeviceConfigInfo ${reportLog[0]}")
        // 设备配网连接Wi-Fi状态超时
        handler?.sendEmptyMessageDelayed(23, 12000)
        ApiManager.sendTcpConfig(mqttPort, newMqttUrl, ssid, password,
            object : ResponseCallback() {
                // Both callbacks switch to the UI thread before touching views or the handler.
                override fun onSuccess(response: ApiResponse<*>?) = runOnUiThread {
                    handler?.removeMessages(23)
                    LogUtils.d(logTag, "sendDeviceConfigInfo onSuccess: ${response?.getData()?.toString()}")
                    // Success depends only on the string form of the response data containing
                    // "success"; anything else is recorded as an error and retried through message
                    // 23 after 3 seconds.
                    if (response?.getData()?.toString()?.contains("success") == true) {
                        errorCodes.clear()
                        failedContexts.clear()
                        binding?.run {
                            configLayout.setStepState(1, 1)
                            configLayout.setStepState(2, 0)
                            configLayout.setExplainText(getString(R.string.pairing_step_1_explain))
                        }
                        // The stored Wi-Fi version with every "V" removed, so "V1.2.3" becomes
                        // "1.2.3", is saved against the device serial as successful.
                        var versionName = SpUtils.getInstance().getStringOrDefault("WIFI_VERSION", "")!!
                        versionName = versionName.replace(Regex("V"), "")

                        // 记录版本号，是否成功
                        DeviceVersionHelper.getInstance().saveVersion(viewModel?.getDeviceSn(), versionName, true)
                        // 重发指令，获取设备连接WIFI状态
                        handler?.sendEmptyMessageDelayed(25, 60000)
                        // Message 29 starts the first status query after 3 seconds, and message 25
                        // gives the device 60 seconds before active polling restarts.
                        handler?.sendEmptyMessageDelayed(29, 3000)

                    } else {
                        recordFailedResponse(response, "setNetConfigInfo")
                        handler?.sendEmptyMessageDelayed(23, 3000)
                    }

                }

                override fun onError(response: ApiResponse<*>?) = runOnUiThread {
                    // 重发setNetConfigInfo
                    handler?.removeMessages(23)
                    // Any pending timeout is replaced by a single retry in 3 seconds, so retries
                    // do not stack.
                    handler?.sendEmptyMessageDelayed(23, 3000)
                    recordFailedResponse(response, "setNetConfigInfo")
                    if (response != null) {
                        reportLog[0] += ", errorInfo: ${ThrowableUtils.toLogString(response.getError())}"
                    }
                    LogUtils.error(logTag, " setNetConfigInfo 设置url失败 newTcp ${reportLog[0]}")
                }
            }
        )
    }

    override fun handleMessage(msg: Message): Boolean {
        super.handleMessage(msg)
        // Message codes: 29 and 30 repeat the Wi-Fi and server queries, 23 retries the config
        // send, 24 resends, 25 and 26 are the 60-second timeouts, 27 requests the network check,
        // and 21 checks the TCP link.
        when (msg.what) {
            // 重新获取设备连接WIFI状态 重发指令
            29 -> {
                viewModel?.queryCommand("getWifiConnectStatus")
            }
            // setNetConfigInfo重试(连接设备Wifi失败)
            23 -> {
                // Another 23 may still be queued, for example the 12-second timeout alongside a
                // retry; removing it keeps a single retry chain.
                if (handler?.hasMessages(23) == true) {
                    handler?.removeMessages(23)
                }
                // Already connected, so the config is resent at once through message 24.
                if (ConnectionManager.getInstance().isConnected()) {
                    handler?.sendEmptyMessage(24)
                } else {
                    val currentTimeMillis = viewModel?.startTimeMillis() ?: 0L
                    // Retries are allowed for 60 seconds from the view model's start time. At 45
                    // seconds in, it reconnects the device when isWifiConnected is true or joins
                    // ssid otherwise, then resends 3 seconds later; at 61 seconds it fails and
                    // reports setNetConfigInfo.
                    if (System.currentTimeMillis() - currentTimeMillis < 60000L) {
                        if ((EventBusUtil.isWifiConnected())) {
                            viewModel?.reconnectDevice()
                            handler?.sendEmptyMessageDelayed(24, 3000L)
                        } else {
                            EventBusUtil.connectWifi(ssid, this)
                            handler?.sendEmptyMessageDelayed(24, 3000L)
                        }
                    } else {
                        LogUtils.d(logTag, "handleMessage setWifiFail")
                        onSyncFailed()
                        ConnectionService.getInstance().cancel("setNetConfigInfo")
                    }
                }
            }
            // 再次发送setNetConfigInfo
            24 -> onTcpReady()
            // 主动获取设备连接Wifi状态,并设置超时
            25 -> {
                LogUtils.d(logTag, "handleMessage 获取设备连接WIFI状态超时，开始主动获取")
                // The Wi-Fi timeout expired: stop passive polling and the pending query, then
                // restart polling actively.
                viewModel?.stopPolling()
                handler?.removeMessages(29)
                restartStatusPolling()
            }
            // 主动获取设备连接服务器状态,并设置超时
            26 -> {
                LogUtils.d(logTag, "handleMessage 获取设备连接服务器状态超时，开始主动获取")
                viewModel?.stopPolling()
                // The same restart is used for the server stage, here cancelling the pending
                // server query.
                handler?.removeMessages(30)
                restartStatusPolling()
            }
            // 重新获取设备连接服务器状态 重发指令
            30 -> {
                viewModel?.queryCommand("getServerConnectStatus")
                // The network check is scheduled 20 seconds later only once the server timeout has
                // already fired, so that 26 is no longer pending, and only while no check (27) is.
                if (handler?.hasMessages(26) == false && handler?.hasMessages(27) == false) {
                    handler?.sendEmptyMessageDelayed(27, 20000L)
                }
            }
            // 重新获取设备网络检测结果 重发指令，超时不能重发
            27 -> {
                LogUtils.d(logTag, "handleMessage 获取设备网络诊断状态超时，开始主动获取")
                // Its reply is handled by the checkNetStatus branch in onObserversReady.
                viewModel?.sendCommand("checkNetStatus", 0)
            }
            // 检查设备连接，未连接则在60秒内重试
            21 -> {
                // Connected means the link check (checkDirectTcpConnectStatus) runs. Otherwise, up to and including 60
                // seconds, it reconnects and rechecks every 3 seconds, recording code 1 and a
                // connectWifi context each time, which is about 20 entries over a full minute.
                if (ConnectionManager.getInstance().isConnected()) {
                    checkDirectTcpConnectStatus()
                } else {
                    val startTime = viewModel?.startTimeMillis() ?: 0L
                    if (System.currentTimeMillis() - startTime <= 60000L) {
                        viewModel?.reconnectDevice()
                        handler?.sendEmptyMessageDelayed(21, 3000L)
                        errorCodes.add(1)
                        failedContexts.add(
                            SyncFailedContext("connectWifi", NetworkUtils.getSSID(), NetworkUtils.getIpAddressByWifi(), 1)
                        )
                        LogUtils.d(logTag, "handleMessage setHostFail")
                    } else {
                        onSyncFailed()
                    }
                }
            }
        }
        return false
    }

    override fun showSyncError(
        errMsg: String,
        errExp: String,
        state: Int,
    ) {
        binding?.apply {
            // The row is chosen by step: up to 4 uses row 1, 7 uses row 3, and all others use row
            // 2. Only rows 1 and 3 rebuild syncStatus from state and errorCodes; row 2 keeps the
            // last received bean for the log.
            if (step <= 4) {
                this.configLayout.setStepState(1, 2)
                this.configLayout.setStepTitle(1, errMsg)
                syncStatus = SynchronousStatusBean(state, errorCodes)
            } else if (step == 7) {
                this.configLayout.setStepState(3, 2)
                this.configLayout.setStepTitle(3, errMsg)
                syncStatus = SynchronousStatusBean(state, errorCodes)
            } else {
                this.configLayout.setStepState(2, 2)
                this.configLayout.setStepTitle(2, errMsg)
            }
            this.btnErrorAction.visibility = View.VISIBLE
            this.tvConnectState.text = errExp
            rlBack.isEnabled = true
        }

        // Both retry counters return to 0 so that a restart from the error button begins fresh.
        netStatusRetryCount = 0
        retryCount = 0
        LogUtils.d(logTag, "stopStepHandle postWifiLog 配网停止发送日志")
        viewModel?.postWifiLog(ssidBeans, ssid, viewModel?.getDeviceSn(), state, syncStatus, wifiVersion, TimeUtils.AppConfig.getCurrentTime())
        reportNetworkInfoWhenSyncFailed(state)
    }

    override fun onSyncFailed() {
        // Logs the caller's stack trace to show which path led to the failure.
        LogUtils.d(logTag, "handleSynchronousFailed ${Log.getStackTraceString(Throwable())}")
        syncing = false
        // Each known step maps to a title, content and numeric type. For example, step 8 gives
        // type 8 with the ap_new_2 content, whose text the error button and onStopSync compare
        // against.
        val (errTitle: String, errContent: String, errType: Int) = when (step) {
            5 -> Triple(getString(R.string.pairing_step_2_err_iot_connect_title), getString(R.string.pairing_step_2_err_iot_connect_phone), 11)
            6 -> Triple(
                StringUtils.getString(R.string.error_paring_step2_title_ap_new_6),
                StringUtils.getString(R.string.error_paring_step2_content_ap_new_6),
                3,
            )
            7 -> Triple(
                StringUtils.getString(R.string.error_paring_step3_title),
                StringUtils.getString(R.string.error_paring_step3_content),
                4,
            )
            8 -> Triple(
                StringUtils.getString(R.string.error_paring_step2_title_ap_new_2),
                StringUtils.getString(R.string.error_paring_step2_content_ap_new_2),
                8,
            )
            9 -> Triple(
                StringUtils.getString(R.string.error_paring_step2_title_ap_new_1),
                StringUtils.getString(R.string.error_paring_step2_content_ap_new_3),
                8,
            )
            10 -> Triple(
                StringUtils.getString(R.string.error_paring_step2_title_ap_new_1),
                StringUtils.getString(R.string.error_paring_step2_content_ap_new_1),
                10,
            )
            11 -> Triple(
                StringUtils.getString(R.string.error_paring_step2_title_ap_new_5),
                StringUtils.getString(R.string.error_paring_step2_content_ap_new_6),
                10,
            )
            12 -> Triple(
                StringUtils.getString(R.string.error_paring_step2_title_ap_new_4),
                StringUtils.getString(R.string.error_paring_step2_content_ap_new_5),
                9,
            )
            else -> {
                // Steps 1 and 4 choose their text by the current TCP connection, and when
                // disconnected the phone also drops the Wi-Fi. Any other unmapped step shows empty
                // text with type 0.
                if (step == 1 || step == 4) {
                    var title: String
                    var content: String
                    if (ConnectionManager.getInstance().isConnected()) {
                        title = StringUtils.getString(R.string.error_paring_step1_title)
                        content = StringUtils.getString(R.string.error_paring_step1_content)
                    } else {
                        title = getString(R.string.pairing_step_2_err_disconnect)
                        content = getString(R.string.error_paring_disconnect_content)
                        EventBusUtil.disconnectWifi()
                    }
                    val type = if (step == 1) {
                        12
                    } else {
                        7
                    }
                    Triple(title, content, type)
                } else {
                    Triple("", "", 0)
                }
            }
        }
        showSyncError(errTitle, errContent, errType)
        // The failure is reported with code -1 and the same content text shown to the user.
        reportSynResult(false, -1, errContent)
    }

    override fun onSyncSuccess() {
    }

    override fun initListeners() {
        binding?.apply {
            this.btnErrorAction.setOnClickListener {
                // The help page opens when connectSsid is null or differs from NetworkUtils.getSSID();
                // the step-8 error text closes the screen; any other error resets the UI and
                // restarts sync.
                if (connectSsid == null || !TextUtils.equals(connectSsid, NetworkUtils.getSSID())) {
                    DeviceNavigator.openHelpPage(productType, productModel, null)
                } else if (StringUtils.getString(R.string.error_paring_step2_content_ap_new_2) == binding?.tvConnectState?.text?.toString()) {
                    finish()
                } else {
                    // 重置同步状态
                    this.configLayout.reset()
                    tipView.visibility = View.GONE
                    btnErrorAction.visibility = View.GONE
                    tvConnectState.text = ""
                    startSync()
                }
            }
        }
    }

    override fun onStopSync() {
        // For the step-8 error the Wi-Fi is left as it is; in all other cases the phone
        // disconnects. The manager is released either way.
        if (StringUtils.getString(R.string.error_paring_step2_content_ap_new_2) != binding?.tvConnectState?.text?.toString()) {
            EventBusUtil.disconnectWifi()
        }
        SynchronousManager.getInstance().release()
    }

    private fun restartStatusPolling() {
        // Re-sends setStaMode 3, then after 10 seconds moves the start time back 56 seconds and
        // queries the status. If startTimeMillis returns this value, the 60-second windows in
        // messages 21 and 23 then have about 4 seconds left.
        viewModel?.sendCommand("setStaMode", 3)
        handler?.postDelayed({
            viewModel?.updateStartTime(System.currentTimeMillis() - 56_000)
            queryDeviceStatus(true)
        }, 10_000L)
    }

    private fun getDeviceStatusAndTurnOffHotSpots() {
        LogUtils.d(logTag, "getDeviceStatusAndTurnOffHotSpots")
        // 设置ssid模式, 关闭热点
        viewModel?.sendCommand("setStaMode", 3)
        // After setStaMode 3 it waits 2 seconds, then enters step 5. On SDK versions above 28 it
        // disconnects the Wi-Fi; on older versions it releases the network through
        // ConnectionHelper, and then it starts the network check.
        handler?.postDelayed({
            binding?.configLayout?.setExplainText(getString(R.string.pairing_step_2_explain))
            step = 5
            if (Build.VERSION.SDK_INT > 28) {
                EventBusUtil.disconnectWifi()
            } else {
                ConnectionHelper.getInstance().releaseNetwork(ssid, password)
            }
            startNetworkCheck()
        }, 2000L)
    }

    private fun handleDeviceStatusChange(status: SynchronousStatusBean?) {
        // Receives pushes from SynchronousManager. Each branch acts only while its timeout message
        // is pending, so a push that arrives outside that window is just logged, and the first
        // branch that matches returns.
        LogUtils.d(logTag, "handlerDeviceStatusChange: ${status ?: ""}")
        syncStatus = status
        status?.let {
            if (it.step == 1 && handler?.hasMessages(25) == true) {
                viewModel?.stopPolling()
                handler?.removeMessages(29)
                handler?.removeMessages(25)
                // 首先判断是否连接WIFI
                if (it.status != 0) {  // 连接失败
                    // Status 1 gives step 8 and any other non-zero status gives step 9; that step
                    // is also added to errorCodes.
                    step = if (it.status == 1) 8 else 9
                    errorCodes.add(step)
                    onSyncFailed()
                    SynchronousManager.getInstance().release()
                } else {  // 连接成功, 开始获取服务器状态
                    // Wi-Fi connected: query the server in 3 seconds and open the 60-second server
                    // timeout only once.
                    handler?.sendEmptyMessageDelayed(30, 3000L)
                    // 发送服务器连接超时
                    if (handler?.hasMessages(26) == false) {
                        errorCodes.clear()
                        LogUtils.d(logTag, "handlerStatusChange connect wifi success 发送服务器连接超时消息")
                        handler?.sendEmptyMessageDelayed(26, 60000L)
                    } else {
                        LogUtils.d(logTag, "handlerStatusChange has send getServerStatusTimeOut done")
                    }
                }
                return
            }
            if (it.step == 2 && handler?.hasMessages(26) == true) {
                viewModel?.stopPolling()
                handler?.removeMessages(30)
                handler?.removeMessages(26)
                if (it.status != 0) {
                    // 服务器连接失败
                    if (handler?.hasMessages(27) == false) {
                        LogUtils.d(logTag, "handlerStatusChange connect server failed 设备连接服务器失败: ${it.status}")
                        handler?.sendEmptyMessageDelayed(27, 6000L)
                    } else {
                        LogUtils.d(logTag, "handlerStatusChange connect server failed and send getDevNetCheckStatusTimeoutMsg done")
                    }
                } else {
                    LogUtils.d(logTag, "handlerStatusChange connect server success 设备连接服务器成功")
                    getDeviceStatusAndTurnOffHotSpots()
                }
                return
            }
            // Counts only while 27 is pending, that is, before message 27 sends the check itself.
            // For example, status 0 gives step 12 and is reported through onSyncFailed.
            if (it.action == "checkNetStatus" && handler?.hasMessages(27) == true) {
                // 如果成功 默认为 12 失败 设置为11
                LogUtils.d(logTag, "handlerStatusChange detect network result 设备网络检测结果${it.status}")
                step = if (it.status == 0) 12 else 11
                errorCodes.add(step)
                onSyncFailed()
                return
            }
            LogUtils.d(logTag, "handlerStatusChange else: ${it.action}, step: ${it.step}")
        }
    }

    /**
     * Holds the activity weakly, so the manager's reference to this callback does not keep a
     * finished activity alive; once the activity is collected, pushes are ignored.
     */
    private class WeakStatusListener(
        activity: NewTcpSynchronousActivity,
    ) : SynchronousManager.StatusCallback {

        private val activityRef = WeakReference(activity)

        override fun onStatusChanged(status: SynchronousStatusBean) {
            activityRef.get()?.handleDeviceStatusChange(status)
        }
    }

    companion object {
        /**
         * Launches this activity from the given context with the pairing inputs as intent extras
         * under these key names.
         */
        fun start(
            context: Context,
            ssid: String?,
            password: String?,
            connectSsid: String?,
            wifiVersion: String?,
            needSelectSpace: Boolean,
        ) {
            val intent = Intent(context, NewTcpSynchronousActivity::class.java)
            intent.putExtra("ssid", ssid)
            intent.putExtra("password", password)
            intent.putExtra("connectSsid", connectSsid)
            intent.putExtra("wifiVersion", wifiVersion)
            intent.putExtra("needSelectSpace", needSelectSpace)
            context.startActivity(intent)
        }
    }
}
