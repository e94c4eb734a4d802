/*
 * Shows generator settings for one device, in either a wireless or a wired mode. parseIntent reads
 * the device bean and registers a BLE connection observer that passes received automation data to
 * the ViewModel. initData then binds the device, attaches two LiveData observers, applies the
 * current generator type and starts loading. The connectStatus and generatorLive observers drive
 * the connect view and the guide link, but only in wireless mode. generatorType decides which
 * layout is shown and whether the auto switch and seekbar call the wireless or the wired ViewModel
 * setters; popups are created lazily and reused across calls.
 */
package com.galrador.energyStorageModule.pd335.generator

import android.content.Context
import android.content.Intent
import android.view.View

import event.WirelessGeneratorChangeEvent
import event.WirelessGeneratorConnectEvent

import packet.AutomationDataItem
import connect.BleDeviceInfo

import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.ToastUtil
import com.galrador.common.utils.ViewUtil
import com.galrador.dialog.CommonDialog
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.databinding.Mr330ModulePd335SmartGeneratorBinding
import com.galrador.energyStorageModule.pd335.popup.GeneratorConnectFailTipPopup
import com.galrador.energyStorageModule.pd335.popup.GeneratorResetPopup
import com.galrador.energyStorageModule.pd335.popup.GeneratorTypeSelectPopup
import com.galrador.energyStorageModule.pd335.view.GeneratorConnectView
import com.galrador.energyStorageModule.pd335.view.GeneratorSeekbarView
import com.galrador.energyStorageModule.yj751.base.ConnectionObserver
import com.gyf.immersionbar.ImmersionBar

import session.UserSession

import dialog.ConfirmDialog

import device.DeviceModelChecker

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tracking.SmartGeneratorTracker

class SmartGeneratorActivity : BaseLifeActivity<Mr330ModulePd335SmartGeneratorBinding, SmartGeneratorViewModel>() {

    companion object {
        const val EXTRA_DATA = "data"

        /**
         * data may be null here, but parseIntent then shows a toast and finishes the activity, so
         * callers must pass a real device bean.
         */
        fun start(context: Context, data: DeviceListItemBean?) {
            val intent = Intent(context, SmartGeneratorActivity::class.java)
            intent.putExtra(EXTRA_DATA, data)
            context.startActivity(intent)
        }
    }

    var deviceData: DeviceListItemBean? = null
    private var typeSelectPopup: GeneratorTypeSelectPopup? = null
    private var connectFailTipPopup: GeneratorConnectFailTipPopup? = null
    /**
     * Starts as WIRELESS and changes only through the type-select popup; almost every branch below
     * reads it through isWirelessType.
     */
    private var generatorType: GeneratorType = GeneratorType.WIRELESS
    private var resetPopup: GeneratorResetPopup? = null
    private var connectionObserver: ConnectionObserver? = null
    /**
     * True between onStart and onStop; the two EventBus handlers read it to decide whether to act.
     */
    private var isFront = false


    override fun createBinding(): Mr330ModulePd335SmartGeneratorBinding {
        return Mr330ModulePd335SmartGeneratorBinding.inflate(layoutInflater)
    }

    override fun parseIntent() {
        super.parseIntent()
        // finish() does not end this method, so the let below still runs; it simply skips
        // registration when the extra is missing.
        deviceData = intent.getParcelableExtra(EXTRA_DATA)
        if (deviceData == null) {
            ToastUtil.show("Data Error")
            finish()
        }
        // Registering here, before initData, means BLE data can reach viewModel.updateDataList as
        // soon as the observer delivers it.
        deviceData?.let { data -> registerConnectionObserver(data) }
    }

    override fun initView() {
        ImmersionBar.with(this).init()
        binding.titleBar
            .setTitle(R.string.cbb_settings_item_oilengine)
            .showBackIcon()
            .setOnBackClickListener { onBackClicked(it) }
        initListeners()
    }

    override fun initData() {
        super.initData()
        // The device is bound only when the bean exists; observers are attached before
        // applyGeneratorType and loadData so the first layout pass and later LiveData values are
        // both handled.
        deviceData?.let {
            viewModel.bindDevice(deviceData!!)
        }
        initObserve()
        applyGeneratorType(generatorType)
        viewModel.loadData()
    }

    override fun onStart() {
        isFront = true
        super.onStart()
    }

    override fun onStop() {
        isFront = false
        super.onStop()
    }

    // Only handled while the activity is not in the foreground
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWirelessGeneratorConnect(event: WirelessGeneratorConnectEvent) {
        if (isFront) return
        if (event.isConnected) {
            // A connect event posts fresh GeneratorData carrying the event's device id, and the
            // generatorLive observer then redraws or reloads; events with isConnected false are
            // ignored.
            val data = GeneratorData(deviceId = event.deviceId, type = 1)
            viewModel.generatorLive.postValue(data)
        }
    }

    // Only handled while the activity is not in the foreground
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWirelessGeneratorChange(event: WirelessGeneratorChangeEvent) {
        if (isFront) return
        // Any change event is treated as a BLE connect failure, and the guide link is made visible
        // so the user can reach the guide screen.
        viewModel.connectStatus.postValue(GeneratorConnectStatus.BLE_CONNECT_FAIL)
        ViewUtil.show(binding.tvGuide)
    }

    override fun onResume() {
        super.onResume()
        // The same page key is used in onPause, so start and end are always paired.
        SmartGeneratorTracker.trackPageStart("pd335_sg_start_stop_set_page")
    }

    override fun onPause() {
        super.onPause()
        SmartGeneratorTracker.trackPageEnd("pd335_sg_start_stop_set_page")
    }

    override fun onDestroy() {
        // dismiss() is called only when isShowing returns true; the other popups are not touched here.
        typeSelectPopup?.takeIf { it.isShowing }?.dismiss()
        super.onDestroy()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun initListeners() {
        binding.layoutType.setOnClickListener {
            onTypeSelectClick(it)
        }
        binding.layoutPortItem.setOnClickListener {
            onPortItemClick(it)
        }
        binding.tvGuide.setOnClickListener {
            onGuideClick(it)
        }
        binding.connectView.let { resultView ->
            resultView.setConnectButtonClickListener {
                onConnectButtonClick(it)
            }
            resultView.setCancelConnectButtonClickListener {
                onCancelConnectClick(it)
            }
            resultView.setErrorMessageClickListener {
                onErrorMessageClick(it)
            }
            resultView.setDeviceScanButtonClickListener {
                onScanButtonClick(resultView, it)
            }
        }
        binding.switchAuto.setOnClickListener {
            onAutoSwitchClick(it)
        }
        // isLeftChange picks the thumb and generatorType picks the setter family, giving four
        // possible ViewModel calls; only the changed thumb's value is sent.
        binding.seekbarView.setSeekbarProgressListener(object : GeneratorSeekbarView.OnSeekbarProgressListener {
            override fun onProgressChanged(leftProgress: Int, rightProgress: Int, isLeftChange: Boolean) {
                if (isLeftChange) {
                    if (isWirelessType()) {
                        viewModel.updateWirelessLeft(leftProgress)
                    } else {
                        viewModel.updateWireLeft(leftProgress)
                    }
                } else {
                    if (isWirelessType()) {
                        viewModel.updateWirelessRight(rightProgress)
                    } else {
                        viewModel.updateWireRight(rightProgress)
                    }
                }
            }
        })
    }

    private fun registerConnectionObserver(data: DeviceListItemBean) {
        // The observer is keyed by this screen's name, the current user id and a BleDeviceInfo
        // built from the bean's sn and bleAddress.
        connectionObserver = object : ConnectionObserver("SmartGeneratorActivity",
            UserSession.getInstance().getUserId(),
            BleDeviceInfo(data.sn, data.bleAddress)) {
            override fun onConnectFail(type: Int, errorCode: Int) {
                super.onConnectFail(type, errorCode)
                LogUtils.d(this@SmartGeneratorActivity.tag, "onConnectFail: 连接失败")
            }

            override fun onConnected(type: Int) {
                super.onConnected(type)
            }

            override fun onDataReceived(type: Int, datas: List<AutomationDataItem>) {
                super.onDataReceived(type, datas)
                // Only received data is acted on; the other callbacks defer to the base class, and
                // a failure is also logged.
                viewModel.updateDataList(datas)
            }

            override fun onDisconnected(type: Int) {
                super.onDisconnected(type)
            }
        }
        connectionObserver?.register(this)
    }

    private fun onScanButtonClick(resultView: GeneratorConnectView, it: View) {
        // Unlike onGuideClick, the guide is opened with no generator data and a false success
        // flag.
        SmartGeneratorGuideActivity.start(resultView.getContext(), deviceData, null, false)
        SmartGeneratorTracker.trackScanClick()
    }

    private fun onConnectButtonClick(it: View) {
        val generatorData = viewModel.generatorData
        // Does nothing when no generator data is known, but the click is still tracked.
        generatorData?.let {
            viewModel.loadGeneratorData(generatorData.deviceId)
        }
        SmartGeneratorTracker.trackConnectClick()
    }

    private fun onCancelConnectClick(it: View) {
        val generatorData = viewModel.generatorData
        generatorData?.let {
            // Worked trace: the connect view still shows a non-DEFAULT status here, so the
            // connectStatus observer's DEFAULT guard does not block this update and the view
            // returns to DEFAULT.
            viewModel.disconnect(generatorData.deviceId)
            viewModel.connectStatus.postValue(GeneratorConnectStatus.DEFAULT)
        }
    }

    private fun onErrorMessageClick(it: View) {
        // Reads the status shown by the connect view rather than the ViewModel's value; statuses
        // other than the three failures do nothing.
        when (binding.connectView.getStatus()) {
            GeneratorConnectStatus.BLE_CONNECT_FAIL -> {
                showConnectFailTip(
                    getString(R.string.device_setting_sg_ble_connect_status_ble_connect_fail_description)
                )
            }

            GeneratorConnectStatus.BLE_AUTH_FAIL -> {
                showResetPopup()
            }

            GeneratorConnectStatus.AC_CONNECT_FAIL -> {
                showConnectFailTip(
                    getString(R.string.device_setting_sg_ble_connect_status_ac_connect_fail_description)
                )
            }

            else -> {
            }

        }
    }

    private fun onAutoSwitchClick(view: View) {
        // The click listener runs after the toggle, so this is already the new state.
        val switchState = binding.switchAuto.isChecked
        LogUtils.d(tag, "switchAuto isChecked $switchState")
        if (isWirelessType()) {
            if (switchState) {
                // Worked trace: turning wireless auto on first forces the switch off; with no
                // restriction checkAccessRestrict returns false and it is turned back on at once,
                // otherwise it stays off unless the dialog's confirm button re-enables it.
                binding.switchAuto.isChecked = false
                // A restriction dialog decides whether auto mode gets enabled
                if (!checkAccessRestrict()) {
                    binding.switchAuto.isChecked = true
                    binding.seekbarView.visibility = View.VISIBLE
                    viewModel.setAutoSwitch(true)
                    updateSeekbarRange()
                }
            } else {
                viewModel.setAutoSwitch(false)
                binding.seekbarView.visibility = View.GONE
            }
        } else {
            // Wired mode applies the switch state directly, without the restriction check.
            viewModel.setWireAutoSwitch(switchState)
            binding.seekbarView.visibility = if (switchState) View.VISIBLE else View.GONE
            if (switchState) {
                updateSeekbarRange()
            }
        }
        // Tracks the state read at click time, even when wireless mode has turned the switch back
        // off.
        SmartGeneratorTracker.trackAutoSwitch(switchState)
    }

    private fun onTypeSelectClick(view: View) {
        showTypeSelectPopup()
        SmartGeneratorTracker.trackTypeSelectClick()
    }

    private fun onPortItemClick(view: View) {
        showPortDialog()
    }

    private fun onGuideClick(view: View) {
        val data = viewModel.generatorData
        // The guide receives whether the current status is exactly SUCCESS.
        val isSuccess = viewModel.connectStatus.value == GeneratorConnectStatus.SUCCESS
        SmartGeneratorGuideActivity.start(this, deviceData, data, isSuccess)
        SmartGeneratorTracker.trackGuideClick()
    }

    private fun initObserve() {
        viewModel.connectStatus.observe(this) {
            // Ignored outside wireless mode, and until generatorLive has received a value.
            if (isWirelessType() && viewModel.generatorLive.value != null) {
                // While the view shows DEFAULT, only LOADING may move it on: a failure arriving
                // after a cancel is dropped, and once LOADING is shown every later status is
                // applied.
                if(binding.connectView.getStatus() == GeneratorConnectStatus.DEFAULT && it != GeneratorConnectStatus.LOADING) return@observe
                binding.connectView.setStatus(it)
                // The guide link is hidden only while connecting and shown for every other status.
                if(it.isConnecting(it)) {
                    ViewUtil.hide(binding.tvGuide)
                } else if (it.isConnectSuccess(it)) {
                    ViewUtil.show(binding.tvGuide)
                } else if (it.isConnectFail(it)) {
                    ViewUtil.show(binding.tvGuide)
                } else {
                    ViewUtil.show(binding.tvGuide)
                }
            }
        }
        viewModel.generatorLive.observe(this) {
            if (!isWirelessType()) return@observe
            val connectValue = viewModel.connectStatus.value
            // When the status is already a success or a failure the layout is just redrawn with
            // it; null data, a null status or any other status triggers a full reload.
            if (it != null && connectValue != null && (connectValue.isConnectSuccess(connectValue) || connectValue.isConnectFail(connectValue))) {
                showWirelessLayout()
                binding.connectView.setStatus(connectValue)
                if (connectValue.isConnectSuccess(connectValue)) {
                    ViewUtil.show(binding.tvGuide)
                } else if (connectValue.isConnectFail(connectValue)) {
                    ViewUtil.show(binding.tvGuide)
                }
            } else {
                reloadDataAndViews()
            }
        }
    }

    private fun isWirelessType() = generatorType == GeneratorType.WIRELESS

    /**
     * Any value other than WIRELESS or WIRE hides the whole connect and auto-start area and shows
     * the unselected label.
     */
    private fun applyGeneratorType(generatorType: GeneratorType) {
        if(generatorType == GeneratorType.WIRELESS) {
            binding.tvType.text = getString(R.string.device_setting_sg_port_1)
            showWirelessLayout()
        } else if(generatorType == GeneratorType.WIRE) {
            showWireLayout()
        } else {
            binding.tvType.text = getString(R.string.device_setting_sg_type_unselected)
            ViewUtil.hide(binding.tvConnectTitle,
                binding.connectView
                ,binding.tvGuide,binding.autoStartLayout,binding.seekbarView)
        }
    }

    fun updateSeekbarRange() {
        val max = viewModel.wirelessMaxProgress
        val min = viewModel.wirelessMinProgress
        // Thumb positions come from the wireless or wired values according to the current type;
        // max and min are always read from the wireless fields.
        val left = if(isWirelessType()) viewModel.wirelessLeftValue else viewModel.wireLeftValue
        val right = if(isWirelessType()) viewModel.wirelessRightValue else viewModel.wireRightValue
        binding.seekbarView.setProgressValues(
            max, min,
            left, right
        )
    }

    /**
     * One popup is reused; message and icon are set only when isShowing is false, and the default
     * iconResId of -1 keeps the popup's current image.
     */
    fun showConnectFailTip(message: String, iconResId: Int = -1) {
        if (connectFailTipPopup == null) {
            connectFailTipPopup = GeneratorConnectFailTipPopup(this)
        }
        connectFailTipPopup?.let {
            if (it.isShowing == false) {
                it.setMessage(message)
                if (iconResId != -1) {
                    it.setTipImageResource(iconResId)
                }
                it.showPopupWindow()
            }
        }
    }

    fun showResetPopup() {
        if (resetPopup == null) {
            // The image is chosen once, at creation, from the product type, with 0 passed when the
            // bean or its type is null.
            resetPopup = GeneratorResetPopup(this,  if (DeviceModelChecker.isPd323ByProductType(deviceData?.productType ?: 0)) R.drawable.mr330_module_pd323_generator_reset else R.drawable.mr330_module_pd335_generator_reset)
        }
        resetPopup?.let {
            if (it.isShowing == false) {
                it.showPopupWindow()
            }
        }
    }


    fun showTypeSelectPopup() {
        if (typeSelectPopup == null) {
            val tempPopup = GeneratorTypeSelectPopup(this)
            typeSelectPopup = tempPopup
            // The listener is attached only once, when the popup is created, and closes that same
            // popup through tempPopup after applying the choice.
            typeSelectPopup?.setOnTypeSelectListener(object : GeneratorTypeSelectPopup.OnTypeSelectListener {
                override fun onTypeSelected(type: GeneratorType) {
                    // Checked before generatorType changes, so this is the type being left; a
                    // wireless generator whose status is not SUCCESS is disconnected, even when
                    // wireless is picked again.
                    if(isWirelessType()) {
                        val status = viewModel.connectStatus.value
                        val data = viewModel.generatorData
                        if(data != null && status != GeneratorConnectStatus.SUCCESS) {
                            viewModel.disconnect(data.deviceId)
                        }
                    }
                    generatorType = type
                    applyGeneratorType(generatorType)
                    tempPopup.dismiss()
                }
            })
        }
        typeSelectPopup?.let {
            if (it.isShowing == false) {
                // The popup is given the current type each time it is shown, but only when isShowing is
                // false.
                typeSelectPopup?.setCurrentType(generatorType)
                typeSelectPopup?.showPopupWindow()
            }
        }
    }

    fun showPortDialog() {
        // A new dialog is built on each call; because it is not cancelable, only the positive
        // button closes it.
        ConfirmDialog.CommonDialogBuilder(this)
            .setMessage(R.string.device_setting_sg_port_item_dialog_content)
            .setCancelable(false)
            .setPositiveButton(R.string.button_got_it) {
                dismissDialog(it)
            }.build().also {
                it.show()
                it.applyWindowStyle()
            }
    }

    private fun dismissDialog(it: ConfirmDialog?) {
        it?.dismiss()
    }

    fun showWireLayout() {
        ViewUtil.hide(
            binding.tvConnectTitle, binding.connectView, binding.tvGuide
        )
        ViewUtil.show(binding.autoStartLayout)
        binding.tvType.text = getString(R.string.device_setting_sg_port_2)
        // The wired layout restores the switch and seekbar from isAutoSwitchOn, while the wireless
        // layout uses isWirelessAutoOn.
        binding.switchAuto.isChecked = viewModel.isAutoSwitchOn
        binding.seekbarView.visibility = if (viewModel.isAutoSwitchOn) View.VISIBLE else View.GONE
        if(binding.seekbarView.visibility == View.VISIBLE) {
            // The range update is posted so it runs on a later main-thread pass, after the
            // visibility change made just above.
            binding.seekbarView.post {
                updateSeekbarRange()
            }
        }
    }

    fun showWirelessLayout() {
        ViewUtil.show(
            binding.tvConnectTitle,
            binding.connectView
            ,binding.tvGuide,binding.autoStartLayout)
        val data = viewModel.generatorData
        // With no generator data the connect view is reset and the guide hidden; otherwise any
        // status other than SUCCESS is shown as DEFAULT, whatever the ViewModel holds.
        if(data == null) {
            binding.connectView.reset()
            ViewUtil.hide(binding.tvGuide)
        } else {
            if(viewModel.connectStatus.value == GeneratorConnectStatus.SUCCESS) {
                binding.connectView.setStatus(GeneratorConnectStatus.SUCCESS)
            } else {
                binding.connectView.setStatus(GeneratorConnectStatus.DEFAULT)
            }
            // The sn falls back to an empty string, and it also selects which device image is
            // shown.
            binding.connectView.setDeviceInfo(deviceData?.sn ?: "", data.deviceId, if (DeviceModelChecker.isPd323BySn(deviceData?.sn ?: "")) R.drawable.mr330_module_pd323_delta_device else R.drawable.mr330_module_pd335_delta_device)
        }
        binding.switchAuto.isChecked = viewModel.isWirelessAutoOn
        binding.seekbarView.visibility = if (viewModel.isWirelessAutoOn) View.VISIBLE else View.GONE
        if(binding.seekbarView.visibility == View.VISIBLE) {
            binding.seekbarView.post {
                updateSeekbarRange()
            }
        }
    }

    /**
     * Returns true when a restriction dialog was shown, and the caller then leaves the switch off;
     * when both flags are set, the operate-mode message wins.
     */
    fun checkAccessRestrict(): Boolean {
        val operateModeRestricted = viewModel.isOperateModeRestricted
        val bypassRestricted = viewModel.isBypassRestricted

        if (operateModeRestricted || bypassRestricted) {
            val message = if (operateModeRestricted) {
                R.string.device_setting_ble_sg_access_restrict_operate_mode
            } else {
                R.string.device_setting_ble_sg_access_restrict_bypass
            }

            CommonDialog.Builder(this)
                .setTitle(R.string.device_setting_bypass_access_restrict_operate_mode_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.cbb_button_confirm) {
                    // Confirming enables wireless auto mode with the same four steps
                    // onAutoSwitchClick uses when no restriction applies.
                    binding.switchAuto.isChecked = true
                    binding.seekbarView.visibility = View.VISIBLE
                    viewModel.setAutoSwitch(true)
                    updateSeekbarRange()
                    it.dismiss()
                }
                .setNegativeButton(R.string.cbb_button_cancel) {
                    it.dismiss()
                }
                .build()
                .show()
            return true
        }
        return false
    }

    fun reloadDataAndViews() {
        // Status is posted idle before the wireless layout is redrawn, and the generator is
        // reloaded only when data exists.
        viewModel.postIdle()
        showWirelessLayout()
        viewModel.generatorData?.let {
            viewModel.loadGeneratorData(it.deviceId)
        }
    }
}
