/*
 * Shows and edits the settings of one energy-storage device, turning list taps into popups,
 * dialogs, screens and view-model setters. The device arrives through the intent and is watched
 * through either a Bluetooth connect listener or an MQTT callback, chosen by its requestType.
 * Connection loss, reset results and other delayed work go through one main-looper Handler whose
 * message codes are defined in the companion object. Nearly every event handler and setter ends
 * with viewModel.refreshSettingItems(), whose output reaches the list through the settingItems
 * observer and loadItems. Factory reset is a small state machine: the dialog clears dataReady and
 * checkPassed, arms a 5 s timeout, and the command ack, the verify callback or the timeout,
 * whichever comes first, shows the result.
 */
package com.galrador.energyStorageModule.mr500

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import listeners.BleDeviceCallback
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.FastClickFilter
import com.galrador.base.utils.LogHelper
import com.kyleduo.switchbutton.SwitchButton
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.DeviceCurBean
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.common.bean.device.mr330.SettingItemBean
import com.galrador.common.helper.EFBleAuthHelper
import com.galrador.common.service.IShareDeviceService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.tracking.TrackingManager
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.common.utils.NetworkUtils2
import com.galrador.common.view.popup.CommonProgressPopupWindow
import com.galrador.common.view.popup.CommonSettingListPopup
import com.galrador.common.view.popup.DeviceErrorPopup
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.mqtt.MqttManager
import com.galrador.dialog.CommonDialog
import com.galrador.efmap.bean.EFMapTimeZoneInfoBean
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.adapter.DiffUtils
import com.galrador.energyStorageModule.adapter.SettingItemAdapter
import com.galrador.energyStorageModule.databinding.Mr330ModuleSettingLayoutBinding
import com.galrador.energyStorageModule.popup.ChargeDisChargeLevelPopupWindow
import com.galrador.energyStorageModule.popup.DeviceResetUnLinkPopup
import com.galrador.energyStorageModule.popup.EnergyManagePopup
import com.galrador.energyStorageModule.popup.MR500ACChargePopup
import com.galrador.energyStorageModule.popup.NameModifyPopup
import com.galrador.energyStorageModule.popup.ScreenLightSettingPopup
import com.galrador.energyStorageModule.setting.automation.AutomationActivity
import com.galrador.energyStorageModule.unit.DeviceUnitSetActivity
import com.galrador.energyStorageModule.util.AnalyticsTracker
import com.galrador.energyStorageModule.util.Pr708Commands
import com.galrador.energyStorageModule.util.TimezoneHelper
import event.BleDisableEvent
import event.CloudDataEvent
import event.CommandAck
import event.DeviceInfoEvent
import event.DeviceUnitChangeEvent
import event.DormancyEvent
import event.SpaceChangedEvent
import event.UnitSettingEvent
import event.FirmwareEvent
import mqtt.IncomingMessage
import mqtt.MqttDeviceCallbackBase
import mqttutil.MqttJsonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import event.PdUpdateEvent
import navigation.DeviceNavigator
import session.UserSession
import dialog.ConfirmDialog
import com.blankj.utilcode.util.ActivityUtils
import com.galrador.energyStorageModule.old.lab.LabFeaturesActivity
import com.galrador.react.container.TimeZoneSettingActivity
import org.eclipse.paho.client.mqttv3.IMqttToken

/**
 * Serves as its own Handler.Callback, so every message sent to handler is dispatched to
 * handleMessage on the main thread.
 */
class MR500SettingActivity : BaseLifeActivity<Mr330ModuleSettingLayoutBinding, MR500SettingViewModel>(), Handler.Callback {

    /**
     * Set only for devices that are not Bluetooth-direct, and removed from MqttManager in
     * onDestroy.
     */
    private var mqttCallback: MqttDeviceCallback? = null

    private var device: DeviceListItemBean? = null

    /**
     * Assigned anew on each showAcChargePopup call, and only when device is non-null, so it must
     * not be read before that popup has been opened once.
     */
    private lateinit var chargeSettingPopup: MR500ACChargePopup

    /**
     * Created lazily by the first item click, so that first click is never filtered as a fast
     * click.
     */
    private var fastClickGuard: FastClickFilter? = null

    /**
     * initView replaces this with another main-looper handler; delayed messages and posted
     * runnables all go through this field and are cleared in onDestroy.
     */
    private var handler: Handler = Handler(Looper.getMainLooper(), this)

    /**
     * Request code 0x100 (256), used to match the space-management result in onActivityResult.
     */
    private val spaceRequestCode = 0x100
    private var itemAdapter: SettingItemAdapter? = null

    /**
     * The list popups are created lazily and reused across openings; their option lists are built
     * once and their checked flags are refreshed on each show.
     */
    val carChargePopup by lazy { CommonSettingListPopup(this) }
    private var carInputList: MutableList<ListItemBean> = mutableListOf()

    val unitTimePopup by lazy { CommonSettingListPopup(this) }
    private var unitTimeList: MutableList<ListItemBean> = mutableListOf()

    val screenTimePopup by lazy { CommonSettingListPopup(this) }
    private var screenTimeList: MutableList<ListItemBean> = mutableListOf()

    private var acTimeList: MutableList<ListItemBean> = mutableListOf()
    val acTimePopup by lazy { CommonSettingListPopup(this) }

    val mDeviceErrorPopup by lazy { DeviceErrorPopup(this) }
    /**
     * Filled on demand from viewModel.getFrequencyOptions(); showFreqPopup expects index 0 to be
     * the 50 Hz option and index 1 the 60 Hz option.
     */
    private var freqList: List<ListItemBean> = mutableListOf()

    val freqPopup by lazy { CommonSettingListPopup(this) }

    val chargeDisChargeLevelPopupWindow by lazy { ChargeDisChargeLevelPopupWindow(this) }

    val oilUpDownLevelPopupWindow by lazy { CommonProgressPopupWindow(this) }

    /**
     * Registered in initData only for Bluetooth-direct devices; onDestroy unregisters it either
     * way.
     */
    private val bleListener = BleConnectionListener()

    companion object {
        // Codes for messages to handler: a lost connection, a PD refresh, a list refresh after a
        // rename, and the no-network and network variants of the factory-reset wait.
        private const val MSG_DISCONNECTED: Int = 10
        private const val MSG_PD_UPDATE: Int = 12
        private const val MSG_DELAYED_SAVE: Int = 13
        private const val MSG_RESET_FAILED: Int = 14
        private const val MSG_RESET_TIMEOUT: Int = 15
        // DELAY_SHORT_MS delays that refresh; RESET_TIMEOUT_MS is how long a factory reset waits
        // before showing whatever result it has so far.
        private const val DELAY_SHORT_MS: Long = 500
        private const val RESET_TIMEOUT_MS: Long = 5000

        /**
         * 启动该 Activity
         * @param context 上下文
         * @param data 设备信息
         */
        @JvmStatic
        fun start(context: Context, data: DeviceListItemBean?, deviceCurBean: DeviceCurBean) {
            // initData reads these extras under the same keys, "data" as a Parcelable and
            // "extra_item" as a Serializable, so both key names must stay in step.
            val intent = Intent(context, MR500SettingActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("extra_item", deviceCurBean)
            context.startActivity(intent)
        }
    }

    /**
     * Runs on the main looper; the two reset branches show a result even if no ack arrived, and
     * every branch refreshes the list so it reflects the new state.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_DISCONNECTED -> {
                binding.viewConnectState.visibility = View.VISIBLE
                UserSession.getInstance().setDeviceOnline(false)
                viewModel.refreshSettingItems()
            }

            MSG_PD_UPDATE -> {
                viewModel.refreshSettingItems()
                EventBus.getDefault().post(PdUpdateEvent())
            }

            MSG_DELAYED_SAVE -> {
                viewModel.refreshSettingItems()
            }

            MSG_RESET_FAILED -> {
                showClearDateNoNetworkResult()
                viewModel.refreshSettingItems()
            }

            MSG_RESET_TIMEOUT -> {
                // 超时
                showClearDateResult()
                viewModel.refreshSettingItems()
            }
        }

        // Returning false lets the Handler continue its own dispatch after this callback.
        return false
    }

    override fun initData() {
        super.initData()
        // 注册设置页数据监听
        initObserver()

        // A missing device shows a toast and finishes, but the rest of initData still runs with
        // device null, which is why the later calls use safe calls.
        device = intent.getParcelableExtra("data")

        if (device == null) ToastUtils.showShort("Data Error")
            .also {
                finish()
            }

        // A missing or wrongly typed extra reaches the view model as null through the safe cast.
        val curBean = intent.getSerializableExtra("extra_item")
        viewModel.setDeviceCur(curBean as? DeviceCurBean)
        viewModel.refreshSettingItems()

        // requestType 3 picks the Bluetooth listener; any other value, null included, picks MQTT
        // keyed by the device serial number.
        if (device?.requestType == 3) {
            // 蓝牙直连
            EFBleManager.instance.registerConnectListener(device?.bleAddress, bleListener)
        } else {
            mqttCallback = MqttDeviceCallback(device?.sn)
            MqttManager.getInstance().addCallback(mqttCallback)
        }

        // Fetches the manual up front so the "tag_user_manual" click can read it from
        // getUserManual() without waiting.
        device?.let { viewModel.loadUserManual(this, it.sn) }
    }

    override fun initView() {
        // Swaps in a fresh main-looper handler with this activity as its callback before any click
        // can send messages.
        handler = Handler(mainLooper, this)
        initClickListeners()
    }

    override fun createBinding(): Mr330ModuleSettingLayoutBinding {
        return Mr330ModuleSettingLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Two overloads under one name: unit-setting and unit-change events both just rebuild the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceUnitEvent(unitEvent: UnitSettingEvent?) {
        viewModel.refreshSettingItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceUnitEvent(unitEvent: DeviceUnitChangeEvent?) {
        viewModel.refreshSettingItems()
    }

    /**
     * PD更新数据
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pdUpdateEvent(event: PdUpdateEvent?) {
        LogHelper.info(logTag, "直连数据更新")
        viewModel.refreshSettingItems()
    }

    /**
     * 云侧更新数据
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCloud(data: CloudDataEvent) {
        // Cloud data replaces the cached device snapshot before the rebuild, so the list shows the
        // pushed values.
        viewModel.setDeviceCur(data.getDeviceCur())
        viewModel.refreshSettingItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDeviceInfo(event: DeviceInfoEvent?) {
        LogHelper.info(logTag, "直连数据更新")
        viewModel.refreshSettingItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dormancyEvent(event: DormancyEvent?) {
        viewModel.refreshSettingItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetDeviceAck(event: CommandAck) {
        // Only command type 3 is handled here; its result 0 marks data as ready and triggers
        // resetSettings.
        if (event.getCmdType() == 3) {
            viewModel.setDataReady(event.getResult() == 0)
            if (event.getResult() == 0) {
                viewModel.resetSettings()
            }
            // A pending MSG_RESET_FAILED means the reset began without a network, so the
            // no-network result is shown at once and that method cancels the pending message.
            if (handler.hasMessages(MSG_RESET_FAILED)) {
                showClearDateNoNetworkResult()
            } else {
                // Waiting on the network path: the result is shown early only once both dataReady
                // and checkPassed are known, otherwise the timeout or the verify callback will
                // show it.
                if (handler.hasMessages(MSG_RESET_TIMEOUT)) {
                    if (viewModel.getDataReady() != null && viewModel.getCheckPassed() != null) {
                        showClearDateResult()
                    }
                }
            }
        }
    }

    private fun initObserver() {
        // Every refreshSettingItems result lands here; the list is rebuilt from it.
        viewModel.settingItems.observe(this) { list ->
            loadItems(list)
        }
        viewModel.progressData
            .observe(this) { progress ->
                if (progress != 0) {
                    DeviceNavigator.backToHome()
                    DeviceSpaceHelper.handleDeviceRemoved(
                        device?.sn, progress, device?.spaceId
                    )
                    finish()
                }
            }
    }

    private fun initClickListeners() {
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.viewConnectState.setOnClickListener { onOfflineTipClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onOfflineTipClick(view: View) {
        showTipDialogDeviceError(R.string.device_detail_offline)
    }

    private fun loadItems(list: List<SettingItemBean>?) {
        // A null or empty list leaves the current adapter contents as they are, but the offline
        // banner check below still runs.
        if (list.isNullOrEmpty().not()) {
            val adapter = itemAdapter
            // The adapter is built once with a diff callback and gets its click listeners then;
            // later lists go through setList so the same listeners stay attached.
            if (adapter == null) {
                val newAdapter = SettingItemAdapter(list!!).apply {
                    setDiffCallback(DiffUtils())
                }
                itemAdapter = newAdapter
                binding.rvSetting.adapter = newAdapter
                itemAdapter?.setOnItemClickListener { quickAdapter, view, position ->
                    onItemClick(quickAdapter, view, position)
                }
                itemAdapter?.setOnItemChildClickListener { quickAdapter, view, position ->
                    onItemChildClick(quickAdapter, view, position)
                }
            } else {
                adapter.setList(list)
            }
        }
        // 设备在线时隐藏离线提示
        if (UserSession.getInstance().isDeviceOnline() && binding.viewConnectState.visibility == View.VISIBLE) {
            binding.viewConnectState.visibility = View.GONE
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Copies the field so the null check and the isFastClick call work on the same object.
        val fastClickFilter = fastClickGuard
        if (fastClickFilter == null) {
            fastClickGuard = FastClickFilter()
        } else {
            if (fastClickFilter.isFastClick()) {
                LogHelper.warn(logTag, "loadItems setOnItemClickListener fastClick")
                return
            }
        }
        // A null item or empty tag ends the click quietly.
        val item = adapter.getItem(position) as SettingItemBean? ?: return
        if (TextUtils.isEmpty(item.itemTag)) return
        // 设备离线时只允许打开以下入口
        if (item.itemTag == "help_center" ||
            item.itemTag == "tag_user_manual" ||
            item.itemTag == "upgrade_firmware" ||
            item.itemTag == "specification" ||
            item.itemTag == "tag_space_management" ||
            UserSession.getInstance().isDeviceOnline()
        ) {
            // Tags are matched in order and at most one branch runs; a tag with no branch does
            // nothing.
            if (item.itemTag == "modifyName") {
                showNameModifyPopup()
                viewModel.trackButtonClick("device_name")
            } else if (item.itemTag == "tag_space_management") {
                device?.let { curDevice ->
                    DeviceNavigator.toSpaceManagement(
                        this@MR500SettingActivity,
                        curDevice,
                        curDevice.sn,
                        2,
                        spaceRequestCode
                    )
                }
            } else if (item.itemTag == "device_sharing") {
                // Sharing needs the device online; when it isn't, a toast appears only if the
                // phone also has no network, and the click ends either way.
                if (!UserSession.getInstance().isDeviceOnline()) {
                    if (!NetworkUtils2.isConnected()) ToastUtils.showShort(R.string.device_user_signup_get_code_err_no_network)
                    return
                }
                DeviceNavigator.toDeviceSharing(device)
                AnalyticsTracker.trackButtonClick("device_sharing")
            } else if (item.itemTag == "ac_charging_speed") {
                showAcChargePopup()
                viewModel.trackButtonClick("ac_charge_speed")
            } else if (item.itemTag == "car_charge") {
                showCarInputPopup()
                viewModel.trackButtonClick("dc_car_current")
            } else if (item.itemTag == "unit_time_out") {
                showUnitTimeoutPopup()
                viewModel.trackButtonClick("unit_timeout")
            } else if (item.itemTag == "display") {
                showScreenTimeoutPopup()
                viewModel.trackButtonClick("screen_timeout")
            } else if (item.itemTag == "ac_time_out") {
                showAcTimeoutPopup()
                viewModel.trackButtonClick("ac_timeout")
            } else if (item.itemTag == "charge_level") {
                showChargeLevelPopup()
                viewModel.trackButtonClick("charge_level")
            } else if (item.itemTag == "discharge_level") {
                showChargeLevelPopup()
                viewModel.trackButtonClick("charge_discharge_level")
            } else if (item.itemTag == "upgrade_firmware") {
                onUpgradeFirmwareClick()
            } else if (item.itemTag == "help_center") {
                DeviceNavigator.toHelpCenter()
                viewModel.trackButtonClick("help_center")
            } else if (item.itemTag == "tag_user_manual") {
                viewModel.getUserManual()?.let {
                    DeviceNavigator.toUserManual(it.fileUrl)
                }
            } else if (item.itemTag == "specification") {
                device?.let { curDevice ->
                    DeviceNavigator.toSpecification()
                }
                viewModel.trackButtonClick("specs")
            }
            // 仅 J 区设备可设置频率
            else if (item.itemTag == "freq" && UserSession.getInstance().getCurrentSn()[2] == 'J') {
                AnalyticsTracker.trackButtonClick("frequency")
                showFreqPopup()
            } else if (item.itemTag == "oil") {
                showOilLevelPopup()
                viewModel.trackButtonClick("smart_gen_auto")
            } else if (item.itemTag == "temp_unit") {
                val intent = Intent(this@MR500SettingActivity, DeviceUnitSetActivity::class.java)
                startActivity(intent)
            } else if (item.itemTag == "weight_unit") {
                val intent = Intent(this@MR500SettingActivity, DeviceUnitSetActivity::class.java)
                // The weight screen is told its type through the "data" extra with value 4; the
                // temperature branch above starts the same screen without it.
                val DATA_TYPE_WEIGHT = 4
                intent.putExtra("data", DATA_TYPE_WEIGHT)
                startActivity(intent)
            } else if (item.itemTag == "tag_automation") {
                launchActivity(AutomationActivity::class.java)
            } else if (item.itemTag == "lab_feature") {
                viewModel.getDeviceCur()?.let {
                    LabFeaturesActivity.start(this@MR500SettingActivity, viewModel.isAcAutoOutEnabled)
                }
            } else if (item.itemTag == "screen_light") {
                showScreenLightPopup()
            } else if (item.itemTag == "tag_energy_manage") {
                showEnergyManagePopup()
                AnalyticsTracker.trackButtonClick("energy_management")
            } else if (item.itemTag == "tag_energy_manage_style") {
                AnalyticsTracker.trackButtonClick("homepage_style")
                DeviceNavigator.toEnergyManageStyle(device)
            } else if (item.itemTag == "tag_reset_device") {
                // 恢复出厂,判断版本是否支持此功能
                onResetDeviceClick()
            } else if (item.itemTag == "tag_timezone") {
                // Only for a device with isShareDevice 0; otherwise the tap does nothing. If
                // TimezoneHelper reports the device is already in a space, a toast replaces the
                // timezone screen.
                device?.let {
                    if (it.isShareDevice == 0) {
                        if (TimezoneHelper.hasAddedToSpace()) {
                            ToastUtils.showLong(R.string.device_time_zone_toast_content_has_add_to_space)
                        } else {
                            // The last argument is true exactly when isShareDevice is not 0, and a
                            // null autoConfigZone becomes false.
                            val deviceBean = EFMapTimeZoneInfoBean(
                                device?.sn,
                                device?.bleAddress,
                                0,
                                TimezoneHelper.getTimezoneInfo().timezoneId,
                                TimezoneHelper.getTimezoneInfo().autoConfigZone ?: false,
                                !(device?.isShareDevice == 0)
                            )
                            TimeZoneSettingActivity.startActivity(this@MR500SettingActivity, deviceBean)
                        }
                    }
                }
             }

        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Child clicks come from views inside a row, such as the switch, the tip icon or the left
        // button, so each branch checks view.id.
        val item = adapter.getItem(position) as SettingItemBean? ?: return
        if (TextUtils.isEmpty(item.itemTag)) return

        // 蜂鸣器
        if (item.itemTag == "beep") {
            if (!UserSession.getInstance().isDeviceOnline()) return
            // The switch is put back to the stored value and the item flag flipped; the new flag
            // is sent to the view model and the refreshed list then redraws the switch from the
            // model.
            if (view.id == R.id.cb_item_switch) {
                val cbSw = view.findViewById<SwitchButton>(R.id.cb_item_switch)
                cbSw.isChecked = item.isSwitchChecked
                item.isSwitchChecked = !item.isSwitchChecked
                viewModel.setBeepEnabled(item.isSwitchChecked)
                viewModel.refreshSettingItems()
                viewModel.trackButtonClick("beep_switch")
            }
        }
        //Xboost
        else if (item.itemTag == "xboost") {
            // The click is tracked before the online check, so it is logged even when the device
            // is offline.
            AnalyticsTracker.trackButtonClick("xboost_switch")
            if (!UserSession.getInstance().isDeviceOnline()) return
            if (view.id == R.id.cb_item_switch) {
                toggleXboost(view, item)
            } else if (view.id == R.id.ivTip) {
                showTipDialog(item.tipText)
            }
        }
        //重置
        else if (item.itemTag == "unlink_and_reset") {
            // Unlinking is allowed offline and only reacts to the row's left button.
            if (view.id == R.id.tv_setting_btn_left) {
                showUnLink()
                AnalyticsTracker.trackButtonClick("unlink")
            }
        }
        //优先太阳能充电
        else if (item.itemTag == "tag_prioritize_solar_charging") {
            // Flips only the local item flag and refreshes; no view-model setter is called in this
            // branch.
            if (!UserSession.getInstance().isDeviceOnline()) return
            if (view.id == R.id.cb_item_switch) {
                val switchBtn = view.findViewById<SwitchButton>(R.id.cb_item_switch)
                switchBtn.isChecked = item.isSwitchChecked
                item.isSwitchChecked = !item.isSwitchChecked
                viewModel.refreshSettingItems()
                viewModel.trackButtonClick("xboost")
            }
        }
    }

    /**
     * 显示名称修改弹窗
     */
    private fun showNameModifyPopup() {
        // The popup is shown before loadName, then its send listener is attached.
        val nameModifyPopup = NameModifyPopup(this)
        showPopup(nameModifyPopup, Gravity.CENTER)
        nameModifyPopup.loadName()
        nameModifyPopup.setOnCmdSendListener {
            // Each send restarts a 500 ms MSG_DELAYED_SAVE timer, so rapid sends leave at most one
            // pending message; it refreshes the list, so the name row shows the new name.
            handler.let {
                if (it.hasMessages(MSG_DELAYED_SAVE)) it.removeMessages(MSG_DELAYED_SAVE)
                it.sendEmptyMessageDelayed(MSG_DELAYED_SAVE, DELAY_SHORT_MS)
            }
        }
    }

    private fun onResetDeviceClick() {
        // Factory reset needs a supported system version; older firmware gets a tip dialog asking
        // for an upgrade.
        if (viewModel.isSysVersionSupported()) {
            showResetDeviceDialog()
        } else {
            val text: String = getString(R.string.device_mr500_delet_factory_reset_upgrade)
            showTipDialog(text)
        }
    }

    /**
     * Single-button message dialog that can be closed only with its OK button.
     */
    fun showTipDialog(tipText: String) {
        CommonDialog.Builder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setMessage(tipText)
            .setNegativeButtonRes(R.string.button_ok) { dialog: CommonDialog -> dialog.dismiss() }
            .build()
            .show()
    }

    fun showAcTimeoutPopup() {
        // The option list is built on first use; its checked flags are then recomputed below from
        // the live value, since the flags set at build time may be stale.
        if (acTimeList.isEmpty()) initAcTimeList()
        acTimePopup.setNote(R.string.setting_ac_timeout_note)
        acTimePopup
            .setOnItemSelectListener { item: ListItemBean, position: Int ->
                applyAcTimeout(
                    item
                )
            }
        // Matching is by string: a standby time of 120 checks the item whose value is "120"; a
        // value not in the list leaves nothing checked.
        val response = viewModel.getAcStandbyTime()
        for (bean in acTimeList) bean.isChecked = bean.itemValue == response.toString()
        acTimePopup
            .setItemEnabled(viewModel.isAcAutoOutEnabled.not())
        showPopup(acTimePopup, Gravity.BOTTOM)
        acTimePopup
            .setTitle(resources.getString(R.string.device_setting_standby_ac_title))
        acTimePopup.setData(acTimeList)
    }

    fun applyAcTimeout(item: ListItemBean) {
        // While AC auto output is on, a selection only brings up a notice; nothing is sent.
        if (viewModel.isAcAutoOutEnabled) {
            // AC 常开时不能设置超时
            CommonDialog.Builder(this)
                .setTitleRes(R.string.pop_title_notice)
                .setMessageRes(R.string.device_setting_ac_always_on_ac_timeout_note)
                .setNegativeButtonRes(R.string.button_ok) { dialog: CommonDialog -> dialog.dismiss() }
                .build()
                .show()
        } else {
            // A value is sent only if it differs from the current one, which avoids a command when
            // the checked item is tapped again.
            if (viewModel.isAcStandbyTimeChanged(item)) {
                viewModel.setAcStandbyTime(item.itemValue)
                viewModel.refreshSettingItems()
            }
        }
    }

    /**
     * AC standby options in minutes: 30, 60, 120, 240, 360, 720 and 1440, plus 0 for never; labels
     * show minutes or hours while itemValue keeps minutes, e.g. "4 h" carries "240".
     */
    fun initAcTimeList() {
        acTimeList = mutableListOf()
        val response = viewModel.getAcStandbyTime()
        var item = ListItemBean(
            "30 " + resources.getString(R.string.unit_minute_long),
            "30",
            response == 30
        )
        acTimeList.add(item)
        val timeText = resources.getString(R.string.unit_hour_long)
        item = ListItemBean(
            "1 $timeText",
            "60",
            response == 60
        )
        acTimeList.add(item)
        item = ListItemBean(
            "2 $timeText",
            "120",
            response == 120
        )
        acTimeList.add(item)
        item = ListItemBean(
            "4 $timeText",
            "240",
            response == 240
        )
        acTimeList.add(item)
        item = ListItemBean(
            "6 $timeText",
            "360",
            response == 360
        )
        acTimeList.add(item)
        item = ListItemBean(
            "12 $timeText",
            "720",
            response == 720
        )
        acTimeList.add(item)
        item = ListItemBean(
            "24 $timeText",
            "1440",
            response == 1440
        )
        acTimeList.add(item)
        item = ListItemBean(
            resources.getString(R.string.device_setting_standby_system_never),
            "0",
            response == 0
        )
        acTimeList.add(item)
    }

    fun showAcChargePopup() {
        // The slider range is 200 to maxPower, with 1800 used when maxPower is 200 or less:
        // maxPower 0 gives 200..1800, maxPower 2400 gives 200..2400.
        val power = viewModel.acChargePowerLimit
        val maxPower = viewModel.getAcPowerLimit()
        device?.let { curDevice ->
            chargeSettingPopup = MR500ACChargePopup(this, curDevice.sn)
            chargeSettingPopup.setData(
                power,
                200,
                if (maxPower <= 200) 1800 else maxPower,
                viewModel.isAcChargingFast
            )
            // Each slider value that differs from the stored power is sent and the list refreshed;
            // equal values are dropped.
            chargeSettingPopup.setOnSeekChangeListener(object : MR500ACChargePopup.OnSeekChangeListener {
                override fun onSeekChange(power: Int) {
                    if (viewModel.acChargePowerLimit != power) {
                        viewModel.setAcChargePower(power)
                        viewModel.refreshSettingItems()
                    }
                }
            })
            chargeSettingPopup.showPopupWindow()
        }
    }

    /**
     * Same show pattern as the AC timeout popup: build once, re-check flags from the live current,
     * then show.
     */
    fun showCarInputPopup() {
        if (carInputList.isEmpty()) initCarInputList()
        carChargePopup
            .setOnItemSelectListener { item: ListItemBean?, position: Int ->
                applyCarInput(
                    item
                )
            }
        // The stored current is compared with itemValue as text, so 6000 checks the "6 A" item.
        val response = carChargeCurrent
        for (bean in carInputList) {
            bean.isChecked = bean.itemValue == response.toString()
        }
        showPopup(carChargePopup, Gravity.BOTTOM)
        // 直流最大汽车输入
        carChargePopup
            .setTitle(resources.getString(R.string.device_setting_general_max_car_input_title))
        carChargePopup.setData(carInputList)
    }

    /**
     * A null selection is ignored, and an unchanged current is not sent.
     */
    fun applyCarInput(item: ListItemBean?) {
        item?.let {
            if (viewModel.isCarChargeCurrentChanged(it)) {
                viewModel.setCarCharge(it.itemValue)
                viewModel.refreshSettingItems()
            }
        }
    }

    /**
     * 获取车充电流
     */
    private val carChargeCurrent: Int
        get() {
            return viewModel.getCarChargeCurrent()
        }

    /**
     * Car input options of 4, 6 and 8 A, where itemValue carries the amps times 1000 ("4000",
     * "6000", "8000"), matching the scale of getCarChargeCurrent.
     */
    fun initCarInputList() {
        carInputList = mutableListOf()
        val carCharge = carChargeCurrent
        val unit = resources.getString(R.string.unit_amp)
        var item = ListItemBean(
            "4 $unit",
            "4000",
            carCharge == 4000
        )
        carInputList.add(item)
        item = ListItemBean(
            "6 $unit",
            "6000",
            carCharge == 6000
        )
        carInputList.add(item)
        item = ListItemBean(
            "8 $unit",
            "8000",
            carCharge == 8000
        )
        carInputList.add(item)
    }

    /**
     * 显示屏幕超时弹窗
     */
    fun showScreenTimeoutPopup() {
        if (screenTimeList.isEmpty()) initScreenTimeList()
        screenTimePopup.setNote(R.string.setting_screen_timeout_note)
        screenTimePopup
            .setOnItemSelectListener { item: ListItemBean, position: Int ->
                applyScreenTimeout(
                    item
                )
            }
        // Screen standby is compared in seconds against itemValue; 300 checks "5 min".
        val response = viewModel.getScreenStandbyTime()
        for (bean in screenTimeList) bean.isChecked = bean.itemValue == response.toString()
        showPopup(screenTimePopup, Gravity.BOTTOM)
        screenTimePopup.setData(screenTimeList)
    }

    fun applyScreenTimeout(item: ListItemBean) {
        if (viewModel.isScreenStandbyChanged(item)) {
            viewModel.setScreenStandbyTime(item.itemValue)
            viewModel.refreshSettingItems()
        }
    }

    /**
     * Screen timeout options in seconds: 10, 30, 60, 300, 1800, plus 0 for never; e.g. "30 min"
     * carries "1800".
     */
    fun initScreenTimeList() {
        val response = viewModel.getScreenStandbyTime()
        screenTimeList = mutableListOf()
        val second = resources.getString(R.string.unit_second)
        var item = ListItemBean(
            "10 $second",
            "10",
            response == 10
        )
        screenTimeList.add(item)
        item = ListItemBean(
            "30 $second",
            "30",
            response == 30
        )
        screenTimeList.add(item)
        val minute = resources.getString(R.string.unit_minute_long)
        item = ListItemBean(
            "1 $minute",
            "60",
            response == 60
        )
        screenTimeList.add(item)
        item = ListItemBean(
            "5 $minute",
            "300",
            response == 300
        )
        screenTimeList.add(item)
        item = ListItemBean(
            "30 $minute",
            "1800",
            response == 1800
        )
        screenTimeList.add(item)
        item = ListItemBean(
            resources.getString(R.string.device_setting_standby_system_never),
            "0",
            response == 0
        )
        screenTimeList.add(item)
    }

    /**
     * Builds the device standby list once, re-checks it against the live value, then shows it with
     * its title.
     */
    fun showUnitTimeoutPopup() {
        if (unitTimeList.isEmpty()) initUnitTimeList()
        unitTimePopup.setNote(R.string.setting_unit_timeout_note)
        unitTimePopup
            .setOnItemSelectListener { item: ListItemBean, position: Int ->
                applyUnitTimeout(
                    item
                )
            }
        val response = viewModel.getDeviceStandbyTime()
        for (bean in unitTimeList) bean.isChecked = bean.itemValue == response.toString()
        showPopup(unitTimePopup, Gravity.BOTTOM)
        unitTimePopup
            .setTitle(resources.getString(R.string.device_setting_standby_system_title))

        unitTimePopup.setData(unitTimeList)
    }

    /**
     * Sends only a changed value and, unlike the AC and screen setters, does not call
     * refreshSettingItems.
     */
    fun applyUnitTimeout(item: ListItemBean) {
        if (viewModel.isStandbyTimeChanged(item)) {
            viewModel.setDeviceStandbyTime(item.itemValue)
        }
    }

    /**
     * Device standby options use the same minute values as the AC list: 30 to 1440, plus 0 for
     * never.
     */
    fun initUnitTimeList() {
        unitTimeList = mutableListOf()
        val response = viewModel.getDeviceStandbyTime()
        var item = ListItemBean(
            "30 " + resources.getString(R.string.unit_minute_long),
            "30",
            response == 30
        )
        unitTimeList.add(item)
        val timeUnit = resources.getString(R.string.unit_hour_long)
        item = ListItemBean(
            "1 $timeUnit",
            "60",
            response == 60
        )
        unitTimeList.add(item)
        item = ListItemBean(
            "2 $timeUnit",
            "120",
            response == 120
        )
        unitTimeList.add(item)
        item = ListItemBean(
            "4 $timeUnit",
            "240",
            response == 240
        )
        unitTimeList.add(item)
        item = ListItemBean(
            "6 $timeUnit",
            "360",
            response == 360
        )
        unitTimeList.add(item)
        item = ListItemBean(
            "12 $timeUnit",
            "720",
            response == 720
        )
        unitTimeList.add(item)
        item = ListItemBean(
            "24 $timeUnit",
            "1440",
            response == 1440
        )
        unitTimeList.add(item)
        item = ListItemBean(
            resources.getString(R.string.device_setting_standby_system_never),
            "0",
            response == 0
        )
        unitTimeList.add(item)
    }

    /**
     * Same switch handling as the beep row: reset the view to the stored state, flip the flag,
     * send it, refresh.
     */
    fun toggleXboost(view: View, item: SettingItemBean) {
        val cbSwitch = view.findViewById<SwitchButton>(R.id.cb_item_switch)
        cbSwitch.isChecked = item.isSwitchChecked
        item.isSwitchChecked = !item.isSwitchChecked
        viewModel.setXboost(item.isSwitchChecked)
        viewModel.refreshSettingItems()
        viewModel.trackButtonClick("xboost")
    }

    /**
     * The popup starts from the stored upper and lower limits; its save listener passes both back
     * to onChargeLevelSave.
     */
    fun showChargeLevelPopup() {
        val topLimit = viewModel.getChargeUpLimit()
        val bottomLimit = viewModel.getChargeDownLimit()
        chargeDisChargeLevelPopupWindow.setChargeLevels(topLimit, bottomLimit)
        chargeDisChargeLevelPopupWindow.setOnSaveListener { up: Int, down: Int ->
            onChargeLevelSave(up, down)
        }
        showPopup(chargeDisChargeLevelPopupWindow, Gravity.BOTTOM)
    }

    /**
     * Each limit is sent only if it changed; the upper one goes out at once and the lower one 100
     * ms later through handler.
     */
    private fun onChargeLevelSave(up: Int, down: Int) {
        if (up != viewModel.getChargeUpLimit()) {
            viewModel.setChargeUpLimit(up)
        }
        if (down != viewModel.getChargeDownLimit()) {
            // Because this runs on handler, onDestroy's removeCallbacksAndMessages drops it if the
            // screen closes within 100 ms.
            handler.postDelayed({
                applyDischargeLevel(down)
            }, 100L)
        }
    }

    /**
     * Besides setting the lower limit, the same value is passed to syncAcAutoOutSoc.
     */
    private fun applyDischargeLevel(down: Int) {
        viewModel.setChargeDownLimit(down)
        viewModel.refreshSettingItems()
        viewModel.syncAcAutoOutSoc(down)
    }

    /**
     * The popup is shown first and then filled: close SOC is the first value and open SOC the
     * second.
     */
    fun showOilLevelPopup() {
        showPopup(oilUpDownLevelPopupWindow, Gravity.BOTTOM)

        oilUpDownLevelPopupWindow.setLevels(viewModel.getOilCloseSoc(), viewModel.getOilOpenSoc())
        oilUpDownLevelPopupWindow.setOnSaveListener { up: Int, down: Int -> saveChargeLevels(up, down) }
    }

    private fun saveChargeLevels(up: Int, down: Int) {
        viewModel.setOilLevels(up, down)
        viewModel.refreshSettingItems()
    }

    /**
     * The AC-output check runs before the popup opens; if it shows its notice dialog, nothing else
     * happens.
     */
    fun showFreqPopup() {
        if (showAcOutPowerDialog()) {
            LogHelper.warn(logTag, "showAcOutPowerDialog")
            return
        }
        // setItemEnabled(false), no note and no confirm button: a pick goes straight to the
        // item-select listener.
        if (freqList.isEmpty()) freqList = viewModel.getFrequencyOptions()
        freqPopup.setItemEnabled(false)
        freqPopup.setNoteVisible(false)
        freqPopup.setConfirmVisible(false)
        // confirmFreqChange gets the checked item and the tapped one, looked up by position in
        // freqList.
        freqPopup
            .setOnItemSelectListener { _: ListItemBean?, position: Int ->
                confirmFreqChange(freqList.firstOrNull { it.isChecked }, freqList[position], position)
            }

        val response = viewModel.acFrequency
        // 50 checks the first option and 60 the second; any other frequency leaves the checked
        // flags as they were.
        when (response) {
            50 -> {
                freqList[0].isChecked = true
                freqList[1].isChecked = false
            }

            60 -> {
                freqList[0].isChecked = false
                freqList[1].isChecked = true
            }
        }
        showPopup(freqPopup, Gravity.BOTTOM)
        freqPopup
            .setTitle(resources.getString(R.string.device_setting_general_ac_freq))
        freqPopup.setData(freqList)
    }

    fun confirmFreqChange(
        lastSelectedItem: ListItemBean?,
        item: ListItemBean,
        position: Int
    ) {
        // Tapping the already selected value does nothing, and no dialog appears.
        if (lastSelectedItem != null && TextUtils.equals(lastSelectedItem.itemValue, item.itemValue)) return
        // Checked again here because the AC state may have changed while the popup was open.
        if (showAcOutPowerDialog()) {
            LogHelper.warn(logTag, "showAcOutPowerDialog")
            return
        }
        CommonDialog.Builder(this).setTitle(
            StringUtils.getString(R.string.device_setting_notice)
        )
            .setMessage(StringUtils.getString(R.string.setting_frequency_confirm))
            .setPositiveButton(StringUtils.getString(R.string.common_confirm)) { dialog: CommonDialog ->
                applyFreqValue(item, position, dialog)
            }
            .setNegativeButton(StringUtils.getString(R.string.common_cancel)) { dialog: CommonDialog ->
                dismissFreqPopup(dialog)
            }
            .build()
            .show()
    }

    private fun applyFreqValue(
        item: ListItemBean,
        position: Int,
        dialog: CommonDialog
    ) {
        dialog.dismiss()
        // value stays 0 when itemValue is not a number.
        var value = 0
        try {
            val itemValue = item.itemValue
            value = itemValue.toInt()
        } catch (e: NumberFormatException) {
            LogHelper.info(logTag, "showFreqPopup onClick " + e.message)
        }
        // The current frequency is turned into option codes: 50 Hz is 1 and anything else is 2.
        // With 50 Hz current and an item carrying "2", the codes differ and 2 is sent.
        val originFreq: Int = if (viewModel.acFrequency == 50) 1 else 2
        LogHelper.warn(
            logTag,
            "showFreqPopup value: $value, originFreq: $originFreq"
        )
        // The AC-output check runs a third time just before sending.
        if (originFreq != value) {
            if (showAcOutPowerDialog()) {
                LogHelper.warn(logTag, "showAcOutPowerDialog")
                return
            }
            viewModel.setAcFrequency(value)
            viewModel.refreshSettingItems()
        }
        // The popup selection moves to the tapped position even when no command was sent.
        freqPopup.setSelectedPosition(position)
    }

    private fun dismissFreqPopup(dialog: CommonDialog) {
        dialog.dismiss()
    }

    /**
     * Returns true, after showing a notice, when isAcChargingFastOutputDisabled is set; callers
     * stop when it returns true.
     */
    fun showAcOutPowerDialog(): Boolean {
        if (viewModel.isAcChargingFastOutputDisabled()) {
            CommonDialog.Builder(this)
                .setTitleRes(R.string.device_setting_notice)
                .setMessageRes(R.string.setting_frequency_ac_output_disable).setNegativeButtonRes(
                    R.string.common_ok
                ) { dialog: CommonDialog -> dialog.dismiss() }
                .build().show()
            return true
        }
        return false
    }

    /**
     * A new popup is made on each opening; every brightness change is passed straight to
     * setScreenLight with no refresh.
     */
    fun showScreenLightPopup() {
        val popup = ScreenLightSettingPopup(this)
        popup.setBrightness(viewModel.getScreenLight())
        popup.setOnLightChangeListener(object : ScreenLightSettingPopup.OnLightChangeListener {
            override fun onLightChange(progress: Int) {
                viewModel.setScreenLight(progress)
            }
        })
        popup.showPopupWindow()
    }

    /**
     * The popup gets the lower limit first and the upper second, plus the watt-hour flag and
     * getBackupSoc2 for its charge-limit switch.
     */
    fun showEnergyManagePopup() {
        val popup = EnergyManagePopup(this)
        popup.setLimitData(
            viewModel.getChargeDownLimit(),
            viewModel.getChargeUpLimit()
        )
        popup.setBackupData(viewModel.isWattHourConfigured, viewModel.backupSoc2)
        popup.setListener(object : EnergyManagePopup.OnEnergyChangeListener {
            // isLeft true edits the discharge (lower) limit and false the charge (upper) limit;
            // unchanged values are not sent.
            override fun onLimitChange(progress: Int, isLeft: Boolean) {
                if (isLeft) {
                    if (progress != viewModel.getChargeDownLimit()) {
                        viewModel.setChargeDownLimit(progress)
                        viewModel.refreshSettingItems()
                    }
                } else {
                    if (progress != viewModel.getChargeUpLimit()) {
                        viewModel.setChargeUpLimit(progress)
                        viewModel.refreshSettingItems()
                    }
                }
            }

            override fun onReserveChange(isCheck: Boolean, socUpTarget: Int) {
                viewModel.setChargeLimitSwitch(isCheck, socUpTarget)
            }
        })
        popup.showPopupWindow()
    }

    /**
     * Clears the callback registered for this device's Bluetooth address and then asks
     * EFBleManager to disconnect it.
     */
    private fun disconnectBle() {
        EFBleManager.instance.setDeviceCallback(device?.bleAddress, null)
        EFBleManager.instance.disconnect(device?.bleAddress)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the space-management request with RESULT_OK and data counts; a missing spaceId or
        // spaceName cancels the update.
        if (requestCode == spaceRequestCode && resultCode == RESULT_OK && data != null) {
            val spaceId = data.getStringExtra("spaceId")
            val spaceName = data.getStringExtra("spaceName")
            if (spaceId == null || spaceName == null) return
            // The new space is written into the device, saved in UserSession, the list refreshed,
            // and a SpaceChangedEvent carrying the device's systemNo is handed to EventBus.
            device?.let { device ->
                device.spaceId = spaceId
                device.spaceName = spaceName
                UserSession.getInstance().updateDevice(device)
                viewModel.refreshSettingItems()
                EventBus.getDefault()
                    .post(
                        SpaceChangedEvent(
                            spaceId,
                            spaceName,
                            device.systemNo
                        )
                    )
            }
        }
    }

    /**
     * Pending messages and delayed runnables are removed first, then the Bluetooth and MQTT
     * listeners, so later connection events do not reach this activity.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        EFBleManager.instance.unregisterConnectListener(bleListener)
        mqttCallback?.let { MqttManager.getInstance().removeCallback(it) }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Shows the offline banner on each resume while the session says the device is offline;
        // loadItems hides it again once online.
        if (!UserSession.getInstance().isDeviceOnline()) {
            binding.viewConnectState.visibility = View.VISIBLE
        }
        viewModel.checkDeviceLocationInSpace(device)
        viewModel.checkUpgrade()
    }

    /**
     * The page is tracked on pause, i.e. each time the screen is left.
     */
    override fun onPause() {
        super.onPause()
        TrackingManager.getInstance().trackPage("setting_page", getPageName())
    }

    /**
     * 解绑设备弹窗
     */
    private fun showUnLink() {
        val popup = DeviceResetUnLinkPopup(this)
        showPopup(popup, Gravity.CENTER)
        // Type 2 sets the unlink variant of the shared reset/unlink popup.
        popup.setType(2)
        popup.setOnItemClickListener { confirmed: Boolean ->
            onUnLinkConfirm(confirmed)
        }
    }

    /**
     * A cancelled popup does nothing.
     */
    private fun onUnLinkConfirm(confirmed: Boolean) {
        if (confirmed) {
            viewModel.unBindDevice()
            // With connect type 3 and an owned device (isShareDevice 0), the Bluetooth
            // authorization is deleted first; both of its callbacks call disconnectBle, so either
            // outcome ends in a disconnect.
            if (UserSession.getInstance().getConnectType() == 3) {
                val curDevice = device
                if (curDevice != null && curDevice.isShareDevice == 0) {
                    EFBleAuthHelper.deleteBleAuth(device, { disconnectBle() }, { disconnectBle() })
                } else {
                    disconnectBle()
                }
            } else {
                disconnectBle()
            }
            // A null or shared device is also removed from the shared-device service by serial
            // number.
            val curDevice = device
            if (curDevice == null || curDevice.isShareDevice != 0) {
                val service = ServiceLocator.getInstance().getService(IShareDeviceService.TAG) as IShareDeviceService
                service.removeSharedDeviceAfterUnbind(device?.sn)
            }
        }
    }

    /**
     * 恢复出厂设置
     */
    fun showResetDeviceDialog() {
        // Confirming starts the reset: both result flags are cleared to null, then the network
        // decides which 5 s message is armed.
        CommonDialog.Builder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitleRes(R.string.device_clear_date_title)
            .setMessageRes(R.string.device_clear_date_popup_describe)
            .setPositiveButtonRes(
                R.string.device_clear_date_popup_button
            ) { dialog: CommonDialog ->
                viewModel.factoryReset()
                // null means "no ack yet"; resetDeviceAck and the result dialogs tell this apart
                // from true and false.
                viewModel.setDataReady(null)
                if (NetworkUtils2.isConnected()) {
                    viewModel.setCheckPassed(null)
                    // With a network, verifyDevice is started and its callback shows the result,
                    // which may come before the 5 s timeout; once the timeout has shown it, the
                    // callback shows nothing more.
                    viewModel.verifyDevice {
                        if (handler.hasMessages(MSG_RESET_TIMEOUT)) {
                            showClearDateResult()
                        }
                    }
                    handler.sendEmptyMessageDelayed(MSG_RESET_TIMEOUT, RESET_TIMEOUT_MS)
                } else {
                    // Without a network only the ack can arrive; after 5 s MSG_RESET_FAILED shows
                    // whatever dataReady holds.
                    handler.sendEmptyMessageDelayed(MSG_RESET_FAILED, RESET_TIMEOUT_MS)
                }

                // The loading state set here is cleared by postIdle in both result methods.
                viewModel.postLoading()
                dialog.dismiss()
            }
            .setNegativeButtonRes(
                R.string.common_cancel
            ) { dialog: CommonDialog -> dialog.dismiss() }
            .build().show()
    }

    /**
     * 显示操作结果
     */
    fun showClearDateResult() {
        // Clears loading and cancels the pending timeout, so a result already shown is not shown
        // again when the timeout would fire.
        viewModel.postIdle()
        handler.removeMessages(MSG_RESET_TIMEOUT)

        // If either flag is still null, the reset is reported as a failed request.
        if (viewModel.getDataReady() == null || viewModel.getCheckPassed() == null) {
            showConfirmDialog(getString(R.string.device_clear_date_fail_toast_request))
            return
        }

        // Both false gives the failure text, dataReady false with checkPassed true the dashboard
        // text, dataReady true with checkPassed false the settings text, and both true only a
        // toast.
        if (viewModel.getDataReady() == false && viewModel.getCheckPassed() == false) {
            showConfirmDialog(getString(R.string.device_clear_date_fail_toast))
        } else if (viewModel.getDataReady() == false && viewModel.getCheckPassed() == true) {
            showConfirmDialog(getString(R.string.device_clear_date_finish_pop_dashboard_success))
        } else if (viewModel.getDataReady() == true && viewModel.getCheckPassed() == false) {
            showConfirmDialog(getString(R.string.device_clear_date_finish_pop_set_success))
        } else {
            showToast(R.string.device_clear_date_finish_toast)
        }
    }

    /**
     * Offline devices cannot upgrade; a no-network toast appears only if the phone also lacks a
     * network.
     */
    fun onUpgradeFirmwareClick() {
        if (!UserSession.getInstance().isDeviceOnline()) {
            if (!NetworkUtils2.isConnected()) {
                ToastUtils.showShort(R.string.device_user_signup_get_code_err_no_network)
            }
            return
        }
        // Hands a FirmwareEvent(true) to EventBus before leaving for the upgrade screen.
        EventBus.getDefault().post(FirmwareEvent(true))
        viewModel.trackButtonClick("firmware")

        // Copies the pack's soc_sum into the session device info when the snapshot has PD data, so
        // the upgrade screen can read it.
        viewModel.getDeviceCur()?.status?.pd?.let { pd ->
            UserSession.getInstance().getDeviceInfo().soc = pd.soc_sum
        }

        DeviceNavigator.toFirmwareUpgrade(device)
    }

    /**
     * 无网络时显示恢复出厂结果
     */
    fun showClearDateNoNetworkResult() {
        // No-network result: dataReady true means the device was reset, false means it failed, and
        // null means no ack came within 5 s.
        viewModel.postIdle()
        handler.removeMessages(MSG_RESET_FAILED)
        if (viewModel.getDataReady() == true) {
            showConfirmDialog(
                getString(R.string.device_clear_date_finish_pop_set_success_no_network)
            )
        } else if (viewModel.getDataReady() == false) {
            showConfirmDialog(getString(R.string.device_clear_date_fail_toast))
        } else {
            showConfirmDialog(getString(R.string.device_clear_date_fail_toast_request))
        }
    }

    /** 恢复出厂结果弹窗 */
    fun showConfirmDialog(result: String) {
        // Single-button result dialog that cannot be cancelled.
        ConfirmDialog.CommonDialogBuilder(this).setMessage(result)
            .setPositiveButton(R.string.button_ok) { dialog: ConfirmDialog? -> dialog?.dismiss() }
            .setCancelable(false)
            .build()
            .show()
    }

    /**
     * Reuses the lazy error popup, setting the title from messageRes and joining two tip strings
     * with a newline.
     */
    private fun showTipDialogDeviceError(messageRes: Int) {
        this@MR500SettingActivity.mDeviceErrorPopup.apply {
            setTitle(StringUtils.getString(messageRes))
            setLevels(
                StringUtils.getString(R.string.device_setting_fail_device_tip_one) + "\n" + StringUtils.getString(
                    R.string.device_setting_fail_device_tip_two
                )
            )
            showPopupWindow()
        }
    }

    /**
     * Only disconnection, failed connection and ready matter; connecting, connected and
     * disconnecting are ignored.
     */
    inner class BleConnectionListener :
        BleDeviceCallback {
        override fun onDeviceConnecting(device: BluetoothDevice) {
        }

        override fun onDeviceConnected(device: BluetoothDevice) {
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) {
        }

        /**
         * Sends MSG_DISCONNECTED now, so the offline banner and list update at once, and hands a
         * BleDisableEvent to EventBus.
         */
        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
            LogHelper.debug(logTag, "onDeviceDisconnected: ")
            handler.sendEmptyMessage(MSG_DISCONNECTED)
            EventBus.getDefault().post(BleDisableEvent())
        }

        /**
         * Marks the device online and refreshes only when ActivityUtils.isActivityAlive returns true
         * for this activity.
         */
        override fun onDeviceReady(device: BluetoothDevice) {
            LogHelper.debug(logTag, "onDeviceReady: ")
            if (ActivityUtils.isActivityAlive(this@MR500SettingActivity)) {
                UserSession.getInstance().setDeviceOnline(true)
                viewModel.refreshSettingItems()
            }

        }

        /**
         * A failed connection is handled like a disconnect, but without the BleDisableEvent.
         */
        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
            LogHelper.debug(logTag, "onDeviceFailedToConnect")
            handler.sendEmptyMessage(MSG_DISCONNECTED)
        }
    }

    /**
     * Bound to the device serial number; every handler first checks isPageDestroyed so nothing
     * runs on a closed screen.
     */
    inner class MqttDeviceCallback(sn: String?) :
        MqttDeviceCallbackBase(sn) {
        override fun onOnlineStatus(topic: String?, onLine: Boolean) {
        }

        /**
         * The offline state follows 6000 ms after a lost connection; onDestroy removes the message
         * if the screen closes first.
         */
        override fun connectionLost(cause: Throwable?) {
            if (isPageDestroyed()) return
            handler.sendEmptyMessageDelayed(MSG_DISCONNECTED, 6000)
        }

        /**
         * Only action 16 counts here; it marks the device online and refreshes the list.
         */
        override fun onActionSuccess(action: Int, asyncActionToken: IMqttToken?) {
            if (isPageDestroyed()) return
            if (action == 16) {
                handler.removeMessages(MSG_DISCONNECTED)
                UserSession.getInstance().setDeviceOnline(true)
                viewModel.refreshSettingItems()
            }
        }

        override fun onActionFailure(action: Int, asyncActionToken: IMqttToken?, exception: Throwable?) {
        }

        /**
         * The device's answer to the factory reset (its command on set_reply) is handed on as the
         * CommandAck that resetDeviceAck awaits: type 3, result 0 when the device took it.
         */
        override fun onDeviceMessage(topic: String, message: IncomingMessage) {
            if (isPageDestroyed() || !topic.endsWith("/thing/property/set_reply")) return
            MqttJsonUtils.parseJson(String(message.payload, Charsets.UTF_8)) { reply ->
                if (reply.optInt("cmdSet") == Pr708Commands.CMD_SET && reply.optInt("id") == Pr708Commands.RESET) {
                    EventBus.getDefault().post(CommandAck().apply {
                        cmdType = 3
                        command = Pr708Commands.RESET
                        result = if (MqttJsonUtils.isSuccess(reply)) 0 else 1
                    })
                }
            }
        }
    }
}
