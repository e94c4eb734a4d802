/*
 * Drives the settings screen for one energy-storage device passed in through the intent. The
 * ViewModel builds the list of SettingItemBean rows and the adapter shows them. Taps on a row, or
 * on its switch or tip icon, are routed by itemTag to popups, dialogs or other screens. Most edits
 * call a ViewModel setter and then loadSettingItem, whose LiveData result refreshes the list and
 * any open auto-timeout or AC charge popup. Connection changes arrive from a ConnectionObserver
 * and, when requestType is 3, from a BleConnectListener too; both feed setConnectedState, which
 * also enables or disables the power-off footer. A device reset runs through a confirm dialog, a
 * main-looper Handler with 5-second timeouts and postIdleResetCheck, which chooses the result
 * message.
 */
package com.galrador.energyStorageModule.pd335.setting

import com.galrador.energyStorageModule.yj751.setting.bean.SettingItemBean
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import automation.AutomationDataCache
import command.DeviceController
import ble.BleConnectListener
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.FastClickFilter
import com.galrador.base.utils.LogUtils
import com.galrador.button.SwitchButton
import com.galrador.common.battery.info.BatteryInfoUtil
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.common.helper.EFBleAuthHelper
import com.galrador.common.provider.HotspotFoundPopProvider
import com.galrador.common.service.IShareDeviceService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.common.utils.NetworkUtils2
import com.galrador.common.utils.ToastUtil
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.dialog.CommonDialog
import com.galrador.efsafety.arouter.EFBatterySafetyJumpHelper
import com.galrador.efsafety.bean.EFBatterySimpleInfoBean
import com.galrador.efsettings.util.EFSettingHelper
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.battery.info.BatteryInfoDataSource
import com.galrador.energyStorageModule.databinding.Mr330ModulePd335SettingBinding
import com.galrador.energyStorageModule.pd335.automation.PD335AutomationActivity
import com.galrador.energyStorageModule.pd335.generator.SmartGeneratorActivity
import com.galrador.energyStorageModule.pd335.popup.AcChargeSpeedPopupWindow
import com.galrador.energyStorageModule.pd335.popup.AutoTimeoutPopupWindow
import com.galrador.energyStorageModule.pd335.popup.CarChargePopupWindow
import com.galrador.energyStorageModule.pd335.popup.PD335ChargeDischargePopup
import com.galrador.energyStorageModule.pd335.popup.PD335CommonSettingListPopup
import com.galrador.energyStorageModule.pd335.popup.ScreenBrightnessPopupWindow
import com.galrador.energyStorageModule.popup.DeviceResetUnLinkPopup
import com.galrador.energyStorageModule.popup.NameModifyPopup
import com.galrador.energyStorageModule.unit.DeviceUnitSetActivity
import com.galrador.energyStorageModule.yj751.base.ConnectionObserver
import com.galrador.widget.eftoast.EFToastUtils
import connect.BleDeviceInfo
import event.DeviceNameChangedEvent
import event.DeviceUnitChangeEvent
import event.SpaceChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import config.TimeoutOptions
import org.greenrobot.eventbus.ThreadMode
import device.DeviceModelChecker
import device.LengthUnitManager
import com.galrador.dialog.CommonDialog as PromptDialog
import rate.ElectricRateLauncher
import razerdp.basepopup.BasePopupWindow
import navigation.DeviceNavigator
import session.UserSession
import settings.SettingEventReporter
import settings.SpecificationHelper
import com.galrador.widget.eftoast.ToastHelper

/**
 * Implements Handler.Callback so that the handler field delivers the two reset timeout messages to
 * handleMessage on the main looper.
 */
class PD335SettingActivity :
    BaseLifeActivity<Mr330ModulePd335SettingBinding, PD335SettingViewModel>(), Handler.Callback {

    /**
     * One filter guards both the row click listener and the child click listener, so a quick
     * second tap on any row or switch is dropped and logged.
     */
    private val itemFastClickFilter by lazy { FastClickFilter() }

    private var handler: Handler = Handler(Looper.getMainLooper(), this)
    /**
     * Request code for the space management screen. onActivityResult reads the chosen space only
     * when a result comes back with this code and RESULT_OK.
     */
    private val spaceRequestCode = 1001
    /**
     * Filled from the intent in initIntent and read by almost every action. Some paths write to it
     * (deviceName, spaceId, spaceName, bleModel, soc, androidJumpUrl), so later reads see those
     * changes.
     */
    private var deviceBean: DeviceListItemBean? = null
    private lateinit var itemAdapter: PD335SettingItemAdapter
    private var connectionObserver: ConnectionObserver? = null
    private var bleListener: BleConnectListener? = null
    /**
     * Null until the first observer callback, so that first callback always goes through. After
     * that, a callback carrying the same value as the last one is skipped.
     */
    internal var lastConnectState: Boolean? = null
    /**
     * Each popup is created on first use and then kept and reused. dismissAllPopups closes the
     * open ones in onDestroy.
     */
    private var acChargeSpeedPopup: AcChargeSpeedPopupWindow? = null
    private var carChargePopup: CarChargePopupWindow? = null
    private var screenBrightnessPopup: ScreenBrightnessPopupWindow? = null
    private var freqPopup: PD335CommonSettingListPopup? = null
    private var chargeDischargePopup: PD335ChargeDischargePopup? = null
    private var autoTimeoutPopup: AutoTimeoutPopupWindow? = null
    private var unitTimeoutPopup: PD335CommonSettingListPopup? = null
    private var screenTimeoutPopup: PD335CommonSettingListPopup? = null
    private var acTimeoutPopup: PD335CommonSettingListPopup? = null
    private var dcTimeoutPopup: PD335CommonSettingListPopup? = null
    /**
     * lateinit: assigned only in initFooterViews, which runs from a post on the RecyclerView. Any
     * code that reads it must also run after that post.
     */
    private lateinit var powerOffFooterView: View

    /**
     * The option lists are built lazily on the first popup use and then kept. The isChecked flags
     * set before each show therefore stay on these same objects between shows.
     */
    private val freqItems by lazy { buildFreqItems() }

    private val unitTimeItems by lazy { buildTimeItemsOf(TimeoutOptions.unitTimeouts()) }

    private val screenTimeItems by lazy { buildTimeItemsOf(TimeoutOptions.screenTimeouts(), true) }

    private val acTimeItems by lazy { buildTimeItemsOf(TimeoutOptions.acTimeouts()) }

    private val dcTimeItems by lazy { buildTimeItemsOf(TimeoutOptions.dcTimeouts()) }


    companion object {
        /**
         * What codes for the handler. Both are posted with RESET_TIMEOUT_MS from
         * showClearDateDialog and removed again in postIdleResetCheck.
         */
        const val MSG_DEVICE_RESET_TIMEOUT = 14
        const val MSG_DASHBOARD_TIMEOUT = 15

        // 重置超时时间 - 5秒
        const val RESET_TIMEOUT_MS = 5000L
        const val EXTRA_DATA = "data"


        /**
         * Opens the screen with the device bean under EXTRA_DATA. A null bean still starts the
         * screen, and initIntent then shows a toast and finishes.
         */
        fun start(context: Context, data: DeviceListItemBean?) {
            val intent = Intent(context, PD335SettingActivity::class.java)
            intent.putExtra(EXTRA_DATA, data)
            context.startActivity(intent)
        }
    }

    override fun initBinding(): Mr330ModulePd335SettingBinding =
        Mr330ModulePd335SettingBinding.inflate(layoutInflater)

    override fun initIntent() {
        super.initIntent()
        deviceBean = intent.getParcelableExtra<DeviceListItemBean>(EXTRA_DATA)
        if (deviceBean == null) {
            ToastUtil.show("Data Error")
            finish()
        }
        deviceBean?.let { device ->
            registerConnectionObserver(device)
            // Only for requestType 3 is a BleConnectListener added as well. Its disconnect
            // callback goes straight to setConnectedState(false).
            if (device.requestType == 3) {
                registerBleListener()
            }
        }

        // CacheSettingUtils is added as an observer of this activity's lifecycle.
        lifecycle.addObserver(CacheSettingUtils)
    }

    private fun registerConnectionObserver(deviceData: DeviceListItemBean) {
        val deviceInfo = BleDeviceInfo(deviceData.sn, deviceData.bleAddress)
        // Builds the observer from the device's sn and bleAddress and binds it to this activity.
        // State callbacks are filtered through lastConnectState. onLinkedByOther shows a toast and
        // finishes the screen.
        connectionObserver = object : PD335SettingConnectionObserver(deviceInfo, this, TAG, deviceData.requestType) {
            override fun onConnectStateChanged(connected: Boolean) {
                // Example: callbacks of true, true, false reach setConnectedState twice, once with
                // true and once with false.
                if (lastConnectState == connected) {
                    return
                }
                lastConnectState = connected
                setConnectedState(connected)
            }

            override fun onLinkedByOther() {
                handleLinkedByOther()
            }
        }
        connectionObserver?.observe(this)
    }

    override fun initView() {
        com.gyf.immersionbar.ImmersionBar.with(this).init()
        mBinding.titleBar.setTitleRes(R.string.device_setting_header).showBackIcon()
            .setOnBackClickListener { finish() }
        // DiffUtils is set as the adapter's diff callback before setList is ever called from the
        // LiveData observer.
        itemAdapter = PD335SettingItemAdapter().apply { setDiffCallback(DiffUtils()) }
        mBinding.rvSetting.adapter = itemAdapter
        // Footers are added in a post, so they are attached on a later pass of the main loop.
        // powerOffFooterView stays unassigned until that post runs.
        mBinding.rvSetting.post { initFooterViews() }
        bindItemClickListeners()
    }

    /**
     * Row taps follow a fixed order. Fast clicks are dropped first. Then any row with no bean, an
     * empty itemTag or isItemEnable false is dropped. Only after that is itemTag matched, and
     * unknown tags do nothing.
     */
    private fun bindItemClickListeners() {
        itemAdapter.setOnItemClickListener { adaper, view, position ->
            if (itemFastClickFilter.isFastClick()) {
                LogUtils.w(TAG, "loadItems setOnItemClickListener fastClick")
                return@setOnItemClickListener
            }
            val bean = adaper.getItemOrNull(position) as? SettingItemBean
            if (bean == null || TextUtils.isEmpty(bean.itemTag) || !bean.isItemEnable) {
                return@setOnItemClickListener
            }
            val tag = bean.itemTag
            when (tag) {
                "modifyName" -> showModifyNameDialog()

                "tag_space_management" -> deviceBean?.let {
                    // Started for a result with spaceRequestCode. The chosen space comes back
                    // through onActivityResult.
                    DeviceNavigator.toSpaceManagement(this, it, it.sn, 2, spaceRequestCode)
                }

                "tag_reset_device" -> showClearDateDialog()

                "tag_energy_manage_style" -> DeviceNavigator.toEnergyManageStyle(deviceBean)

                "auto_time_out" -> showAutoTimeoutPopup()

                "temp_unit" -> {
                    startActivity(Intent(this, DeviceUnitSetActivity::class.java))
                }

                "ac_charging_speed" -> showAcChargeSpeedPopup()

                "specification" -> {
                    deviceBean?.apply {
                        DeviceNavigator.toSpecification(
                            SpecificationHelper.buildSpecUrl(
                                this,
                                mViewModel.getSpecType(),
                                mViewModel.getSpecVersion()
                            )
                        )
                    }
                }

                "freq" -> showFrequencyPopup()

                "electric_rate" -> {
                    ElectricRateLauncher.start(this, deviceBean)
                }

                "charge_discharge_level" -> showChargeDischargePopup()

                "car_charge" -> showCarChargePopup()

                "screen_light" -> showScreenBrightnessPopupWindow()

                "help_center" -> DeviceNavigator.toHelpCenter()

                "device_sharing" -> {
                    if (!NetworkUtils2.isNetworkAvailable()) {
                        ToastUtils.showShort(R.string.device_user_signup_get_code_err_no_network)
                        return@setOnItemClickListener
                    }
                    DeviceNavigator.toDeviceSharing(deviceBean)
                }

                "tag_user_manual" -> mViewModel.getUserManual()?.let {
                    DeviceNavigator.toUserManual(it.fileUrl)
                }

                "tag_timezone" -> {
                    // A device that is already in a space only gets a toast. Otherwise the time
                    // zone screen receives the offset, the id and whether auto mode is 1. The last
                    // flag is true unless isShareDevice is 0.
                    deviceBean?.let { device ->
                        if (mViewModel.isDeviceInSpace()) {
                            ToastUtils.showLong(R.string.device_time_zone_toast_content_has_add_to_space)
                        } else {
                            DeviceNavigator.startTimeZoneSetting(
                                device,
                                mViewModel.getTimezone(),
                                mViewModel.getTimezoneId(),
                                mViewModel.getTimezoneSetAuto() == 1,
                                !(deviceBean?.isShareDevice == 0)
                            )
                        }
                    }
                }

                "tag_operate_mode" -> {
                    // Passes the current ViewModel values, so the mode screen opens showing them.
                    // handleJumpUrl makes the same call for the runningMode path.
                    PD335OperationModeSetActivity.start(
                        this,
                        deviceBean,
                        mViewModel.getTimezone(),
                        mViewModel.getTimezoneId(),
                        mViewModel.getOperateMode(),
                        mViewModel.getChargeDownLimit(),
                        mViewModel.getChargeUpLimit(),
                        mViewModel.getBackupSoc()
                    )
                }

                "tag_battery_info" -> {
                    deviceBean?.let { device ->
                        val wifiInfo = DeviceController(device.requestType, device.bleAddress, device.sn)
                        val batterySequenceList = BatteryInfoDataSource(device, wifiInfo)
                        val bmsInfoNewList = ArrayList<EFBatterySimpleInfoBean>()
                        // Each battery sn becomes one EFBatterySimpleInfoBean. An empty sn list
                        // passes an empty list.
                        mViewModel.getDeviceSnList().forEach { sn ->
                            val simpleInfo = EFBatterySimpleInfoBean(sn)
                            bmsInfoNewList.add(simpleInfo)
                        }
                        // BatteryInfoUtil is cleared before the jump. Its auto refresh was already
                        // turned off in initData.
                        BatteryInfoUtil.clear()
                        EFBatterySafetyJumpHelper.toEFBatterySafetyActivity(
                            this,
                            bmsInfoNewList,
                            null,
                            batterySequenceList
                        )
                    }
                }

                "upgrade_firmware" -> upgradeFirmware()

                "tag_hotspot" -> {
                    deviceBean?.let { device ->
                        if (device.requestType == 3) {
                            DeviceNavigator.toHotspotSetting(device, 0, false)
                        } else if (device.requestType == 4) {
                            val provider = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/SynchronousModule/HotspotFoundPopController")
                                .navigation() as? HotspotFoundPopProvider
                            val presenter = provider?.createPresenter(
                                this,
                                UserSession.getInstance().getDevicesListItemData()
                            )
                            if (presenter != null) {
                                EFSettingHelper.toSettingPage(
                                    this,
                                    device,
                                    presenter,
                                    getString(R.string.device_ssid_detail_pagetitle)
                                )
                            }
                        }
                    }
                }

                "tag_automation" -> deviceBean?.let {
                    PD335AutomationActivity.start(
                        this,
                        it,
                        AutomationDataCache.get(it.sn).toParam()
                    )
                }

                "tag_smart_generator" -> SmartGeneratorActivity.start(this, deviceBean)
                "tag_storm_warning" -> {
                    deviceBean?.let {
                        val stormWarningTime = mViewModel.getStormEndTime()
                        val isStormWarningEnable = mViewModel.isStormModeOn()
                        PD335StormWarningSetActivity.start(this, it, stormWarningTime.toLong(), isStormWarningEnable)
                    }
                }
                else -> {}
            }
        }

        // Child taps use the same fast-click filter and bean checks as row taps. Each case then
        // acts on the id of the tapped view, either the switch or the tip icon.
        itemAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (itemFastClickFilter.isFastClick()) {
                LogUtils.w(TAG, "loadItems setOnItemClickListener fastClick")
                return@setOnItemChildClickListener
            }

            val bean = adapter.getItemOrNull(position) as? SettingItemBean
            if (bean == null || TextUtils.isEmpty(bean.itemTag) || !bean.isItemEnable) {
                return@setOnItemChildClickListener
            }
            val tag: String? = bean.itemTag
            when (tag) {
                "tag_bypass_release" -> {
                    // Turning the switch on flips it back to off at once. It sends true only when
                    // no restriction dialog was shown; if the dialog was shown, its confirm button
                    // sends true instead. Turning the switch off sends false directly.
                    if (view.id == R.id.cb_item_switch) {
                        val switch = view.findViewById<SwitchButton>(R.id.cb_item_switch)
                        SettingEventReporter.reportBypassSwitch(switch.isChecked)
                        if (switch.isChecked) {
                            switch.isChecked = false
                            if (!showBypassRestrictDialog()) {
                                mViewModel.setBypassRelease(true)
                                refreshSettingItem()
                            }
                        } else {
                            mViewModel.setBypassRelease(switch.isChecked)
                            refreshSettingItem()
                        }
                    } else if (view.id == R.id.ivTip) {
                        val content =
                            getString(R.string.device_setting_output_unbypass_description)
                        showTipDialog(content, true)
                    }
                }

                "x_boost" -> {
                    if (view.id == R.id.cb_item_switch) {
                        val switch = view.findViewById<SwitchButton>(R.id.cb_item_switch)
                        // The switch is put back to the bean's state, so it shows the new value
                        // only after the list reloads. isOn is the state the user asked for.
                        switch.isChecked = bean.isSwitchChecked()
                        val isOn = !bean.isSwitchChecked()
                        setOutputUnbypassDialog(isOn)
                    } else if (view.id == R.id.ivTip) {
                        val content =
                            getString(R.string.device_detail_output_xboost_confirm_content)
                        showTipDialog(content)
                    }
                }

                "beep" -> {
                    if (view.id == R.id.cb_item_switch) {
                        val switch = view.findViewById<SwitchButton>(R.id.cb_item_switch)
                        // Beep and output-unbypass read the switch's new checked state and send it
                        // as it is, with no confirm step.
                        mViewModel.setBeep(switch.isChecked)
                        LogUtils.d(TAG, "refreshSettingItem beep")
                        refreshSettingItem()
                    }
                }

                "tag_output_unbypass" -> {
                    if (view.id == R.id.cb_item_switch) {
                        val switch = view.findViewById<SwitchButton>(R.id.cb_item_switch)
                        mViewModel.setOutputUnbypass(switch.isChecked)
                        LogUtils.d(TAG, "refreshSettingItem output unbypass")
                        refreshSettingItem()
                        SettingEventReporter.reportOutputUnbypassSwitch(switch.isChecked)
                    } else if (view.id == R.id.ivTip) {
                        val content =
                            getString(R.string.device_setting_power_off_memory_dialog_description)
                        showTipDialog(content)
                    }
                }
            }

        }

    }

    /**
     * Order matters here. The session and the ViewModel receive the device before observers attach
     * and items load. handleJumpUrl runs last, so any deep link opens on top of this screen.
     */
    override fun initData() {
        super.initData()
        deviceBean?.let {
            UserSession.setDeviceData(it)
            mViewModel.bindDevice(it)
            mViewModel.initDevice(this, it.sn)
            mViewModel.loadUserManual(this, it.sn)
            BatteryInfoUtil.setAutoRefresh(false)
        }
        initObserve()
        LogUtils.d(TAG, " initData loadSettingItem")
        mViewModel.loadSettingItems()

        handleJumpUrl()

    }

    private fun initObserve() {
        // Each new item list replaces the adapter data. It then refreshes the auto-timeout popup
        // and the AC charge speed popup when their isShowing returns true, so those popups follow device
        // changes.
        mViewModel.getSettingItems().observe(this) {
            itemAdapter.setList(it)

            //update data for popup
            autoTimeoutPopup?.let { popup ->
                if (popup.isShowing) {
                    popup.setData(mViewModel.getTimeoutItems())
                }
            }

            acChargeSpeedPopup?.let { popup ->
                if (popup.isShowing) {
                    popup.updateChargeMode(mViewModel.getAcChargeMode())
                }
            }

        }
        // A result of 0 is ignored. Any other result returns to the main screen, passes the sn,
        // the result and the spaceId to DeviceSpaceHelper, and then finishes.
        mViewModel.getStateValue().observe(this) {
            if (it != 0) {
                DeviceNavigator.backToHome()
                LogUtils.d(TAG, "initObserver unBind unBindResult: $it")

                DeviceSpaceHelper.onDeviceUnbind(deviceBean!!.sn, it!!, deviceBean?.spaceId)
                finish()
            }
        }
        // The reset-finish signal starts the result check, which also cancels any pending
        // timeouts.
        mViewModel.getResetEnabled().observe(this) {
            postIdleResetCheck()
        }


    }

    /**
     * Runs with ThreadMode.MAIN when a DeviceUnitChangeEvent arrives, and rebuilds the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceUnitEvent(unitEvent: DeviceUnitChangeEvent?) {
        LogUtils.d(TAG, " deviceUnit loadSettingItem")
        mViewModel.loadSettingItems()
    }

    /**
     * Every resume refreshes the screen. In BLE mode the observer reconnects; otherwise device
     * quota is requested. The setting data is requested in both cases.
     */
    override fun onResume() {
        super.onResume()
        if (UserSession.getInstance().isBleMode()) {
            connectionObserver?.reconnect()
        } else {
            mViewModel.requestDeviceQuota()
        }

        mViewModel.requestSettingData()
    }

    override fun onDestroy() {
        // Open popups are closed first. Then the BLE listener is removed from EFBleManager, and
        // only after that does the base class tear down.
        dismissAllPopups()
        EFBleManager.instance.removeConnectListener(bleListener)
        super.onDestroy()
    }

    /**
     * 注册蓝牙连接状态监听
     */
    private fun registerBleListener() {
        val listener = object : BleConnectListener() {

            override fun onConnected() {
            }

            // onConnected is left empty. A connection coming up is reported only through the
            // ConnectionObserver path.
            override fun onDisconnected() {
                setConnectedState(connected = false)
            }
        }
        bleListener = listener
        EFBleManager.instance.addConnectListener(listener)

    }

    internal fun handleLinkedByOther() {
        ToastUtils.showShort(R.string.device_list_linked_by_other)
        finish()
    }

    /**
     * Shared sink for both connection sources. It stores the state in UserSession, hides
     * deviceState, reloads the rows and updates the power-off button. Only on connect does it also
     * tell the ViewModel.
     */
    fun setConnectedState(connected: Boolean) {
        UserSession.getInstance().setConnected(connected)

        mBinding.deviceState.visibility = View.GONE
        LogUtils.d(TAG, "onConnected loadSettingItem")
        mViewModel.loadSettingItems()

        refreshPowerOffState(connected)

        if (connected) {
            mViewModel.onDeviceConnected()
        }
    }

    fun refreshPowerOffState(connected: Boolean) {
        // Posted on rvSetting, so it queues behind the initFooterViews post from initView.
        // powerOffFooterView is therefore assigned before it is read.
        mBinding.rvSetting.post { setPowerOffDialogPvVisibility(connected) }
    }

    /**
     * 根据连接状态设置关机按钮是否可用
     */
    private fun setPowerOffDialogPvVisibility(isVisible: Boolean) {
        val tvPowerOff = powerOffFooterView.findViewById<TextView>(R.id.tv_setting_power_off)
        // Despite its name, this method sets the enabled state and the text color, not the
        // visibility. The color is picked from isEnabled right after it is set.
        tvPowerOff.isEnabled = isVisible
        tvPowerOff.setTextColor(Color.parseColor(if (tvPowerOff.isEnabled) "#396FE5" else "#66FFFFFF"))
    }

    /**
     * 旁路受限时弹窗提示，返回是否已拦截
     */
    fun showBypassRestrictDialog(): Boolean {
        // workMode is any operate mode other than 0, and a null from isPv2Connected counts as
        // connected. Example: mode 0, exBypass true and pv2 null give showMessage true with the
        // restrict text. A mode of 2 gives the operate-mode text whatever the other values are.
        val workMode = mViewModel.getOperateMode() != 0
        val exBypass = mViewModel.isExBypass()
        val pv2Connected = mViewModel.isPv2Connected() != false
        val showMessage = workMode || (exBypass && pv2Connected)

        if (showMessage) {
            val content = if (workMode) {
                R.string.device_setting_bypass_access_access_operate_mode_description
            } else {
                R.string.device_setting_bypass_access_restrict_ble_sg
            }
            val confirmDialog = CommonDialog.Builder(this)
                .setTitle(R.string.device_setting_bypass_access_restrict_operate_mode_title)
                .setContent(content)
                .setCanceledOnTouchOutside(false)
                .setRightButton(R.string.cbb_button_confirm) {
                    // Confirm still turns bypass release on. The dialog warns the user but does
                    // not block the change.
                    mViewModel.setBypassRelease(true)
                    refreshSettingItem()
                    it.dismiss()
                }
                .setLeftButton(R.string.cbb_button_cancel) { it.dismiss() }
                .create()

            confirmDialog.show()

            // Returning true tells the caller that the dialog now holds the decision, so the
            // caller must not send the value itself.
            return true
        }
        return false
    }

    private fun setOutputUnbypassDialog(isOn: Boolean) {
        // Only turning X-Boost on needs a confirm. Turning it off is sent straight away.
        if (isOn) {
            CommonDialog.Builder(this)
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setContent(R.string.device_detail_output_xboost_confirm_title)
                .setRightButton(R.string.button_confirm) {
                    mViewModel.setXboostState(true)
                    LogUtils.d(TAG, "refreshSettingItem xboost")
                    refreshSettingItem()
                    it.dismiss()
                }
                .setLeftButton(R.string.button_cancel) {
                    it.dismiss()
                }.create()
                .show()
        } else {
            mViewModel.setXboostState(false)
        }
    }


    private fun showModifyNameDialog() {
        val popup = NameModifyPopup(this)
        // The popup is shown before initData runs and before the success listener is set. A
        // successful rename reloads the rows.
        showPopup(popup, Gravity.CENTER)
        popup.initData()
        popup.setOnModifySuccessListener {
            LogUtils.d(TAG, "modifyDeviceName loadSettingItem")
            mViewModel.loadSettingItems()
        }
    }


    /**
     * Reads the path of androidJumpUrl. Example: a URL whose path is /setting/stormWarning opens
     * the storm warning screen. Each handled path clears the URL to empty, and the isNotEmpty
     * check then stops the same jump from running again. Unknown paths leave the URL set.
     */
    fun handleJumpUrl() {
        deviceBean?.androidJumpUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            val urlPath = Uri.parse(url).path.toString()
            when (urlPath) {
                "/setting/runningMode" -> {
                    PD335OperationModeSetActivity.start(
                        this,
                        deviceBean,
                        mViewModel.getTimezone(),
                        mViewModel.getTimezoneId(),
                        mViewModel.getOperateMode(),
                        mViewModel.getChargeDownLimit(),
                        mViewModel.getChargeUpLimit(),
                        mViewModel.getBackupSoc()
                    )
                    deviceBean?.androidJumpUrl = ""
                }

                "/setting/autoStartStop" -> {
                    SmartGeneratorActivity.start(this, deviceBean)
                    deviceBean?.androidJumpUrl = ""
                }
                "/setting/stormWarning" -> {
                    deviceBean?.let {
                        val stormWarningTime = mViewModel.getStormEndTime()
                        val isStormWarningEnable = mViewModel.isStormModeOn()
                        PD335StormWarningSetActivity.start(this, it, stormWarningTime.toLong(), isStormWarningEnable)
                    }
                    deviceBean?.androidJumpUrl = ""
                }
            }
        }


    }


    /**
     * A frequency change passes three gates. It returns early when both items hold the same
     * itemValue. It is blocked while AC output is open, which is checked again on confirm because
     * the state may change while the dialog is up. It is sent only when the parsed value differs
     * from the device's current frequency.
     */
    private fun showFrequencyConfirm(
        lastFrequencyItem: ListItemBean?,
        itemData: ListItemBean,
        position: Int
    ) {
        if (lastFrequencyItem != null && TextUtils.equals(lastFrequencyItem.itemValue, itemData.itemValue)) {
            return
        }
        if (showAcOutPowerDialog()) {
            LogUtils.w(TAG, "showAcOutPowerDialog")
            return
        }
        CommonDialog.Builder(this).setTitleText(StringUtils.getString(R.string.device_setting_notice))
            .setContentText(StringUtils.getString(R.string.setting_frequency_confirm))
            .setRightButtonText(StringUtils.getString(R.string.common_confirm)) { popup ->
                popup.dismiss()
                // A non-numeric itemValue falls back to 50. Example: "60" parses to 60; if the
                // device reports 50, the value is sent and the rows reload.
                val frequency = itemData.itemValue.toIntOrNull() ?: 50
                val originFrequency = mViewModel.getFrequency()
                LogUtils.d(TAG, "showFreqPopup value: $frequency, originFreq: $originFrequency")
                if (originFrequency != frequency) {
                    if (showAcOutPowerDialog()) {
                        LogUtils.w(TAG, "showAcOutPowerDialog")
                        return@setRightButtonText
                    }
                    mViewModel.setFrequency(frequency)
                    LogUtils.d(TAG, "modifyFreq loadSettingItem")
                    mViewModel.loadSettingItems()
                }
                // The popup has auto-select turned off, so its checked row moves only here, after
                // confirm. This happens even when the value did not change.
                freqPopup?.setSelectedPosition(position)
            }
            .setLeftButtonText(StringUtils.getString(R.string.common_cancel)) { popup ->
                popup.dismiss()
            }.setCanceledOnTouchOutside(false).create().show()


    }

    /**
     * Tip dialogs are aligned to the start unless isGravityCenter is true. alignContentStart is
     * called after show.
     */
    fun showTipDialog(content: String, isGravityCenter: Boolean = false) {
        val tipDialog = CommonDialog.Builder(this)
            .setCancelable(false).setCanceledOnTouchOutside(false)
            .setContentText(content)
            .setRightButton(R.string.button_ok) { confirmDialog -> confirmDialog.dismiss() }.create()

        tipDialog.show()
        if (!isGravityCenter) {
            tipDialog.alignContentStart()
        }

    }

    private fun upgradeFirmware() {
        // Without a connection the upgrade does not start. The no-network toast appears only when
        // the network is also down.
        if (!UserSession.getInstance().isConnected()) {
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtils.showShort(R.string.device_user_signup_get_code_err_no_network)
            }
            return
        }
        val socBatteryLevel = mViewModel.getSoc()
        // The current link is dropped only when a bleAddress exists. The bean is then given
        // bleModel 2 and the latest soc before it is passed to the upgrade screen.
        if (!TextUtils.isEmpty(deviceBean!!.bleAddress)) {
            connectionObserver?.disconnect()
        }
        deviceBean!!.bleModel = 2
        deviceBean!!.soc = socBatteryLevel
        DeviceNavigator.toFirmwareUpgrade(deviceBean)
    }

    fun unlinkDevice() {
        // Shows popup type 2. Only a true choice in its callback starts the unbind.
        val popup = DeviceResetUnLinkPopup(this)

        showPopup(popup, Gravity.CENTER)
        popup.setType(2)
        popup.setOnItemClickListener { bIsReset ->
            if (bIsReset) {
                // When NetworkUtils.isConnected() is false, a failure toast is shown and nothing is unbound.
                if (!NetworkUtils.isConnected()) {
                    ToastHelper.show(this, resources.getString(R.string.device_mm_settings_dc_no_network_fail))
                    return@setOnItemClickListener
                }
                LogUtils.d(TAG, "showUnLink unBindDevice")
                // The unbind request goes out first. Its result comes back through getUnbindResult
                // in initObserve.
                mViewModel.unBindDevice()

                // An own device (isShareDevice 0) in session requestType 3 clears its BLE auth
                // first and disconnects on either callback. Every other case disconnects at once.
                if (UserSession.getInstance().getRequestType() == 3 && deviceBean!!.isShareDevice == 0) {
                    EFBleAuthHelper.unbindBleAuth(deviceBean,
                        {
                            disconnectBle()
                        },
                        {
                            disconnectBle()
                        })
                } else {
                    disconnectBle()
                }
                // A shared device (isShareDevice not 0) is also removed through the
                // IShareDeviceService obtained from ServiceLocator.
                if (deviceBean!!.isShareDevice != 0) {
                    val service = ServiceLocator.getInstance()
                        .getService(IShareDeviceService.serviceName()) as IShareDeviceService
                    service.removeSharedDeviceAfterUnbind(deviceBean!!.sn)
                }
            }
        }

    }

    internal fun disconnectBle() {
        deviceBean?.let { device ->
            EFBleManager.instance.setConnectCallback(device.bleAddress, null)
            EFBleManager.instance.disconnect(device.bleAddress)
        }
    }



    /**
     * The left button starts the reset, and resetDevice is always called. With network, the
     * dashboard clear also starts and MSG_DASHBOARD_TIMEOUT is armed. Without network, the
     * dashboard result is set to IGNORE and only MSG_DEVICE_RESET_TIMEOUT is armed. Both timers
     * wait RESET_TIMEOUT_MS, which is 5000 ms.
     */
    private fun showClearDateDialog() {
        val confirmDialog = CommonDialog.Builder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle(R.string.device_clear_date_title)
            .setContent(R.string.device_clear_date_popup_describe)
            .setLeftButton(R.string.device_clear_date_popup_button) {
                // 清数逻辑
                mViewModel.resetDevice()
                //检测网络连接
                if (NetworkUtils2.isNetworkAvailable()) {
                    mViewModel.clearDashboard()
                    handler.sendEmptyMessageDelayed(MSG_DASHBOARD_TIMEOUT, RESET_TIMEOUT_MS)
                } else {
                    mViewModel.getClearResult().value = ResetResult.IGNORE
                    // 启动 5 秒超时计时器
                    handler.sendEmptyMessageDelayed(MSG_DEVICE_RESET_TIMEOUT, RESET_TIMEOUT_MS)

                }
                // The loading state stays on until postIdleResetCheck calls postIdle.
                mViewModel.postLoading()

                it.dismiss()
            }
            .setRightButton(R.string.common_cancel) { it.dismiss() }.create()

        confirmDialog.show()


    }


    /**
     * A timeout changes only results that are still DOING, so a result that arrived in time is
     * kept. MSG_DASHBOARD_TIMEOUT checks both results, because on that path both requests are out.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_DEVICE_RESET_TIMEOUT -> {
                if (mViewModel.getResetResult().value == ResetResult.DOING) {
                    LogUtils.d(TAG, "device reset timeout")
                    mViewModel.getResetResult().value = ResetResult.TIMEOUT
                }

            }

            MSG_DASHBOARD_TIMEOUT -> {
                if (mViewModel.getResetResult().value == ResetResult.DOING) {
                    LogUtils.d(TAG, "device reset timeout")
                    mViewModel.getResetResult().value = ResetResult.TIMEOUT
                }
                if (mViewModel.getClearResult().value == ResetResult.DOING) {
                    LogUtils.d(TAG, "dashboard clear timeout")
                    mViewModel.getClearResult().value = ResetResult.TIMEOUT
                }
            }
        }

        return false
    }

    /**
     * The idle state is set first. Then both pending timeouts are removed, so neither can fire
     * after the result has been shown.
     */
    private fun postIdleResetCheck() {
        mViewModel.postIdle()
        if (handler.hasMessages(MSG_DEVICE_RESET_TIMEOUT)) {
            handler.removeMessages(MSG_DEVICE_RESET_TIMEOUT)
        }
        if (handler.hasMessages(MSG_DASHBOARD_TIMEOUT)) {
            handler.removeMessages(MSG_DASHBOARD_TIMEOUT)
        }

        val resetResult = mViewModel.getResetResult().value
        val dashboardClearResult = mViewModel.getClearResult().value
        // Any TIMEOUT takes priority over every other outcome. Example: reset SUCCESS with
        // dashboard TIMEOUT gives the request-fail dialog.
        if (resetResult == ResetResult.TIMEOUT || dashboardClearResult == ResetResult.TIMEOUT) {
            showResultDialog(getString(R.string.device_clear_date_fail_toast_request))
        } else if (dashboardClearResult == ResetResult.IGNORE) {
            if (resetResult == ResetResult.FAIL) {
                showResultDialog(getString(R.string.device_clear_date_fail_toast))
            } else {
                showResultDialog(getString(R.string.device_clear_date_finish_pop_set_success_no_network))
                deviceBean?.let {
                    LengthUnitManager.getInstance().update(it.productType, -1)
                }
            }
        } else {
            // Both FAIL gives the fail dialog. One FAIL with one SUCCESS gives a partial message.
            // Any other combination shows the success toast.
            if (resetResult == ResetResult.FAIL && dashboardClearResult == ResetResult.FAIL) {
                showResultDialog(getString(R.string.device_clear_date_fail_toast))
            } else {
                if (resetResult == ResetResult.FAIL && dashboardClearResult == ResetResult.SUCCESS) {
                    showResultDialog(getString(R.string.device_clear_date_finish_pop_dashboard_success))
                } else if (resetResult == ResetResult.SUCCESS && dashboardClearResult == ResetResult.FAIL) {
                    showResultDialog(getString(R.string.device_clear_date_finish_pop_set_success))
                } else {
                    EFToastUtils.showToast(
                        this,
                        getString(R.string.device_clear_date_finish_toast),
                        R.drawable.ic_mr330_pd335_toast_success_tip
                    )
                }
                // LengthUnitManager is updated with -1 for this productType after every outcome
                // that is neither a timeout nor a full failure.
                deviceBean?.let {
                    LengthUnitManager.getInstance().update(it.productType, -1)
                }
            }

        }

        // The rows reload after every outcome.
        mViewModel.loadSettingItems()

    }

    private fun showResultDialog(content: String) {
        PromptDialog.Builder(this).setContent(content)
            .setConfirmButton(R.string.button_ok) {
                it?.dismiss()
            }.setCancelable(false).create().show()

    }

    fun refreshSettingItem() {
        LogUtils.d(TAG, "refreshSettingItem loadSettingItem")
        mViewModel.loadSettingItems()
    }


    /**
     * Adds two footers below the rows, power-off first and unbind second. It then sets the
     * power-off button from the session's current connection state.
     */
    private fun initFooterViews() {
        // 第一个footer: 关机按钮
        val footerCloseDev =
            LayoutInflater.from(this).inflate(R.layout.mr330_module_pd335_setting_power_off_button, null, false)
        powerOffFooterView = footerCloseDev

        footerCloseDev.findViewById<TextView>(R.id.tv_setting_power_off)
            .setOnClickListener { _ ->
                if (checkPowerOffAllowed()) {
                    showPowerOffDialog()
                    SettingEventReporter.reportPowerOff()
                }
            }

        itemAdapter.addFooterView(powerOffFooterView)

        // 第二个footer: 解绑按钮

        LayoutInflater.from(this)
            .inflate(R.layout.mr330_module_pd335_setting_unlink_button, null, false)
            .apply {
                findViewById<TextView>(R.id.tvSettingUnbind).setOnClickListener { _ ->
                    this@PD335SettingActivity.unlinkDevice()
                }

                itemAdapter.addFooterView(this)
            }

        //  设置按钮可点击状态
        refreshPowerOffState(UserSession.getInstance().isConnected())
    }

    private fun showPowerOffDialog() {
        // The power-off action sits on the left button and cancel on the right. Only the left
        // button calls powerOff.
        CommonDialog.Builder(this)
            .setIcon(R.drawable.ic_mr330_pd335_dialog_tip)
            .setContent(R.string.device_power_off_dialog_content_pd335)
            .setLeftButton(R.string.device_power_off_mr521) {
                mViewModel.powerOff()
                it.dismiss()
            }
            .setRightButton(R.string.common_cancel) { it.dismiss() }
            .setCanceledOnTouchOutside(false)
            .create()
            .show()
    }

    /**
     * Returns true at once when canPowerOff allows it. Otherwise it shows an explanation dialog
     * and returns false.
     */
    fun checkPowerOffAllowed(): Boolean {

        if (mViewModel.canPowerOff()) {
            return true
        }

        CommonDialog.Builder(this)
            .setContent(R.string.device_pd335_unable_shutdown_popup_content)
            .setRightButton(R.string.button_ok) { popup ->
                popup.dismiss()
            }
            .setCanceledOnTouchOutside(false)
            .create()
            .show()
        return false
    }

    /**
     * While AC output is open, this shows a notice and returns true, and callers stop their
     * frequency change when it does.
     */
    fun showAcOutPowerDialog(): Boolean {
        if (mViewModel.isAcSwitchOn()) {
            CommonDialog.Builder(this)
                .setTitle(R.string.device_setting_notice)
                .setContent(R.string.setting_frequency_ac_output_disable)
                .setRightButton(R.string.common_ok) { dialog -> dialog.dismiss() }
                .setCanceledOnTouchOutside(false)
                .create()
                .show()
            return true
        }
        return false
    }

    /**
     * Each popup is passed to dismiss() only when its isShowing returns true. Popups that were never created
     * are skipped through the null check.
     */
    fun dismissAllPopups() {
        acChargeSpeedPopup?.let { if (it.isShowing) it.dismiss() }
        carChargePopup?.let { if (it.isShowing) it.dismiss() }
        screenBrightnessPopup?.let { if (it.isShowing) it.dismiss() }
        freqPopup?.let { if (it.isShowing) it.dismiss() }
        unitTimeoutPopup?.let { if (it.isShowing) it.dismiss() }
        screenTimeoutPopup?.let { if (it.isShowing) it.dismiss() }
        acTimeoutPopup?.let { if (it.isShowing) it.dismiss() }
        dcTimeoutPopup?.let { if (it.isShowing) it.dismiss() }
        chargeDischargePopup?.let { if (it.isShowing) it.dismiss() }
        autoTimeoutPopup?.let { if (it.isShowing) it.dismiss() }

    }

    /**
     * Created once, with a listener that sends the mode and limit and then reloads the rows. The
     * max power, the fixed range of 100 to 1500, and the current mode and power are pushed on
     * every show, so the popup opens with fresh ViewModel values.
     */
    fun showAcChargeSpeedPopup() {
        if (acChargeSpeedPopup == null) {
            acChargeSpeedPopup = AcChargeSpeedPopupWindow(this).apply {
                setOnChargeSpeedChangeListener(object : AcChargeSpeedPopupWindow.OnChargeSpeedChangeListener {
                    override fun onChargeSpeedChange(mode: Int, limit: Int) {
                        mViewModel.setAcCharge(mode, limit)
                        LogUtils.d(TAG, "refreshSettingItem acCharge")
                        refreshSettingItem()
                    }
                })
            }
        }
        acChargeSpeedPopup?.apply {
            setMaxPower(mViewModel.getAcChargeMaxPower())
            setPowerRange(100, 1500)
            setChargeSpeed(mViewModel.getAcChargeMode(), mViewModel.getAcCharge())
            showPopupWindow()
        }
    }

    fun showScreenBrightnessPopupWindow() {
        if (screenBrightnessPopup == null) {
            screenBrightnessPopup = ScreenBrightnessPopupWindow(this).apply {
                setOnBrightnessChangeListener(object : ScreenBrightnessPopupWindow.OnBrightnessChangeListener {
                    override fun onModeChange(mode: Int) {
                        mViewModel.setScreenBrightMode(mode)
                        LogUtils.d(TAG, "refreshSettingItem BrightnessPopup")
                        refreshSettingItem()
                    }

                    override fun onBrightnessChange(brightness: Int) {
                        mViewModel.setScreenBrightness(brightness)
                        LogUtils.d(TAG, "refreshSettingItem BrightChange")
                        refreshSettingItem()
                    }

                })
            }
        }

        screenBrightnessPopup?.apply {
            // The mode and brightness are refreshed from the ViewModel before each showPopupWindow().
            setBrightness(mViewModel.getScreenBrightMode(), mViewModel.getScreenBrightness())
            showPopupWindow()
        }

    }

    fun showCarChargePopup() {
        if (carChargePopup == null) {
            carChargePopup = CarChargePopupWindow(this).apply {
                // The second PV control is enabled only when the product type supports it, and it
                // is off when there is no deviceBean. This is set once, at creation.
                setPvVisibility(true, deviceBean?.let { DeviceModelChecker.isDualPvProduct(it.productType) } ?: false)
                setListener(object : CarChargePopupWindow.CarChargeListener {
                    override fun onPvOneAmpChanged(amp: Int) {
                        mViewModel.setCarChargeForPvOne(amp)
                        LogUtils.d(TAG, "refreshSettingItem onAmpChangeForPvOne")
                        refreshSettingItem()
                    }

                    override fun onPvTwoAmpChanged(amp: Int) {
                        mViewModel.setCarChargeForPvTwo(amp)
                        LogUtils.d(TAG, "refreshSettingItem onAmpChangeForPvTwo")
                        refreshSettingItem()
                    }

                })
            }
        }
        carChargePopup?.apply {
            setAmps(mViewModel.getCarChargeForPvOne(), mViewModel.getCarChargeForPvTwo())
            showPopupWindow()
        }

    }

    fun showChargeDischargePopup() {
        if (chargeDischargePopup == null) {
            chargeDischargePopup = PD335ChargeDischargePopup(this).apply {
                // The limit tip and the charge enable state follow isLowTempLimit at creation
                // time. Discharge is always disabled here.
                setLimitTipVisible(mViewModel.isLowTempLimit())
                setLimitTip(getString(R.string.pd335_device_setting_wn_access_restrict_chg_dcg_limit))
                setChargeEnable(!mViewModel.isLowTempLimit())
                setDischargeEnable(false)
                setListener(object : PD335ChargeDischargePopup.OnProgressChangeListener {
                    // isLeft means the discharge limit; otherwise it is the charge limit. A value
                    // equal to the current one sends nothing.
                    override fun onProgressChange(mLevel: Int, isLeft: Boolean) {
                        if (isLeft) {
                            if (mLevel != mViewModel.getChargeDownLimit()) {
                                mViewModel.setChargeDownLimit(mLevel)
                                mViewModel.loadSettingItems()
                            }
                        } else {
                            if (mLevel != mViewModel.getChargeUpLimit()) {
                                mViewModel.setChargeUpLimit(mLevel)
                                mViewModel.loadSettingItems()

                            }
                        }
                    }
                })
            }

        }
        chargeDischargePopup?.apply {
            // Progress is set after showPopupWindow(), using the ViewModel's current limits.
            showPopupWindow()
            setProgress(mViewModel.getChargeDownLimit(), mViewModel.getChargeUpLimit())
        }

    }

    /**
     * The auto-timeout popup acts as a menu. Each tag opens its own timeout list popup, and those
     * popups push fresh items back into this one when they close.
     */
    fun showAutoTimeoutPopup() {
        if (autoTimeoutPopup == null) {
            autoTimeoutPopup = AutoTimeoutPopupWindow(this).apply {
                setOnItemClickListener(object : AutoTimeoutPopupWindow.OnItemClickListener {
                    override fun onItemClick(tag: String, position: Int) {
                        when (tag) {
                            "unit_time_out" -> this@PD335SettingActivity.showUnitTimeoutPopup()
                            "dc_time_out" -> this@PD335SettingActivity.showDcTimeoutPopup()
                            "display" -> this@PD335SettingActivity.showScreenTimeoutPopup()
                            "ac_time_out" -> this@PD335SettingActivity.showAcTimeoutPopup()
                        }
                    }
                })
            }
        }
        // The items are read before showPopupWindow() and set after it.
        val list = mViewModel.getTimeoutItems()
        autoTimeoutPopup?.showPopupWindow()
        autoTimeoutPopup?.setData(list)
    }

    fun showAcTimeoutPopup() {
        if (acTimeoutPopup == null) {
            acTimeoutPopup = PD335CommonSettingListPopup(this).apply {
                setPopupTitle(getString(R.string.device_setting_general_ac_timeout))
                setPopupNote(getString(R.string.setting_ac_timeout_note))
                setOnItemSelectListener(object : PD335CommonSettingListPopup.OnItemSelectListener {
                    override fun onItemSelect(item: ListItemBean, position: Int) {
                        // The value is taken from the option list by position, not from the item.
                        // A position out of range sends 0.
                        val time = TimeoutOptions.acTimeouts().getOrNull(position) ?: 0
                        this@PD335SettingActivity.setAcTimeout(time)
                    }
                })
            }
        }

        // Checks the item whose itemValue equals the current value as a string. Example: a current
        // value of 30 checks the item with itemValue "30". When no item matches, the sixth entry
        // is checked.
        val currentValue = mViewModel.getAcTimeout()

        var hasSelected = false
        getAcTimeList().apply {
            forEach { bean: ListItemBean ->
                bean.isChecked = bean.itemValue == currentValue.toString()
                if (bean.isChecked) {
                    hasSelected = true
                }
            }
            if (!hasSelected) {
                this[5].isChecked = true
            }
        }

        acTimeoutPopup?.apply {
            showPopupWindow()
            setData(getAcTimeList())

        }
        // When this list closes, the auto-timeout popup receives the latest items, so it shows the
        // updated values.
        acTimeoutPopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                mViewModel.getTimeoutItems().let { list ->
                    autoTimeoutPopup?.setData(list)
                }
            }

        })

    }

    /**
     * Sends the value only when it has changed.
     */
    fun setAcTimeout(time: Int) {
        if (mViewModel.getAcTimeout() != time) {
            mViewModel.setAcStandbyTime(time)
        }
    }

    fun getAcTimeList(): List<ListItemBean> {
        return acTimeItems
    }

    fun showDcTimeoutPopup() {
        if (dcTimeoutPopup == null) {
            dcTimeoutPopup = PD335CommonSettingListPopup(this@PD335SettingActivity).apply {
                setPopupTitle(getString(R.string.device_setting_general_dc12v_timeout))
                setPopupNote(getString(R.string.setting_12v_dc_timeout_note))
                setOnItemSelectListener(object : PD335CommonSettingListPopup.OnItemSelectListener {
                    override fun onItemSelect(item: ListItemBean, position: Int) {
                        // Same flow as the AC list. The position picks the value, an unmatched
                        // current value falls back to the sixth entry, and closing refreshes the
                        // auto-timeout popup.
                        val time = TimeoutOptions.dcTimeouts().getOrNull(position) ?: 0
                        this@PD335SettingActivity.setDcTimeout(time)
                    }
                })
            }
        }

        val currentValue = mViewModel.getDcTimeout()
        var hasSelected = false
        getDcTimeList().apply {
            forEach { bean: ListItemBean ->
                bean.isChecked = bean.itemValue == currentValue.toString()
                if (bean.isChecked) {
                    hasSelected = true
                }
            }
            if (!hasSelected) {
                this[5].isChecked = true
            }
        }
        dcTimeoutPopup?.apply {
            showPopupWindow()
            setData(getDcTimeList())
        }
        dcTimeoutPopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                mViewModel.getTimeoutItems().let { list ->
                    autoTimeoutPopup?.setData(list)
                }
            }

        })
    }

    fun setDcTimeout(time: Int) {
        if (mViewModel.getDcTimeout() != time) {
            mViewModel.setDcStandbyTime(time)
        }
    }

    fun getDcTimeList(): List<ListItemBean> {
        return dcTimeItems
    }

    /**
     * Blocked up front while AC output is open. Auto-select is off, so a tap only opens the
     * confirm step. The checked row is reset from the device frequency on every show.
     */
    fun showFrequencyPopup() {
        if (showAcOutPowerDialog()) {
            LogUtils.w(TAG, "showAcOutPowerDialog")
            return
        }
        if (freqPopup == null) {
            freqPopup = PD335CommonSettingListPopup(this).apply {
                setPopupTitle(getString(R.string.device_setting_output_ac_frequency))
                setAutoSelect(false)
                setNoteVisible(false)
                setTipVisible(false)
                setOnItemSelectListener(object : PD335CommonSettingListPopup.OnItemSelectListener {
                    override fun onItemSelect(item: ListItemBean, position: Int) {
                        // The checked item and the tapped item are passed, and showFrequencyConfirm
                        // compares their itemValue.
                        this@PD335SettingActivity.showFrequencyConfirm(getFreqList().firstOrNull { it.isChecked }, getFreqList()[position], position)
                    }
                })
            }
        }


        val originFrequency = mViewModel.getFrequency()
        for (item in getFreqList()) {
            item.isChecked = item.itemValue == originFrequency.toString()
        }
        // A frequency of 0 matches no item, so the second entry is checked instead.
        if (originFrequency == 0) {
            getFreqList()[1].isChecked = true
        }
        freqPopup?.apply {
            showPopupWindow()
            setData(getFreqList())
        }
    }

    fun getFreqList(): List<ListItemBean> {
        return freqItems
    }

    fun showUnitTimeoutPopup() {
        if (unitTimeoutPopup == null) {
            unitTimeoutPopup = PD335CommonSettingListPopup(this).apply {
                setPopupTitle(getString(R.string.device_setting_general_unit_timeout))
                setPopupNote(getString(R.string.setting_unit_timeout_note))
                setOnItemSelectListener(object : PD335CommonSettingListPopup.OnItemSelectListener {
                    override fun onItemSelect(item: ListItemBean, position: Int) {
                        // While unit timeout is restricted, a notice appears instead of a change.
                        // Auto-select is also off in that state, so the checked row stays where it
                        // was.
                        if (mViewModel.isUnitTimeoutRestricted()) {
                            CommonDialog.Builder(this@apply.context)
                                .setTitle(R.string.pop_title_notice)
                                .setContent(R.string.setting_unit_timeout_restric_pop)
                                .setRightButton(R.string.button_ok) { it.dismiss() }
                                .setCanceledOnTouchOutside(false).create().show()
                            return
                        }
                        val time = TimeoutOptions.unitTimeouts().getOrNull(position) ?: 0
                        this@PD335SettingActivity.setUnitTime(time)
                    }
                })
            }
        }

        val currentValue = mViewModel.getUnitTimeout()
        var hasSelected = false
        getUnitTimeList().apply {
            forEach { bean: ListItemBean ->
                bean.isChecked = bean.itemValue == currentValue.toString()
                if (bean.isChecked) {
                    hasSelected = true
                }
            }
            if (!hasSelected) {
                // For unit timeout, an unmatched current value falls back to the third entry.
                this[2].isChecked = true
            }
        }
        unitTimeoutPopup?.apply {
            setAutoSelect(!mViewModel.isUnitTimeoutRestricted())
            showPopupWindow()
            setData(getUnitTimeList())
        }
        unitTimeoutPopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                mViewModel.getTimeoutItems().let { list ->
                    autoTimeoutPopup?.setData(list)
                }
            }

        })
    }

    fun getUnitTimeList(): List<ListItemBean> {
        return unitTimeItems
    }



    fun setUnitTime(time: Int) {
        // isUnitChange is true when the value is unchanged, and in that case nothing is sent.
        val isUnitChange = mViewModel.getUnitTimeout() == time
        LogUtils.d(TAG, "setUnitTime isUnitChange:$isUnitChange mViewModel.getUnitTimeout():${mViewModel.getUnitTimeout()} time:$time")
        if (isUnitChange) {
            return
        }
        mViewModel.setUnitTime(time)
    }

    fun showScreenTimeoutPopup() {
        if (screenTimeoutPopup == null) {
            screenTimeoutPopup = PD335CommonSettingListPopup(this).apply {
                setPopupTitle(getString(R.string.device_setting_general_screen_timeout))
                setPopupNote(getString(R.string.setting_screen_timeout_note))
                setOnItemSelectListener(object : PD335CommonSettingListPopup.OnItemSelectListener {
                    override fun onItemSelect(item: ListItemBean, position: Int) {
                        // The screen timeout uses the screen option list, whose labels are in
                        // seconds format. An unmatched current value falls back to the fourth
                        // entry.
                        val time = TimeoutOptions.screenTimeouts().getOrNull(position) ?: 0
                        this@PD335SettingActivity.setScreenTimeout(time)
                    }
                })
            }
        }

        val currentValue = mViewModel.getDisplayTime()
        var hasSelected = false
        getScreenTimeList().apply {
            forEach { bean: ListItemBean ->
                val value = bean.itemValue
                bean.isChecked = value == currentValue.toString()
                if (bean.isChecked) {
                    hasSelected = true
                }
            }
            if (!hasSelected) {
                this[3].isChecked = true
            }
        }

        screenTimeoutPopup?.apply {
            showPopupWindow()
            setData(getScreenTimeList())
        }
        screenTimeoutPopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                mViewModel.getTimeoutItems().let { list ->
                    autoTimeoutPopup?.setData(list)
                }
            }

        })
    }

    fun getScreenTimeList(): List<ListItemBean> {
        return screenTimeItems
    }

    fun setScreenTimeout(time: Int) {
        if (mViewModel.getDisplayTime() != time) {
            mViewModel.setDisplayTime(time)
        }
    }

    /**
     * Each frequency becomes an item labelled with the number plus the frequency unit string, and
     * valued with the bare number. Example: 60 gives itemValue "60", which is the value
     * showFrequencyPopup compares against.
     */
    fun buildFreqItems(): List<ListItemBean> {
        val result = ArrayList<ListItemBean>()
        for (freq in TimeoutOptions.frequencies()) {
            result.add(ListItemBean("$freq${StringUtils.getString(R.string.unit_freq)}", freq.toString()))
        }
        return result
    }

    /**
     * Labels come from the ViewModel's formatTimeout, with isSecondFormat passed through. Values
     * are the raw numbers as strings, which the show methods match against the current timeout.
     */
    fun buildTimeItemsOf(times: List<Int>, isSecondFormat: Boolean = false): List<ListItemBean> {
        val result = mutableListOf<ListItemBean>()
        times.forEach {
            result.add(ListItemBean(mViewModel.formatTime(it, isSecondFormat), it.toString()))

        }
        return result
    }

    /**
     * Runs with ThreadMode.MAIN when a DeviceNameChangedEvent arrives. The new name goes to
     * UserSession and to the bean, and then the rows reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun modifyNameEvent(event: DeviceNameChangedEvent) {
        val session = UserSession.getInstance()
        session.setDeviceName(event.name)

        deviceBean?.deviceName = event.name
        mViewModel.loadSettingItems()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from the spaceRequestCode screen that carries both spaceId and
        // spaceName is used. Anything else is ignored.
        if (requestCode == spaceRequestCode && resultCode == RESULT_OK && data != null) {
            val selectedSpaceId = data.getStringExtra("spaceId")
            val selectedSpaceName = data.getStringExtra("spaceName")

            if (selectedSpaceId != null && selectedSpaceName != null) {
                // 更新数据
                mViewModel.updateSpace(selectedSpaceId, selectedSpaceName)

                // 发送事件通知
                deviceBean?.let { device ->
                    device.spaceId = selectedSpaceId
                    device.spaceName = selectedSpaceName
                    // The SpaceChangedEvent carries the new space id and name together with the
                    // device's systemNo.
                    EventBus.getDefault().post(
                        SpaceChangedEvent(
                            selectedSpaceId,
                            selectedSpaceName,
                            device.systemNo
                        )
                    )
                }
            }
        }
    }

}
