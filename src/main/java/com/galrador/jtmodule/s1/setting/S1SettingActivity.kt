/*
 * Hosts the settings screen for one device, whose bean arrives in the launching Intent and is
 * handed to S1SettingViewModel before the setting rows are built. Rows come back through LiveData
 * and fill a SettingItemAdapter. Row taps are routed by the row's itemTag to other screens, popups
 * or view model commands. Several commands are asynchronous, so shared flags and delayed Handler
 * messages carry the state between the popup callback, handleMessage, onEmsChanged and onResume.
 * Device sync starts in onPageCreate, stops in onPageFinish and is cleared in onPageDestroy.
 */
package com.galrador.jtmodule.s1.setting

import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.NetworkUtils2
import com.galrador.dialog.CommonDialog
import com.galrador.efsafety.arouter.EFBatterySafetyJumpHelper
import com.galrador.efsafety.bean.EFBatterySimpleInfoBean
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtS1SettingLayoutBinding
import com.galrador.jtmodule.dc.util.DcNavigator
import com.galrador.jtmodule.popup.BackupSocSetPopup
import com.galrador.jtmodule.popup.ChargeDischargeSetPopup
import com.galrador.jtmodule.popup.DeviceOffLinePopup
import com.galrador.jtmodule.popup.JtConfirmSetPopup
import com.galrador.jtmodule.popup.JtNameModifyPopup
import com.galrador.jtmodule.popup.WorkModeSetPopup
import com.galrador.jtmodule.s1.S1BaseActivity
import com.galrador.jtmodule.s1.bean.S1SettingItemBean
import com.galrador.jtmodule.s1.bean.TimingTaskValue
import com.galrador.jtmodule.s1.popup.BrightnessSetPopup
import com.galrador.jtmodule.s1.popup.ReserveSocSetPopup
import com.galrador.jtmodule.s1.proto.JtS1Sys
import com.galrador.jtmodule.s1.setting.adapter.SettingItemAdapter
import com.galrador.jtmodule.s1.setting.automation.JtCostFeedMainActivity
import com.galrador.jtmodule.s1.setting.automation.S1TimeTasksListActivity
import com.galrador.jtmodule.s1.setting.component.S1SystemComponentActivity
import com.galrador.jtmodule.s1.setting.priority.S1DeviceEnergyPriorityActivity
import com.galrador.jtmodule.s1.setting.reset.S1DeviceResetActivity
import com.galrador.jtmodule.s1.setting.soc.S1ReserveSocSetActivity
import com.galrador.jtmodule.s1.setting.system.SystemInfoSetActivity
import com.galrador.jtmodule.s1.setting.tou.S1TouSettingActivity
import com.galrador.jtmodule.s1.util.ModuleInfoUtil
import com.galrador.jtmodule.s1.util.TimingTaskUtil
import com.galrador.jtmodule.s1.util.DeviceConfig
import com.galrador.jtmodule.s1.util.TrackUtil
import com.galrador.jtmodule.s1.util.SafetyLogUtil
import com.galrador.jtmodule.s1.util.ParamSyncUtil
import com.gyf.immersionbar.ImmersionBar
import event.SettingChangedEvent
import event.DeviceNameChangedEvent
import event.SpaceChangedEvent
import session.UserSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import args.DeviceArgs
import device.DeviceManager
import com.galrador.common.utils.ToastUtil
import navigation.DeviceNavigator

class S1SettingActivity : S1BaseActivity<JtS1SettingLayoutBinding, S1SettingViewModel>() {

    //设置结果标志
    private var lengthUnitChanged = false
    /**
     * tempUnitChanged and the two flags beside it are set from the tapped row's tag just before
     * navigation. onResume consumes each one once, so only the unit row that was actually opened
     * is refreshed on return.
     */
    private var tempUnitChanged = false
    private var weightUnitChanged = false
    private var pendingFlagO = false
    private var pendingElectricityFee = false
    /**
     * When true, onRetryPendingAck re-checks the charge/discharge acknowledgement. handleChgDsgAck
     * always resets it.
     */
    private var waitingSocAck = false
    /**
     * True from confirming a run/stop command until its outcome. onEmsChanged clears it on
     * success, and the powerTimeoutWhat message clears it on timeout.
     */
    var awaitingPowerResult = false
    /**
     * Running state captured when the power popup opened. onEmsChanged compares it with the live
     * state to detect that a stop has taken effect.
     */
    var powerRunning = false
    /**
     * Set only on the parameter-load path of loadDeviceData. onResumeReload then reloads the rows
     * and syncs parameters exactly once.
     */
    private var needsReload = false
    /**
     * Request code passed to the space setting screen; onActivityResult matches it to pick up the
     * chosen space.
     */
    private val spaceRequestCode: Int = 0x03E9
    /**
     * socMsgWhat and the three codes below are Handler message codes dispatched by handleMessage.
     * They must stay distinct, because removeMessages cancels by code.
     */
    private val socMsgWhat: Int = 0x64
    private val powerTimeoutWhat: Int = 0x65
    private val loadParamWhat: Int = 0x66
    private val socAckTimeoutWhat: Int = 0x67
    private val timeoutMillis: Long = 5000L

    //数据列表
    private val items: MutableList<S1SettingItemBean> = ArrayList()

    //适配器
    private var adapter: SettingItemAdapter? = null

    /**
     * handleChgDsgAck calls dismiss() on this only after a successful acknowledgement, and only if it is
     * non-null.
     */
    private var reserveSocPopup: ReserveSocSetPopup? = null
    /**
     * Holds the chosen backup SOC across the 100 ms delay before socMsgWhat sends it. A second
     * choice inside that window overwrites it, so both queued messages send the newest value.
     */
    private var pendingSoc = 0
    private var pendingWorkMode = 0
    private var pendingLevel = 0

    /**
     * The extra key "data" must match the key read by getParcelableExtra in loadDeviceData.
     */
    companion object Launcher {
        /**
         * 启动设置页，并通过Intent携带设备信息
         */
        fun start(context: Context, deviceListItemBean: DeviceListItemBean) {
            val intent = Intent(context, S1SettingActivity::class.java)
            intent.putExtra("data", deviceListItemBean)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.jt_s1_setting_layout
    }

    override fun initView() {
        super.initView()
        viewModel.bindView(viewBinding)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * Order matters here. The bean must be set before the view model receives the request type,
     * product type and bean, and all of these before loadSettingItems builds the rows.
     */
    override fun loadDeviceData() {
        super.loadDeviceData()
        // Reads the extra written by start(). If it is missing, the ?: 0 defaults below supply the
        // request and product types.
        setDeviceBean(intent.getParcelableExtra<DeviceListItemBean>("data"))
        viewModel.setRequestType(deviceBean()?.requestType ?: 0)
        viewModel.setProductType(deviceBean()?.productType ?: 0)
        viewModel.setDeviceBean(deviceBean())
        viewModel.loadSettingItems()

        // When parameters are missing, a request goes out 100 ms later via loadParamWhat and the
        // sync is deferred to onResumeReload. Otherwise the sync runs at once.
        val needsParamLoad = viewModel.isParamLoadNeeded()
        if (needsParamLoad) {
            needsReload = true
            viewModel.prepareParamLoad()
            handler().sendEmptyMessageDelayed(loadParamWhat, 100)
        } else {
            ParamSyncUtil.sync(this)
        }

        // Device detail and upgrade info are requested by serial number on both paths; their
        // results arrive through the observers.
        viewModel.requestDeviceDetail(deviceBean()?.sn)
        viewModel.requestUpgradeInfo(deviceBean()?.sn)
        refreshTipLayout()
    }

    override fun bindListeners() {
        super.bindListeners()
        viewBinding.ivBack.setOnClickListener { finish() }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.getSettingItems().observe(this) { this.refreshItemList(it) }

        viewModel.getUpgradeInfo().observe(this) {
            if (it != null) {
                // An upgrade is flagged when either a Wi-Fi package or a latest package list is
                // present. A null info object, or both fields null, clears the flag.
                val status = it.wifiPack != null || it.latestPackList != null
                viewModel.updateUpgradeState(adapter, status)
            } else {
                viewModel.updateUpgradeState(adapter, false)
            }
        }

        // After a successful unbind, the app goes to the main page and this screen closes. A false
        // result is ignored.
        viewModel.getUnbindResult().observe(this) { status ->
            if (status) {
                DeviceNavigator.toMainPage()
                finish()
            }
        }

        // Refresh requests are ignored until the first item list has created the adapter.
        viewModel.getItemRefresh().observe(this) { status ->
            if (status) {
                val item = this.adapter
                if (item != null) {
                    viewModel.refreshItems(item)
                }
            }
        }

        // A true tariff-check result opens the TOU screen; false shows the dynamic tariff warning
        // instead.
        viewModel.getTouCheckResult().observe(this) { status ->
            if (status) {
                openTouSetting()
            } else {
                showWarning(getString(R.string.jt303_tou_setting_Dynamic_tariff_tips))
            }
        }
    }

    /**
     * Shows at most one tip, with a fixed priority: safety mode, then isPlug14aEnabled, then
     * Modbus. The layout is hidden only when none applies. For example, with safety mode and
     * Modbus both on, only the safety text appears.
     */
    fun refreshTipLayout() {
        val hasEna14aPlug = viewModel.isPlug14aEnabled()
        val isModSafety = viewModel.isSafetyMode()
        val modbusEna = viewModel.isModbusEnabled()
        // Runs on every call, whichever tip wins, including when the layout ends up hidden.
        viewModel.updateTipState()
        if (isModSafety) {
            viewBinding.ttlTipLayout.apply {
                visibility = View.VISIBLE
                setTipText(getString(R.string.jt303_mode_safety_c))
            }
        } else if (hasEna14aPlug) {
            viewBinding.ttlTipLayout.apply {
                visibility = View.VISIBLE
                setTipText(getString(R.string.jt303_14a_a))
            }
        } else {
            // The text changes only when Modbus is on. When the layout is hidden, the old text
            // remains but is not visible.
            viewBinding.ttlTipLayout.visibility = if (modbusEna) View.VISIBLE else View.GONE
            if (modbusEna) {
                viewBinding.ttlTipLayout.setTipText(getString(R.string.jt303_mode_modbus_ing))
            }
        }
    }

    /**
     * The adapter and both click listeners are created once, on the first list. Later lists only
     * replace the data, so listeners are never registered twice.
     */
    private fun refreshItemList(list: List<S1SettingItemBean>) {
        val item = adapter
        if (item == null) {
            val newAdapter = SettingItemAdapter(list.toMutableList())
            adapter = newAdapter
            newAdapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as S1SettingItemBean
                // Guards run in this order: empty tag, space setting, disabled row, disconnected
                // device, reset disabled. The first one that matches ends the click.
                if (TextUtils.isEmpty(bean.itemTag)) {
                    return@setOnItemClickListener
                }
                // Space setting is handled before the enable and connection checks, so it opens
                // even for a disabled row or an offline device. The result comes back in
                // onActivityResult.
                if (bean.itemTag.contains("space_set")) {
                    val device = deviceBean()
                    if (device != null) {
                        DeviceNavigator.toSpaceSetting(
                            this@S1SettingActivity,
                            device,
                            device.getSn(),
                            2,
                            spaceRequestCode
                        )
                    }
                    return@setOnItemClickListener
                }
                if (!bean.itemEnable) {
                    return@setOnItemClickListener
                }
                // Every other tag needs a connected device. A null device bean passes this check,
                // and the branches below skip any navigation that needs a bean.
                if (bean.itemTag != "unlink" && bean.itemTag != "space_set") {
                    val device = deviceBean()
                    if (device != null && !device.isConnected) {
                        return@setOnItemClickListener
                    }
                }
                // isResetEnabled blocks only the device_reset row; other rows are unaffected.
                if (!viewModel.isResetEnabled()) {
                    if (bean.itemTag == "device_reset") {
                        return@setOnItemClickListener
                    }
                }

                // These flags are recomputed on every accepted click, so tapping an unrelated row
                // clears them. For example, tapping a temp_unit row sets only tempUnitChanged.
                tempUnitChanged = bean.itemTag.contains("temp_unit")
                lengthUnitChanged = bean.itemTag.contains("length_unit")
                weightUnitChanged = bean.itemTag.contains("weight_unit")
                // Dispatch matches tags by substring, and the first matching branch wins. A tag
                // containing two keys therefore goes to the earlier branch, so new tags must avoid
                // containing earlier keys such as cost.
                if (bean.itemTag.contains("modifyName")) {
                    trackButton("rename")
                    showNameModifyPopup()
                } else if (bean.itemTag.contains("share_device")) {
                    // Sharing needs both a connected device and an available network. Without a
                    // network, only a toast is shown.
                    val device = deviceBean()
                    if (device == null || !device.isConnected) {
                        return@setOnItemClickListener
                    }
                    if (!NetworkUtils2.isNetworkAvailable()) {
                        ToastUtils.showShort(R.string.third_party_network_exception)
                        return@setOnItemClickListener
                    }
                    trackButton("device_sharing")
                    val proModel = viewModel.isProModel()
                    DeviceNavigator.toDeviceShare(deviceBean(), proModel)
                } else if (bean.itemTag.contains("backup_soc")) {
                    openBackupSocPopup()
                } else if (bean.itemTag.contains("control_mode")) {
                    trackButton("work_mode")
                    openWorkModePopup()
                } else if (bean.itemTag.contains("tou_set")) {
                    openDynamicTariffDialog()
                } else if (bean.itemTag.contains("discharge_charge_level")) {
                    openChargeDischargePopup()
                } else if (bean.itemTag.contains("automation_task")) {
                    trackButton("automation")
                    val device = deviceBean()
                    if (device != null) {
                        S1TimeTasksListActivity.start(
                            this@S1SettingActivity,
                            device
                        )
                    }
                } else if (bean.itemTag.contains("feed_time_task")) {
                    trackButton("feed_time_task")
                    val device = deviceBean()
                    if (device != null) {
                        S1TimeTasksListActivity.start(this@S1SettingActivity, device)
                    }
                } else if (bean.itemTag.contains("kd_task")) {
                    val device = deviceBean()
                    if (device != null) {
                        val intent =
                            Intent(this@S1SettingActivity, JtCostFeedMainActivity::class.java)
                        intent.putExtra("deviceListItemBean", device)
                        startActivity(intent)
                    }
                } else if (bean.itemTag.contains("system_info")) {
                    trackButton("system_info")
                    val device = deviceBean()
                    if (device != null) {
                        SystemInfoSetActivity.start(this@S1SettingActivity, device)
                    }
                } else if (bean.itemTag.contains("cost")) {
                    // openElectricityFee sets pendingElectricityFee, so onResume posts
                    // SettingChangedEvent after returning from the fee screen.
                    trackButton("electricity_fee")
                    openElectricityFee()
                } else if (bean.itemTag.contains("upgrade_firmware")) {
                    val device = deviceBean()
                    if (device != null && !device.isConnected) {
                        if (!NetworkUtils2.isNetworkAvailable()) {
                            ToastUtils.showShort(R.string.third_party_network_exception)
                        }
                        return@setOnItemClickListener
                    }
                    trackButton("firmware")
                    DeviceNavigator.toFirmwareUpgrade(deviceBean())
                } else if (bean.itemTag.contains("battery_safety")) {
                    // Builds one simple info bean per module serial from ModuleInfoUtil. That list
                    // (this, inside run) goes to the safety screen together with the device args.
                    SafetyLogUtil.onEnterBatterySafety()
                    ArrayList<EFBatterySimpleInfoBean>()
                        .run {
                            for (moduleInfo in ModuleInfoUtil.getModuleInfoList()) {
                                add(EFBatterySimpleInfoBean(moduleInfo.moduleSn))
                            }
                            EFBatterySafetyJumpHelper.toEFBatterySafetyActivity(
                                this@S1SettingActivity,
                                this,
                                null,
                                DeviceArgs(deviceBean())
                            )
                        }
                } else if (bean.itemTag.contains("help_center")) {
                    trackButton("help_and_feedback")
                    DeviceNavigator.toHelpCenter()
                } else if (bean.itemTag.contains("specification")) {
                    trackButton("specification")
                    // The device's serial list is serialized to JSON before it is handed to the
                    // specification page.
                    val snList = viewModel.getSpecificationSnList(deviceBean()?.sn)
                    DeviceNavigator.toSpecification(UserSession.getInstance().toJson(snList))
                } else if (bean.itemTag.contains("temp_unit")) {
                    // Temperature and weight units share one route. Weight adds the int extra data
                    // = 4, while temperature passes no extra.
                    ARouter.getInstance().build("/EnergyStorageModule/DeviceUnitSetActivity")
                        .navigation()
                } else if (bean.itemTag.contains("length_unit")) {
                    trackButton("unit_setting")
                    navigateTo(JtLengthUnitSetActivity::class.java)
                } else if (bean.itemTag.contains("weight_unit")) {
                    trackButton("unit_setting")
                    ARouter.getInstance()
                        .build("/EnergyStorageModule/DeviceUnitSetActivity").withInt("data", 4)
                        .navigation()
                } else if (bean.itemTag.contains("unlink")) {
                    trackButton("unlink")
                    showUnbindConfirm()
                } else if (bean.itemTag.contains("sys_component")) {
                    trackButton("system_component")
                    val device = deviceBean()
                    if (device != null) {
                        S1SystemComponentActivity.start(this@S1SettingActivity, device)
                    }
                } else if (bean.itemTag.contains("reserve_soc")) {
                    trackButton("backup_reverse")
                    openReserveSoc()
                } else if (bean.itemTag.contains("sys_brightness")) {
                    trackButton("device_indicator_brightness")
                    openBrightnessPopup()
                } else if (bean.itemTag.contains("device_reset")) {
                    trackButton("reset_and_erase")
                    val device = deviceBean()
                    if (device != null) {
                        S1DeviceResetActivity.start(this@S1SettingActivity, device)
                    }
                } else if (bean.itemTag.contains("sys_power_control")) {
                    trackButton("system_stopped_running")
                    if (bean.itemEnable) {
                        openPowerToggle()
                    }
                } else if (bean.itemTag.contains("internet_connection")) {
                    trackButton("internet_connection")
                    val device = deviceBean()
                    if (device != null) {
                        DeviceNavigator.toNetworkSetting(device, false, false, 7, 0, 1)
                    }
                } else if (bean.itemTag.contains("electric_priority")) {
                    val device = deviceBean()
                    if (device != null) {
                        S1DeviceEnergyPriorityActivity.start(this@S1SettingActivity, device)
                    }
                }
            }

            // Handles taps on a row's switch or tip icon, separately from the row-level click
            // handler above.
            newAdapter.setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as S1SettingItemBean
                if (TextUtils.isEmpty(bean.itemTag)) {
                    return@setOnItemChildClickListener
                }
                val id = view.id
                if (id == R.id.cb_item_switch) {
                    // The checkbox has already toggled when this runs, so isChecked is the
                    // requested new state.
                    val cb: CheckBox = view.findViewById(R.id.cb_item_switch)
                    if (bean.itemTag.contains("smart_control")) {
                        trackButton("smart_control")
                        this@S1SettingActivity.setSmartControl(cb.isChecked)
                    } else if (bean.itemTag.contains("low_power")) {
                        trackButton("low_power")
                        this@S1SettingActivity.setLowPower(cb.isChecked)
                    }
                } else if (view.id == R.id.iv_setting_item_tip) {
                    if (bean.itemTag.contains("smart_control")) {
                        showOffLinePopup(
                            this@S1SettingActivity.getString(R.string.jt303_smart_control),
                            this@S1SettingActivity.getString(R.string.jt303_smart_control_note)
                        )
                    } else if (bean.itemTag.contains("low_power")) {
                        showOffLinePopup(
                            this@S1SettingActivity.getString(R.string.jt303_setting_other_low_power_mode_popup_tittle),
                            this@S1SettingActivity.getString(R.string.jt303_setting_other_low_power_mode_popup_content)
                        )
                    }
                }
            }

            // rvSettings receives its adapter only here, once per activity instance.
            viewBinding.rvSettings.setAdapter(adapter)
        } else {
            // Later emissions reuse the existing adapter and its listeners.
            item.setList(list)
        }
    }

    /**
     * Offers a range of 5 to 20, starting from the view model's current backup SOC. A choice is
     * cached under sys_keep_soc, then prepareBackupSoc runs and the value is sent 100 ms later
     * through socMsgWhat.
     */
    fun openBackupSocPopup() {
        val popup = BackupSocSetPopup(this)
        popup.showPopupWindow()
        popup.setMinSoc(5)
        popup.setMaxSoc(20)
        popup.setCurrentSoc(viewModel.getBackupSoc())
        popup.setOnSocChangeListener(object : BackupSocSetPopup.OnSocChangeListener {
            override fun onSocChange(soc: Int) {
                CacheSettingUtils.putValue("sys_keep_soc", soc)
                pendingSoc = soc
                viewModel.prepareBackupSoc()
                handler().sendEmptyMessageDelayed(socMsgWhat, 100L)
            }
        })
    }

    /**
     * Caches the chosen mode under sys_work_mode and sends it immediately, without the delayed
     * message used for backup SOC.
     */
    fun openWorkModePopup() {
        val proModel = viewModel.isProModel()
        val popup = WorkModeSetPopup(this, proModel)
        popup.showPopupWindow()
        popup.setCurrentMode(viewModel.getWorkMode())
        popup.setOnModeChangeListener(object : WorkModeSetPopup.OnModeChangeListener {
            override fun onModeChange(mode: Int) {
                CacheSettingUtils.putValue("sys_work_mode", mode)
                pendingWorkMode = mode
                viewModel.setWorkMode(mode)
            }
        })
    }

    /**
     * Charge and discharge levels start from the current pair and are always sent together in one
     * call.
     */
    fun openChargeDischargePopup() {
        val popup = ChargeDischargeSetPopup(this)
        popup.showPopupWindow()
        popup.setLevels(viewModel.getChargeLevel(), viewModel.getDischargeLevel())
        popup.setOnProgressSetListener(object : ChargeDischargeSetPopup.OnProgressSetListener {
            override fun onProgressSet(charge: Int, discharge: Int) {
                viewModel.setChargeDischargeLevel(charge, discharge)
            }
        })
    }

    private fun openReserveSoc() {
        val device = deviceBean()
        if (device != null) {
            S1ReserveSocSetActivity.start(this, device)
        }
    }

    /**
     * Title, body and command all derive from the running state captured when the popup opens. A
     * state change while the popup is showing is not reflected.
     */
    fun openPowerToggle() {
        val popup = JtConfirmSetPopup(this)
        popup.showPopupWindow()
        val current = viewModel.isSystemRunning()
        powerRunning = current
        val title =
            if (current) resources.getString(R.string.jt303_stopped_running_btn) else resources.getString(
                R.string.jt303_turn_on
            )
        val content =
            if (current) resources.getString(R.string.jt303_stopped_running_pop_note) else resources.getString(
                R.string.jt303_turn_on_pop_note
            )
        popup.setTitleText(title)
        popup.setContentText(content)
        popup.setLeftText(resources.getString(R.string.button_cancel))
        popup.setRightText(resources.getString(R.string.button_yes))
        popup.setOnItemClickListener(object : JtConfirmSetPopup.OnItemClickListener {
            override fun onItemClick(isConfirm: Boolean) {
                if (isConfirm) {
                    awaitingPowerResult = true
                    viewModel.postLoading()
                    // Sends the opposite of the captured state.
                    viewModel.setSystemRunning(!current)
                    // Stopping waits for confirmation: onEmsChanged reports success when running
                    // turns false, otherwise powerTimeoutWhat reports failure after 30 s. Starting
                    // is treated as an immediate success, with idle state, a toast and finish 2 s
                    // later.
                    if (current) {
                        handler().sendEmptyMessageDelayed(powerTimeoutWhat, 30000)
                    } else {
                        viewModel.postIdle()
                        handler().removeMessages(powerTimeoutWhat)
                        handler().postDelayed({ finish() }, 2000)
                        ToastUtils.showShort(resources.getString(R.string.jt303_turn_on_success_toast))
                    }
                }
            }
        })
    }

    /**
     * Brightness changes are logged and sent straight to the view model, starting from its current
     * value.
     */
    fun openBrightnessPopup() {
        val proModel = viewModel.isProModel()
        val popup = BrightnessSetPopup(this, proModel)
        popup.showPopupWindow()
        popup.setBrightness(viewModel.getBrightness())
        popup.setOnBrightnessListener(object : BrightnessSetPopup.OnBrightnessListener {
            override fun onBrightnessChange(progress: Int) {
                Log.d(tag, "onBrightnessChange: progress=$progress")
                viewModel.setBrightness(progress)
            }
        })
    }

    /**
     * Shows a title and body with only the confirm button visible.
     */
    fun showOffLinePopup(title: String, content: String) {
        val popup = DeviceOffLinePopup(this)
        popup.showPopupWindow()
        popup.setTitleText(title)
        popup.setContentText(content)
        popup.setConfirmVisible(true)
        popup.setCancelVisible(false)
    }

    /**
     * The flag lets onResume post SettingChangedEvent exactly once after returning from the fee
     * screen.
     */
    private fun openElectricityFee() {
        pendingElectricityFee = true
        val proModel = viewModel.isProModel()
        DcNavigator.openElectricityFee(this, deviceBean(), proModel)
    }

    /**
     * A non-cancelable dialog whose positive button leads to the automation task screen. It does
     * nothing if no device bean is present.
     */
    fun openDynamicTariffDialog() {
        CommonDialog.Builder(this).setCancelable(false)
            .setContentRes(R.string.jt303_cdz_j).setCancelable(false)
            .setNegativeButton(R.string.button_cancel) { it.dismiss() }
            .setPositiveButton(R.string.jt303_setting_automation) { d ->
                d.dismiss()
                val device = deviceBean()
                if (device != null) {
                    S1TimeTasksListActivity.start(
                        this,
                        device
                    )
                }
            }
            .build().show()
    }

    /**
     * The send listener does nothing here. Renames reported by DeviceNameChangedEvent are applied
     * in ModifyNameEvent.
     */
    private fun showNameModifyPopup() {
        val popup = JtNameModifyPopup(this)
        popup.showPopupWindow()
        popup.setDeviceBean(deviceBean())
        popup.setOnCmdSendListener { }
    }

    private fun showUnbindConfirm() {
        // Cancel sits on the right, so a true isConfirm closes the dialog without unbinding.
        val popup = JtConfirmSetPopup(this)
        showPopup(popup, Gravity.CENTER)
        val title: String = resources.getString(R.string.device_setting_unbind_title)
        popup.setTitleText(title)
        val content: String = resources.getString(R.string.device_setting_unbind_tip)
        popup.setContentText(content)
        val confirmText: String = resources.getString(R.string.device_setting_unbind_title)
        popup.setLeftText(confirmText)
        val cancelText: String = resources.getString(R.string.common_cancel)
        popup.setRightText(cancelText)
        popup.setOnItemClickListener(object : JtConfirmSetPopup.OnItemClickListener {
            override fun onItemClick(isConfirm: Boolean) {
                // 左侧按钮为解绑
                if (!isConfirm) {
                    val sn: String? = deviceBean()?.sn
                    if (sn != null) {
                        // Unbinding needs a serial number; the BLE address and space id are passed
                        // even when null. The outcome arrives through getUnbindResult.
                        viewModel.unbindDevice(sn, deviceBean()?.bleAddress, deviceBean()?.spaceId)
                    }
                }
            }
        })
    }

    @Deprecated(message = "功能屏蔽")
    private fun openTouSetting() {
        // A conflicting TOU task stops the flow with a warning. Otherwise edit is 0x02 and type
        // 0x01 when a TOU task exists, or 0x01 and 0x00 when none does.
        if (TimingTaskUtil.checkTouConflict().first) {
            showWarning(getString(R.string.jt303_tou_setting_conflicting))
            return
        }
        deviceBean()?.run {
            val currencyUnit: String = DeviceConfig.getCurrencyUnit()
            val timingTask: TimingTaskValue? = TimingTaskUtil.getTouTask()
            LogUtils.d(tag, "tou task=$timingTask")
            val edit: Int = if (timingTask != null) 0x02 else 0x01
            val type: Int = if (timingTask != null) 0x01 else 0x00
            // toMutableList makes a new list, so the sort below leaves the manager's own order
            // untouched.
            val list: MutableList<JtS1Sys.EmsTimerTaskCfg> =
                DeviceManager.getInstance().getTimerTaskCfgList().toMutableList()
            // taskIndex is the largest index among configured timer tasks. For example, indices 3,
            // 1, 2 sort to 1, 2, 3 and give 3; an empty list gives 0.
            val taskIndex: Int = if (list.isNotEmpty()) {
                list.sortBy { it.taskIndex }
                list[list.lastIndex].taskIndex
            } else {
                0x00
            }
            S1TouSettingActivity.start(
                this@S1SettingActivity,
                this,
                timingTask,
                currencyUnit,
                edit,
                taskIndex,
                type
            )
        }
    }

    //处理结果回复，进行处理
    private fun handleChgDsgAck(flag: Boolean? = true) {
        // Both the timeout (false) and a normal ack (default true) end the wait. Loading is
        // cleared, the flag reset and the pending timeout removed, so each reply is reported once.
        // Only false counts as a timeout; null falls through to reading the ack.
        viewModel.postIdle()
        waitingSocAck = false
        handler().removeMessages(socAckTimeoutWhat)
        if (flag == false) {
            LogUtils.d(tag, "updateSysChgDsgSocSetAck operate switch time out")
            ToastUtil.showFailed(this, getString(R.string.toast_settings_failed))
            return
        }

        // The ack is read from DeviceManager rather than passed in. A result of 0 means success,
        // and any other value means failure.
        val ack: JtS1Sys.SysBatChgDsgSetAck = DeviceManager.getInstance().getChgDsgSetAck()
        LogUtils.d(tag, "updateSysChgDsgSocSetAck ack=$ack")
        if (ack.result == 0) {
            ToastUtil.showSuccess(this, getString(R.string.toast_settings_succeeded))
            reserveSocPopup?.dismiss()
        } else {
            ToastUtil.showFailed(this, getString(R.string.toast_settings_failed))
        }
    }

    /**
     * Applies a rename only when the event's serial number equals this device's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ModifyNameEvent(event: DeviceNameChangedEvent) {
        if ((event.sn) == ((deviceBean()?.sn) ?: "")) {
            viewModel.updateDeviceName(event.name)
        }
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        // Pairs with startSync in onPageCreate and stopSync in onPageFinish to end this page's
        // device data lifecycle.
        DeviceManager.getInstance().clear()
        ModuleInfoUtil.setModuleSns(emptyList())
    }

    override fun onResume() {
        super.onResume()
        TrackUtil.onPageStart("jt303_setting")
        // Each unit flag is consumed once, so returning again without a new tap does not refresh
        // the row. Temperature additionally refreshes the view model's temperature unit.
        if (this.tempUnitChanged) {
            this.tempUnitChanged = false
            viewModel.updateUnitItem(this@S1SettingActivity.adapter, "temp_unit")
            viewModel.refreshTempUnit()
        }
        if (this.lengthUnitChanged) {
            this.lengthUnitChanged = false
            viewModel.updateUnitItem(this@S1SettingActivity.adapter, "length_unit")
        }
        if (this.weightUnitChanged) {
            this.weightUnitChanged = false
            viewModel.updateUnitItem(this@S1SettingActivity.adapter, "weight_unit")
        }
        viewModel.refreshOnResume()
        // Set only by openElectricityFee, so the event is posted once per visit to the fee screen.
        if (pendingElectricityFee) {
            pendingElectricityFee = false
            EventBus.getDefault().post(SettingChangedEvent())
        }
    }

    override fun onDataRefreshed() {
        super.onDataRefreshed()
        refreshTipLayout()
        viewModel.loadSettingItems()
    }

    override fun onRetryPendingAck() {
        super.onRetryPendingAck()
        // Re-runs the ack handling only while a charge/discharge reply is still awaited.
        if (waitingSocAck) {
            handleChgDsgAck()
        }
    }

    override fun getHeaderType(): Int {
        return 0
    }

    override fun onResumeReload() {
        super.onResumeReload()
        // Performs the work deferred by loadDeviceData's parameter-load path, once: reload rows,
        // then sync parameters.
        if (needsReload) {
            needsReload = false
            viewModel.loadSettingItems()
            ParamSyncUtil.sync(this)
        }
    }

    override fun refreshSettingList() {
        super.refreshSettingList()
        viewModel.refreshItems(adapter)
    }

    override fun onConnectionChanged(connected: Boolean) {
        super.onConnectionChanged(connected)
        // Rebuilds the rows whenever the connection state changes.
        viewModel.loadSettingItems()
    }

    override fun onDeviceLost() {
        super.onDeviceLost()
        // Losing the device closes this screen.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Applies only a successful result from the space screen that carries data.
        if (requestCode == spaceRequestCode && resultCode == RESULT_OK && data != null) {
            val spaceId: String? = data.getStringExtra("spaceId")
            val itemBean = deviceBean()
            if (itemBean != null) {
                // The bean is updated in place and pushed back to the view model before the
                // reload, so the rows show the new space. SpaceChangedEvent then carries the id,
                // name and systemNo to other subscribers.
                itemBean.spaceId = spaceId
                itemBean.spaceName = data.getStringExtra("spaceName")
                viewModel.setDeviceBean(itemBean)
                viewModel.loadSettingItems()
                EventBus.getDefault().post(
                    SpaceChangedEvent(
                        spaceId,
                        itemBean.spaceName,
                        itemBean.systemNo
                    )
                )
            }
        }
    }

    override fun onStopPage() {
        super.onStopPage()
    }

    override fun onPageHidden() {
        super.onPageHidden()
    }

    override fun onPause() {
        // Tracking ends and hidePage runs before super.onPause.
        TrackUtil.onPageEnd("jt303_setting")
        hidePage()
        super.onPause()
    }

    private fun showWarning(tip: String) {
        CommonDialog.Builder(this).setIcon(R.drawable.icon_system_warn_40).setContent(tip).setCancelable(false)
            .setPositiveButton(R.string.button_ok) { it.dismiss() }
            .build().show()
    }

    override fun onPageCreate() {
        super.onPageCreate()
        // Starts device sync when the page is created; onPageFinish stops it.
        DeviceManager.getInstance().startSync()
    }

    private fun trackButton(btnName: String) {
        TrackUtil.trackClick("jt303_setting", btnName)
    }

    override fun onPageFinish() {
        super.onPageFinish()
        DeviceManager.getInstance().stopSync()
    }

    override fun handleMessage(msg: Message): Boolean {
        // Dispatches the delayed messages this class sends: the backup SOC command, the power
        // timeout, the parameter request and the ack timeout.
        when (msg.what) {
            socMsgWhat -> {
                viewModel.setBackupSoc(pendingSoc)
            }

            powerTimeoutWhat -> {
                // Runs only if onEmsChanged has not already removed it. It clears loading and the
                // waiting flag, then reports failure.
                viewModel.postIdle()

                awaitingPowerResult = false
                ToastUtils.showShort(resources.getString(R.string.toast_settings_failed))
            }

            loadParamWhat -> {
                LogUtils.d(tag, "get device param info")
                viewModel.requestDeviceParams()
            }

            // An ack timeout goes through the same handler as a normal ack, with false.
            socAckTimeoutWhat -> handleChgDsgAck(false)
        }
        return false
    }

    override fun onEmsChanged() {
        // On every EMS change, the tips and rows are rebuilt, and then any pending stop command is
        // checked.
        super.onEmsChanged()
        LogUtils.d(tag, "emsChange notify update list item")
        refreshTipLayout()
        viewModel.loadSettingItems()
        // 等待系统停止运行的结果
        if (awaitingPowerResult) {
            val running = viewModel.isSystemRunning()
            // Success requires the captured state to be running and the live state to be stopped.
            // For example, powerRunning true and running false clears the wait and cancels the 30
            // s timeout.
            if (powerRunning && !running) {
                viewModel.postIdle()

                awaitingPowerResult = false
                powerRunning = running
                handler().removeMessages(powerTimeoutWhat)
                ToastUtils.showShort(resources.getString(R.string.toast_settings_succeeded))
            }
        }
    }

    fun setSmartControl(enable: Boolean) {
        // Caches 1 or 0 under sys_smart_control before the command is sent.
        CacheSettingUtils.putValue("sys_smart_control", if (enable) 1 else 0)
        viewModel.setSmartControl(enable)
    }

    fun setLowPower(enable: Boolean) {
        // Caches 1 or 0 under sys_low_power before the command is sent.
        CacheSettingUtils.putValue("sys_low_power", if (enable) 1 else 0)
        viewModel.setLowPower(enable)
    }
}
