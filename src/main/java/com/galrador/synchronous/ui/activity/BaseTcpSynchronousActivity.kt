/*
 * Drives the sync screen that confirms a direct TCP link to a device, polls the server until the
 * device reports online, binds it to the account and then opens the success screen. Subclasses
 * supply the transport-specific steps through the abstract hooks. initData reads the intent
 * extras, creates the main-looper handler and registers the LiveData observers before calling
 * startSync, so the observers exist before any view-model result arrives. The steps coordinate
 * through the step field, the parallel errorCodes and failedContexts lists (which fill on failures
 * and empty on progress), and handler messages posted by both the Timer-based network check and
 * the observers.
 */
package com.galrador.synchronous.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.View
import api.ApiResponse
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.ReportCrashDelegate
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.AppConfig
import com.galrador.base.utils.AppLogger
import com.galrador.base.utils.PrefsManager
import com.galrador.base.utils.SystemInfoUtils
import com.galrador.base.utils.ThrowableUtils
import com.galrador.common.bean.common.network.SSIDBean
import com.galrador.common.bean.core.synchronous.SynchronousStatusBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.BindDeviceResultBean
import com.galrador.common.bean.device.common.DeviceStatusBean
import com.galrador.common.helper.ConnectionManager
import com.galrador.common.helper.DeviceManager
import com.galrador.common.room.DeviceItemService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.tracking.TrackingManager
import com.galrador.common.utils.ConnectionHelper
import com.galrador.common.utils.EventBusUtil
import com.galrador.common.utils.NetworkBroadcastReceiver
import com.galrador.common.utils.NetworkStatusUtils
import com.galrador.dialog.CommonDialog
import com.galrador.synchronous.R
import com.galrador.synchronous.bean.SyncFailedContext
import com.galrador.synchronous.databinding.ActCongifgDeviceBinding
import com.galrador.synchronous.ui.viewmodel.TcpSynchronousViewModel
import com.galrador.synchronous.utils.SynchronousUtils
import com.galrador.synchronous.widget.SyncTipPopup
import com.google.gson.Gson
import device.DeviceModelChecker
import device.DeviceNameUtils
import event.SyncSuccessEvent
import org.greenrobot.eventbus.EventBus
import navigation.DeviceNavigator
import session.UserSession
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as its own Handler.Callback; handleMessage always returns false after acting, so the
 * Handler's own handleMessage still runs for every message.
 */
abstract class BaseTcpSynchronousActivity : BaseLifeActivity<ActCongifgDeviceBinding, TcpSynchronousViewModel>(),
    Handler.Callback, EventBusUtil.WifiListener, NetworkBroadcastReceiver.NetworkStatusListener, NetworkBroadcastReceiver.NetworkTypeListener, SyncCallback {

    /**
     * Owned by startNetworkCheck and released by cancelTimers; at most one Timer is kept, because
     * startNetworkCheck cancels the previous one before creating another.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Null until initData runs, so every handler?. call made before then is a no-op; it is bound
     * to the main looper, so its callback and posted runnables run on the UI thread even when a
     * Timer thread sends the message.
     */
    var handler: Handler? = null

    /**
     * Filled by the deviceListData observer; readers fall back to viewModel.getSyncDevice() while
     * it is still null.
     */
    var device: DeviceListItemBean? = null

    /**
     * Created lazily by showNoInternetDialog and reused; onResume and onDestroy only dismiss the
     * dialog when it is showing.
     */
    private var dialog: CommonDialog.Builder? = null
    var tipPopup: SyncTipPopup? = null
    var ssid: String? = null
    var password: String? = null
    @JvmField
    var connectSsid: String? = null
    @JvmField
    var productModel = 0
    @JvmField
    var productType = 0
    @JvmField
    var noInternet = false
    var wifiVersion: String? = null
    /**
     * Counts failed bind results: failures 1 to 3 schedule another bind 3 s later, and the 4th
     * calls onSyncFailed; showSyncError resets it to 0.
     */
    var retryCount = 0
    // Current step of the sync flow shown in the config layout
    var step = 0
    var ssidBeans: ArrayList<SSIDBean>? = null

    // 标识是否正在同步，同步中不允许退出页面
    @JvmField
    var syncing: Boolean = false

    /**
     * Read from the intent, true when the extra is missing, and passed unchanged to
     * SynchronousSuccessActivity.
     */
    var needSelectSpace = true

    @JvmField
    var errorCodes: MutableList<Int> = ArrayList()
    @JvmField
    var failedContexts: MutableList<SyncFailedContext> = ArrayList()

    companion object {
        const val MSG_SYNC_SUCCESS = 7
        // After a successful bind, delays MSG_SYNC_SUCCESS by this many milliseconds, so step 3's
        // finished state stays visible for a second before the screen closes.
        const val SUCCESS_DELAY_MS = 1000
    }

    // region Abstract methods

    abstract fun initListeners()

    /**
     * Called by checkDirectTcpConnectStatus as soon as the link is up, before the connect time is
     * recorded and before onTcpReady.
     */
    abstract fun onTcpConnected()

    /**
     * Runs at the end of initObservers, and so before startSync, letting subclasses add their own
     * observers first.
     */
    open fun onObserversReady() {}

    abstract override fun onTcpReady()

    abstract fun onStopSync()

    override fun onSyncStop() = onStopSync()

    /**
     * Reached when the 4th bind attempt fails, when status polling passes 60 s, or on message 2
     * while noInternet is false.
     */
    abstract fun onSyncFailed()

    abstract fun getType(): Int


    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        val sn = viewModel?.getDeviceSn()

        if (!DeviceModelChecker.isValidSn(sn)) {
            NetworkUtils.isAvailableByPingAsync { isNetworkAvailable ->
                if (isNetworkAvailable) {
                    if (dialog?.getDialog()?.isShowing == true) {
                        DeviceNavigator.onNetworkRestored()
                        dialog?.getDialog()?.dismiss()
                        finish()
                    }
                }
            }
        } else {
            val rangeSn = PrefsManager.getInstance().getString("DEVICE_TCP_CPU_ID")
            PrefsManager.getInstance().putString("SN$rangeSn", sn)
            dialog?.getDialog()?.run {
                if (isShowing) dismiss()
            }
        }

        // noInternet is set before the user is sent to Wi-Fi settings; clearing it here means each
        // return to the screen triggers one recheck: either polling resumes with a fresh clock or
        // the dialog is shown again.
        if (noInternet) {
            noInternet = false
            NetworkUtils.isAvailableByPingAsync { isNetworkAvailable ->
                if (isNetworkAvailable) {
                    // Resetting the query start time gives queryDeviceStatus a new 60 s window
                    // instead of counting time spent in settings.
                    viewModel?.setQueryStartTime(System.currentTimeMillis())
                    queryDeviceStatus()
                } else {
                    checkNeedToChooseNet()
                }
            }
        }
    }

    override fun createBinding(): ActCongifgDeviceBinding {
        return ActCongifgDeviceBinding.inflate(layoutInflater)
    }

    override fun initData() {
        super.initData()
        ssid = intent.getStringExtra("ssid")
        password = intent.getStringExtra("password")
        connectSsid = intent.getStringExtra("connectSsid")
        wifiVersion = intent.getStringExtra("wifiVersion")
        ssidBeans = intent.getParcelableArrayListExtra("ssidBeans")
        needSelectSpace = intent.getBooleanExtra("needSelectSpace", true)
        viewModel?.initSyncData()
        // Must exist before startSync, because checkDirectTcpConnectStatus posts delayed messages
        // through it at once.
        handler = Handler(Looper.getMainLooper(), this)
        UserSession.getInstance().setBindParam("")

        // Observers are registered before startSync, so no status or bind result produced by the
        // first TCP check can be missed.
        initObservers()
        startSync()
    }

    override fun initView() {
        TrackingManager.getInstance().trackEvent("connect_device-internet_setup")
        com.gyf.immersionbar.ImmersionBar.with(this).init()
        // Set device info
        productModel = DeviceManager.getInstance().getParseInfo().parseModel
        productType = DeviceManager.getInstance().getParseInfo().parseProductType
        val sn: String? = DeviceManager.getInstance().getParseInfo().parseSn

        binding?.apply {
            tvDeviceName.text = DeviceNameUtils.getDeviceName(productType, productModel)
            ivWifi.setImageResource(R.drawable.ic_config_wifi)
            if (!TextUtils.isEmpty(sn)) {
                tvSn.text = String.format("%s: %s", StringUtils.getString(R.string.device_setting_help_center_sn), sn)
            }
        }
        bindListeners()
    }

    /**
     * Stops the Timer and its task first, so no network-check tick can run after the subclass
     * stops syncing.
     */
    override fun onRelease() {
        super.onRelease()
        cancelTimers(true)
        onStopSync()
    }

    // endregion

    // region Initialization

    private fun bindListeners() {
        binding?.rlBack?.setOnClickListener { view -> onBackClicked(view) }
        initListeners()
        // The Wi-Fi and network listeners registered here are removed again in onDestroy.
        EventBusUtil.listener = this
        NetworkBroadcastReceiver.getInstance().registerNetworkStatusListener(this)
        NetworkBroadcastReceiver.getInstance().setNetworkTypeListener(this)
    }

    private fun initObservers() {
        // Reacts only when the sync device has a CPU id; it stamps addTime, stores the device
        // through DeviceItemService, and calls SynchronousUtils.onDeviceAdded in the insert
        // callback, that is, after the insert.
        viewModel?.deviceListData?.observe(this) {
            device = viewModel?.getSyncDevice()
            if (device?.cpuId.isNullOrEmpty()) return@observe

            val deviceItemService = ServiceLocator.getInstance().getService(DeviceItemService.TAG) as DeviceItemService
            device?.addTime = System.currentTimeMillis()
            deviceItemService.insertTcpData(device) {
                SynchronousUtils.onDeviceAdded(device, null)
            }
        }

        // Online (online == 1) removes any pending message 27, clears the failure lists and starts
        // binding. Any other result records the code (2 when absent) and queries again 3 s later.
        // Each retry goes through queryDeviceStatus, whose 60 s limit ends the loop.
        viewModel?.deviceStatusData?.observe(this) { deviceStatusBean: DeviceStatusBean? ->
            AppLogger.debug(logTag, "initObserver deviceStatusBean:$deviceStatusBean")
            if (deviceStatusBean?.data?.online == 1) {
                handler?.takeIf { handler -> handler.hasMessages(27) }?.let { it.removeMessages(27) }
                errorCodes.clear()
                failedContexts.clear()
                bindDeviceInfo()
            } else {
                val code = deviceStatusBean?.code ?: 2
                handler?.postDelayed({ queryDeviceStatus() }, 3000L)
                errorCodes.add(code)
                failedContexts.add(SyncFailedContext("getDeviceStatus", NetworkUtils.getSSID(), NetworkUtils.getIpAddressByWifi(), code, deviceStatusBean?.message))
            }
        }

        // Code "0" means success: the lists are cleared, the result is reported with
        // serverConnected 0, step 3 is marked done and the success message is queued. Any other
        // code or a null bean counts as a failed attempt.
        viewModel?.bindDeviceResultData?.observe(this) { bindDeviceResultBean: BindDeviceResultBean? ->
            if (bindDeviceResultBean?.code == "0") {
                // 绑定成功
                errorCodes.clear()
                failedContexts.clear()
                viewModel?.reportSyncResult(
                    ssidBeans, ssid, viewModel?.getDeviceSn(), 0,
                    null, wifiVersion, AppConfig.getAppVersion()
                )
                binding?.configLayout?.setStepState(3, 1)
                handler?.sendEmptyMessageDelayed(MSG_SYNC_SUCCESS, SUCCESS_DELAY_MS.toLong())

            } else {
                retryCount++
                val errorCode = bindDeviceResultBean?.code ?: "-1"
                if ("-1" != errorCode) {
                    try {
                        errorCode.toInt()
                    } catch (e: Exception) {
                        AppLogger.error(logTag, "initObserver parseInt error: ${ThrowableUtils.getStackTraceString(e)}")
                    }
                }

                // Every bind failure is recorded as code 2, whatever code the server returned; the
                // server's message is kept in the context.
                errorCodes.add(2)
                failedContexts.add(
                    SyncFailedContext(
                        "bindDevice",
                        NetworkUtils.getSSID(),
                        NetworkUtils.getIpAddressByWifi(),
                        2,
                        bindDeviceResultBean?.message
                    )
                )
                // Worked case: the 1st, 2nd and 3rd failures raise retryCount to 1 to 3 and retry.
                // The 4th raises it to 4, which is > 3, so the flow fails. Retries use
                // getRetryBindParam and pass false where the first bind passes true.
                if (retryCount > 3) {
                    onSyncFailed()
                } else {
                    handler?.postDelayed({
                        val tcpCpuId = PrefsManager.getInstance().getStringOrDefault("DEVICE_TCP_CPU_ID", "")
                        viewModel?.bindDevice(viewModel?.getDeviceSn(), UserSession.getInstance().getRetryBindParam(), tcpCpuId, false)
                    }, 3000L)
                }
            }
        }

        onObserversReady()
    }

    // endregion

    // region Network & connection

    fun startNetworkCheck() {
        noInternet = true
        cancelTimers(true)
        scheduleNetworkCheckTimeout()
        timer = Timer()
        val task = object : TimerTask() {
            var checkTimes = 0
            override fun run() {
                if (checkTimes < 15) {
                    checkTimes++
                    AppLogger.debug(logTag, "netWorkChecked isAvailableByPingAsync start")
                    // A successful ping stops the Timer, restarts the query clock, cancels the
                    // pending message 28 and sends message 1, which starts status polling. A
                    // failed ping asks for the Wi-Fi network again, by request on SDK > 28 and
                    // otherwise by reconnecting with the stored ssid and password.
                    NetworkUtils.isAvailableByPingAsync { isNetworkAvailable ->
                        AppLogger.debug(logTag, "netWorkChecked checkTimes: $checkTimes, isNetworkAvailable: $isNetworkAvailable")
                        if (isNetworkAvailable) {
                            cancelTimers(false)
                            viewModel?.setQueryStartTime(System.currentTimeMillis())
                            handler?.removeMessages(28)
                            handler?.sendEmptyMessage(1)
                        } else {
                            if (Build.VERSION.SDK_INT > 28) {
                                EventBusUtil.requestWifiNetwork()
                            } else {
                                ConnectionHelper.getInstance().connectWifi(ssid, password)
                            }
                        }
                    }
                } else {
                    cancelTimers(false)
                    handler?.sendEmptyMessage(2)
                    AppLogger.print("phone have no  internet")
                }
            }
        }
        timerTask = task

        // Timer.schedule throws if the Timer was already cancelled; the exception is only logged,
        // so no check runs in that case.
        try {
            timer?.schedule(task, 0L, 4000L)
        } catch (e: Exception) {
            AppLogger.error(logTag, "netWorkChecked error: ${e.message}")
        }
    }

    fun scheduleNetworkCheckTimeout() {
        // If no ping succeeds within 10 s, message 28 pings once more from handleMessage and shows
        // the no-internet dialog if still offline; a successful ping removes it first.
        handler?.sendEmptyMessageDelayed(28, 10000L)
    }

    fun cancelTimers(isCancelTimeTask: Boolean) {
        // The task reference is cleared only when requested and when TimerTask.cancel() reports
        // that it stopped a scheduled run. The Timer is always cancelled, purged and nulled, so a
        // later startNetworkCheck begins fresh.
        if (isCancelTimeTask) {
            timerTask?.takeIf { it.cancel() }
                ?.let { timerTask = null }
        }
        timer?.apply {
            cancel()
            purge()
            timer = null
        }
    }

    fun checkDirectTcpConnectStatus() {
        // When the link is down, a reconnect starts, the connect clock resets, message 21 is
        // queued for 3 s later and code 1 is recorded. When it is up, the subclass hooks run
        // around clearing the failure lists and removing any queued message 21.
        if (!ConnectionManager.getInstance().isConnected()) {
            viewModel?.reconnectTcp()
            viewModel?.setConnectStartTime(System.currentTimeMillis())
            handler?.sendEmptyMessageDelayed(21, 3000L)
            errorCodes.add(1)
            failedContexts.add(
                SyncFailedContext(
                    "connectWifi",
                    NetworkUtils.getSSID(),
                    NetworkUtils.getIpAddressByWifi(),
                    1,
                    null
                )
            )
            AppLogger.debug(logTag, "checkDirectTcpConnectStatus tcp disconnect")
        } else {
            onTcpConnected()
            viewModel?.setConnectedTime(System.currentTimeMillis())
            errorCodes.clear()
            failedContexts.clear()
            handler?.takeIf { it.hasMessages(21) }?.let {
                handler?.removeMessages(21)
            }
            onTcpReady()
        }
    }

    // endregion

    // region Dialogs

    private fun showNoInternetDialog() {
        // Returns early, showing nothing, when ActivityUtils.isActivityAlive(this) is false.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // Set before showing, so onResume rechecks the network when the user comes back from the
        // Wi-Fi settings opened by the confirm button.
        noInternet = true
        if (dialog == null) {
            dialog = CommonDialog.Builder(this)
        }
        dialog?.setMessage(getString(R.string.pairing_step_2_phone_no_internet))
        dialog?.setIcon(R.drawable.ic_dialog_error)
        dialog?.setConfirmButton(getString(R.string.common_yes)) { dialog: CommonDialog ->
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            dialog.dismiss()
        }
        // The dialog is shown only if it is not already visible, so repeated checks never stack
        // dialogs.
        if (dialog?.getDialog() != null && !dialog?.getDialog()?.isShowing!!) {
            dialog?.getDialog()?.show()
        }
    }

    // endregion

    // region UI

    private fun showWifiIcon() {
        binding?.ivWifi?.setImageResource(R.drawable.ic_config_wifi)
    }

    private fun hideWifiIconOnDisconnect() {
        // Resource 0 clears the Wi-Fi image rather than loading another drawable.
        binding?.ivWifi?.setImageResource(0)
    }

    private fun hideWifiIconOnDisconnected() {
        binding?.ivWifi?.setImageResource(0)
    }

    private fun hideWifiIconOnStop() {
        binding?.ivWifi?.setImageResource(0)
    }

    // endregion

    // region Reporting & logging

    fun reportSynResult(configSuccess: Boolean, code: Int, msg: String) {
        // Nothing is tracked when neither the observed device nor the view model's sync device
        // exists; the first flag passed is whether addState differs from 5.
        val currentDevice = device ?: viewModel?.getSyncDevice()
        currentDevice?.let {
            TrackingManager.getInstance().trackSyncResult(
                it.addState != 5,
                1,
                configSuccess,
                it,
                code,
                msg
            )
        }
    }

    fun reportNetworkInfoWhenSyncFailed(serverConnected: Int) {
        // Fields are collected inside the ping callback, so step and the network flags reflect the
        // moment the ping ends, not the moment of the call. If JSON serialization throws,
        // "context" is left out and the rest is still reported and logged.
        NetworkUtils.isAvailableByPingAsync { isNetworkAvailable ->
            val map: MutableMap<String, Any?> = ArrayMap()
            map["type"] = getType()
            map["serverConnected"] = serverConnected
            try {
                map["context"] = Gson().toJson(failedContexts)
            } catch (e: Exception) {
                AppLogger.error(logTag, "reportNetworkInfoWhenSyncFailed error: ${e.message}")
            }
            map["currentStep"] = step
            map["networkAvailable"] = isNetworkAvailable
            map["networkConnected"] = NetworkUtils.isConnected()
            map["networkStatusConnected"] = NetworkStatusUtils.isConnected()
            map["networkStatusAvailable"] = NetworkStatusUtils.isAvailable()
            val wifiIp: String = NetworkUtils.getIpAddressByWifi()
            // The device hotspot hands out addresses in this range
            map["isApConnected"] = wifiIp.contains("192.168.4.")
            map["networkType"] = NetworkUtils.getNetworkType()
            map["networkName"] = NetworkUtils.getSSID() ?: ""
            map["sysVersion"] = SystemInfoUtils.getSystemVersion()
            ReportCrashDelegate.instance.reportError("ap\u914d\u7f51\u5931\u8d25: $map")
            AppLogger.debug(logTag, "reportFailedWifiLog ap\u914d\u7f51\u5931\u8d25: $map")
        }
    }

    fun recordFailedResponse(response: ApiResponse<*>?, methodName: String) {
        // A null response is ignored; otherwise its code is added to both failure lists with the
        // current SSID and Wi-Fi IP.
        if (response != null) {
            failedContexts.add(SyncFailedContext(methodName, NetworkUtils.getSSID(), NetworkUtils.getIpAddressByWifi(), response.code))
            errorCodes.add(response.code)
        }
    }

    // endregion

    fun startSync() {
        AppLogger.debug(logTag, "startSync")
        syncing = true
        binding?.configLayout?.setStepState(1, 0)
        step = 1
        viewModel?.setConnectStartTime(System.currentTimeMillis())
        binding?.apply {
            tipView.visibility = View.GONE
            rlBack.isEnabled = false
            tvConnectState.text = ""
        }
        checkDirectTcpConnectStatus()
    }

    /**
     * Safety-net queries leave step unchanged. Worked case: a clock started 45 s ago logs 45 and
     * queries again, while 61 s gives 61000 > 60000 and fails. With a null view model the start
     * falls back to 0, so the limit is exceeded at once.
     */
    fun queryDeviceStatus(isSafetyNetQuery: Boolean = false) {
        if (!isSafetyNetQuery) {
            step = 6
        }
        val startTime = viewModel?.getQueryStartTime() ?: 0L
        AppLogger.debug(
            logTag,
            "queryDeviceStatus ${viewModel?.getDeviceSn()},\u8f6e\u8be2\u8bbe\u5907\u662f\u5426\u5728\u7ebf ${(System.currentTimeMillis() - startTime) / 1000}"
        )
        if (System.currentTimeMillis() - startTime > 60000L) {
            AppLogger.debug(logTag, "queryDeviceStatus \u8bbe\u5907\u72b6\u6001\u4e3a\u79bb\u7ebf")
            onSyncFailed()
        } else {
            viewModel?.prepareStatusQuery()
            viewModel?.queryDeviceStatus(viewModel?.getDeviceSn(), true)
        }
    }

    /**
     * Marks step 2 done and step 3 in progress, then binds with the saved TCP CPU id; the first
     * attempt uses getBindParam and true.
     */
    override fun bindDeviceInfo() {
        AppLogger.debug(logTag, "bindDeviceInfo")
        step = 7
        binding?.configLayout?.setStepState(2, 1)
        binding?.configLayout?.setStepState(3, 0)
        val tcpCpuId = PrefsManager.getInstance().getStringOrDefault("DEVICE_TCP_CPU_ID", "")
        viewModel?.bindDevice(viewModel?.getDeviceSn(), UserSession.getInstance().getBindParam(), tcpCpuId, true)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Clears syncing, reports success, posts a SyncSuccessEvent, marks the device with
            // request type 4 and connected, then opens the success screen with the displayed name
            // and finishes.
            MSG_SYNC_SUCCESS -> {
                syncing = false
                reportSynResult(true, 0, "success")
                EventBus.getDefault().post(SyncSuccessEvent())
                var jumpDevice = device ?: viewModel?.getSyncDevice()
                jumpDevice?.setRequestType(4)
                jumpDevice?.setConnected(true)
                val deviceName = binding?.tvDeviceName?.text?.toString()
                SynchronousSuccessActivity.start(this, jumpDevice, deviceName, needSelectSpace)
                finish()
            }

            1 -> {
                viewModel?.setQueryStartTime(System.currentTimeMillis())
                queryDeviceStatus()
            }

            // Message 2 comes from the exhausted network check; while noInternet is still set it
            // asks the user to change networks instead of failing.
            2 -> {
                if (noInternet) {
                    checkNeedToChooseNet()
                } else {
                    onSyncFailed()
                }
            }

            28 -> NetworkUtils.isAvailableByPingAsync { isNetworkAvailable ->
                AppLogger.debug(logTag, "handleMessage isNetworkAvailable: $isNetworkAvailable")
                if (!isNetworkAvailable) {
                    checkNeedToChooseNet()
                }
            }
        }
        return false
    }

    fun checkNeedToChooseNet() {
        if (!ActivityUtils.isActivityAlive(this)) {
            AppLogger.error(logTag, "isNeedToChooseNet isFinished")
            return
        }
        // Posting through the main-looper handler shows the dialog on the UI thread, whichever
        // thread calls this.
        handler?.post {
            showNoInternetDialog()
        }
    }

    open fun showSyncError(title: String, content: String, serverConnected: Int) {
        binding?.apply {
            // Maps the current step onto one of three rows: steps 1–3 go to row 1, steps 5–6 to
            // row 2 and step 7 to row 3. Any other value, including 0 and 4, also goes to row 2.
            // So a failure during polling (step 6) marks row 2 with state 2 and the title.
            when (step) {
                1, 2, 3 -> {
                    configLayout.setStepState(1, 2)
                    configLayout.setStepMessage(1, title)
                }
                5, 6 -> {
                    configLayout.setStepState(2, 2)
                    configLayout.setStepMessage(2, title)
                }
                7 -> {
                    configLayout.setStepState(3, 2)
                    configLayout.setStepMessage(3, title)
                }
                else -> {
                    configLayout.setStepState(2, 2)
                    configLayout.setStepMessage(2, title)
                }
            }
            tipView.visibility = View.VISIBLE
            tvConnectState.text = content
            rlBack.isEnabled = true
        }

        // Resets the bind retry count so a new attempt gets all four tries; errorCodes is passed
        // into the status bean as the report's error list.
        retryCount = 0
        val synchronousStatus = SynchronousStatusBean(serverConnected, errorCodes)

        viewModel?.reportSyncResult(
            ssidBeans, ssid, viewModel?.getDeviceSn(), serverConnected,
            synchronousStatus, wifiVersion, AppConfig.getAppVersion()
        )
        reportNetworkInfoWhenSyncFailed(serverConnected)
    }

    override fun onBackPressed() {
        // Routes the system back press through the back view's click handler, so the syncing rule
        // in onBackClicked also applies here.
        if (syncing) {
            // 同步中不允许退出
            return
        }
        super.onBackPressed()
        binding?.rlBack?.performClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.listener = null
        NetworkBroadcastReceiver.getInstance().unregisterListener(this)
        NetworkBroadcastReceiver.getInstance().setNetworkTypeListener(null)
        if (dialog?.getDialog()?.isShowing == true) {
            dialog?.getDialog()?.dismiss()
        }
        // Drops every queued message and runnable, including the 3 s status and bind retries and
        // the delayed success message, so none runs against a destroyed screen.
        handler?.run {
            removeCallbacksAndMessages(null)
        }
    }

    private fun onBackClicked(view: View) {
        if (syncing) {
            // 同步中不允许退出
            return
        }
        // Only when connectSsid is set and the phone is now on a different SSID are
        // WifiSetUpActivity and WifiConnectActivity closed (ActivityUtils.finishActivity) before finishing.
        if (connectSsid != null && !TextUtils.equals(connectSsid, NetworkUtils.getSSID())) {
            ActivityUtils.finishActivity(WifiSetUpActivity::class.java)
            ActivityUtils.finishActivity(WifiConnectActivity::class.java)
        }

        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming the back key while syncing keeps the activity open; every other key takes the
        // default path.
        if (keyCode == KeyEvent.KEYCODE_BACK && syncing) {
            // 同步中不允许退出
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // region Overrides

    override fun onUnavailable() {
        runOnUiThread { hideWifiIconOnStop() }
    }

    /**
     * The icon returns only when the current SSID equals connectSsid; a null connectSsid never
     * shows it.
     */
    override fun onAvailable() {
        val ssid = connectSsid
        if (ssid != null && TextUtils.equals(ssid, NetworkUtils.getSSID())) {
            runOnUiThread { showWifiIcon() }
        }
    }

    override fun onLost() {
        runOnUiThread { hideWifiIconOnDisconnected() }
    }

    /**
     * Applies the same SSID rule as showWifiIconIfConnected, but also clears the icon when the
     * SSIDs differ.
     */
    override fun onNetworkTypeChanged(networkType: NetworkUtils.NetworkType) {
        binding?.apply {
            val ssid: String? = connectSsid
            if (ssid != null && TextUtils.equals(ssid, NetworkUtils.getSSID())) {
                ivWifi.setImageResource(R.drawable.ic_config_wifi)
            } else {
                ivWifi.setImageResource(0)
            }
        }
    }

    override fun onDisconnect() {
        runOnUiThread { hideWifiIconOnDisconnect() }
    }

    override fun onDisconnected() {
        runOnUiThread { hideWifiIconOnDisconnected() }
    }

    // endregion
}
