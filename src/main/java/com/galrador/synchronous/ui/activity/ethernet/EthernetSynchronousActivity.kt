/*
 * Drives Ethernet setup for a device reached over Bluetooth. Once the link is up, it sends a
 * certification URL and then the Ethernet settings from the intent. It then follows the device's
 * state frames through the router, MQTT secret and MQTT server stages until binding finishes.
 * viewModel.currentState is the shared stage marker (0 idle, 2 URL being set, 3 settings applied,
 * 4 router joined, 5 MQTT secret received, 6 MQTT connected, 7 link lost), and every handler,
 * timeout and error text is chosen from it. A Handler on the creating thread's looper carries the
 * timeouts as messages 3, 4, 5 and 9 and the bind step as message 6, so each stage cancels the
 * previous stage's timer and arms its own. Command replies and device frames move to the UI thread
 * before they touch views, and success ends in SynchronousSuccessActivity while failure ends in
 * failConnect or failConnectTimeout, which leave a retry button that restarts from stage 0.
 */
package com.galrador.synchronous.ui.activity.ethernet

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.ReportCrashDelegate
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.BitUtils
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.OnSingleClickListener
import com.galrador.base.utils.intentExtra
import com.galrador.common.bean.core.synchronous.SynchronousStatusBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.BindDeviceResultBean
import com.galrador.common.bean.pro.NetworkConfig
import com.galrador.common.databus.MultiConnectManager
import com.galrador.common.room.DeviceItemService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.tracking.TrackingManager
import com.galrador.common.tracking.TrackingParams
import com.galrador.common.utils.EventBusUtil
import com.galrador.common.utils.ToastUtil
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.synchronous.R
import com.galrador.synchronous.databinding.ActEthernetSynchronousLayoutBinding
import com.galrador.synchronous.ui.activity.SynchronousSuccessActivity
import com.galrador.synchronous.ui.viewmodel.EthernetSynchronousViewModel
import com.galrador.synchronous.utils.SyncCommandSender
import com.gyf.immersionbar.ImmersionBar
import bletask.BleCallback
import config.AppConfig
import connect.DeviceConnectionListener
import event.BleDisableEvent
import event.BleDisconnectEvent
import event.BleStateOnEvent
import event.ExitCurPageEvent
import navigation.DeviceNavigator
import config.ApiHost
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import blecommand.CommandPacket
import device.DeviceNameUtils
import product.E1
import product.G0
import product.J1
import product.O0
import product.R0
import product.S2
import product.W2
import product.a2
import product.g0
import product.isDelta2Kit
import product.isDelta2Max
import product.isDeltaPro3
import product.isEcosystemKit
import product.isJt303
import product.isKitJt303
import product.isKitW351
import product.isKitW351Pro
import product.isShp2Lf01
import product.l0
import product.s1
import product.v1
import event.SyncFailEvent
import event.SyncSuccessEvent
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Collections
import java.util.HashMap

/**
 * Registered with ARouter under this path; the caller passes the device as the deviceListItemBean
 * extra and the Ethernet settings as the netConfig extra, which the two intentExtra delegates
 * read.
 */
@Route(path = "/SynchronousModule/EthernetSynchronousActivity")
class EthernetSynchronousActivity : BaseLifeActivity<ActEthernetSynchronousLayoutBinding, EthernetSynchronousViewModel>(), Handler.Callback {

    /**
     * Created in initData on the current looper with this activity as its Callback, so
     * handleMessage runs on that looper; it stays null until then, which is why
     * removeMessagesSafely checks it.
     */
    private var handler: Handler? = null
    /**
     * Needed by almost every step: most methods dereference it with !!, and initData sends the
     * user home when it is absent.
     */
    var itemData: DeviceListItemBean? by intentExtra("deviceListItemBean")
    /**
     * Registered with MultiConnectManager in initData and removed in onDestroy; it refers to this
     * activity only through a WeakReference.
     */
    private var connectListener: DeviceConnectListener? = null
    private var netConfig: NetworkConfig? by intentExtra("netConfig")
    /**
     * Failure statuses the device reports while a stage is pending; each stage success clears it,
     * failConnect puts its first entry in the error title, and both failure paths send the whole
     * list in SynchronousStatusBean.
     */
    private var errorCodes: MutableList<Int>? = null
    /**
     * True from startSetupFlow until success or failure; while it is set, state frames are
     * processed, the back key is swallowed and the back button does not finish the page.
     */
    private var syncing = false
    /**
     * Last nonzero ping report (type 4 frames); together with the three decoded times below, it is
     * sent only inside failure reports.
     */
    private var pingStatus = 0
    private var pingTimeMin = 0
    private var pingTimeMax = 0
    private var pingTimeAvg = 0
    private var errorStep = 0
    /**
     * Counts setup errors since the last reset; handleSetupError retries once and fails on the
     * second error.
     */
    private var retryCount = 0
    private var bindResult: BindDeviceResultBean? = null
    private var syncStep = 0  // 操作状态 0空闲，1设置url中，2设置配网参数中
    /**
     * Looked up from ServiceLocator when the activity object is constructed; the cast throws if
     * the service under that tag has another type.
     */
    private var deviceItemService: DeviceItemService = ServiceLocator.get().getService(DeviceItemService.TAG) as DeviceItemService

    override fun createViewBinding(): ActEthernetSynchronousLayoutBinding = ActEthernetSynchronousLayoutBinding.inflate(layoutInflater)

    override fun initData() {
        super.initData()
        viewModel.initState()
        // Looper.myLooper() is non-null only on a thread that has a looper, so initData must run
        // on such a thread, normally the main one.
        val looper = Looper.myLooper()!!
        handler = Handler(looper, this)
        connectListener = DeviceConnectListener(this)
        errorCodes = Collections.synchronizedList(ArrayList())
        updateDeviceImage()

        // The connect listener and the state-frame observer are attached before any connection
        // starts, so neither the connected callback nor early frames are missed. When not yet
        // connected, message 9 is armed as a 10-second connect timeout and setup waits for
        // DeviceConnectListener.onDeviceConnected; an existing connection starts setup at once.
        if (itemData != null) {
            val multiConnectManager = MultiConnectManager
            multiConnectManager.addConnectListener(connectListener)
            observeEthernetState()
            if (!multiConnectManager.isConnected(itemData!!.toBleDeviceItemBean())) {
                removeMessagesSafely(9)
                handler!!.sendEmptyMessageDelayed(9, 10000)
                multiConnectManager.connect(itemData?.toBleDeviceItemBean())
            } else {
                startSetupFlow()
            }
        } else {
            // Without a device nothing can be set up, so the user is told and sent back to the
            // home page.
            ToastUtil.show(getString(R.string.device_bt_add_device_faild))
            DeviceNavigator.backToHome(false)
        }
        observeBindResult()
    }

    /**
     * Handles the server bind result requested from handleMessage case 6. Code "0" marks the item
     * with requestType 4. For the listed product types, the Bluetooth link is dropped before
     * completing, and in SDK mode those types stop here without reaching onConnectSuccess. Every
     * other path goes on to onConnectSuccess whatever the code is.
     */
    private fun observeBindResult() {
        viewModel.bindResultLiveData.observe(this) { bindDeviceResultBean ->
            bindResult = bindDeviceResultBean
            LogUtils.d(TAG, "initObserver onChanged resultCode:${bindDeviceResultBean.code}")
            if ("0" == bindDeviceResultBean.code) {
                itemData!!.requestType = 4
            }
            val item = itemData!!
            if (item.productType.isJt303() ||
                item.productType.isKitW351() ||
                item.productType.isKitJt303(item.model) ||
                item.productType.isDeltaPro3() ||
                item.productType.isEcosystemKit() ||
                item.productType.isDelta2Kit() ||
                item.productType.isDelta2Max() ||
                item.productType.isShp2Lf01() ||
                item.productType.S2() ||
                item.productType.g0() ||
                item.productType.R0() ||
                item.productType.W2() ||
                item.productType.J1() ||
                item.productType.isKitW351Pro() ||
                item.productType.E1() ||
                item.productType.O0() ||
                item.productType.G0() ||
                item.productType.a2()
            ) {
                if (AppConfig.isSdkMode()) {
                    return@observe
                }
                EFBleManager.getInstance().disconnect(itemData!!.bleAddress, null)
                LogUtils.d(TAG, "initObserver onChanged: 断开设备连接")
                onConnectSuccess()
            } else {
                onConnectSuccess()
            }
        }
    }

    /**
     * Cancels every pending timeout, the message 6 bind trigger and any delayed retry posted by
     * handleSetupError.
     */
    private fun removeAllMessages() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Called from listener and command callbacks that can run before initData creates the handler;
     * it logs instead of throwing in that case.
     */
    private fun removeMessagesSafely(what: Int) {
        if (null == handler) {
            LogUtils.e(TAG, "removeMessagesSafely handler null what: $what")
            return
        }
        handler!!.removeMessages(what)
    }

    /**
     * Second setup command, sent only after the device accepted the URL. Setting syncStep to 2
     * lets failConnect label a failure as a device configuration error with the returned code.
     * TIMEOUT_MS is passed as the command timeout, and the reply goes to handleSetNetConfigResult.
     */
    private fun sendEthernetConfig() {
        if (netConfig == null) return
        syncStep = 2
        SyncCommandSender.setEthernetConfig(netConfig!!, TIMEOUT_MS, object : BleCallback.CommandResultCallback {
            override fun onCommandResult(code: Int, packet: CommandPacket?) {
                LogUtils.i(TAG, "startOne cmd setEthernetConfig")
                runOnUiThread { handleSetNetConfigResult(packet) }
            }
        })
    }

    /**
     * First setup step and the entry point for every retry. It marks syncing, shows step 1 as in
     * progress and moves to stage 2. It then sends the certification URL, built from ApiConfig's
     * base URL plus a fixed path. A reply packet goes to dispatchUrlSetResult; a missing packet is
     * reported and counted as a setup error on the UI thread.
     */
    private fun startSetupFlow() {
        LogUtils.i(TAG, "startOne")
        syncStep = 1
        syncing = true
        binding.stepView.setStepStatus(1, 0)
        viewModel.currentState = 2
        val baseUrl = ApiHost.getBaseUrl()
        val urlCode = baseUrl + "/iot-auth/device/certification"
        SyncCommandSender.setCertificationUrl(itemData?.bleAddress, urlCode, object : BleCallback.CommandResultCallback {
            override fun onCommandResult(code: Int, packet: CommandPacket?) {
                val context = "code: $code, productType: ${itemData!!.productType}, bleAddress: ${itemData!!.bleAddress}, url: $urlCode, bleModel: ${itemData!!.bleModel}"
                LogUtils.i(TAG, "startOne Cmd ethernet $context, ${Thread.currentThread()}")
                if (packet != null) {
                    dispatchUrlSetResult(packet.payload)
                } else {
                    ReportCrashDelegate.instance.reportError("配网 设置url失败 $context")
                    runOnUiThread { handleSetupError() }
                }
            }
        })
    }

    /**
     * Builds a log line from the error code, command id, payload bytes and stage, and files a
     * crash-report error only for a nonzero code; it changes no state.
     */
    private fun handleQueryConnectState(errorCode: Int, packet: CommandPacket?) {
        var info = "code: $errorCode"
        if (packet != null) {
            info += ", cmdId: ${packet.cmdId.toInt()}"
            val payload = packet.payload
            info += ", payLoad: ${Arrays.toString(payload)}"
        }
        info += ", currentState: ${viewModel.currentState}"
        LogUtils.d(TAG, "handleQueryDeviceConnectState $info")
        if (errorCode != 0) {
            ReportCrashDelegate.instance.reportError("配网 获取设备连接状态失败 $info")
        }
    }

    /**
     * requestType 1 selects the AP illustration; any other value, or no item at all, shows the
     * Bluetooth illustration.
     */
    private fun updateDeviceImage() {
        if (itemData != null && itemData!!.requestType == 1) {
            binding.ivDevice.setImageResource(R.drawable.ic_config_ap)
            return
        }
        binding.ivDevice.setImageResource(R.drawable.ic_config_ble)
    }

    /**
     * Frames can arrive while the page is finishing, so they are dropped unless the activity is
     * alive; otherwise they are handled on the UI thread.
     */
    private fun dispatchNetWorkState(realByte: ByteArray) {
        if (!ActivityUtils.isActivityAlive(this)) {
            LogUtils.i(TAG, "getNetWorkState activity not alive")
            return
        }
        runOnUiThread { handleNetWorkState(realByte) }
    }

    /**
     * Points the view model's frame stream at this device before observing it, so it must run
     * after itemData is known.
     */
    fun observeEthernetState() {
        if (itemData != null) {
            viewModel.initMultiLiveData(itemData!!.toSystemDeviceBean())
        }
        viewModel.multiLiveData.observe(this) { frame ->
            val source = frame.src
            val cmdSet = frame.cmdSet
            val cmdId = frame.cmdId
            // Only frames whose src and cmdSet are both 53 and whose cmdId is 32 are treated as
            // network-state reports; all other frames on multiLiveData are ignored.
            if (source.toInt() == 53 && cmdSet.toInt() == 53 && cmdId.toInt() == 32) {
                LogUtils.d(TAG, "onEvent ethernet_state: ${BitUtils.bytesToHex(frame.payload)}")
                dispatchNetWorkState(frame.payload)
            }
        }
    }

    /**
     * Advances the stage from a parsed report, in which type names the stage (1 router, 2 MQTT
     * secret, 3 MQTT server, 4 ping) and status 0 means success. Each success clears errorCodes,
     * cancels the previous stage's timer and arms the next. Each failure is only added to
     * errorCodes, so the pending stage timer decides when setup fails. Reports are ignored once
     * syncing is false.
     */
    private fun handleNetWorkState(bs: ByteArray) {
        if (!syncing) {
            LogUtils.i(TAG, "getNetWorkState isSync false")
            return
        }
        val bean = viewModel.parseWifiState(bs)
        val status = bean.state
        val type = bean.type

        LogUtils.d(TAG, "getNetWorkState netWorkState: $status, type: $type, currentState: ${viewModel.currentState}")
        if (status == 0 && type == 1) {
            // A pending timer 4 means router success was already handled, so repeated reports do
            // not restart its 60-second window.
            if (handler!!.hasMessages(4)) {
                return
            }
            LogUtils.d(TAG, "getNetWorkState 已经链接上路由，下一步获取mqtt密钥")
            errorCodes?.clear()
            removeMessagesSafely(3)
            // The stage only moves forward: a router report arriving at stage 4 or later leaves
            // the stage and timers as they are.
            if (viewModel.currentState < 4) {
                viewModel.currentState = 4
                removeMessagesSafely(4)
                handler!!.sendEmptyMessageDelayed(4, 60000)
            }
        } else if (status != 0 && type == 1) {
            LogUtils.d(TAG, "getNetWorkState 连接路由失败 type $type state: $status")
            errorCodes?.add(status)
        } else if (status == 0 && type == 2 && viewModel.currentState <= 5) {
            LogUtils.d(TAG, "getNetWorkState got mqtt secret（设备拿到mqtt密钥）")
            errorCodes?.clear()
            removeMessagesSafely(4)
            removeMessagesSafely(5)
            viewModel.currentState = 5
            handler!!.sendEmptyMessageDelayed(5, 60000)
        } else if (status != 0 && type == 2) {
            LogUtils.d(TAG, "getNetWorkState 获取mqtt密钥失败 type $type state: $status")
            errorCodes?.add(status)
        } else if (status == 0 && type == 3 && viewModel.currentState == 5) {
            if (handler!!.hasMessages(6)) {
                return
            }

            LogUtils.d(TAG, "getNetWorkState 连接上mqtt服务器")
            errorCodes?.clear()
            removeMessagesSafely(5)
            viewModel.currentState = 6
            // Message 6 makes handleMessage start binding; arg1 and arg2 carry the type and
            // status, which handleMessage does not read.
            val message = Message.obtain()
            message.what = 6
            message.arg1 = type
            message.arg2 = status
            handler!!.sendMessage(message)
        } else if (status != 0 && type == 3) {
            LogUtils.d(TAG, "getNetWorkState 连接mqtt失败 type $type state: $status")
            errorCodes?.add(status)
        } else if (status != 0 && type == 4) {
            pingStatus = status
            pingTimeMin = BitUtils.bytesToInt(bean.pingTimeMinArr)
            pingTimeMax = BitUtils.bytesToInt(bean.pingTimeMaxArr)
            pingTimeAvg = BitUtils.bytesToInt(bean.pingTimeAvgArr)

            LogUtils.d(TAG, "getNetWorkState 状态变化 type $type state: $status")
        }
    }

    /**
     * Moves the URL reply from the command callback onto the UI thread before it touches views or
     * state.
     */
    private fun dispatchUrlSetResult(realByte: ByteArray) {
        runOnUiThread { handleDeviceUrlSetResult(realByte) }
    }

    private fun handleDeviceUrlSetResult(realByte: ByteArray) {
        if (!syncing) {
            LogUtils.e(TAG, "handleDeviceUrlSetResult not sync")
            return
        }
        LogUtils.d(TAG, "handleDeviceUrlSetResult thread:" + Thread.currentThread().name + ", currentState:" + viewModel.currentState)
        // The first payload byte is the result: 0 means the device accepted the URL and the
        // Ethernet settings follow, while an empty or nonzero payload counts as a setup error.
        if (realByte.isNotEmpty() && realByte[0].toInt() == 0) {
            LogUtils.d(TAG, "setUrlCmd success")
            sendEthernetConfig()
        } else {
            LogUtils.d(TAG, "setUrlCmd fail packet=" + BitUtils.bytesToHex(realByte))
            handleSetupError()
        }
    }

    /**
     * Back finishes the page only when no setup is running. Retry clears all timers, error views
     * and counters and returns to stage 0. It then either reconnects with the 10-second timer 9
     * or, if the device is already connected, restarts setup directly.
     */
    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                trackButtonClickEvent("back")
                if (!syncing) {
                    finish()
                }
            }
        })

        binding.btnRetry.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                trackButtonClickEvent("fail_retry")
                removeAllMessages()
                binding.stepView.reset()
                binding.btnRetry.visibility = View.GONE
                binding.layoutError.visibility = View.GONE
                binding.tvErrorContent.text = ""
                viewModel.currentState = 0
                errorStep = 0
                retryCount = 0
                binding.stepView.setStepStatus(1, 0)
                if (!MultiConnectManager.isConnected(itemData!!.toBleDeviceItemBean())) {
                    removeMessagesSafely(9)
                    handler!!.sendEmptyMessageDelayed(9, 10000)
                    MultiConnectManager.connect(itemData!!.toBleDeviceItemBean())
                } else {
                    LogUtils.d(TAG, "ble isConnected")
                    startSetupFlow()
                }
            }
        })
    }

    /**
     * Completes setup. It stops syncing, tracks and reports success with code 0, and saves the
     * device. It then posts SyncSuccessEvent and ExitCurPageEvent and opens the success page with
     * the device's display name. Before that, requestType is set to 4 or 3 depending on
     * NetworkUtils.isConnected().
     */
    private fun onConnectSuccess() {
        syncing = false
        trackSetupResult(true, 0, "success")
        trackConfigResult(true, 0)
        val item = itemData!!
        // Product type checks whose result is not used
        if (item.productType.isJt303() ||
            item.productType.isKitW351() ||
            item.productType.isKitJt303(item.model) ||
            item.productType.isDeltaPro3() ||
            item.productType.isEcosystemKit() ||
            item.productType.s1() ||
            item.productType.v1() ||
            item.productType.isDelta2Kit() ||
            item.productType.R0() ||
            item.productType.l0() ||
            item.productType.W2() ||
            item.productType.J1() ||
            item.productType.isKitW351Pro() ||
            item.productType.E1() ||
            item.productType.O0() ||
            item.productType.G0() ||
            item.productType.a2()
        ) {
        }
        viewModel.reportSyncResult(null, "", itemData!!.sn, 0, null)
        saveDeviceAndDismissPopup()
        EventBus.getDefault().post(SyncSuccessEvent())
        if (!AppConfig.isSdkMode()) {
            EventBusUtil.notifyRefresh()
        }
        // exitEvent in this class finishes the page when it receives this event.
        EventBus.getDefault().post(ExitCurPageEvent())
        if (itemData != null) {
            itemData!!.requestType = if (NetworkUtils.isConnected()) 4 else 3
        }
        SynchronousSuccessActivity.start(this@EthernetSynchronousActivity, itemData, DeviceNameUtils.getDeviceName(itemData!!.productType, itemData!!.model).toString())
    }

    /**
     * Closes the popup when it is showing, then stores the device with the current time
     * through deviceItemService.
     */
    private fun saveDeviceAndDismissPopup() {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
        deviceItemService.insertData(itemData, System.currentTimeMillis())
    }

    /**
     * Reply to the Ethernet settings command. The view model is set idle first, and a missing or
     * empty payload is a setup error. A first byte of 0 moves to stage 3, shows step 2 with its
     * explanation and arms the 90-second timer 3 for the device to reach the router. Any other
     * byte is passed to handleSetupError as the device's code.
     */
    private fun handleSetNetConfigResult(packet: CommandPacket?) {
        viewModel.postIdle()
        if (packet == null || packet.payload.isEmpty()) {
            handleSetupError()
            return
        }
        val result = Arrays.toString(packet.payload)
        LogUtils.d(TAG, "handleSetNetConfigResult , result: $result")
        val errorCode = packet.payload[0]
        if (errorCode.toInt() == 0) {
            // Reset so that later failures are judged by stage rather than labelled as URL or
            // settings command errors.
            syncStep = 0
            viewModel.currentState = 3
            binding.stepView.setStepStatus(2, 0)
            binding.stepView.setExplainText(getString(R.string.pairing_step_1_explain))
            removeMessagesSafely(3)
            handler!!.sendEmptyMessageDelayed(3, 90000)
        } else {
            handleSetupError(errorCode)
        }
    }

    /**
     * Retries the whole setup once after 2 seconds; the second error, or any error after syncing
     * stopped, fails. Example: retryCount goes from 0 to 1 and startSetupFlow is posted; if that
     * attempt fails too, 1 becomes 2 and failConnect runs with that error's code.
     */
    private fun handleSetupError(errorCode: Byte = 0) {
        retryCount++
        if (retryCount >= 2 || !syncing) {
            failConnect(errorCode)
        } else {
            handler!!.postDelayed({ startSetupFlow() }, 2000)
        }
    }

    /**
     * Timeout messages 3, 4, 5 and 9 all end in failConnectTimeout. Message 6 marks step 3, then
     * either completes at once in SDK mode or requests binding, whose result arrives in
     * observeBindResult. Returning false lets the Handler's own handleMessage run as well.
     */
    override fun handleMessage(message: Message): Boolean {
        LogUtils.d(TAG, "handleMessage what:" + message.what)
        when (message.what) {
            3, 4, 5, 9 -> {
                runOnUiThread { failConnectTimeout() }
                return false
            }

            6 -> {
                viewModel.currentState = 6
                binding.stepView.setStepStatus(3, 0)
                if (AppConfig.isSdkMode()) {
                    onConnectSuccess()
                    return false
                }
                viewModel.bindDevice(itemData, "")
                return false
            }

            else -> return false
        }
    }

    /**
     * Sends the outcome with a first flag that is false only when the item's addState is 5;
     * nothing is sent without an item.
     */
    private fun trackSetupResult(success: Boolean, currentState: Int, scheme: String?) {
        if (itemData != null) {
            TrackingManager.getInstance().trackNetConfigResult(if (itemData!!.addState == 5) false else true, 0, success, itemData, currentState, scheme)
        }
    }

    /**
     * Ends setup when a stage timer fires. The reported code comes from
     * getCurrentStepWhenDisconnect, and the same generic text is shown for every stage. The error
     * title goes on step 1 for stages 0 and 2, step 3 for stage 6 and step 2 otherwise. The report
     * carries errorCodes and the last ping figures, and retryCount is reset for the next attempt.
     */
    private fun failConnectTimeout() {
        syncing = false
        val errorCode = getCurrentStepWhenDisconnect()
        val title = getString(R.string.error_paring_step2_title_ap_new_4)
        val content = getString(R.string.jt303_ethernet_err_try_later)
        trackConfigResult(false, errorCode)
        viewModel.reportSyncResult(null, "", itemData!!.sn, errorCode, SynchronousStatusBean(errorCode, errorCodes, pingStatus, pingTimeMin, pingTimeMax, pingTimeAvg))
        LogUtils.d(TAG, "failConnect_timeout sn: ${itemData!!.sn}, serverConnected: $errorCode, errorCodeList: ${Arrays.toString(errorCodes!!.toTypedArray())}")
        binding.btnRetry.visibility = View.VISIBLE
        binding.stepView.setStepStatus(2, 2)
        if (viewModel.currentState == 2 || viewModel.currentState == 0) {
            binding.stepView.setStepErrorTitle(1, title)
        } else if (viewModel.currentState == 6) {
            binding.stepView.setStepErrorTitle(3, title)
        } else {
            binding.stepView.setStepErrorTitle(2, title)
        }
        binding.layoutError.visibility = View.VISIBLE
        binding.tvErrorContent.text = content
        binding.ivBack.isEnabled = true
        trackSetupResult(false, -1, content)
        errorStep = 0
        retryCount = 0
    }

    /**
     * Maps the stage to the reported failure code: 0 or 2 give 7, 3 gives 8, 4 gives 5, 5 gives 6,
     * and any other stage gives 0. Example: timer 4 firing at stage 4 reports 5.
     */
    private fun getCurrentStepWhenDisconnect(): Int {
        val errorCode = when (viewModel.currentState) {
            0, 2 -> 7
            3 -> 8
            4 -> 5
            5 -> 6
            else -> 0
        }
        LogUtils.d(TAG, "getCurrentStepWhenDisConnect: ${viewModel.currentState}")
        return errorCode
    }

    /**
     * Ends setup after a command error or a lost link. The stage picks the failure code, the step
     * marked failed, the title (scheme) and the body text. A dropped Bluetooth link then replaces
     * those texts with the disconnect message, whatever the stage. The result is tracked and
     * reported with errorCodes and ping data, and the retry button appears.
     */
    private fun failConnect(eCode: Byte = 0) {
        LogUtils.e(TAG, "failConnect")
        syncing = false
        var scheme = ""
        var content = ""
        // Stages 0 and 2 are the command phase, where syncStep tells which command failed; the
        // code is 7 either way. Example: a settings reply with code 5 gives a title ending in
        // "-5", adds 5 to errorCodes and reports 7.
        val errorCode = if (viewModel.currentState == 0 || viewModel.currentState == 2) {
            if (syncStep == 1) {
                if (MultiConnectManager.isConnected(itemData!!.toBleDeviceItemBean())) {
                    scheme = StringUtils.getString(R.string.error_paring_step1_title)
                    content = StringUtils.getString(R.string.error_paring_step1_content)
                } else {
                    scheme = getString(R.string.pairing_step_2_err_disconnect)
                    content = getString(R.string.error_paring_disconnect_content)
                }
            } else if (syncStep == 2) {
                scheme = getString(R.string.pairing_step_2_err_device_cfg_title) + "-" + eCode
                errorCodes?.add(eCode.toInt())
                content = viewModel.getErrorMessage(eCode)
            }
            LogUtils.d(TAG, "failConnect STEP_1")
            binding.stepView.setStepStatus(1, 2)
            7
        } else {
            when (viewModel.currentState) {
                3 -> {
                    // The title gets the first recorded router failure status, or ends in a bare
                    // dash when none was recorded.
                    scheme = getString(R.string.pairing_step_2_err_iot_connect_title) + "-" + if (errorCodes != null && errorCodes!!.isNotEmpty()) errorCodes!![0].toString() else ""
                    LogUtils.d(TAG, "failConnect STEP_2_2")
                    binding.stepView.setStepStatus(2, 2)
                    EventBus.getDefault().post(SyncFailEvent())
                    8
                }

                4 -> {
                    scheme = getString(R.string.pairing_step_2_err_iot_connect_title)
                    content = getString(R.string.jt303_ethernet_err_authorize_fail)
                    LogUtils.d(TAG, "failConnect STEP_2_3")
                    binding.stepView.setStepStatus(2, 2)
                    EventBus.getDefault().post(SyncFailEvent())
                    5
                }

                5 -> {
                    scheme = if (errorCodes != null && errorCodes!!.isNotEmpty()) {
                        errorCodes!![0].toString()
                    } else {
                        ""
                    }
                    scheme = getString(R.string.pairing_step_2_err_iot_connect_title) + "-" + scheme
                    content = getString(R.string.jt303_ethernet_err_connect_service_fail)
                    LogUtils.d(TAG, "failConnect STEP_2_4")
                    binding.stepView.setStepStatus(2, 2)
                    EventBus.getDefault().post(SyncFailEvent())
                    6
                }

                6 -> {
                    scheme = if (errorCodes != null && errorCodes!!.isNotEmpty()) {
                        errorCodes!![0].toString()
                    } else {
                        ""
                    }
                    scheme = getString(R.string.error_paring_step3_title) + "-" + scheme
                    content = getString(R.string.error_paring_step3_content)
                    LogUtils.d(TAG, "failConnect STEP_3_1")
                    binding.stepView.setStepStatus(3, 2)
                    EventBus.getDefault().post(SyncFailEvent())
                    4
                }

                // Stage 7 is set by DeviceConnectListener just before this call;
                // getCurrentStepWhenDisconnect has no case for 7, so the reported code is 0.
                7 -> {
                    val step = getCurrentStepWhenDisconnect()
                    scheme = getString(R.string.error_paring_disconnect)
                    content = getString(R.string.error_paring_disconnect_content)
                    LogUtils.d(TAG, "failConnect STEP_2_5")
                    binding.stepView.setStepStatus(2, 2)
                    step
                }

                else -> {
                    LogUtils.d(TAG, "failConnect STEP_2")
                    binding.stepView.setStepStatus(2, 2)
                    0
                }
            }
        }
        // A missing Bluetooth link takes precedence over the stage-specific texts and also clears
        // the device image.
        if (!MultiConnectManager.isConnected(itemData!!.toBleDeviceItemBean())) {
            scheme = getString(R.string.error_paring_disconnect)
            content = getString(R.string.error_paring_disconnect_content)
            when (viewModel.currentState) {
                2, 0 -> {
                    binding.stepView.setStepStatus(1, 2)
                }

                6 -> {
                    binding.stepView.setStepStatus(3, 2)
                }

                else -> {
                    binding.stepView.setStepStatus(2, 2)
                }
            }
            binding.ivDevice.setImageResource(0)
        }
        trackConfigResult(false, errorCode)
        val status = SynchronousStatusBean(errorCode, errorCodes, pingStatus, pingTimeMin, pingTimeMax, pingTimeAvg)
        viewModel.reportSyncResult(null, "", itemData!!.sn, errorCode, status)
        LogUtils.d(TAG, "failConnect sn: ${itemData!!.sn}, serverConnected: $errorCode, errorCodeList: ${Arrays.toString(errorCodes!!.toTypedArray())}")
        binding.btnRetry.visibility = View.VISIBLE
        // Same step choice as in failConnectTimeout: stages 0 and 2 go on step 1, stage 6 on step
        // 3, and the rest on step 2.
        when {
            (viewModel.currentState == 2 || viewModel.currentState == 0) -> {
                binding.stepView.setStepErrorTitle(1, scheme)
            }

            (viewModel.currentState == 6) -> {
                binding.stepView.setStepErrorTitle(3, scheme)
            }

            else -> {
                binding.stepView.setStepErrorTitle(2, scheme)
            }
        }

        binding.layoutError.visibility = View.VISIBLE
        binding.tvErrorContent.text = content
        binding.ivBack.isEnabled = true
        trackSetupResult(false, -1, content)
        errorStep = 0
        retryCount = 0
    }

    /**
     * Starts the timed network_setup_process event that onDestroy ends, sets the status bar font,
     * fills in the name and serial (the serial is left empty without an item) and wires up the
     * buttons.
     */
    override fun initView() {
        TrackingManager.getInstance().trackPage("connect_device-internet_setup")
        EFEventTrackManager.getInstance().startTimedEvent("network_setup_process", null)
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init()

        if (itemData != null) {
            binding.tvDeviceName.text = DeviceNameUtils.getDeviceName(itemData!!.productType, itemData!!.model)
        }
        binding.tvSn.text = String.format("%s:%s", StringUtils.getString(R.string.device_setting_help_center_sn), if (itemData != null) itemData!!.sn else "")
        setupClickListeners()
    }

    override fun initListener() {
        super.initListener()
    }

    /**
     * Removing all messages stops a pending timeout or retry from acting on the destroyed page;
     * removing the listener stops MultiConnectManager from calling into it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EFEventTrackManager.getInstance().endTimedEvent("network_setup_process", TrackingParams.buildSnParams(itemData?.sn))
        removeAllMessages()
        MultiConnectManager.removeConnectListener(connectListener)
    }

    /**
     * For back clicks the type is success_back at stage 6, fail_back when the retry button is
     * showing, and process_back otherwise.
     */
    private fun trackButtonClickEvent(name: String) {
        val attr = HashMap<String, Any>()
        if ("back" == name) {
            if (viewModel.currentState == 6) {
                attr["button_back_type"] = "success_back"
            } else {
                if (binding.btnRetry.visibility == View.VISIBLE) {
                    attr["button_back_type"] = "fail_back"
                } else {
                    attr["button_back_type"] = "process_back"
                }
            }
        }
        attr["button_name"] = name
        EFEventTrackManager.getInstance().trackEvent("network_setup_process", attr)
    }

    /**
     * The error code is attached only for failures; the method attribute is always
     * bluetooth_network_setup.
     */
    private fun trackConfigResult(isSuccess: Boolean, errorCode: Int) {
        val attributes = HashMap<String, Any>()
        attributes["network_setup_method"] = "bluetooth_network_setup"
        if (isSuccess) {
            attributes["net_config_result"] = "success"
        } else {
            attributes["net_config_result"] = "failure"
            attributes["net_config_error"] = errorCode
        }
        EFEventTrackManager.getInstance().trackLabelEvent("pp", "net_config", attributes)
    }

    override fun onRelease() {
        super.onRelease()
    }

    /**
     * While syncing, the back key is consumed so setup cannot be left midway with the hardware
     * key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && syncing) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Routes the system back action through ivBack, whose listener finishes the page only when no
     * setup is running.
     */
    override fun onBackPressed() {
        binding.ivBack.performClick()
    }

    /**
     * Bluetooth turned on restores the device image; the BleDisableEvent overload below clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleEnable(bleStateOnEvent: BleStateOnEvent?) {
        updateDeviceImage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleEnable(bleDisableEvent: BleDisableEvent?) {
        binding.ivDevice.setImageResource(0)
    }

    /**
     * Only a disconnect of this item's own address clears the image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleDisconnect(event: BleDisconnectEvent) {
        if (itemData!!.bleAddress == event.address) {
            binding.ivDevice.setImageResource(0)
        }
    }

    /**
     * Finishes on ExitCurPageEvent, such as the one onConnectSuccess posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEvent(exitCurPageEvent: ExitCurPageEvent?) {
        finish()
    }

    /**
     * Receives MultiConnectManager connection events for the activity through a WeakReference, so
     * it does not keep a destroyed page alive. Only connectType 1 or 3 is handled, and an activity
     * that is no longer alive is ignored.
     */
    class DeviceConnectListener(activity: EthernetSynchronousActivity) : DeviceConnectionListener {
        private val tag = "EthernetSynchronousActi"
        private val activityRef = WeakReference(activity)

        override fun onDeviceConnected(connectType: Int, key: String) {
            LogUtils.d(tag, "onDeviceConnected: connectType = $connectType key = $key")
            if (connectType == 3 || connectType == 1) {
                val activity = activityRef.get()
                activity?.let {
                    if (!ActivityUtils.isActivityAlive(it)) {
                        LogUtils.e(tag, "connectSuccess activity not alive")
                        return
                    }
                    LogUtils.d(tag, "connectSuccess")
                    val viewModel = it.viewModel
                    // Setup starts only from stage 0, so a reconnect in the middle of setup does
                    // not restart it; timer 9 is cancelled because the connection has arrived.
                    if (viewModel.currentState == 0) {
                        it.removeMessagesSafely(9)
                        it.startSetupFlow()
                    } else {
                        LogUtils.e(tag, "connectSuccess currentState: ${viewModel.currentState}")
                    }
                    it.updateDeviceImage()
                }
            }
        }

        override fun onDeviceDisconnected(connectType: Int, reason: Int, key: String) {
            LogUtils.d(tag, "onDeviceDisconnected: connectType = $connectType reason = $reason key = $key")
            if (connectType == 3 || connectType == 1) {
                val activity = activityRef.get()
                activity?.let {
                    if (!ActivityUtils.isActivityAlive(it)) {
                        return
                    }
                    // A disconnect at stage 3 or 6 is ignored, leaving the flow to the device's
                    // state frames and timers; at any other stage it becomes a failure.
                    if (it.viewModel.currentState == 3) {
                        return
                    }
                    if (it.viewModel.currentState != 6) {
                        it.runOnUiThread { handleDisconnectRecovery(it) }
                    }
                }
            }
        }

        /**
         * Clears all timers so no timeout fires afterwards, sets stage 7 so failConnect reports
         * the lost link, and clears the device image.
         */
        private fun handleDisconnectRecovery(activity: EthernetSynchronousActivity) {
            activity.removeAllMessages()
            activity.viewModel.currentState = 7
            activity.failConnect()
            activity.binding.ivDevice.setImageResource(0)
        }
    }

    /**
     * Forwards a command reply to handleQueryConnectState, dropping it when the activity has
     * already been collected.
     */
    class NetCommandCallback(activity: EthernetSynchronousActivity) : BleCallback.CommandResultCallback {
        private val activityRef = WeakReference(activity)

        override fun onCommandResult(code: Int, packet: CommandPacket?) {
            val activity = activityRef.get() ?: return
            activity.handleQueryConnectState(code, packet)
        }
    }

    companion object {
        /**
         * Timeout passed with the Ethernet settings command, in milliseconds (40 seconds).
         */
        const val TIMEOUT_MS: Long = 40000

        const val TYPE_ONE = 1

        const val TYPE_TWO = 2
    }
}
