/*
 * Runs the Bluetooth-driven wired-network setup screen for one device. It makes sure a BLE link
 * exists, sends a certification URL and then the ethernet NetworkConfig, and follows the device's
 * pushed status reports until the device reports a server connection. At that point it binds the
 * device, or skips binding, and opens the success screen. A Handler on the activity's looper holds
 * one timeout message per phase (3, 4, 5 and 9) plus message 6 for the success step, and each
 * phase cancels the previous timer before arming its own. The view model's state value is the
 * shared progress marker read by the UI callbacks, the BLE Callback and both failure paths.
 * Callback and PacketListener hold the activity weakly and feed connection events and ethernet
 * status packets back into it.
 */
package com.galrador.synchronous.ui.activity.ethernet

import blelistener.BleDeviceCallback
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import blecallback.BleOperationCallback
import bletask.BleCallback.CommandResultCallback
import config.ApiHost
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.ReportCrashDelegate
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.BitUtils
import com.galrador.base.utils.ExtraDelegates
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.OnSingleClickListener
import com.galrador.common.bean.core.synchronous.SynchronousStatusBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.BindDeviceResultBean
import com.galrador.common.bean.pro.NetworkConfig
import com.galrador.common.helper.EFBleAuthHelper
import com.galrador.common.room.DeviceItemService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.tracking.TrackingManager
import com.galrador.common.utils.EventBusUtil
import com.galrador.common.utils.ToastUtil
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.corebiz.bluetooth.protocol.ProtocolEventListener
import com.galrador.synchronous.R
import com.galrador.synchronous.databinding.ActEthernetSynchronousLayoutBinding
import com.galrador.synchronous.ui.activity.SynchronousSuccessActivity
import com.galrador.synchronous.ui.viewmodel.EthernetSynchronousViewModel
import com.galrador.synchronous.utils.SyncCommandSender
import com.gyf.immersionbar.ImmersionBar
import blecommand.CommandPacket
import config.AppConfig
import event.BleDisableEvent
import event.BleDisconnectEvent
import event.BleStateOnEvent
import event.ExitCurPageEvent
import navigation.DeviceNavigator
import device.DeviceModelChecker
import device.DeviceNameUtils
import event.SyncFailEvent
import event.SyncSuccessEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 有线网配网过程
 * 1.发送配网地址，回复0x00成功
 * 2.发送以太网配置，回复0x00成功
 * 3.接收设备上报的网络状态：已连接到路由、已获取mqtt密钥、已连接mqtt服务器
 * 4.配网成功页面
 */
@Route(path = "/SynchronousModule/EthernetSynchronous2Activity")
class EthernetSynchronous2Activity : BaseLifeActivity<ActEthernetSynchronousLayoutBinding, EthernetSynchronousViewModel>(), Handler.Callback {

    /**
     * Device being set up, read from the launch extra "deviceListItemBean". Most methods
     * dereference it with !!, so the page only works when it is present; initData shows a toast
     * and navigates back when it is missing.
     */
    var itemData: DeviceListItemBean? by ExtraDelegates.extra("deviceListItemBean")
    /**
     * Ethernet settings sent in the second step; when absent, setDeviceNetConfig sends nothing and
     * arms no timer.
     */
    var netConfig: NetworkConfig? by ExtraDelegates.extra("netConfig")
    /**
     * These three extras play no part in the setup itself; finishConnectSuccess passes them
     * unchanged to SynchronousSuccessActivity.start.
     */
    val from: Int by ExtraDelegates.extraOrDefault("from", 0)
    val configSpace: Boolean by ExtraDelegates.extraOrDefault("needSelectSpace", false)
    val finishEnterDetail: Boolean by ExtraDelegates.extraOrDefault("finishEnterDetail", false)

    /**
     * Last bind response from the view model, kept once observeBindResult receives it.
     */
    var bindResult: BindDeviceResultBean? = null

    /**
     * Which command is in flight: FIRST_STEP while the URL is being set, SECOND_STEP while the
     * ethernet config is being set, and 0 once the config is acknowledged. failConnect uses it to
     * pick the error text for states 0 and 2.
     */
    var setupStep = 0

    /**
     * Created in initData on the current looper with this activity as Handler.Callback, so every
     * timeout and the step-6 message arrive in handleMessage.
     */
    private var handler: Handler? = null
    private var callback: Callback? = null
    private var protocolListener: PacketListener? = null
    /**
     * Error codes reported by the device for the current phase. It is cleared whenever a phase
     * succeeds, so element 0 is the first failure since the last progress, and the whole list is
     * sent with every failure report.
     */
    private var errorCodeList: MutableList<Int>? = null
    /**
     * True from sendSetUrlCommand until a success or failure ends the attempt; it gates device
     * reports, URL replies, retries, the back arrow and the back key.
     */
    private var isSyncing = false

    /**
     * Last non-zero type-4 state and ping times from handleNetWorkState; they stay 0 until such a
     * report arrives and are only sent inside SynchronousStatusBean.
     */
    private var netState = 0
    private var pingTimeMin = 0
    private var pingTimeMax = 0
    private var pingTimeAvg = 0

    /**
     * Both counters go back to 0 after each failure screen and when Retry is tapped;
     * connectRetryCount is the one retryOrFail counts with.
     */
    private var stepRetryCount = 0
    private var connectRetryCount = 0

    /**
     * Looked up from ServiceLocator and cast when the activity is constructed;
     * dismissPopupAndSaveDevice stores the device through it.
     */
    private var deviceItemService: DeviceItemService =
        ServiceLocator.getInstance().getService(DeviceItemService.TAG) as DeviceItemService

    override fun createViewBinding(): ActEthernetSynchronousLayoutBinding {
        return ActEthernetSynchronousLayoutBinding.inflate(layoutInflater)
    }

    override fun initData() {
        super.initData()
        // Resets the view model state before any callback can read it; Callback.onConnectSuccess
        // only starts the URL step while the state is 0.
        viewModel.initState()
        // Looper.myLooper() is null on a thread without a looper, and the !! then throws; the
        // handler must exist before the timers below are armed.
        handler = Handler(Looper.myLooper()!!, this)
        // Both helpers keep only a weak reference to this activity, so the BLE manager and
        // protocol can outlive the page without holding it.
        callback = Callback(this)
        protocolListener = PacketListener(this)
        // Collections.synchronizedList makes each add, clear and read lock on the list itself.
        errorCodeList = Collections.synchronizedList(ArrayList<Int>())
        if (itemData != null) {
            val bleManager = EFBleManager.instance
            val protocol = bleManager.getProtocol(itemData!!.bleAddress) as EcoProtocol?
            if (!bleManager.isConnected(itemData!!.bleAddress)) {
                ///连接协议，连接成功后回调至Callback
                LogUtils.d(tag, "connectWithProtocol not connect protocol: $protocol")
                // Arms a 10 s connect timeout. If Callback.onConnectSuccess does not cancel
                // message 9 in time, handleMessage ends the attempt with failConnect(0). When no
                // protocol is registered for the address, no connect is tried, and only this
                // timeout ends the attempt.
                removeMessagesForWhat(9)
                handler!!.sendEmptyMessageDelayed(9, 10000)
                if (protocol != null) {
                    bleManager.connect(itemData!!.bleAddress, protocol, null, 3, 3000)
                    // The listener is attached right after connect so ethernet status packets
                    // reach onEthernetStateReceived.
                    protocol.addEventListener(protocolListener)
                }
            } else {
                ///连接协议
                LogUtils.d(tag, "connectWithProtocol protocol: $protocol")
                if (protocol != null) protocol.addEventListener(protocolListener)
                // Already connected, so the URL step starts now instead of waiting for
                // onConnectSuccess.
                sendSetUrlCommand()
            }

            //监听连接状态
            bleManager.addConnectCallback(itemData!!.bleAddress, callback)
        } else {
            ToastUtil.show(getString(R.string.device_bt_add_device_faild))
            DeviceNavigator.navigateBack(false)
        }
        // Registered once here; every bind result, whatever its code, ends in
        // finishConnectSuccess.
        observeBindResult()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initView() {
        TrackingManager.getInstance().trackPage("connect_device-internet_setup")
        // Starts the duration event that onDestroy ends.
        EFEventTrackManager.getInstance().startDurationEvent("network_setup_process", null)
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init()
        if (itemData != null){
            binding.tvDeviceName.text = DeviceNameUtils.getDeviceName(itemData!!.productType, itemData!!.model)
        }
        // Shows "<sn label>:<sn>", with an empty serial when itemData is null.
        binding.tvSn.text =
            String.format(
                "%s:%s",
                *arrayOf<Any?>(
                    StringUtils.getString(R.string.device_setting_help_center_sn),
                    if ((itemData != null)) itemData!!.sn else ""
                )
            )
        binding.ivDevice.setImageResource(R.drawable.ic_config_ble)
        setupButtonListeners()
    }

    /**
     * 设置按钮监听器
     */
    private fun setupButtonListeners() {
        binding.ivBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                trackSetupClick("back")
                // While an attempt runs, the back arrow only records the click and keeps the page
                // open.
                if (!isSyncing) finish()
            }
        })

        binding.btnRetry.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                trackSetupClick("fail_retry")
                // Retry clears every pending timer and any pending URL retry. It then restarts
                // from state 0, so onConnectSuccess will accept a new connection.
                removeHandlerCallbacks()
                binding.stepView.reset()
                binding.btnRetry.setVisibility(View.GONE)
                binding.layoutError.setVisibility(View.GONE)
                binding.tvErrorContent.text = ""

                stepRetryCount = 0
                connectRetryCount = 0
                viewModel.updateState(0)
                binding.stepView.setStepState(1, 0)
                // Not connected: arms the 10 s timeout and reconnects, reusing the manager's
                // protocol or a new EcoProtocol. The URL step then starts from
                // Callback.onConnectSuccess.
                if (!EFBleManager.instance.isConnected(itemData!!.bleAddress)) {
                    ///连接协议，连接成功后回调至Callback
                    removeMessagesForWhat(9)
                    handler!!.sendEmptyMessageDelayed(9, 10000)
                    val protocol = EFBleManager.instance.getProtocol(itemData!!.bleAddress) as EcoProtocol?
                        ?: EcoProtocol().also { it.addEventListener(protocolListener) }
                    EFBleManager.instance.connect(itemData!!.bleAddress, protocol, null, 3, 3000)
                } else {
                    LogUtils.d(tag, "ble isConnected")
                    sendSetUrlCommand()
                }
            }
        })
    }


    /**
     * Second step, reached only after the URL was acknowledged. The result callback hands the
     * reply to handleSetNetConfigPacket on the UI thread, which either arms the 90 s router
     * timer or goes through retryOrFail.
     */
    fun setDeviceNetConfig() {
        if (null != netConfig) {
            setupStep = SECOND_STEP
            LogUtils.d(tag, "startOne setDeviceNetConfigInfo: " + viewModel.currentState())
            viewModel.updateState(2)
            binding.stepView.setStepState(1, 0)
            SyncCommandSender.setEthernetConfig(netConfig!!, SET_CONFIG_TIMEOUT, object : CommandResultCallback {
                override fun onCommandResult(code: Int, packet: CommandPacket?) {
                    LogUtils.d(
                        tag,
                        "startOne setEthernetConfig result code=" + code + " packet=" + packet
                    )
                    runOnUiThread { handleSetNetConfigPacket(packet) }
                }
            })
        }
    }

    private fun trackSetupClick(buttonName: String) {
        val trackParams = HashMap<String, Any?>()
        // For "back", the event type follows the screen: state 6 is success_back, a visible Retry
        // button is fail_back, and anything else is process_back.
        if ("back" == buttonName) {
            if (viewModel.currentState() == 6) {
                trackParams["button_back_type"] = "success_back"
            } else if (binding.btnRetry.getVisibility() == View.VISIBLE) {
                trackParams["button_back_type"] = "fail_back"
            } else {
                trackParams["button_back_type"] = "process_back"
            }
        }
        trackParams["button_name"] = buttonName
        EFEventTrackManager.getInstance()
            .trackEvent("network_setup_process", trackParams)
    }

    private fun observeBindResult() {
        viewModel.bindResultLiveData.observe(
            this
        ) { data ->
            bindResult = data
            LogUtils.d(tag, "initObserver onChanged resultCode:" + data.code)
            // A response code of "0" marks itemData.requestType as 4 before success handling
            // continues.
            if ("0" == data.code) {
                itemData!!.requestType = 4
            }
            val productType = itemData!!.productType
            val model = itemData!!.model
            // For product types matched by these checks, the BLE link is dropped here without a
            // callback. finishConnectSuccess then applies its own list, which adds Sigma, Tau and
            // Upsilon and leaves out Theta, Iota, Kappa and Lambda.
            if (DeviceModelChecker.isSeriesAlpha(productType)
                || DeviceModelChecker.isSeriesBeta(productType)
                || DeviceModelChecker.isSeriesGamma(
                    productType, model
                )
                || DeviceModelChecker.isSeriesEpsilon(productType)
                || DeviceModelChecker.isSeriesZeta(productType)
                || DeviceModelChecker.isSeriesEta(productType)
                || DeviceModelChecker.isSeriesTheta(productType)
                || DeviceModelChecker.isSeriesIota(productType)
                || DeviceModelChecker.isSeriesKappa(productType)
                || DeviceModelChecker.isSeriesLambda(productType)
                || DeviceModelChecker.isSeriesMu(productType)
                || DeviceModelChecker.isSeriesNu(productType)
                || DeviceModelChecker.isSeriesXi(productType)
                || DeviceModelChecker.isSeriesOmicron(productType)
                || DeviceModelChecker.isSeriesPi(productType)
                || DeviceModelChecker.isSeriesRho(productType)
            ) {
                val bleManager = EFBleManager.instance
                bleManager.disconnect(itemData!!.bleAddress, null)
                LogUtils.d(tag, "initObserver onChanged: 断开设备连接")
            }
            finishConnectSuccess()
        }
    }

    /**
     * Failure events carry the same status number that is sent to reportSyncResult.
     */
    private fun trackNetConfigResult(isSuccess: Boolean, errorCode: Int) {
        val trackParams = HashMap<String, Any?>()
        trackParams["network_setup_method"] = "bluetooth_network_setup"

        if (isSuccess) {
            trackParams["net_config_result"] = "success"
        } else {
            trackParams["net_config_result"] = "failure"
            trackParams["net_config_error"] = errorCode
        }
        EFEventTrackManager.getInstance()
            .trackEventWithType("pp", "net_config", trackParams)
    }


    /**
     * Ends a successful attempt. It clears isSyncing, records both tracking events, and releases
     * the BLE link for the listed product types with a logging-only callback. It then reports
     * status 0 without a status bean, saves the device, broadcasts success and a refresh, and
     * opens SynchronousSuccessActivity.
     */
    private fun finishConnectSuccess() {
        isSyncing = false
        trackConfigResult(true, 0, "success")
        trackNetConfigResult(true, 0)

        val productType = itemData!!.productType
        val model = itemData!!.model
        if (DeviceModelChecker.isSeriesAlpha(productType)
            || DeviceModelChecker.isSeriesBeta(productType)
            || DeviceModelChecker.isSeriesGamma(
                productType, model
            )
            || DeviceModelChecker.isSeriesEpsilon(productType)
            || DeviceModelChecker.isSeriesZeta(productType)
            || DeviceModelChecker.isSeriesSigma(productType)
            || DeviceModelChecker.isSeriesTau(productType)
            || DeviceModelChecker.isSeriesEta(productType)
            || DeviceModelChecker.isSeriesMu(productType)
            || DeviceModelChecker.isSeriesUpsilon(productType)
            || DeviceModelChecker.isSeriesNu(productType)
            || DeviceModelChecker.isSeriesXi(productType)
            || DeviceModelChecker.isSeriesOmicron(productType)
            || DeviceModelChecker.isSeriesPi(productType)
            || DeviceModelChecker.isSeriesRho(productType)
        ) {
            ///断开连接
            val bleManager = EFBleManager.instance
            bleManager.disconnect(
                itemData!!.bleAddress,
                object : BleOperationCallback {
                    override fun onSuccess(device: BluetoothDevice) {
                        LogUtils.d(tag, "finishConnect disconnect success")
                    }

                    override fun onFailed(device: BluetoothDevice?, failedCode: Int, failedMsg: String) {
                        LogUtils.d(
                            tag,
                            "finishConnect disconnect failed failedCode: $failedCode, failedMsg: $failedMsg"
                        )
                    }
                })
        }
        viewModel.reportSyncResult(
            null,
            "",
            itemData!!.sn,
            0,
            null
        )

        dismissPopupAndSaveDevice()
        EventBus.getDefault().post(SyncSuccessEvent())
        EventBusUtil.notifyRefresh()
        // Any page that handles ExitCurPageEvent closes on this post; that includes this one
        // through exitEvent when it is subscribed.
        EventBus.getDefault().post(ExitCurPageEvent())

        SynchronousSuccessActivity.start(
            this,
            itemData,
            DeviceNameUtils.getDeviceName(
                itemData!!.productType,
                itemData!!.model
            ).toString(),
            from,
            configSpace,
            finishEnterDetail
        )
    }

    /**
     * popupWindow comes from the base activity; the device is saved with the current time whether
     * or not a popup was showing.
     */
    private fun dismissPopupAndSaveDevice() {
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        deviceItemService.insertData(itemData, System.currentTimeMillis())
    }

    /**
     * Messages 3, 4 and 5 are the phase timeouts armed in handleSetNetConfigPacket and
     * handleNetWorkState, and all end in failConnectTimeout. Message 6 is the success step sent by
     * handleNetWorkState, and 7 and 9 end in failConnect(0).
     */
    override fun handleMessage(msg: Message): Boolean {
        LogUtils.d(tag, "handleMessage what:" + msg.what)
        when (msg.what) {
            3 -> {
                // The state is set to the timer's own number so failConnectTimeout picks the
                // matching status: timer 3 gives 8, timer 4 gives 5 and timer 5 gives 6.
                viewModel.updateState(3)
                binding.stepView.setStepState(2, 2)
                // The handler runs on the looper captured in initData; when that is the main
                // thread, runOnUiThread runs the block immediately.
                runOnUiThread { failConnectTimeout() }
            }

            4 -> {
                viewModel.updateState(4)
                binding.stepView.setStepState(2, 2)
                runOnUiThread { failConnectTimeout() }
            }

            5 -> {
                viewModel.updateState(5)
                binding.stepView.setStepState(2, 2)
                runOnUiThread { failConnectTimeout() }
            }

            6 -> {
                viewModel.updateState(6)
                binding.stepView.setStepState(3, 0)
                // When binding is skipped, the success screen opens now. Otherwise bindDevice's
                // answer arrives in observeBindResult, which calls finishConnectSuccess.
                if (AppConfig.isSkipBind()){
                    finishConnectSuccess()
                }else{
                    itemData?.let { viewModel.bindDevice(it, "") }
                }
            }

            7, 9 -> runOnUiThread { failConnect(0) }
        }
        // Returning false lets Handler also pass the message to its own handleMessage, per the
        // Handler.Callback contract.
        return false
    }

    override fun initParams() {
        super.initParams()
    }

    /**
     * Ends an attempt whose phase timer expired. Unlike failConnect, it always shows the same
     * title and try-later tip and does not check the BLE link. The step that gets the title
     * follows the state: 0 or 2 is step 1, 6 is step 3 and anything else is step 2.
     */
    fun failConnectTimeout() {
        LogUtils.w(tag, "connectTimeout")
        isSyncing = false
        // States 0 and 2 map to 7, 3 to 8, 4 to 5 and 5 to 6; any other state gives 0.
        val serverConnectedResultStatus = getCurrentStepOnDisconnect()
        val resultStr = getString(R.string.error_paring_step2_title_ap_new_4)
        val tipContent = getString(R.string.jt303_ethernet_err_try_later)
        trackNetConfigResult(false, serverConnectedResultStatus)
        viewModel.reportSyncResult(
            null,
            "",
            itemData!!.sn,
            serverConnectedResultStatus,
            SynchronousStatusBean(
                serverConnectedResultStatus,
                errorCodeList,
                netState,
                pingTimeMin,
                pingTimeMax,
                pingTimeAvg
            )
        )

        LogUtils.d(
            tag,
            "failConnect_timeout sn: " +
                    itemData!!.sn +
                    ", serverConnected: " +
                    serverConnectedResultStatus +
                    ", errorCodeList: " +
                    Arrays.toString(errorCodeList!!.toTypedArray())
        )

        binding.btnRetry.setVisibility(View.VISIBLE)
        if (viewModel.currentState() == 0 || viewModel.currentState() == 2) {
            binding.stepView.setStepTitle(1, resultStr)
        } else if (viewModel.currentState() == 6) {
            binding.stepView.setStepTitle(3, resultStr)
        } else {
            binding.stepView.setStepTitle(2, resultStr)
        }

        binding.layoutError.setVisibility(View.VISIBLE)
        binding.tvErrorContent.text = tipContent

        binding.ivBack.setEnabled(true)
        trackConfigResult(false, -1, tipContent)

        stepRetryCount = 0
        connectRetryCount = 0
    }

    /**
     * Ends an attempt with a title and tip chosen from the state and setupStep. Both are then
     * replaced by the disconnect texts when Bluetooth is off or the device is not connected. eCode
     * is shown and recorded only in the second-step branch. The status sent to tracking and
     * reportSyncResult is 7 for states 0 and 2, and 8, 5, 6 and 4 for states 3, 4, 5 and 6.
     */
    fun failConnect(eCode: Byte) {
        LogUtils.w(tag, "failConnect")
        isSyncing = false
        var resultStr = ""
        var tipContent: String
        var serverConnectedResultStatus = 0


        if (viewModel.currentState() == 0 || viewModel.currentState() == 2) {
            // During the URL step the text depends on whether the BLE link is still up at the
            // moment of failure.
            if (setupStep == FIRST_STEP) {
                if (EFBleManager.instance.isConnected(itemData!!.bleAddress)) {
                    resultStr = StringUtils.getString(R.string.error_paring_step1_title)
                    tipContent = StringUtils.getString(R.string.error_paring_step1_content)
                } else {
                    resultStr = getString(R.string.pairing_step_2_err_disconnect)
                    tipContent = getString(R.string.error_paring_disconnect_content)
                }

            } else if (setupStep == SECOND_STEP) {
                // Example: a config reply whose first byte is 12 reaches here as eCode 12 on the
                // failure that exhausts retryOrFail. That gives the title "<config error>-12",
                // adds 12 to errorCodeList and takes the tip from the view model's error texts.
                resultStr =
                    getString(R.string.pairing_step_2_err_device_cfg_title) + "-" + eCode.toInt()
                errorCodeList?.add(eCode.toInt())
                tipContent = viewModel.getErrorMessage(eCode)
            } else {
                // With setupStep 0 here the title and tip stay empty unless the disconnect check
                // below replaces them.
                tipContent = ""
            }
            LogUtils.d(tag, "failConnect STEP_1")
            binding.stepView.setStepState(1, 2)
            serverConnectedResultStatus = 7
        } else {
            when (viewModel.currentState()) {
                3 -> {
                    // Appends the first recorded error code when there is one; with an empty list
                    // the title ends in a bare "-".
                    resultStr =
                        getString(R.string.pairing_step_2_err_iot_connect_title) + "-" + (if ((errorCodeList != null && errorCodeList!!.isNotEmpty())) errorCodeList!![0] else "")
                    tipContent = ""
                    LogUtils.d(tag, "failConnect STEP_2_2")
                    binding.stepView.setStepState(2, 2)
                    EventBus.getDefault().post(SyncFailEvent())
                    serverConnectedResultStatus = 8
                }

                4 -> {
                    resultStr = getString(R.string.pairing_step_2_err_iot_connect_title)
                    tipContent = getString(R.string.jt303_ethernet_err_authorize_fail)
                    LogUtils.d(tag, "failConnect STEP_2_3")
                    binding.stepView.setStepState(2, 2)
                    EventBus.getDefault().post(SyncFailEvent())
                    serverConnectedResultStatus = 5
                }

                5 -> {
                    resultStr =
                        getString(R.string.pairing_step_2_err_iot_connect_title) + "-" + (if ((errorCodeList != null && errorCodeList!!.isNotEmpty())) errorCodeList!![0] else "")
                    tipContent = getString(R.string.jt303_ethernet_err_connect_service_fail)
                    LogUtils.d(tag, "failConnect STEP_2_4")
                    binding.stepView.setStepState(2, 2)
                    EventBus.getDefault().post(SyncFailEvent())
                    serverConnectedResultStatus = 6
                }

                6 -> {
                    resultStr =
                        getString(R.string.error_paring_step3_title) + "-" + (if ((errorCodeList != null && errorCodeList!!.isNotEmpty())) errorCodeList!![0] else "")
                    tipContent = getString(R.string.error_paring_step3_content)
                    LogUtils.d(tag, "failConnect STEP_3_1")
                    binding.stepView.setStepState(3, 2)
                    EventBus.getDefault().post(SyncFailEvent())
                    serverConnectedResultStatus = 4
                }

                7 -> {
                    // State 7 is set by Callback.disconnectAndReset just before this call, so
                    // getCurrentStepOnDisconnect has no case for it and returns 0.
                    serverConnectedResultStatus = getCurrentStepOnDisconnect()
                    resultStr = getString(R.string.error_paring_disconnect)
                    tipContent = getString(R.string.error_paring_disconnect_content)
                    LogUtils.d(tag, "failConnect STEP_2_5")
                    binding.stepView.setStepState(2, 2)
                }

                else -> {
                    resultStr = ""
                    tipContent = ""
                    LogUtils.d(tag, "failConnect STEP_2")
                    binding.stepView.setStepState(2, 2)
                }
            }
        }
        // Checked after the branch above, so a lost link or disabled Bluetooth always replaces the
        // step-specific text; the step marked as failed follows the state, and the BLE icon is
        // cleared.
        if (!(EFBleManager.instance.isBleEnabled() && EFBleManager.instance.isConnected(itemData!!.bleAddress))) {
            resultStr = getString(R.string.error_paring_disconnect)
            tipContent = getString(R.string.error_paring_disconnect_content)
            if (viewModel.currentState() == 0 || viewModel.currentState() == 2) {
                binding.stepView.setStepState(1, 2)
            } else if (viewModel.currentState() == 6) {
                binding.stepView.setStepState(3, 2)
            } else {
                binding.stepView.setStepState(2, 2)
            }
            binding.ivDevice.setImageResource(0)
        }
        trackNetConfigResult(false, serverConnectedResultStatus)
        viewModel.reportSyncResult(
            null,
            "",
            itemData!!.sn,
            serverConnectedResultStatus,
            SynchronousStatusBean(
                serverConnectedResultStatus,
                errorCodeList,
                netState,
                pingTimeMin,
                pingTimeMax,
                pingTimeAvg
            )
        )
        LogUtils.d(
            tag,
            "failConnect sn: " +
                    itemData!!.sn +
                    ", serverConnected: " +
                    serverConnectedResultStatus +
                    ", errorCodeList: " +
                    Arrays.toString(errorCodeList!!.toTypedArray())
        )

        binding.btnRetry.setVisibility(View.VISIBLE)
        if (viewModel.currentState() == 0 || viewModel.currentState() == 2) {
            binding.stepView.setStepTitle(1, resultStr)
        } else if (viewModel.currentState() == 6) {
            binding.stepView.setStepTitle(3, resultStr)
        } else {
            binding.stepView.setStepTitle(2, resultStr)
        }
        binding.layoutError.setVisibility(View.VISIBLE)
        binding.tvErrorContent.text = tipContent

        binding.ivBack.setEnabled(true)
        trackConfigResult(false, -1, tipContent)

        // Resetting here gives the next attempt a full retry budget in retryOrFail.
        stepRetryCount = 0
        connectRetryCount = 0
    }

    /**
     * Maps the current state to the status number reported on failure. States with no case, such
     * as 6 and 7, give 0.
     */
    private fun getCurrentStepOnDisconnect(): Int {
        var status = 0
        when (viewModel.currentState()) {
            0, 2 -> status = 7

            3 -> status = 8
            4 -> status = 5
            5 -> status = 6
        }
        LogUtils.d(tag, "getCurrentStepWhenDisConnect: " + viewModel.currentState())
        return status
    }

    private fun trackConfigResult(
        configSuccess: Boolean,
        resultErrCode: Int,
        resultErrMsg: String?
    ) {
        // Skipped when itemData is null; the first argument passed is whether itemData.addState
        // differs from 5.
        if (itemData != null) {
            TrackingManager.getInstance().trackSetupResult(
                itemData!!.addState != 5, 0,
                configSuccess, itemData, resultErrCode, resultErrMsg
            )
        }
    }

    /**
     * Clears every pending timer and postDelayed retry; a missing handler is only logged.
     */
    fun removeHandlerCallbacks() {
        if (handler == null) {
            LogUtils.w(tag, "removeCallbacksAndMessagesSafely handler null")
            return
        }
        handler!!.removeCallbacksAndMessages(null)
    }

    fun removeMessagesForWhat(what: Int) {
        if (handler == null) {
            LogUtils.w(tag, "removeMessagesSafely handler null what: $what")
            return
        }
        handler!!.removeMessages(what)
    }

    /**
     * Handles the ethernet-config reply. A first payload byte of 0 advances to state 3 and arms a
     * 90 s timer (message 3) for the router report. Any other first byte goes to retryOrFail as
     * the error code, and a null or empty packet goes with code 0. postIdle runs first for every
     * outcome.
     */
    fun handleSetNetConfigPacket(packet: CommandPacket?) {
        viewModel.postIdle()
        if (null != packet && packet.payload.size != 0) {
            val result = Arrays.toString(
                packet.payload
            )
            LogUtils.d(
                tag,
                "startOne handleSetNetConfigResult , result: $result"
            )

            if (packet.payload[0] == 0x00.toByte()) {
                // setupStep 0 marks the command phase as over; later failures are told apart by
                // the state alone.
                setupStep = 0
                viewModel.updateState(3)
                binding.stepView.setStepState(2, 0)
                removeMessagesForWhat(3)
                handler!!.sendEmptyMessageDelayed(
                    3, 90000
                )
            }else{
                retryOrFail(packet.payload[0])
            }
        } else {
            retryOrFail(0.toByte())
        }
    }

    /**
     * 发送配网地址
     *     回复0x00成功
     *     回复非0x00，重试或配网失败
     */
    fun sendSetUrlCommand() {
        LogUtils.d(tag, "startOne setUrlCmd")
        setupStep = FIRST_STEP
        isSyncing = true
        binding.stepView.setStepState(
            1,
            0
        )
        viewModel.updateState(2)
        // The URL is the current API host plus the certification path, so it follows whatever
        // ApiHost.getBaseUrl() returns at call time.
        val url: String = ApiHost.getBaseUrl() + "/iot-auth/device/certification"
        // Both outcomes are moved to the UI thread. A packet goes to handleDeviceUrlSetResult; a
        // missing packet is reported to the crash delegate and sent to retryOrFail.
        SyncCommandSender.setUrl(itemData?.bleAddress, url, object : CommandResultCallback{
            override fun onCommandResult(code: Int, packet: CommandPacket?) {
                val msgBody =
                    "code: " + code + ", productType: " + itemData!!.productType + ", bleAddress: " + itemData!!.bleAddress + ", url: " + url + ", bleModel: " + itemData!!.bleModel
                LogUtils.d(
                    tag,
                    "startOne setUrlCmd result $msgBody, ${Thread.currentThread()}"
                )
                if (packet != null) {
                    postDeviceUrlSetResult(packet.payload)
                } else {
                    ReportCrashDelegate.instance
                        .reportError("配网 设置url失败 $msgBody")
                    runOnUiThread { retryOrFail(0.toByte()) }
                }
            }
        })
    }

    ///  run on main thread
    fun postDeviceUrlSetResult(realByte: ByteArray) {
        runOnUiThread { handleDeviceUrlSetResult(realByte) }
    }

    ///运行在ui 线程中
    fun handleDeviceUrlSetResult(realByte: ByteArray) {
        // A reply that arrives after failConnect cleared isSyncing is dropped, so it cannot start
        // the config step of an attempt that has ended.
        if (!isSyncing) {
            LogUtils.w(tag, "startOne handleDeviceUrlSetResult not sync")
            return
        }
        LogUtils.d(
            tag,
            "startOne handleDeviceUrlSetResult thread:" + Thread.currentThread().name + ", currentState:" + viewModel.currentState()
        )
        // Success needs a non-empty payload whose first byte is 0; an empty payload counts as a
        // failure with code 0.
        if (realByte.isNotEmpty() && realByte[0] == 0x00.toByte()) {
            LogUtils.d(tag, "startOne setUrlCmd success")
            setDeviceNetConfig()
        } else {
            LogUtils.d(
                tag,
                "startOne setUrlCmd fail packet=" + BitUtils.bytesToString(
                    realByte
                )
            )
            retryOrFail(0.toByte())
        }
    }

    /**
     * Shared by the URL and config steps, and every retry starts again from the URL step after 2
     * s. With the counter at 0, the first failure makes it 1 and retries; the next failure makes
     * it 2 and calls failConnect with its own code. No retry happens once isSyncing is false.
     */
    fun retryOrFail(errCode: Byte) {
        connectRetryCount++
        if (connectRetryCount < 2 && isSyncing) {
            // try again
            handler!!.postDelayed({ sendSetUrlCommand() }, 2000)
            return
        } else {
            failConnect(errCode)
        }
    }


    //接收设备的通知
    fun onEthernetStateReceived(realByte: ByteArray?) {
        // Drops reports once the activity is no longer alive, before any UI work is queued.
        if (!ActivityUtils.isActivityAlive(this)) {
            LogUtils.i(tag, "getNetWorkState activity not alive")
            return
        }
        runOnUiThread { handleNetWorkState(realByte) }
    }

    //运行在ui 主线程中
    fun handleNetWorkState(bs: ByteArray?) {
        // Reports are ignored outside a running attempt, for example after a failure screen.
        if (!isSyncing) {
            LogUtils.i(tag, "getNetWorkState isSync false")
            return
        }
        // The branches below treat state 0 as success of the stage named by type and any other
        // value as an error code. This local netState shadows the field, so the type-4 branch
        // writes this.netState.
        val netState = viewModel.parseWifiState(bs)
        val netWorkState = netState.state
        val netWorkType = netState.type
        LogUtils.d(
            tag,
            "getNetWorkState netWorkState: $netWorkState, type: $netWorkType, currentState: " + viewModel.currentState()
        )
        // Router connected: taken only while no message 4 is pending and before the key report
        // (state 5), so repeated reports neither rearm it nor move the state back. It cancels the
        // 90 s router timer and gives the device 60 s to report its key.
        if (netWorkState == 0 && netWorkType == 1 && !handler!!.hasMessages(
                4
            ) && viewModel.currentState() < 5
        ) {
            LogUtils.d(tag, "getNetWorkState 已经链接上路由，下一步获取mqtt密钥")
            errorCodeList?.clear()
            removeMessagesForWhat(3)
            viewModel.updateState(4)
            removeMessagesForWhat(4)
            handler!!.sendEmptyMessageDelayed(4, 60000)
        } else if (netWorkState != 0 && netWorkType == 1) {
            LogUtils.d(tag, "getNetWorkState 连接路由失败 type 1 state: $netWorkState")
            errorCodeList?.add(netWorkState)
        } else if (netWorkState == 0 && netWorkType == 2) {
            // Accepted in any state up to 5; each repeat clears the errors and restarts the 60 s
            // server timer.
            if (viewModel.currentState() <= 5
            ) {
                LogUtils.d(tag, "getNetWorkState got mqtt secret（设备拿到mqtt密钥）")
                errorCodeList?.clear()

                removeMessagesForWhat(4)
                removeMessagesForWhat(5)
                viewModel.updateState(5)

                handler!!.sendEmptyMessageDelayed(5, 60000)
            }
        } else if (netWorkState != 0 && netWorkType == 2) {
            LogUtils.d(tag, "getNetWorkState 获取mqtt密钥失败 type 2 state: $netWorkState")
            errorCodeList?.add(netWorkState)
        } else if (netWorkState == 0 && netWorkType == 3
            && viewModel.currentState() == 5
            && !handler!!.hasMessages(6)
        ) {
            ///已经拿到mqtt密钥
            LogUtils.d(tag, "getNetWorkState 连接上mqtt服务器")
            // Server connected: taken only in state 5 and while no message 6 is pending, so the
            // success step is queued once. arg1 and arg2 carry type and state, which handleMessage
            // does not read.
            errorCodeList?.clear()
            removeMessagesForWhat(5)
            viewModel.updateState(6)
            val message = Message.obtain()
            message.what = 6
            message.arg1 = netWorkType
            message.arg2 = netWorkState
            handler!!.sendMessage(message)
        } else if (netWorkState != 0 && netWorkType == 3) {
            ///上报失败
            LogUtils.d(tag, "getNetWorkState 连接mqtt失败 type 3 state: $netWorkState")
            errorCodeList?.add(netWorkState)
        } else if (netWorkState != 0 && netWorkType == 4) {
            // 状态变化
            this.netState = netWorkState
            pingTimeMin = BitUtils.bytesToInt(netState.pingTimeMinArr)
            pingTimeMax = BitUtils.bytesToInt(netState.pingTimeMaxArr)
            pingTimeAvg = BitUtils.bytesToInt(netState.pingTimeAvgArr)
            LogUtils.d(tag, "getNetWorkState 状态变化 type 4 state: $netWorkState")
        }
    }

    /**
     * Receives BLE connection events for the device address through the registration in initData.
     * Each handler first checks the weak reference and whether the activity is still alive.
     */
    class Callback(activity: EthernetSynchronous2Activity) : BleDeviceCallback {
        private val activityRef =
            WeakReference<EthernetSynchronous2Activity>(activity)

        override fun onDeviceReady(device: BluetoothDevice) {
            val it = activityRef.get()
            if (null != it) {
                if (!ActivityUtils.isActivityAlive(it)) {
                    LogUtils.w(TAG, "connectSuccess activity not alive")
                    return
                }
                LogUtils.d(TAG, "connectSuccess")

                // After a connect the device is authenticated first. Only on completion does the
                // URL step start, and only if the state is still 0, so a reconnect in a later
                // phase does not restart the flow. The BLE icon is restored either way.
                EFBleAuthHelper.auth(
                    it,
                    it.itemData,
                    {
                        if (it.viewModel?.currentState() == 0) {
                            it.removeMessagesForWhat(9)
                            it.sendSetUrlCommand()
                        } else {
                            LogUtils.w(TAG, "connectSuccess currentState: " + it.viewModel?.currentState())
                        }
                        it.binding?.ivDevice?.setImageResource(R.drawable.ic_config_ble)
                    },
                )
            }
        }

        override fun onDeviceDisconnected(device: BluetoothDevice, stateCode: Int) {
            val it = activityRef.get()
            if (null != it) {
                LogUtils.d(
                    TAG,
                    "disconnected:" + Thread.currentThread().name + " stateCode:" + stateCode
                )
                if (!ActivityUtils.isActivityAlive(it)) return

                // While waiting for the router report (state 3), a dropped link is reconnected
                // quietly and the 90 s timer keeps running.
                if (it.viewModel.currentState() == 3) {
                    val bleManager = EFBleManager.instance
                    val protocol: EcoProtocol =
                        bleManager.getProtocol(it.itemData?.bleAddress) as EcoProtocol
                    bleManager.connect(it.itemData?.bleAddress, protocol,  null, 3, 3000)
                    return
                }
                // Drops in state 6 are ignored, which covers the disconnects made by
                // observeBindResult and finishConnectSuccess.
                if (it.viewModel.currentState() == 6) {
                    return
                }
                // Any other state ends the attempt through disconnectAndReset on the UI thread.
                it.runOnUiThread { disconnectAndReset(it) }
            }
        }

        override fun onDeviceFailedToConnect(device: BluetoothDevice, errCode: Int) {
            val it = activityRef.get()
            if (null != it) {
                if (!ActivityUtils.isActivityAlive(it)) {
                    LogUtils.d(TAG, "onConnectFail activity not alive")
                    return
                }
                LogUtils.d(
                    TAG,
                    "onConnectFail threadInfo: " + Thread.currentThread().name + " errCode:" + errCode
                )
                // Only the icon is cleared here; the failure screen comes from the 10 s timer
                // (message 9).
                it.binding.ivDevice.setImageResource(0)
            }
        }

        companion object {
            const val TAG = "EthernetSynchronous2Activity-Callback"
            /**
             * Cancels all timers first so no stale timeout fires after the failure screen, then
             * sets state 7 so failConnect takes its disconnect branch.
             */
            fun disconnectAndReset(it: EthernetSynchronous2Activity) {
                it.removeHandlerCallbacks()
                it.viewModel.updateState(7)
                it.failConnect(0.toByte())
                ///清除
                it.binding.ivDevice.setImageResource(0)
            }
        }
    }

    /**
     * Attached to the device's protocol. Packets with eventType 0, method and dest both 0x35, and
     * type 0x20 go to onEthernetStateReceived; everything else is only logged.
     */
    private class PacketListener(activity: EthernetSynchronous2Activity) : ProtocolEventListener {
        var lastEventType = -1
        private val activityRef =
            WeakReference<EthernetSynchronous2Activity>(activity)

        override fun onEvent(eventType: Int, packet: BleCommand) {
            if (eventType == 0) {
                val method = packet.cmdSet
                val to = packet.dst
                val type = packet.cmdId
                val activity = activityRef.get()
                if (method == 0x35.toByte() && to == 0x35.toByte()) {
                    if (type == 0x20.toByte()) {
                        if (activity == null) {
                            LogUtils.w("EthernetSynchronous2Activity", "onEvent activity null")
                            return
                        }
                        LogUtils.d(
                            activity.tag,
                            "onEvent ethernet_state: " + BitUtils.bytesToString(packet.payload)
                        )
                        activity.onEthernetStateReceived(packet.payload)
                    }
                }
            } else {
                val activity = activityRef.get()
                if (activity == null) {
                    LogUtils.w("EthernetSynchronous2Activity", "onEvent invalid activity null")
                    return
                }
                // Other event types are logged only when they differ from the previous one, so a
                // burst of the same type produces one line.
                if (lastEventType == -1 || lastEventType != eventType) {
                    lastEventType = eventType
                    LogUtils.d(
                        activity.tag,
                        "onEvent invalid: " + eventType + ", thread: " + Thread.currentThread()
                    )
                }
            }
        }
    }

    /**
     * Forwards a command result to handleQueryDeviceConnectState while holding the activity
     * weakly, and returns silently when the activity is gone.
     */
    private class WeakResultCallback(activity: EthernetSynchronous2Activity) : CommandResultCallback {
        private val activityRef =
            WeakReference<EthernetSynchronous2Activity>(
                activity
            )

        override fun onCommandResult(code: Int, packet: CommandPacket?) {
            val activity = activityRef.get()
            if (activity == null) {
                return
            }
            activity.handleQueryDeviceConnectState(code, packet)
        }
    }

    /**
     * Logs the result with cmdId, payload and state, and reports a non-zero code to the crash
     * delegate; it changes no setup state.
     */
    private fun handleQueryDeviceConnectState(code: Int, packet: CommandPacket?) {
        var msgBody = "code: $code"
        if (packet != null) {
            msgBody += ", cmdId: " + packet.cmdId
                .toInt() + ", payLoad: " + Arrays.toString(packet.payload)
        }
        msgBody += ", currentState: " + viewModel.currentState()
        LogUtils.d(tag, "handleQueryDeviceConnectState $msgBody")
        if (code != 0) {
            ReportCrashDelegate.instance
                .reportError("配网 获取设备连接状态失败 $msgBody")
        }
    }

    /**
     * super is not called, so the back action goes through ivBack's listener. That listener
     * records the back event and finishes only when no attempt is running.
     */
    override fun onBackPressed() {
        binding.ivBack.performClick()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming KEYCODE_BACK while syncing keeps the default key handling from starting the
        // back action.
        return if (keyCode == KeyEvent.KEYCODE_BACK && isSyncing) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleEnable(bleStateOnEvent: BleStateOnEvent?) {
        // The BLE icon follows Bluetooth on and off events.
        binding.ivDevice.setImageResource(R.drawable.ic_config_ble)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleEnable(bleStateOnEvent: BleDisableEvent?) {
        binding.ivDevice.setImageResource(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleDisconnect(event: BleDisconnectEvent) {
        // Only disconnects of this device's address clear the icon.
        if (itemData!!.bleAddress == event.mac()) {
            binding.ivDevice.setImageResource(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEvent(exitCurPageEvent: ExitCurPageEvent?) {
        // Also reached from the ExitCurPageEvent that finishConnectSuccess posts, when this
        // activity is subscribed.
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Ends the duration event started in initView, then drops pending timers so none fires
        // after destruction.
        EFEventTrackManager.getInstance()
            .endDurationEvent("network_setup_process")
        removeHandlerCallbacks()
        val bleManager = EFBleManager.instance
        val protocol: EcoProtocol? = bleManager.getProtocol(
            itemData?.bleAddress
        ) as? EcoProtocol

        // Detaches the packet listener and connect callback so no further BLE events reach this
        // page.
        protocol?.removeEventListener(protocolListener)
        callback?.let { bleManager.removeConnectCallback(it) }
    }

    companion object {
        /**
         * FIRST_STEP and SECOND_STEP are the setupStep values for the URL and config commands.
         * SET_CONFIG_TIMEOUT is passed as the timeout of setEthernetConfig.
         */
        const val FIRST_STEP = 1
        const val SECOND_STEP = 2
        const val SET_CONFIG_TIMEOUT = 40000L
    }
}
