/*
 * Shows the settings list for one device inside a space tab and sends each tapped row to a dialog,
 * a command or another screen. initPrepare reads the arguments into deviceItemBean, and initViews
 * passes that bean to the view model and the command helpers. initData then observes the view
 * model's LiveData: the setting list builds or refreshes the adapter, and the result streams drive
 * toasts and navigation. Device replies arrive through handleDeviceMessage, while power and PV
 * string requests arm a five-second timeout on mHandler that either the matching result or
 * handleMessage ends. Pending flags tie each request to its reply, and EventBus registration lasts
 * from initPrepare to onDestroyView.
 */
package com.galrador.jtmodule.space.dc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrador.base.AppContext
import com.galrador.base.utils.LogUtils
import com.galrador.common.BaseLifeDeviceFragment
import com.galrador.common.utils.NetworkUtils2
import com.galrador.common.utils.ToastUtil
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.corebiz.databus.bean.ConnectStatus
import com.galrador.corebiz.databus.bridge.MultiDeviceConnectManager
import com.galrador.dialog.CommonDialog
import com.galrador.efsafety.arouter.EFBatterySafetyJumpHelper
import com.galrador.efsafety.bean.EFBatterySimpleInfoBean
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtSpaceDetailSettingLayoutBinding
import com.galrador.jtmodule.dc.bean.DcSettingItemBean
import com.galrador.jtmodule.dc.bean.GeneralEditType
import com.galrador.jtmodule.dc.popup.DcSetPowerLoadingPopup
import com.galrador.jtmodule.dc.setting.DcPvStringConfigActivity
import com.galrador.jtmodule.dc.setting.DcSystemInfoActivity
import com.galrador.jtmodule.dc.setting.automation.DcAutomationTaskListActivity
import com.galrador.jtmodule.dc.setting.component.DcComponentActivity
import com.galrador.jtmodule.dc.util.DcAutomationSupport
import com.galrador.jtmodule.dc.util.DcBleCmd
import com.galrador.jtmodule.dc.util.DcMqttCmd
import com.galrador.jtmodule.dc.util.DcNavigator
import com.galrador.jtmodule.dc.util.DcPvStringSupport
import com.galrador.jtmodule.dc.util.DcResetRouteImpl
import com.galrador.jtmodule.popup.JtConfirmSetPopup
import com.galrador.jtmodule.popup.JtNameModifyPopup
import com.galrador.jtmodule.s1.util.S1Cmd
import com.galrador.jtmodule.s1.util.S1MqttCmd
import com.galrador.jtmodule.s1.util.TrackUtil
import com.galrador.jtmodule.space.adapter.DcSpaceSettingItemAdapter
import com.galrador.reset.activity.ResetEntranceActivity
import com.galrador.widget.eftoast.EFToast
import dataparse.DataParse
import dccache.DcDataCenter
import dcparse.DcDataParser
import dcsafety.DcBatterySafetyConfig
import event.DeviceNameChangedEvent
import event.DeviceSelectedEvent
import event.SettingChangedEvent
import event.SettingPageEvent
import navigation.DeviceNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import service.ResetRoute
import service.RouteRegistry
import session.UserSession
import kotlin.Pair

/**
 * 空间里的DC300设置子Tab
 */
class Dc303SpaceDetailSettingsFragment : BaseLifeDeviceFragment<JtSpaceDetailSettingLayoutBinding,
        Dc303SpaceDeviceSettingsViewModel>() {

    /**
     * Holds a request code and handler message codes. The MSG_ codes are posted to mHandler and
     * handled in handleMessage, apart from the offset device codes that handleDeviceMessage
     * receives.
     */
    companion object {
        const val REQUEST_SPACE_SELECT = 10001
        const val MSG_POWER_TIMEOUT = 100
        const val MSG_PV_TIMEOUT = 101
        const val MSG_UPGRADE_TIMEOUT = 102
        /**
         * Time after sending a power or PV string request before it is treated as failed: 5000 ms.
         */
        const val TIMEOUT_MS = 5000L
    }

    /**
     * Set on the first resume while visible, so onResume calls refreshData on that path once and
     * skips it on later resumes.
     */
    private var dataLoaded = false
    private var settingAdapter: DcSpaceSettingItemAdapter? = null
    /**
     * Time of the last accepted row click in epoch milliseconds. A rejected click leaves it
     * unchanged.
     */
    private var lastClickTime = 0L
    /**
     * Debounce window in milliseconds. With clicks at 1000, 1200 and 1350, the second is dropped
     * (200 < 300) and the third passes (350 measured from 1000).
     */
    private val clickInterval = 300
    /**
     * Created lazily by showPowerLoading. Its dismiss listener sets it back to null, so a later
     * power request builds a fresh popup.
     */
    private var powerLoadingPopup: DcSetPowerLoadingPopup? = null
    /**
     * Target power state of the request in flight, where true means turning on, or null when none
     * is pending. It picks the toast shown by the result or the timeout, and both clear it.
     */
    private var pendingPowerOn: Boolean? = null
    /**
     * True between a PV string request and its reply or timeout. A device message of type 17 only
     * acts while it is set.
     */
    private var pvPending = false
    private var upgradePending = false
    /**
     * Set when the electricity cost page is opened. The next loadDataWhenResume posts
     * SettingChangedEvent once and clears it.
     */
    private var electricityCostPending = false
    private var systemNo: String = ""
    /**
     * Sub-tab type read from the arguments and passed to the parent fragment so it can resize.
     */
    private var subTabType: Int = 3

    override fun getViewBinding(): JtSpaceDetailSettingLayoutBinding {
        return JtSpaceDetailSettingLayoutBinding.inflate(layoutInflater)
    }

    override fun getBleDeviceItemBean(): BleDeviceItemBean? {
        return deviceItemBean?.toBleDeviceItemBean()
    }

    override fun getCurrentPageButtonName(): String = "setting_tab"

    /**
     * Builds a new DcDataParser keyed on the device serial on every call.
     */
    override fun getDataParse(): DataParse {
        return DcDataParser(deviceItemBean?.sn ?: "")
    }

    override fun onConnectChanged(connectStatus: ConnectStatus) {
        super.onConnectChanged(connectStatus)
        // requestType changes only while connected, and MQTT takes precedence when both links are
        // up, so 4 is set ahead of 3. On disconnect the previous value is kept.
        if (connectStatus.isConnected) {
            if (connectStatus.mqttConnect) {
                deviceItemBean?.requestType = 4
            } else if (connectStatus.bleConnect) {
                deviceItemBean?.requestType = 3
            }
        }
        // Runs for both connect and disconnect, so the view model and the list always receive the
        // new state.
        onConnectionState(connectStatus.isConnected)
    }

    /**
     * Returns true when the message is consumed here. Codes not matched below fall through to the
     * base class.
     */
    override fun handleDeviceMessage(msg: Message?): Boolean {
        LogUtils.d(TAG, "handleDeviceMessage msgCode=${msg?.what}")
        // Negative codes are consumed whether or not the fragment is visible. -1 also removes the
        // device from MultiDeviceConnectManager.
        if (msg != null && msg.what < 0) {
            if (msg.what == -1) {
                MultiDeviceConnectManager.removeDevice(deviceItemBean?.sn)
            }
            return true
        }

        // Consumes messages while hidden, so no list update or pending check happens off screen. A
        // pending PV flag then stays set until its timeout clears it.
        if (!isCurFragmentVisible) {
            return true
        }

        // Device codes are offset by 100, so what 117 gives type 17. A null message gives -1,
        // which falls through to the base class.
        val type = msg?.what?.minus(100) ?: -1
        when (type) {
            2 -> mViewModel.updateSystemInfo(settingAdapter)

            // The config check runs only when this fragment made the request. Unsolicited type 17
            // messages are ignored.
            17 -> if (pvPending) {
                pvPending = false
                mViewModel.checkPvStringConfig()
            }

            19 -> mViewModel.refreshSettingItems()

            24 -> if (upgradePending) {
                upgradePending = false
                mViewModel.checkUpgradeCondition()
            }

            // Power acknowledgement. The timeout is cancelled first so handleMessage cannot show a
            // failure toast after the ack. The ack value is then read from DcDataCenter and passed
            // to the view model.
            20 -> {
                mHandler.removeMessages(MSG_POWER_TIMEOUT)
                DcMqttCmd.setSysPowerState(0)
                val ack = DcDataCenter.getDeviceData().getSysPowerAck()
                LogUtils.d(TAG, "setSysPowerAck=$ack")
                mViewModel.onSysPowerAck(ack)
            }

            else -> {
                return super.handleDeviceMessage(msg)
            }
        }
        return true
    }


    /**
     * The base handler runs first for every code, and this method returns false after its own
     * handling.
     */
    override fun handleMessage(msg: Message): Boolean {
        super.handleMessage(msg)
        when (msg.what) {
            // Power timeout: hides the loading popup and shows the failure toast for the direction
            // in pendingPowerOn. For example, a turn-off request (false) shows the turn-off
            // failure. If nothing is pending, no toast appears.
            MSG_POWER_TIMEOUT -> {
                dismissPowerLoading()
                pendingPowerOn?.let { isOn ->
                    if (isOn) {
                        EFToast.showFail(
                            AppContext.getAppContext(),
                            StringUtils.getString(R.string.dc_settings_turn_on_system_fail)
                        )
                    } else {
                        EFToast.showFail(
                            AppContext.getAppContext(),
                            StringUtils.getString(R.string.dc_settings_turn_off_system_fail)
                        )
                    }
                }
                pendingPowerOn = null
            }

            // Clearing pvPending makes a late type 17 reply skip the config check. postIdle ends
            // the loading state shown when the request was sent.
            MSG_PV_TIMEOUT -> {
                pvPending = false
                mViewModel.postIdle()
                EFToast.showInfo(
                    AppContext.getAppContext(),
                    R.string.dc_settings_string_fail_data
                )
            }

            MSG_UPGRADE_TIMEOUT -> {
                upgradePending = false
                mViewModel.postIdle()
                EFToast.showInfo(
                    AppContext.getAppContext(),
                    R.string.dc_upgrade_error_timeout
                )
            }
        }
        return false
    }

    /**
     * Ends any loading state, then copies the requestType and connection flag into the view model,
     * the bean and UserSession. Only after that is the list rebuilt, so rows reflect the new link.
     */
    private fun onConnectionState(connected: Boolean) {
        mViewModel.postIdle()
        mViewModel.setRequestType(deviceItemBean?.requestType ?: 0)
        deviceItemBean?.isConnected = connected
        mViewModel.setConnected(connected)
        UserSession.getInstance().setDeviceConnected(connected)
        mViewModel.refreshSettingItems()
    }

    override fun initData() {
        super.initData()
        observeViewModel()
    }

    // ========== ViewModel观察 ==========
    private fun observeViewModel() {
        // Each new list builds or refreshes the adapter and then asks the parent fragment to
        // resize.
        mViewModel.getSettingItemList().observe(viewLifecycleOwner) { list ->
            list?.let { setupAdapter(it);notifyChildFragmentUpdateData() }
        }
        mViewModel.getUpgradeInfo().observe(viewLifecycleOwner) { bean ->
            val enabled = bean?.wifiPack != null || bean?.latestPackList != null
            mViewModel.updateFirmwareItem(settingAdapter, enabled)
        }
        // State 1 means the unbind succeeded: the device leaves the connection manager and a
        // DeviceSelectedEvent with its serial and space id is posted. State 2 shows a network
        // error toast. Other values are ignored.
        mViewModel.getUnbindState().observe(viewLifecycleOwner) { state ->
            when (state) {
                1 -> {
                    MultiDeviceConnectManager.removeDevice(deviceItemBean?.sn)
                    EventBus.getDefault().post(
                        DeviceSelectedEvent(
                            deviceItemBean?.sn ?: "",
                            true,
                            deviceItemBean?.spaceId
                        )
                    )
                }

                2 -> ToastUtil.showToast(R.string.common_network_anomaly)
            }
        }
        mViewModel.getPowerResult().observe(viewLifecycleOwner) { onPowerResult(it) }
        mViewModel.getRefreshEvent().observe(viewLifecycleOwner) { if (it == true) mViewModel.refreshSettingItems() }
        // Time zone and MPPT values become the right-hand text of the rows tagged "time_zone" and
        // "mppt_settings".
        mViewModel.getTimeZone().observe(viewLifecycleOwner) { updateItemRightText(it, "time_zone") }
        mViewModel.getMpptSetting()
            .observe(viewLifecycleOwner) { updateItemRightText(it, "mppt_settings") }
        mViewModel.getPvStringResult().observe(viewLifecycleOwner) { onPvStringConfigResult(it) }
        mViewModel.getUpgradeCheckResult().observe(viewLifecycleOwner) { onUpgradeResult(it) }
    }

    /**
     * The first list creates the adapter, wires row clicks and attaches it to the RecyclerView.
     * Later lists replace its data (and attach it to a recreated view's RecyclerView). The online
     * flag is set on both paths, so enabled states follow the latest connection.
     */
    private fun setupAdapter(list: List<DcSettingItemBean>) {
        if (settingAdapter == null) {
            settingAdapter = DcSpaceSettingItemAdapter(list)
            settingAdapter?.setDeviceOnline(mViewModel.isDeviceOnline())
            settingAdapter?.setOnItemClickListener { adapter, view, position ->
                onSettingItemClick(
                    adapter,
                    view,
                    position
                )
            }
            mViewDataBinding.recyclerView.adapter = settingAdapter
        } else {
            settingAdapter?.setDeviceOnline(mViewModel.isDeviceOnline())
            settingAdapter?.setList(list)
            if (mViewDataBinding.recyclerView.adapter !== settingAdapter) {
                mViewDataBinding.recyclerView.adapter = settingAdapter
            }
        }
    }

    /**
     * Handles every row tap: debounces it, drops rows without a tag, then dispatches on itemTag.
     */
    private fun onSettingItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        if ((currentTime - lastClickTime) < clickInterval) {
            return
        }
        lastClickTime = currentTime
        // The cast holds because setupAdapter builds the adapter from DcSettingItemBean lists.
        val item = adapter.getItem(position) as DcSettingItemBean
        if (TextUtils.isEmpty(item.itemTag)) {
            return
        }
        val itemTag = item.itemTag
        // While disconnected, only space selection and unbind respond. When deviceItemBean is null
        // the comparison with false fails, so every row passes.
        if (itemTag != "space_set"
            && itemTag != "unlink"
            && deviceItemBean?.isConnected == false) {
            return
        }
        when (itemTag) {
            "unlink" -> {
                trackButtonClick("unlink")
                showUnbindPopup()
            }

            "modifyName" -> if (checkDeviceReady()) {
                trackButtonClick("rename")
                showRenamePopup()
            }

            "upgrade_firmware" -> if (checkDeviceReady()) {
                trackButtonClick("firmware")
                DeviceNavigator.toFirmwareUpgrade(deviceItemBean)
            }

            "network_set" -> if (mViewModel.isBleConnected()) {
                deviceItemBean?.let {
                    MultiDeviceConnectManager.setAutoConnect(it.sn, false)
                    DeviceNavigator.toNetworkSetting(it, false, false, 3, 1, 1)
                }
            } else {
                showTipDialog(
                    getString(R.string.dc_settings_internet_popup_bluetooth_error),
                    getString(R.string.dc_settings_internet_popup_bluetooth_error_note)
                )
            }

            "sys_power" -> showSystemPowerConfirm()
            "mppt_settings" -> if (checkDeviceReady()) {
                DeviceNavigator.toGeneralEdit(GeneralEditType.ONLY_MPPT.type, deviceItemBean)
            }
            "specification" -> {
                trackButtonClick("specifications")
                DeviceNavigator.toSpecification(
                    UserSession.getInstance().buildSpecParam(mViewModel.getSpecificationList(deviceItemBean?.sn))
                )
            }

            "device_share" -> if (checkDeviceReady()) {
                trackButtonClick("device_share")
                DeviceNavigator.toDeviceSharing(deviceItemBean)
            }

            "help_center" -> {
                trackButtonClick("help_center")
                DeviceNavigator.toHelpCenter()
            }

            "sys_component" -> activity?.let {
                deviceItemBean?.let { bean ->
                    DcComponentActivity.start(it, bean)
                }
            }

            "pv_sys_set" -> if (mViewModel.isDeviceOnline()) {
                if (DcPvStringSupport.isSupported()) {
                    mHandler.sendEmptyMessageDelayed(MSG_PV_TIMEOUT, TIMEOUT_MS)
                    mViewModel.postLoading()
                    pvPending = true
                    mViewModel.requestPvStringConfig()
                } else {
                    showWarningTip(getString(R.string.dc_firmware_low_common_note))
                }
            }

            "automation" -> {
                if (DcAutomationSupport.isSupported()) {
                    activity?.let {
                        deviceItemBean?.let { bean ->
                            DcAutomationTaskListActivity.start(it, bean)
                        }
                    }
                } else {
                    showWarningTip(StringUtils.getString(R.string.dc_firmware_low_common_note))
                }
            }

            "time_zone" -> if (checkDeviceReady()) {
                DeviceNavigator.toGeneralEdit(GeneralEditType.ONLY_ZONE.type, deviceItemBean)
            }

            "battery_safety" -> {
                // The time zone is only logged here. Modules whose addr equals 3 make up the
                // battery list, and a null module list yields an empty one.
                val timeZoneId = mViewModel.getTimeZone().value
                val batteryList = ArrayList<EFBatterySimpleInfoBean>()
                val modulesList = DcDataCenter.getDeviceData().getComponentInfo().modulesList
                modulesList?.filter {
                    it.addr == 3
                }?.forEach {
                    batteryList.add(
                        EFBatterySimpleInfoBean(it.moduleSn)
                    )
                }
                LogUtils.d(
                    TAG,
                    "showItemList: timezoneId = $timeZoneId"
                )
                activity?.let {
                    EFBatterySafetyJumpHelper.toEFBatterySafetyActivity(
                        it,
                        batteryList,
                        null,
                        DcBatterySafetyConfig(deviceItemBean)
                    )
                }
            }

            "reset" -> {

                // The ResetRoute registration and the device are set before ResetEntranceActivity
                // starts, so both are in place when it opens. Unsupported firmware gets a warning.
                if (mViewModel.isResetSupported()) {

                    RouteRegistry.register(ResetRoute::class, DcResetRouteImpl::class.java)
                    DcResetRouteImpl.setDevice(deviceItemBean)

                    activity?.let {
                        ResetEntranceActivity.start(it, deviceItemBean?.sn)
                    }

                } else {
                    showWarningTip(StringUtils.getString(R.string.dc_firmware_low_common_note))
                }
            }

            "space_set" -> openSpaceSelect()
            "cost" -> if (checkDeviceReady()) {
                trackButtonClick("electricity_cost")
                showCostPage()
            }

            "inverter_param" -> if (mViewModel.isDeviceOnline()) {
                trackButtonClick("inverter_parameter")

                activity?.let {
                    deviceItemBean?.let { bean ->
                        DcSystemInfoActivity.start(it, bean)
                    }
                }
            }

            else -> LogUtils.d(TAG, "do nothing")
        }
    }

    /**
     * 展示成本页面
     */
    private fun showCostPage() {
        // Marks that returning to this page must post SettingChangedEvent, which
        // loadDataWhenResume does.
        electricityCostPending = true
        activity?.let {
            DcNavigator.openElectricityFee(
                it,
                deviceItemBean,
                false
            )
        }
    }


    /**
     * Returns true for an online device and false otherwise. The no-network toast appears only
     * when the phone itself has no network, so an offline device on a working network fails
     * silently.
     */
    private fun checkDeviceReady(): Boolean {
        if (!mViewModel.isDeviceOnline()) {
            if (!NetworkUtils2.isNetworkConnected()) {
                ToastUtils.showShort(R.string.device_user_signup_get_code_err_no_network)
            }
            return false
        }
        return true
    }

    private fun requestDeviceInfo() {
        mViewModel.fetchDeviceDetail(deviceItemBean?.sn)
    }

    private fun refreshData() {
        mViewModel.refreshSettingItems()
    }

    private fun dismissPowerLoading() {
        powerLoadingPopup?.dismiss()
    }

    /**
     * Handles the final power result: cancels the timeout, hides the popup, then shows the toast
     * for the requested direction. A null or false result counts as failure. If pendingPowerOn is
     * already null, for example after the timeout fired, no toast is shown.
     */
    private fun onPowerResult(result: Boolean?) {
        mHandler.removeMessages(MSG_POWER_TIMEOUT)
        dismissPowerLoading()
        pendingPowerOn?.let { isOn ->
            if (isOn) {
                if (result == true) {
                    ToastUtil.showIconToast(
                        this.getString(R.string.dc_settings_turn_on_system_success),
                        R.drawable.ic_correct_28_green
                    )
                } else {
                    ToastUtil.showIconToast(
                        this.getString(R.string.dc_settings_turn_on_system_fail),
                        R.drawable.ic_incorrect_28_red
                    )
                }
            } else {
                if (result == true) {
                    ToastUtil.showIconToast(
                        this.getString(R.string.dc_settings_turn_off_system_success),
                        R.drawable.ic_correct_28_green
                    )
                } else {
                    ToastUtil.showIconToast(
                        this.getString(R.string.dc_settings_turn_off_system_fail),
                        R.drawable.ic_incorrect_28_red
                    )
                }
            }
        }
        pendingPowerOn = null
    }


    /**
     * A true result opens the PV string config screen, while false or null shows the data failure
     * toast. Both paths first clear the timeout and the loading state.
     */
    private fun onPvStringConfigResult(result: Boolean?) {
        mHandler.removeMessages(MSG_PV_TIMEOUT)
        mViewModel.postIdle()
        if (result == true) {
            activity?.let {
                deviceItemBean?.let { bean ->
                    DcPvStringConfigActivity.start(it, bean)
                }
            }
        } else {
            EFToast.showInfo(
                AppContext.getAppContext(),
                R.string.dc_settings_string_fail_data
            )
        }
    }

    /**
     * When first is true, firmware upgrade opens. Otherwise second is an error code: -1 gives the
     * timeout toast and any other value goes to showUpgradeError.
     */
    private fun onUpgradeResult(result: Pair<Boolean, Int>) {
        mHandler.removeMessages(MSG_UPGRADE_TIMEOUT)
        mViewModel.postIdle()
        if (result.first) {
            trackButtonClick("firmware")
            DeviceNavigator.toFirmwareUpgrade(deviceItemBean)
        } else if (result.second == -1) {
            EFToast.showInfo(
                AppContext.getAppContext(),
                R.string.dc_upgrade_error_timeout
            )
        } else {
            showUpgradeError(result.second)
        }
    }

    /**
     * Both the system and its components must be ready. Otherwise an error dialog is shown and no
     * command is sent.
     */
    private fun showSystemPowerConfirm() {
        val ctx = activity ?: return
        val hasSystem = mViewModel.isSystemReady()
        val hasComponent = mViewModel.isComponentReady()
        if (!hasSystem || !hasComponent) {
            CommonDialog.Builder(ctx)
                .setTitleRes(R.string.dc_settings_turn_on_system_popup_device_error)
                .setMessageRes(R.string.dc_settings_turn_on_system_popup_device_error_note)
                .setPositiveButtonRes(R.string.button_ok) { it.dismiss() }
                .build()
                .show()
            return
        }
        // Dialog texts follow the current state, so a running system is offered the turn-off
        // action and a stopped one the turn-on action.
        val isPowerOn = mViewModel.isSystemPowerOn()
        val title = if (isPowerOn) {
            ctx.getString(R.string.dc_settings_turn_off_system_popup_check)
        } else {
            ctx.getString(R.string.dc_settings_turn_on_system_popup_check)
        }
        val note = if (isPowerOn) {
            ctx.getString(R.string.dc_settings_turn_off_system_popup_check_note)
        } else {
            ctx.getString(R.string.dc_settings_turn_on_system_popup_check_note)
        }
        val btnText = if (isPowerOn) {
            ctx.getString(R.string.button_turn_off)
        } else {
            ctx.getString(R.string.dc_settings_turn_on_system_popup_button_on)
        }
        CommonDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(note)
            .setPositiveButton(btnText) {
                it.dismiss()
                // Loading and the timeout start before pendingPowerOn is set and the command is
                // sent. pendingPowerOn holds the target state, so turning off a running system
                // stores false.
                showPowerLoading(isPowerOn)
                mHandler.sendEmptyMessageDelayed(MSG_POWER_TIMEOUT, TIMEOUT_MS)
                pendingPowerOn = !isPowerOn
                mViewModel.setSystemPower(!isPowerOn)
            }
            .setNegativeButtonRes(R.string.button_cancel) { it.dismiss() }
            .build()
            .show()
    }

    /**
     * isPowerOn is the state before the request, so true selects the turning-off loading text.
     */
    private fun showPowerLoading(isPowerOn: Boolean) {
        val ctx = activity ?: return
        if (powerLoadingPopup == null) {
            powerLoadingPopup = DcSetPowerLoadingPopup(ctx)
            powerLoadingPopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    powerLoadingPopup = null
                }
            })
        }
        powerLoadingPopup?.let {
            if (!it.isShowing) {
                it.showPopupWindow()
                it.startLoading()
                val tip = if (isPowerOn) {
                    ctx.getString(R.string.dc_settings_turn_off_system_loading)
                } else {
                    ctx.getString(R.string.dc_settings_turn_on_system_loading)
                }
                it.setTip(tip)
            }
        }
    }

    /**
     * Finds the first row with the given tag by linear search. With no match, index stays -1,
     * outside the indices, and nothing changes. Only the matching row is redrawn.
     */
    private fun updateItemRightText(value: String?, itemTag: String?) {
        val adapter = settingAdapter ?: return
        val data = adapter.data ?: return
        if (data.isEmpty()) {
            return
        }
        var index = -1
        for (i in data.indices) {
            if (data[i].itemTag == itemTag) {
                index = i
                break
            }
        }
        if (index in data.indices) {
            data[index].itemRightText = value
            settingAdapter?.notifyItemChanged(index)
        }
    }

    /**
     * Opens the rename popup in space mode with this device. The resulting name reaches the view
     * model through ModifyNameEvent.
     */
    private fun showRenamePopup() {
        val ctx = activity ?: return
        JtNameModifyPopup(ctx).apply {
            showPopupWindow()
            setFromSpace(true)
            setDevice(deviceItemBean)
            setOnCmdSendListener {
                onRenameCmdSent()
            }
        }
    }

    private fun onRenameCmdSent() {
    }

    private fun showUnbindPopup() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showToast(R.string.common_network_anomaly)
            return
        }
        // The outcome of the unbind request arrives through the getUnbindState observer.
        val ctx = activity ?: return
        JtConfirmSetPopup(ctx).apply {
            showPopupWindow()
            setTitleText(StringUtils.getString(R.string.device_setting_unbind_title))
            setContentText(StringUtils.getString(R.string.device_setting_unbind_tip))
            setConfirmText(StringUtils.getString(R.string.device_setting_unbind_title))
            setCancelText(StringUtils.getString(R.string.common_cancel))
            setOnItemClickListener(object : JtConfirmSetPopup.OnItemClickListener {
                override fun onItemClick(isConfirm: Boolean) {
                    if (!isConfirm) {
                        mViewModel.unbindDevice(deviceItemBean?.sn ?: "")
                    }
                }
            })
        }
    }

    /**
     * Opens the space picker for a result, passing systemNo, the bean and from=2. The chosen space
     * returns in onActivityResult.
     */
    private fun openSpaceSelect() {
        val ctx = activity ?: return
        val postcard = ARouter.getInstance()
            .build("/mainPage/space/SpaceSelectActivity")
            .withString("systemNo", deviceItemBean?.systemNo ?: "")
            .withParcelable("deviceItemBean", deviceItemBean)
            .withInt("from", 2)
        LogisticsCenter.completion(postcard)
        startActivityForResult(Intent(ctx, postcard.destination).putExtras(postcard.extras), REQUEST_SPACE_SELECT)
    }

    override fun initPrepare() {
        super.initPrepare()
        // Registration here pairs with the unregister in onDestroyView, and the two subscribers
        // below fire between those points.
        EventBus.getDefault().register(this)
        deviceItemBean = arguments?.getParcelable("data")
        LogUtils.d(TAG, "deviceItemBean=$deviceItemBean")
        systemNo = arguments?.getString("systemNo") ?: ""
        // The default of 3 applies only when arguments is null. If arguments exist but the key is
        // missing, getInt returns 0.
        subTabType = arguments?.getInt("SystemSubTabType") ?: 3
    }

    /**
     * Pushes the bean fields into the view model and sets the BLE address and serial on the
     * command helpers before the first load, using blanks when values are missing. initPageData
     * and refreshData then build the first list.
     */
    override fun initViews() {
        mViewModel.setDeviceItemBean(deviceItemBean)
        mViewModel.setRequestType(deviceItemBean?.requestType ?: 0)
        mViewModel.setProductType(deviceItemBean?.productType ?: 0)
        mViewModel.setConnected(deviceItemBean?.isConnected == true)
        DcBleCmd.setBleAddress(deviceItemBean?.bleAddress ?: "")
        S1Cmd.setBleAddress(deviceItemBean?.bleAddress ?: "")
        DcMqttCmd.setDeviceSn(deviceItemBean?.sn ?: "")
        S1MqttCmd.setDeviceSn(deviceItemBean?.sn ?: "")
        mViewModel.setBinding(mViewDataBinding)

        initPageData()
        refreshData()
    }

    /**
     * After the base handling, a Dc303SpaceDetailFragment parent is asked to resize for
     * subTabType. Any other parent is left alone.
     */
    override fun notifyChildFragmentUpdateData() {
        super.notifyChildFragmentUpdateData()
        val parent = parentFragment
        LogUtils.d(TAG, "parentFragment fragmentName = ${parent?.javaClass?.simpleName}")
        if (parent is Dc303SpaceDetailFragment) {
            parent.updateChildFragmentViewHeight(subTabType)
        }
    }

    /**
     * Codes 1, 2 and 3 have their own messages. Any other code, such as 7, shows the generic
     * message.
     */
    private fun showUpgradeError(errorCode: Int) {
        val ctx: Context = activity ?: return
        val message = when (errorCode) {
            1 -> ctx.getString(R.string.dc_upgrade_error_system_shutdown)
            2 -> ctx.getString(R.string.dc_upgrade_error_battery_low)
            3 -> ctx.getString(R.string.dc_upgrade_error_battery_all_fault)
            else -> ctx.getString(R.string.dc_upgrade_error_other)
        }
        CommonDialog.Builder(ctx)
            .setMessage(message)
            .setPositiveButtonRes(R.string.button_ok) { it.dismiss() }
            .build()
            .show()
    }

    private fun showWarningTip(text: String) {
        val ctx = activity ?: return
        CommonDialog.Builder(ctx)
            .setIcon(R.drawable.icon_system_warn_40)
            .setMessage(text)
            .setPositiveButtonRes(R.string.button_ok) { it.dismiss() }
            .build()
            .show()
    }

    private fun showTipDialog(
        title: String,
        content: String,
    ) {
        val ctx = activity ?: return
        val dialog = CommonDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(getString(R.string.button_ok), DismissListener())
            .build()

        dialog.show()
        // The single-button style is applied after show.
        dialog.setSingleButtonStyle()
    }

    private inner class DismissListener : CommonDialog.OnDialogClickListener {
        override fun onClick(dialog: CommonDialog?) {
            dialog?.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the space id and the space name must come back. If either is missing, the bean is
        // left unchanged.
        if (requestCode == REQUEST_SPACE_SELECT && resultCode == Activity.RESULT_OK) {
            val spaceId = data?.getStringExtra("spaceId")
            val spaceName = data?.getStringExtra("spaceName")
            if (spaceId != null && spaceName != null) {
                deviceItemBean?.spaceId = spaceId
                deviceItemBean?.spaceName = spaceName
                mViewModel.refreshSettingItems()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        TrackUtil.onPageEnd("dc303_device_setting")
    }

    /**
     * 界面唤醒
     */
    override fun onResume() {
        // Points DcDataCenter at this serial before the base resume and the loads below run.
        deviceItemBean?.let {
            DcDataCenter.setCurrentSn(it.sn ?: "")
        }
        super.onResume()
        LogUtils.d(TAG, "onResume")
        TrackUtil.onPageStart("dc303_device_setting")
        // The list refresh happens only on the first resume while visible. The device detail
        // request and the resume loads run on every resume.
        if (!dataLoaded && !this.isHidden) {
            dataLoaded = true
            refreshData()
        }
        requestDeviceInfo()
        loadDataWhenResume()
    }


    /**
     * Also called by ToSettingEvent. System info and components load only while the device is
     * online; the firmware, time zone and MPPT loads run regardless.
     */
    fun loadDataWhenResume() {
        val isConnected = mViewModel.isDeviceOnline()
        if (isConnected) {
            LogUtils.d(TAG, "loadDataWhenResume")
            mViewModel.loadSystemInfo(deviceItemBean?.sn)
            mViewModel.loadComponentList()
        }
        mViewModel.checkFirmwareVersion(deviceItemBean?.sn)
        mViewModel.loadTimeZone()
        mViewModel.loadMpptSetting()
        if (electricityCostPending) {
            // The flag is cleared before posting, so later resumes do not post the event again.
            electricityCostPending = false
            EventBus.getDefault().post(SettingChangedEvent())
        }
    }

    /**
     * 按钮点击埋点
     */
    private fun trackButtonClick(btnName: String) {
        TrackUtil.trackClick("dc303_device_setting", btnName)
    }

    /**
     * 修改设备名称成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ModifyNameEvent(event: DeviceNameChangedEvent) {
        mViewModel.updateDeviceName(event.name)
    }

    /**
     * Reruns the resume-time loads when a SettingPageEvent arrives, without any lifecycle change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ToSettingEvent(event: SettingPageEvent) {
        loadDataWhenResume()
    }
}
