/*
 * Runs the older TCP pairing flow: once the TCP link is ready it sends the cloud host and port to
 * the device, then the Wi-Fi SSID and password, and then hands the phone back to a normal network.
 * Each stage is retried through handler messages every three seconds: 21 for the host stage, and
 * 23 and 24 for the Wi-Fi stage. A stage is given up after sixty seconds, measured from start
 * times kept in the view model. A reply counts as accepted only when its data text contains
 * "success", which also clears the collected errorCodes and failedContexts. The failure dialog
 * text and code depend on the last step set.
 */
package com.galrador.synchronous.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.utils.RegionUtils
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.ThrowableUtils
import com.galrador.base.utils.SpUtils
import com.galrador.base.utils.OnSingleClickListener
import com.galrador.common.bean.common.network.SSIDBean
import com.galrador.common.helper.DeviceVersionHelper
import com.galrador.common.helper.DeviceManager
import com.galrador.common.helper.ConnectionManager
import com.galrador.common.utils.EventBusUtil
import com.galrador.common.utils.ConnectionHelper
import com.galrador.synchronous.R
import com.galrador.synchronous.bean.SyncFailedContext
import com.galrador.synchronous.widget.SyncTipPopup

import api.ApiManager

import session.UserSession

import api.ApiResponse

import callback.ResponseCallback

import navigation.DeviceNavigator

import connection.ConnectionService

import razerdp.basepopup.BasePopupWindow

class OldTcpSynchronousActivity : BaseTcpSynchronousActivity() {

    companion object {
        /**
         * Puts each argument into the intent under its own key, with the network list as a
         * parcelable list under "ssidBeans", then starts the activity from the given context.
         */
        fun start(
            context: Context, ssid: String?, password: String?,
            connectSsid: String?, wifiVersion: String?, list: ArrayList<SSIDBean>?,
            needSelectSpace: Boolean
        ) {
            val intent = Intent(context, OldTcpSynchronousActivity::class.java)
            intent.putExtra("ssid", ssid)
            intent.putExtra("password", password)
            intent.putExtra("connectSsid", connectSsid)
            intent.putExtra("wifiVersion", wifiVersion)
            intent.putExtra("needSelectSpace", needSelectSpace)
            intent.putParcelableArrayListExtra("ssidBeans", list)
            context.startActivity(intent)
        }
    }

    override fun onStopSync() {}

    override fun getType() = 1

    override fun unbindNetwork() {
        EventBusUtil.unbindNetwork()
    }

    /**
     * 绑定连接失败
     */
    override fun onSyncFailed() {
        syncing = false
        val title: String
        val content: String
        var code = -1
        // Maps the step reached to the dialog text and a failure code. Steps 2 and 3 share the
        // same text but report codes 1 and 2. Steps 5 and 6 both report code 3, and step 1 reports
        // 12. Any other step shows empty strings with code -1, so a failure while step is 7 shows
        // the step-three strings with code 4.
        when (step) {
            2 -> {
                title = getString(R.string.error_paring_step1_title)
                content = getString(R.string.error_paring_step1_content)
                code = 1
            }
            3 -> {
                title = getString(R.string.error_paring_step1_title)
                content = getString(R.string.error_paring_step1_content)
                code = 2
            }
            6 -> {
                title = getString(R.string.error_paring_step2_title_ap_old)
                content = getString(R.string.error_paring_step2_content_ap_old)
                code = 3
            }
            7 -> {
                title = getString(R.string.error_paring_step3_title)
                content = getString(R.string.error_paring_step3_content)
                code = 4
            }
            1 -> {
                title = getString(R.string.pairing_step_2_err_disconnect)
                content = getString(R.string.error_paring_disconnect_content)
                code = 12
            }
            5 -> {
                title = getString(R.string.pairing_step_2_err_iot_connect_title)
                content = getString(R.string.pairing_step_2_err_iot_connect_phone)
                code = 3
            }
            else -> {
                title = ""
                content = ""
            }
        }
        // The network binding is released before the dialog appears, and the report always passes
        // -1 with the content text, whatever code was chosen above.
        EventBusUtil.unbindNetwork()
        showSyncError(title, content, code)
        reportSynResult(false, -1, content)
    }

    /**
     * Only logs the outcome of prepareDeviceConfig; neither callback changes the step, the handler
     * or the error lists.
     */
    override fun onTcpConnected() {
        ApiManager.prepareDeviceConfig(
            UserSession.getInstance().getToken(),
            object : ResponseCallback() {
                override fun onError(response: ApiResponse<*>?) {
                    LogUtils.error(
                        tag,
                        "prepareSendDeviceConfigInfo error: ${response?.getError()?.message}"
                    )
                }

                override fun onSuccess(response: ApiResponse<*>?) {
                    LogUtils.debug(tag, "prepareSendDeviceConfigInfo: ${response?.isSuccess()}")
                }
            })
    }

    override fun onTcpReady() {
        step = 2
        // Region defaults, used unless the stored "wifi_config" value holds a usable host and
        // port.
        var host = if (RegionUtils.isChina()) "iot-tcp-cn.device.example" else "tcp.device.example"
        var port = 6500

        val wifiConfig = SpUtils.getInstance().getString("wifi_config")!!.replace("https://|http://".toRegex(), "")
        if (!TextUtils.isEmpty(wifiConfig)) {
            // Trailing empty pieces are dropped, so a value like "host:" yields one piece and both
            // defaults stay in place.
            val strings: Array<String> = wifiConfig.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strings.size > 1) {
                host = strings[0]
                try {
                    // If the port text is not a number the host is still replaced but the port
                    // stays 6500.
                    port = strings[1].toInt()
                } catch (e: Exception) {
                    LogUtils.error(tag, "sendDeviceConfigInfo parse error: ${e.message}")
                }
            }
        }
        // Runs on defaults and stored values alike, removing any scheme and a ":8086" suffix from
        // the host.
        host = host.replace("https://|http://|:8086".toRegex(), "")

        // 发送ip以及端口用于设置设备tcp信息
        var log = "port: $port, host: $host"
        LogUtils.debug(tag, "sendDeviceConfigInfo:$log")
        ApiManager.setHost(port, host, object : ResponseCallback() {
            override fun onError(response: ApiResponse<*>?) {
                runOnUiThread {
                    recordFailedResponse(response, "setHost")
                    // Message 21 retries after three seconds by checking the connection, not by
                    // resending setHost directly.
                    handler?.sendEmptyMessageDelayed(21, 3 * 1000L)
                    response?.let {
                        log += ", errorInfo: ${ThrowableUtils.format(it.getError())}"
                    }
                    LogUtils.error(tag, "sendDeviceConfigInfo error: $log")
                }
            }

            override fun onSuccess(response: ApiResponse<*>?) {
                runOnUiThread {
                    // Null data turns into the text "null" here, so it is treated as a rejected
                    // reply.
                    if (response?.getData().toString().contains("success")) {
                        errorCodes.clear()
                        failedContexts.clear()
                        // 这里如果收到消息应该移除上传信息的消息LOG
                        handler?.removeMessages(21)
                        resetConnection()
                        // Recording this time before sendWifiConfig starts the sixty-second window
                        // that message 23 measures against.
                        viewModel?.setWifiConfigStartTime(System.currentTimeMillis())
                        sendWifiConfig()
                    } else {
                        LogUtils.error(tag, "sendDeviceConfigInfo onSuccess fail")
                        recordFailedResponse(response, "setHost")
                        handler?.sendEmptyMessageDelayed(21, 3 * 1000L)
                    }
                }
            }
        })
    }

    /**
     * 重启配网
     */
    private fun restartConfig() {
        step = 5

        // On API levels above P the network binding is only released; older versions reconnect to
        // the stored ssid and password. Both paths then start the network check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            EventBusUtil.unbindNetwork()
        } else {
            ConnectionHelper.getInstance().connectWifi(ssid, password)
        }
        startNetworkCheck()
    }

    /*******************拼接HandlerMessage******************************/

    override fun handleMessage(msg: Message): Boolean {
        // The base class handles the message first; returning false afterwards leaves the message
        // unconsumed.
        super.handleMessage(msg)
        when (msg.what) {
            // waiting for the device to accept the wifi configuration
            23 -> {
                if (ConnectionManager.getInstance().isConnected()) {
                    handler?.sendEmptyMessage(24)
                } else {
                    // If no start time was recorded, or viewModel is null, the elapsed time is
                    // measured from zero and the timeout branch runs at once.
                    if (System.currentTimeMillis() - (viewModel?.getWifiConfigStartTime() ?: 0L) > 60 * 1000L) {
                        // After the window expires, an available result ends pairing as failed;
                        // otherwise the errors are cleared and pairing restarts through
                        // restartConfig.
                        NetworkUtils.isAvailableByPingAsync { isAvailable ->
                            if (isAvailable) {
                                onSyncFailed()
                            } else {
                                errorCodes.clear()
                                failedContexts.clear()
                                restartConfig()
                            }
                        }
                    } else {
                        // Within the window, the link is re-established either by reconnecting
                        // over the bound network or by binding to ssid first, then message 24
                        // resends in three seconds.
                        if (EventBusUtil.isNetworkBound()) {
                            viewModel?.reconnect()
                            handler?.sendEmptyMessageDelayed(24, 3 * 1000L)
                        } else {
                            EventBusUtil.bindNetwork(ssid, this)
                            handler?.sendEmptyMessageDelayed(24, 3 * 1000L)
                        }
                    }
                }
            }
            // Sends again straight away; sendWifiConfig itself schedules 23 if the link is still
            // down.
            24 -> sendWifiConfig()
            // waiting for the device to accept the host configuration
            21 -> {
                if (ConnectionManager.getInstance().isConnected()) {
                    checkDirectTcpConnectStatus()
                } else {
                    // The host window uses getHostStartTime, which is not set anywhere in this
                    // class.
                    if (System.currentTimeMillis() - (viewModel?.getHostStartTime() ?: 0L) > 60 * 1000L) {
                        onSyncFailed()
                        // After reporting the failure the connection service is stopped, so no
                        // further retries reconnect.
                        ConnectionService.getInstance().stop()
                    } else {
                        viewModel?.reconnect()
                        handler?.sendEmptyMessageDelayed(21, 3 * 1000L)
                        // Every three-second retry appends code 1 and one failure context, so both
                        // lists grow until a successful reply clears them.
                        errorCodes.add(1)
                        failedContexts.add(
                            SyncFailedContext("connectWifi", NetworkUtils.getSSID(), NetworkUtils.getIpAddressByWifi(), 1)
                        )
                    }
                }
            }
        }
        return false
    }

    /**
     * Releases the TCP connection now and once more after a short delay.
     */
    private fun resetConnection() {
        ConnectionManager.getInstance().release()
        handler?.postDelayed({ ConnectionManager.getInstance().release() }, 50L)
    }

    private fun sendWifiConfig() {
        // Setting step 3 here makes a later failure report code 2.
        step = 3

        if (ConnectionManager.getInstance().isConnected()) {
            ApiManager.setWifiConfig(ssid, password,
                object : ResponseCallback() {
                    override fun onError(response: ApiResponse<*>?) {
                        super.onError(response)
                        runOnUiThread {
                            recordFailedResponse(response, "setDeviceWifiConfig")
                            handler?.sendEmptyMessageDelayed(23, 3 * 1000L)
                            LogUtils.error(tag, "setSsidAndPassword onError: ${ThrowableUtils.format(response?.getError())}")
                        }
                    }

                    override fun onSuccess(response: ApiResponse<*>?) {
                        LogUtils.debug(tag, "setSsidAndPassword 设置设备的WIFI信息成功")
                        runOnUiThread {
                            if (response?.getData().toString().contains("success")) {
                                // Marks the first progress item finished and the second as
                                // current.
                                binding?.configLayout?.updateStep(1, 1)
                                binding?.configLayout?.updateStep(2, 0)
                                errorCodes.clear()
                                failedContexts.clear()
                                handler?.removeMessages(23)
                                // When this check on wifiVersion passes, pairing restarts without
                                // saving the version.
                                if (StringUtils.isEmpty(wifiVersion)) {
                                    restartConfig()
                                } else {
                                    // A version such as "V2.1.0" becomes "2.1.0" before being
                                    // saved against the device serial number.
                                    wifiVersion = wifiVersion?.replace("V".toRegex(), "")
                                    DeviceVersionHelper.getInstance().saveVersion(viewModel?.getDeviceSn(), wifiVersion, true)
                                    // The restart tip appears only for the product types below,
                                    // with a major version starting 1 or 2, and when the view
                                    // model says a restart is needed; otherwise pairing restarts
                                    // immediately.
                                    if (isNewProductType()
                                            && (wifiVersion?.startsWith("1") == true || wifiVersion?.startsWith("2") == true)
                                            && viewModel?.needRestart(wifiVersion) == true) {
                                        showRestartTip()
                                    } else {
                                        restartConfig()
                                    }
                                }
                            } else {
                                LogUtils.error(tag, "setSsidAndPassword onSuccess onError")
                                recordFailedResponse(response, "setDeviceWifiConfig")
                                handler?.sendEmptyMessageDelayed(23,
                                    3 * 1000L)
                            }
                        }
                    }
                }
            )
        } else {
            // Without a link nothing is sent; the failure is recorded and message 23 decides after
            // three seconds whether to retry or give up.
            errorCodes.add(1)
            failedContexts.add(
                SyncFailedContext("connectWifi", NetworkUtils.getSSID(), NetworkUtils.getIpAddressByWifi(), 1)
            )
            handler?.sendEmptyMessageDelayed(23, 3 * 1000L)
        }
    }

    private fun isNewProductType(): Boolean {
        // Product types 5, 7, 8, 9, 12 and 18 count as new; every other value returns false.
        return when (DeviceManager.getInstance().getCurrentDevice().getParseProductType()) {
            5, 12, 7, 8, 9, 18 -> true
            else -> false
        }
    }

    private fun showRestartTip() {
        // The popup is created once and reused on later calls.
        if (tipPopup == null) {
            tipPopup = SyncTipPopup(this)
        }
        tipPopup?.run {
            setTipTitle(StringUtils.getString(R.string.pop_tips_ver_three_restart_device))
            setTipContent(StringUtils.getString(R.string.pop_tips_ver_three_restart_device_note))
            getConfirmButton().setText(R.string.button_next)
            getConfirmButton().setOnClickListener { tipPopup?.dismiss() }
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                // Pairing continues only when the popup closes, so the restart waits for the user.
                override fun onDismiss() {
                    restartConfig()
                }
            })
            setOutSideDismiss(false)
            setPopupGravity(Gravity.CENTER)
            showPopupWindow()
        }
    }

    override fun initListeners() {
        binding?.let { binding ->
            binding.btnStart.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // Sync starts only when connectSsid equals the value from NetworkUtils.getSSID(); a
                    // null connectSsid always leads to the connect screen.
                    if (connectSsid != null && TextUtils.equals(connectSsid,
                            NetworkUtils.getSSID())
                    ) {
                        // Resets the progress layout and hides the start controls so a second tap
                        // cannot start another sync.
                        binding.configLayout.reset()
                        binding.tvStartTip.visibility = View.GONE
                        binding.btnStart.visibility = View.GONE
                        startSync()
                    } else {
                        DeviceNavigator.navigateToConnect(productType,productModel,null)
                    }
                }
            })
        }
    }
 }
