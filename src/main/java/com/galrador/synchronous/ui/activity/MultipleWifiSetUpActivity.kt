/*
 * Lets the user choose a Wi-Fi network and password for one or more devices passed in through the
 * "data" extra, and can also add those devices without Wi-Fi. initData takes the first device and
 * connects over BLE through bleConnectDoNext, which stores the wanted step in
 * viewModel.deviceLimit so that BleConnectCallback can resume it after connecting. In the GET_LIST
 * step the Wi-Fi list is requested; the reply goes through WifiListCallback, handleWifiListResult
 * and viewModel.parsePayload, and arrives at the ssidListLiveData observer, which fills wifiPopup
 * and any cached credentials. In batch mode the handler walks deviceList one device at a time,
 * with viewModel.apCount as the index.
 */
package com.galrador.synchronous.ui.activity

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.common.network.FetchWifiListParams
import com.galrador.common.bean.common.network.MySsidBean
import com.galrador.common.bean.common.network.SSIDBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.config.TabsConfig
import com.galrador.common.utils.LengthLimitFilter
import com.galrador.common.utils.TabSwitcher
import com.galrador.common.utils.WifiSignalUtils
import com.galrador.common.view.popup.DeviceRecommendPopup
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.dialog.CommonDialog
import com.galrador.synchronous.R
import com.galrador.synchronous.databinding.ActivityMultipleWifiSetUpBinding
import com.galrador.synchronous.ui.viewmodel.MultipleWifiSetUpViewModel
import com.galrador.synchronous.widget.ManuallyWifiConfigPopup
import com.galrador.synchronous.widget.WnWifiPopup
import com.galrador.utils.EditTextUtils
import blelistener.BleDeviceCallback
import bletask.BleCallback
import command.WifiCommandManager
import event.AddDeviceFinishEvent
import event.ExitCurPageEvent
import navigation.DeviceNavigator
import blecommand.CommandPacket
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import session.UserSession
import device.DeviceModelChecker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen reached through the router path below; it also acts as its own Handler.Callback for the
 * batch steps.
 */
@Route(path = "/SynchronousModule/MultipleWifiSetUpActivity")
class MultipleWifiSetUpActivity : BaseLifeActivity<ActivityMultipleWifiSetUpBinding, MultipleWifiSetUpViewModel>(),Handler.Callback {
    /**
     * Read from the "from" extra; when it is 1, releaseBle leaves the current BLE link open.
     */
    private  var from = 0
    // 标记是否需要显示引导
    private var needGuide: Boolean = false
    /**
     * Both popups are created in initView, and the list observer uses them, so initView must have
     * run before any list arrives.
     */
    private lateinit var wifiPopup: WnWifiPopup
    private lateinit var wifiConfigPopup: ManuallyWifiConfigPopup
    /**
     * rssi, bssid and routerChannel are set only by applyBssid and passed on by the next button;
     * routerChannel stays -1 and rssi stays 0 until an entry is applied.
     */
    private var rssi: Int = 0
    private var bssid: String = ""
    private var authType: Int = 0
    private var routerChannel = -1
    /**
     * Device being worked on, always deviceList[viewModel.apCount]; null when the list is empty,
     * which makes the BLE steps do nothing.
     */
    private var device: DeviceListItemBean? = null
    /**
     * Created once and reused for every device, so a single removeCallback detaches it.
     */
    private var bleCallback: BleConnectCallback? = null
    /**
     * Bound to the looper of the thread running initData; if that thread has none it stays null
     * and every handler?. call is skipped.
     */
    private var handler: Handler? = null
    /**
     * Set by startBatchSetup when there is more than one device; the BLE callbacks then move on to
     * the next device instead of stopping.
     */
    private var isBatchPairing: Boolean = false
    private var bleErrorDialog: CommonDialog?=null
    /**
     * Shared by the name and password fields, so every edit, including setText calls, recomputes
     * the next button.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            updateButtonState()
        }
    }

    override fun initData() {
        super.initData()
        handler = Looper.myLooper()?.let { Handler(it, this) }
        // Resets the device index before the selection is loaded, so the walk always starts at the
        // first device.
        viewModel.apCount = 0
        val deviceData = intent.getParcelableArrayExtra("data")
        LogUtils.debug(TAG, "select deviceData" + ":$deviceData")
        viewModel.selectDevices(deviceData)
        if (viewModel.deviceList.isNotEmpty()) {
            device = viewModel.deviceList[viewModel.apCount]
        }
        // GET_LIST makes the list fetch start as soon as the link is up.
        bleConnectDoNext(WnConnectState.GET_LIST)
        viewModel.ssidListLiveData.observe(this) { wifiList ->
            if (wifiList == null) {
                LogUtils.warn(TAG, " wifi List is empty")
                return@observe
            }
            LogUtils.debug(TAG, " wifi List is not empty")
            // A name typed into the manual popup is put first as an auth=1 entry unless it already
            // heads the list; e.g. [A,B] with manual "C" becomes [C,A,B], while manual "A" leaves
            // it unchanged. Only the first entry is compared.
            val wifiName = wifiConfigPopup.getWifiName()
            if(!StringUtils.isEmpty(wifiName)) {
                val ssidBean = SSIDBean().apply {
                    ssid = wifiName
                    auth = 1
                }
                if (CollectionUtils.isEmpty(wifiList)||wifiList[0].ssid != ssidBean.ssid) {
                    (wifiList as MutableList<SSIDBean>).add(0, ssidBean)
                }
            }
            wifiPopup.setWifiList(wifiList)
            // Saved credentials matched against the new list are applied only under the rules in
            // updateWifiNameOnUi.
            val ssidBean = viewModel.getCachedSsid(wifiList)
            updateWifiNameOnUi(ssidBean)
        }
    }

    /**
     * Applies cached credentials only when the name field is empty or already holds the same SSID,
     * so a different typed name is not overwritten. Names containing "GalraDor Mesh" hide the
     * password row.
     */
    private fun updateWifiNameOnUi(ssidBean:MySsidBean?) {
        runOnUiThread {
            val name = binding.edtSsid.text.toString()
            if (name.contains("GalraDor Mesh")) {
                binding.llPassword.visibility = View.GONE
            } else {
                binding.llPassword.visibility = View.VISIBLE
            }
            LogUtils.debug(TAG, "updateWifiName:$name ssidBean:$ssidBean")
            if (TextUtils.isEmpty(name) && ssidBean != null) {
                applyWifiInfo(ssidBean)
            } else if (!TextUtils.isEmpty(name) && ssidBean != null&&name==ssidBean.ssidName) {
                applyWifiInfo(ssidBean)
            }
        }
    }

    /**
     * If the device is not connected, starts connectWithProtocol and returns; onConnectSuccess
     * calls this method again with the saved step, and this time it takes the connected branch.
     * Only GET_LIST fetches the list; CONNECTED only keeps the link.
     */
    private fun bleConnectDoNext(wnCurrentState: Int) {
        // Must be stored before connecting, because the callbacks read it to choose what happens
        // next.
        viewModel.deviceLimit=wnCurrentState
        device?.let {
            if (bleCallback == null) {
                bleCallback = BleConnectCallback()
            }
            val eFBleManager = EFBleManager.instance
            // Adding the same callback again on each call keeps it attached when device changes
            // during a batch.
            eFBleManager.addCallback(it.bleAddress, bleCallback)
            LogUtils.debug(TAG, "bleConnectDoNext:${it.bleAddress} sn:${it.sn}")
            if (!eFBleManager.isConnected(it.bleAddress)) {
                LogUtils.debug(TAG, "bleConnectDoNext connectWithProtocol")
                viewModel.postLoading()
                // A new EcoProtocol is created for each connection attempt.
                protocolConfig = EcoProtocol()
                eFBleManager.connectWithProtocol(
                    it.toBleDeviceItemBean(true), protocolConfig, null, 3, 7000
                )
                return
            }else{
                LogUtils.debug(TAG, "bleConnectDoNext state:$wnCurrentState")
                when(wnCurrentState){
                    WnConnectState.GET_LIST->{
                        fetchWifiList()
                    }
                    else->{
                        LogUtils.warn(TAG, "bleConnectDoNext Connected")
                    }
                }
            }
        }
    }

    private var protocolConfig =EcoProtocol()

    /**
     * Relays BLE link events for the current device into either the single-device list flow or the
     * batch walk.
     */
    inner class BleConnectCallback : BleDeviceCallback {
        override fun onDeviceConnected(device: BluetoothDevice) {
            LogUtils.debug(TAG, "bleConnectDoNext connectSuccess:")
            bleConnectDoNext(viewModel.deviceLimit)
        }

        override fun onDeviceDisconnected(device: BluetoothDevice, state: Int) {
            LogUtils.debug(TAG, "bleConnectDoNext disconnected:$state")
            // removeMessages first so that only one NEXT_DEVICE is ever pending, even when several
            // events arrive close together.
            if (isBatchPairing) {
                handler?.removeMessages(NEXT_DEVICE)
                handler?.sendEmptyMessage(NEXT_DEVICE)
            }
            // The error dialog is shown only for the list-fetch step; a failure in the CONNECTED
            // step does not show it.
            if(viewModel.deviceLimit==WnConnectState.GET_LIST){
                viewModel.postIdle()
                EFBleManager.instance.disconnect(device.address, null)
                showBleConnectFailed()
            }
        }

        // In batch mode the step is CONNECTED, so reaching ready is what moves the walk forward.
        override fun onDeviceReady(device: BluetoothDevice) {
            super.onDeviceReady(device)
            if (isBatchPairing) {
                handler?.removeMessages(NEXT_DEVICE)
                handler?.sendEmptyMessage(NEXT_DEVICE)
            } else {
                viewModel.postIdle()
            }
        }

        override fun onDeviceFailedToConnect(device: BluetoothDevice, state: Int) {
            LogUtils.debug(TAG, "bleConnectDoNext onConnectFail:$state")
            if (isBatchPairing) {
                handler?.removeMessages(NEXT_DEVICE)
                handler?.sendEmptyMessage(NEXT_DEVICE)
            }
            if(viewModel.deviceLimit==WnConnectState.GET_LIST){
                viewModel.postIdle()
                EFBleManager.instance.disconnect(device.address, null)
                showBleConnectFailed()
            }
        }
    }

    /**
     * Returns early when ActivityUtils.isActivityAlive(this) is false; otherwise shows the shared dialog only when it is
     * not already visible, so repeated failures never stack dialogs.
     */
    private fun showBleConnectFailed(){
        if (!ActivityUtils.isActivityAlive(this)) return
        LogUtils.error(TAG, "bleConnectError showBleConnectFailedWindow, isShowing: ${bleErrorDialog?.isShowing}")
        bleErrorDialog?.let {
            if(!it.isShowing){
                bleErrorDialog?.show()
            }
        }
    }

    companion object {
        /**
         * NEXT_DEVICE and EXTRA_SEND_COMMAND are the two handler steps of the batch walk; at -66
         * or below the weak-signal note shows, e.g. -70 and -66 show it, -60 hides it.
         */
        private const val NEXT_DEVICE = 4
        private const val EXTRA_SEND_COMMAND = 5
        private const val SIGNAL_STRENGTH_THRESHOLD = -66
    }

    /**
     * Values stored in viewModel.deviceLimit that choose what bleConnectDoNext does once
     * connected.
     */
    private object WnConnectState {
        // 连接成功后拉取 wifi 列表
        const val GET_LIST = 1
        // 仅建立蓝牙连接
        const val CONNECTED = 3
    }

    /**
     * Enabled when the name is not empty and the password either is empty or has at least
     * 8 characters; e.g. "abc" (3 chars) disables the button, "abcdefgh" (8) enables it.
     */
    private fun updateButtonState() {
        val wifiName = binding.edtSsid.text.toString()
        val wifiPassword = binding.edtPsd.text.toString()
        binding.btnContinue.isEnabled = !StringUtils.isEmpty(wifiName) &&
                (StringUtils.isEmpty(wifiPassword) || !StringUtils.isEmpty(wifiPassword) && wifiPassword.length > 7)
        // Shows the 63-character warning when the password reaches 63, together with
        // LengthLimitFilter's listener.
        updatePasswordWarning(
            !StringUtils.isEmpty(wifiPassword) && wifiPassword.length >= 63
        )
    }


    /**
     * Reconnects with CONNECTED rather than GET_LIST, so opening the popup never starts a new
     * fetch; the popup opens whether or not the link is up.
     */
    private fun showWifiList() {
        device?.let {
            if(!EFBleManager.instance.isConnected(it.bleAddress)){
                bleConnectDoNext(WnConnectState.CONNECTED)
            }
        }
        wifiPopup.showPopupWindow(binding.clSsid)
    }


    /**
     * With more than one device, stores every device with requestType 3, then starts the handler
     * walk that connects each device in turn. Otherwise stores the current device and opens its
     * page directly.
     */
    fun startBatchSetup() {
        if (viewModel.deviceList.size > 1) {
            isBatchPairing = true
            viewModel.postLoading()
            // Inserts run inside the Observable.create emitter; the success branch starts the walk by
            // posting NEXT_DEVICE, and the error branch releases BLE and goes back to the main
            // tab.
            Observable.create<Int> { emitter ->
                viewModel.deviceList.forEach { deviceItem ->
                    deviceItem?.requestType = 3
                    viewModel.insertDevice(deviceItem)
                }
                emitter.onNext(0)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handler?.removeMessages(NEXT_DEVICE)
                    handler?.sendEmptyMessage(NEXT_DEVICE)
                }, {
                    viewModel.postIdle()
                    releaseBle()
                    EventBus.getDefault().post(AddDeviceFinishEvent())
                    TabSwitcher.switchTab(TabsConfig.MAIN_PAGE)
                    DeviceNavigator.closeAddDevicePages()
                    DeviceNavigator.finishPages("from")
                })
        }else{
            EventBus.getDefault().post(AddDeviceFinishEvent())
            UserSession.getInstance().setRequestType(3)
            device?.requestType = 3
            viewModel.insertDevice(device)
            DeviceNavigator.closeAddDevicePages()
            device?.apply {
                DeviceNavigator.openDevicePage(this,productType,model) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bleCallback?.let {
            EFBleManager.instance.removeCallback(it)
        }
        // Drops pending batch steps so no message runs after the activity is gone.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Non-negative values hide the icon, e.g. the default 0 or a manually entered network;
     * negative values pick an icon from WifiSignalUtils.
     */
    private fun updateSignalIcon(rssi: Int) {
        if (rssi >= 0)
            binding.ivSsid.visibility = View.GONE
        else {
            binding.ivSsid.visibility = View.VISIBLE
            binding.ivSsid.setImageResource(WifiSignalUtils.getSignalIcon(rssi))
        }
    }

    /**
     * Fills both fields, then sends every list entry whose SSID matches to applyBssid; when
     * several match, the last one wins.
     */
    fun applyWifiInfo(wifiMySsidInfo: MySsidBean?) {
        binding.edtSsid.setText(wifiMySsidInfo?.ssidName)
        binding.edtPsd.setText(wifiMySsidInfo?.passWord)

        if (wifiMySsidInfo?.ssidName?.contains("GalraDor Mesh") == true) {
            binding.llPassword.visibility = View.GONE
        } else {
            binding.llPassword.visibility = View.VISIBLE
        }
        wifiPopup.getWifiList().forEach {
            if (it.ssid == wifiMySsidInfo?.ssidName) {
                applyBssid(it)
            }
        }
    }

    /**
     * Copies the router details needed later by toWifiConfig and updates the signal icon and the
     * weak-signal note.
     */
    fun applyBssid(ssidBeanItem: SSIDBean) {
        bssid = ssidBeanItem.bssid ?: ""
        routerChannel = ssidBeanItem.routerChannel
        rssi = ssidBeanItem.rssi
        authType = ssidBeanItem.auth
        updateSignalIcon(rssi)
        LogUtils.debug(
            TAG,
            "bssidValue:" + bssid + " routerChannel:" + routerChannel + " rssi:" + rssi
        )
        if (rssi <= SIGNAL_STRENGTH_THRESHOLD) {
            binding.systemTip.visibility = View.VISIBLE
        } else {
            binding.systemTip.visibility = View.GONE
        }
    }

    /**
     * Batch walk: NEXT_DEVICE detaches and disconnects the current device, then EXTRA_SEND_COMMAND
     * runs 2000 ms later and advances the index. With 3 devices apCount goes 0→1→2, and reaching 3
     * finishes the flow. Returns false.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            NEXT_DEVICE -> {
                val serialNumber = device?.bleAddress
                val eFBleManager = EFBleManager.instance
                // Detaching before disconnect keeps this planned drop from reaching onDisconnected
                // and queuing another NEXT_DEVICE.
                eFBleManager.removeCallback(bleCallback)
                LogUtils.debug(TAG, "NEXT_DEVICE：$serialNumber")
                eFBleManager.disconnect(serialNumber, null)
                handler?.sendEmptyMessageDelayed(EXTRA_SEND_COMMAND, 2000)
            }

            EXTRA_SEND_COMMAND -> {
                viewModel.apCount = viewModel.apCount + 1
                LogUtils.debug(TAG, "EXTRA_SEND_COMMAND:"+viewModel.apCount)
                if (viewModel.apCount >= viewModel.deviceList.size) {
                    viewModel.postIdle()
                    EventBus.getDefault().post(AddDeviceFinishEvent())
                    TabSwitcher.switchTab(TabsConfig.MAIN_PAGE)
                    DeviceNavigator.closeAddDevicePages()
                    DeviceNavigator.finishPages("from")
                } else {
                    // bleConnectDoNext attaches the callback again for the new device.
                    device = viewModel.deviceList[viewModel.apCount]
                    bleConnectDoNext(WnConnectState.CONNECTED)
                }
            }
        }
        return false
    }

    /**
     * Changes visibility only when it differs from the current state.
     */
    private fun updatePasswordWarning(isMoreTahn63: Boolean) {
        if (isMoreTahn63) {
            binding.tvPsdOverThreshold.text = getString(R.string.pairing_wifi_pw_max_63)
            if (binding.tvPsdOverThreshold.visibility != View.VISIBLE) {
                binding.tvPsdOverThreshold.visibility = View.VISIBLE
            }
        } else {
            if (binding.tvPsdOverThreshold.visibility != View.GONE) {
                binding.tvPsdOverThreshold.visibility = View.GONE
            }
        }
    }

    /**
     * 获取到的wifi列表
     */
    private fun fetchWifiList() {
        LogUtils.info(TAG, "getWifiList:" + wifiPopup.isLoading())
        // Skipped while a fetch is shown as loading, so repeated refreshes never send overlapping
        // requests.
        if (!wifiPopup.isLoading()) {
            wifiPopup.showLoading()
            device?.let {
                LogUtils.info(TAG, "getWifiListCommand")
                WifiCommandManager.getInstance().fetchWifiList(
                    FetchWifiListParams(
                        DeviceModelChecker.matchProductType(it.productType),
                        it.bleAddress,
                        it.bleModel, false, 3, 3000
                    ),
                    WifiListCallback(this@MultipleWifiSetUpActivity))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEvent(event: ExitCurPageEvent?) {
        releaseBle()
        finish()
    }

    /**
     * Reads the entry extras; missing extras give from 0 and needGuide false.
     */
    override fun initParams() {
        super.initParams()
        ARouter.getInstance().inject(this)
        intent?.let{ from = it.getIntExtra("from", 0) }
        needGuide = intent?.getBooleanExtra("isNeedGuide", false) ?: false

    }

    /**
     * Holds the activity weakly so a pending command does not keep a closed screen alive; if the
     * activity is gone the result is dropped.
     */
    private class WifiListCallback(F: MultipleWifiSetUpActivity) :
        BleCallback.CommandResultCallback {
        private val activityRef: WeakReference<MultipleWifiSetUpActivity> = WeakReference(F)

        override fun onCommandResult(code: Int, commandPacket: CommandPacket?) {
            val safeF = activityRef.get()
            if (safeF != null) {
                LogUtils.debug(safeF.TAG, "get wifi list result code=$code")
                safeF.handleWifiListResult(commandPacket)
            }
        }
    }

    /**
     * Always clears the popup spinner; a null packet leaves the list as it was, and a parsed list
     * arrives through ssidListLiveData.
     */
    private  fun handleWifiListResult(commandPacket: CommandPacket?) {
        wifiPopup.hideLoading()
        LogUtils.info(TAG, "getWifiList Thread:" + Thread.currentThread().name)
        if (commandPacket != null) {
            viewModel.parsePayload(commandPacket.payload)
        } else {
            LogUtils.warn(TAG, "packet is null")
        }
    }

    override fun initView() {
        com.gyf.immersionbar.ImmersionBar.with(this).init()
        wifiPopup= WnWifiPopup(this)
        wifiConfigPopup= ManuallyWifiConfigPopup(this)

        wifiPopup.bindViews(binding.llPassword, binding.btnContinue)
        EditTextUtils.limitInput(binding.edtPsd, 3)

        // Caps the password at 63 characters and reports hitting the cap through the same warning.
        val lengthLimitFilter = LengthLimitFilter(63)
        lengthLimitFilter.setOnLimitListener { isLimit ->
            updatePasswordWarning(isLimit)
        }
        binding.edtPsd.filters = arrayOf<InputFilter>(lengthLimitFilter)

        binding.edtSsid.addTextChangedListener(textWatcher)
        binding.edtPsd.addTextChangedListener(textWatcher)
        binding.ivBack.setOnClickListener {
            releaseBle()
            finish()
        }
        binding.ivPopupSsid.setOnClickListener {
            showWifiList()
        }
        binding.edtSsid.setOnClickListener {
            showWifiList()
        }
        // Choosing a network clears the password, then fills it from cached credentials whose SSID
        // matches the chosen name, if any.
        wifiPopup.setOnItemClick{ ssidBeanItem ->
            applyBssid(ssidBeanItem)
            val wifiName = ssidBeanItem.ssid
            val level = ssidBeanItem.rssi
            binding.edtSsid.setText(wifiName)
            updateSignalIcon(level)
            binding.edtPsd.setText("")
            if (wifiName != null && wifiName.contains("GalraDor Mesh")) {
                binding.llPassword.visibility = View.GONE
            } else {
                binding.llPassword.visibility = View.VISIBLE
            }
            val cachedWifiList = viewModel.getCachedWifiList()
            if (cachedWifiList != null) {
                for (i in cachedWifiList.indices) {
                    val item = cachedWifiList[i]
                    if (item?.ssidName == binding.edtSsid.text.toString()) {
                        binding.edtPsd.setText(item?.passWord)
                        applyWifiInfo(item)
                        break
                    }
                }
            }
        }
        wifiPopup.setOnRefreshClick {
            bleConnectDoNext(WnConnectState.GET_LIST)
        }
        wifiPopup.setOtherClick {
            wifiPopup.dismiss(false)
            wifiConfigPopup.showPopupWindow(binding.ivBack)
        }
        // A manual entry has no signal reading, so the icon is hidden; the name is put first in
        // the list using the same rule as the observer in initData.
        wifiConfigPopup.setOnConfirmListener { wifiName ,password ->
            binding.edtSsid.setText(wifiName)
            binding.edtPsd.setText(password)
            binding.ivSsid.visibility = View.GONE
            // Works on a copy and hands it back through setWifiList.
            val ssids = ArrayList(wifiPopup.getWifiList())
          if(!StringUtils.isEmpty(wifiName)) {
              val ssidBean = SSIDBean().apply {
                  ssid = wifiName
                  auth = 1
              }
              if (CollectionUtils.isEmpty(ssids)||(ssids[0]?.ssid ?: "") != ssidBean.ssid) {
                  ssids.add(0, ssidBean)
              }
          }
            wifiPopup.setWifiList(ssids)
        }
        binding.cbShowPsd.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.edtPsd.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                binding.edtPsd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Moves the caret to the end, since changing the transformation method resets the
            // selection.
            binding.edtPsd.setSelection(binding.edtPsd.text.toString().length)
        }
        binding.btnContinue.setOnClickListener {
            // Detaches first so later link events for this device no longer trigger this page's
            // flows.
            bleCallback?.let{EFBleManager.instance.removeCallback(it)}
            val ssid = binding.edtSsid.text.toString()
            val password = binding.edtPsd.text.toString()
            viewModel.saveWifiInfo(ssid, password)
            // Passes all selected devices together with the bssid, channel and rssi from the last
            // applyBssid.
            DeviceNavigator.toWifiConfig(
                viewModel.deviceList.toTypedArray(),
                ssid,
                password,
                bssid,
                routerChannel,
                viewModel.deviceCount,
                this.rssi,
                authType,
                needGuide
            )
        }

        binding.tvExit.setOnClickListener {
            startBatchSetup()
        }
        bleErrorDialog=CommonDialog.Builder(this).setTitle(getString(R.string.error_bluetooth_connect_title))
            .setMessage(getString(R.string.error_bluetooth_connect_explain))
            .setPositiveButton(getString(R.string.common_ok)) {
                it.dismiss()
            }
            .build()
        binding.tvSupportType.setOnClickListener {
            showPopup(DeviceRecommendPopup(this), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
    }

    /**
     * Shared teardown for back, exit event and batch error: cancels pending steps, detaches the
     * callback and disconnects unless from is 1.
     */
    private fun releaseBle() {
        handler?.removeCallbacksAndMessages(null)
        bleCallback?.let {
            EFBleManager.instance.removeCallback(it)
        }
        if(from!=1) {
            EFBleManager.instance.disconnect(device?.bleAddress, null)
        }
    }

    override fun createViewBinding(): ActivityMultipleWifiSetUpBinding {
        return ActivityMultipleWifiSetUpBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        releaseBle()
       super.onBackPressed()
    }

}
