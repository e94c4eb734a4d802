/*
 * Shows one device's settings list inside a space detail page and turns taps on that list into
 * popups, screen launches or device commands. The view model emits item lists on settingsLiveData;
 * updateAdapter builds a single adapter on the first list, wires its click handlers once, and only
 * swaps data on later lists. Device traffic arrives in handleDeviceMessage, while local timers
 * posted through getMHandler come back in handleMessage. The pending flags (isPendingSwitch,
 * isSystemStopped, isSocSetPending) tie a sent command to its later acknowledgement or timeout.
 * The lifecycle order is fixed: initPrepare reads arguments and registers EventBus, initViews
 * hands device state to the view model, initData attaches observers, and the first visible
 * onResume loads data while later resumes only refresh it.
 */
package com.galrador.jtmodule.space

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import args.DeviceArgs
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.AppContext
import com.galrador.base.utils.LogUtils
import com.galrador.common.BaseLifeDeviceFragment
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.NetworkUtils2
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.corebiz.databus.bean.ConnectStatus
import com.galrador.corebiz.databus.bridge.MultiDeviceConnectManager
import com.galrador.dialog.CommonDialog
import com.galrador.efsafety.arouter.EFBatterySafetyJumpHelper
import com.galrador.efsafety.bean.EFBatterySimpleInfoBean
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtSpaceDetailSettingLayoutBinding
import com.galrador.jtmodule.dc.util.DcNavigator
import com.galrador.jtmodule.popup.BackupSocSetPopup
import com.galrador.jtmodule.popup.ChargeDischargeSetPopup
import com.galrador.jtmodule.popup.DeviceOffLinePopup
import com.galrador.jtmodule.popup.JtConfirmSetPopup
import com.galrador.jtmodule.popup.JtNameModifyPopup
import com.galrador.jtmodule.popup.WorkModeSetPopup
import com.galrador.jtmodule.s1.bean.S1SettingItemBean
import com.galrador.jtmodule.s1.popup.BrightnessSetPopup
import com.galrador.jtmodule.s1.popup.ReserveSocSetPopup
import com.galrador.jtmodule.s1.proto.JtS1Sys
import com.galrador.jtmodule.s1.setting.JtLengthUnitSetActivity
import com.galrador.jtmodule.s1.setting.automation.JtCostFeedMainActivity
import com.galrador.jtmodule.s1.setting.automation.S1TimeTasksListActivity
import com.galrador.jtmodule.s1.setting.component.S1SystemComponentActivity
import com.galrador.jtmodule.s1.setting.priority.S1DeviceEnergyPriorityActivity
import com.galrador.jtmodule.s1.setting.reset.S1DeviceResetActivity
import com.galrador.jtmodule.s1.setting.soc.S1ReserveSocSetActivity
import com.galrador.jtmodule.s1.setting.system.SystemInfoSetActivity
import com.galrador.jtmodule.s1.setting.tou.S1TouSettingActivity
import com.galrador.jtmodule.s1.util.DeviceConfig
import com.galrador.jtmodule.s1.util.ModuleInfoLoader
import com.galrador.jtmodule.s1.util.ModuleInfoUtil
import com.galrador.jtmodule.s1.util.SafetyLogUtil
import com.galrador.jtmodule.s1.util.TimingTaskUtil
import com.galrador.jtmodule.s1.util.TrackUtil
import com.galrador.jtmodule.space.adapter.JtSpaceSettingItemAdapter
import com.galrador.widget.eftoast.EFToast
import dataparse.DataParse
import device.DeviceManager
import event.DeviceNameChangedEvent
import navigation.DeviceNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import parser.S1DataParser
import session.UserSession

/**
 * The binding and view model types fixed here are what mViewDataBinding and mViewModel resolve to
 * in the base fragment.
 */
class S1SpaceDetailSubSettingsFragment :
    BaseLifeDeviceFragment<JtSpaceDetailSettingLayoutBinding, S1SpaceDeviceSubSettingsViewModel>() {
    /**
     * Set on the first onResume that runs while the fragment is not hidden. It decides whether
     * onResume does the full loadDeviceData or only a refresh.
     */
    private var isInitialized = false

    private var settingAdapter: JtSpaceSettingItemAdapter? = null
    /**
     * Set from the tapped item's tag on every list click, so tapping any other item clears it.
     * onResume reads it to refresh only the unit row the user may have changed, and then resets
     * it.
     */
    private var tempUnitChanged: Boolean = false
    private var lengthUnitChanged: Boolean = false
    private var weightUnitChanged: Boolean = false
    private var isReady: Boolean = false
    private val settingItems: MutableList<S1SettingItemBean> = mutableListOf()

    private var costPending = false
    /**
     * Only while this is true does device message 61 go on to handleSysChgDsgSocAck, and that
     * method sets it back to false.
     */
    private var isSocSetPending: Boolean = false // 备用回电soc 等待ack flag
    /**
     * Dismissed by handleSysChgDsgSocAck when the acknowledgement reports success and a popup is
     * held here.
     */
    private var reserveSocPopup: ReserveSocSetPopup? = null

    /**
     * Latest value picked in the backup SOC popup. The MSG_KEEP_SOC handler reads this field when
     * it runs, not when the message was posted.
     */
    private var keepSoc: Int = 0
    private var workMode: Int = 0

    private var pendingValue: Int = 0
    /**
     * Set true by refreshTempUnitPage and never set back to false in this class. After the first
     * page refresh, every settingsLiveData emission therefore also calls
     * mViewModel.refreshSettings.
     */
    private var needsRefresh: Boolean = false //是否需要刷新界面
    /**
     * True once a start or stop command is confirmed in showStopRunningPopup. Cleared either when
     * message 17 shows the system is no longer stopping, or by MSG_POWER_TIMEOUT.
     */
    private var isPendingSwitch: Boolean = false
    /**
     * Snapshot of mViewModel.isStopping() taken when the start/stop popup opens. Message 17
     * compares it with the fresh state to detect that the change took effect.
     */
    private var isSystemStopped: Boolean = false
    /**
     * Raised when module info is requested in loadDeviceData and lowered when device message 18
     * arrives.
     */
    private var isModuleInfoLoading: Boolean = false

    /**
     * Read from the SystemSubTabType argument, with 3 when absent. It is passed to the parent's
     * updateChildFragmentViewHeight so the parent knows which sub-tab to resize.
     */
    private var subTabType: Int = 3

    /**
     * Non-cancelable dialog: Cancel only dismisses it, and the positive button opens the timing
     * task screen for this device. Nothing is shown when the fragment is not attached to an
     * activity.
     */
    private fun showAutomationDialog() {
        activity?.let { activity ->
            CommonDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.jt303_cdz_j)
                .setNegativeButton(R.string.button_cancel) { dialog ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.jt303_setting_automation) { dialog ->
                    dialog.dismiss()
                    // The device bean is read when the button is pressed, not when the dialog is
                    // built, so a bean that is null by then skips the launch silently.
                    getDeviceItemBean()?.let {
                        S1TimeTasksListActivity.start(
                            activity,
                            it
                        )
                    }
                }
                .create()
                .show()
        }
    }

    /**
     * Confirmation popup for unlinking the device. Its listener reacts only when isConfirm is
     * false, and then it needs a device SN.
     */
    private fun showUnbindConfirm() {
        activity?.let {
            JtConfirmSetPopup(it).apply {
                showPopupWindow()
                setTitleText(StringUtils.getString(R.string.device_setting_unbind_title))
                setContentText(StringUtils.getString(R.string.device_setting_unbind_tip))
                setLeftText(StringUtils.getString(R.string.device_setting_unbind_title))
                setRightText(StringUtils.getString(R.string.common_cancel))
                setOnItemClickListener(object : JtConfirmSetPopup.OnItemClickListener {
                    override fun onItemClick(isConfirm: Boolean) {
                        if (!isConfirm) {
                            // The bean is read three times, for SN, BLE address and space id, and
                            // bindDevice receives nulls for any missing field apart from the SN.
                            getDeviceItemBean()?.sn?.let { sn ->
                                mViewModel.bindDevice(
                                    sn,
                                    getDeviceItemBean()?.bleAddress,
                                    getDeviceItemBean()?.spaceId
                                )
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Started for a result with REQUEST_SPACE_SELECT, so the chosen space comes back through
     * onActivityResult. A missing systemNo is sent as an empty string.
     */
    private fun openSpaceSelect() {
        activity?.let { activity ->
            val postcard = ARouter.getInstance().build("/mainPage/space/SpaceSelectActivity")
                .withString("systemNo", getDeviceItemBean()?.systemNo ?: "")
                .withParcelable("deviceItemBean", getDeviceItemBean())
                .withInt("from", 2)
            LogisticsCenter.completion(postcard)
            startActivityForResult(Intent(activity, postcard.destination).putExtras(postcard.extras), REQUEST_SPACE_SELECT)
        }
    }

    /**
     * Reached from touLiveData when it emits true. A TOU conflict reported by TimingTaskUtil shows
     * a warning and stops before any screen opens.
     */
    @Deprecated(message = "功能屏蔽")
    private fun openTouSetting() {
        if (TimingTaskUtil.checkTouConflict().first) {
            showWarningDialog(StringUtils.getString(R.string.jt303_tou_setting_conflicting))
            return
        }
        getDeviceItemBean()?.let { deviceItemBean ->
            val tag = DeviceConfig.getCurrencyUnit()
            val task = TimingTaskUtil.getTouTask()
            LogUtils.d(TAG, "tou task=$task")
            // With no existing TOU task, type is 1 and enable is 0; with a task, type is 2 and
            // enable is 1. Both are passed through to S1TouSettingActivity unchanged.
            val type: Int = if (task == null) 1 else 2
            val enable = if (task == null) 0 else 1
            var lastTaskIndex = 0
            // lastTaskIndex is the highest taskIndex among the device's timer tasks. For example,
            // indexes 3, 1, 2 sort to 1, 2, 3, which gives 3; an empty list leaves it at 0.
            val tasks = DeviceManager.getDevice(getDeviceItemBean()?.sn ?: "").getTaskList()
            // The list is copied into a mutable list before sorting, so the sort never reorders
            // the device's own task list.
            val taskList = tasks.toMutableList()
            if (taskList.isNotEmpty()) {
                if (taskList.size > 1) {
                    taskList.sortWith(compareBy<JtS1Sys.EmsTimerTaskCfg> { it.taskIndex })
                }
                lastTaskIndex = taskList.last().getTaskIndex()
            }
            activity?.let {
                S1TouSettingActivity.start(
                    it,
                    deviceItemBean,
                    task,
                    tag,
                    type,
                    lastTaskIndex,
                    enable
                )
            }
        }
    }

    /**
     * 弹出持续的提示框
     */
    private fun showWarningDialog(tip: String) {
        // The dialog cannot be dismissed by back or an outside tap; only the OK button closes it.
        activity?.let {
            CommonDialog.Builder(it)
                .setIcon(R.drawable.icon_system_warn_40)
                .setMessage(tip)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok) { dialog ->
                    dialog.dismiss()
                }.create().show()
        }
    }

    /**
     * 用来记录点击事件
     */
    private fun trackButtonClick(btnName: String) {
        // Every click is logged under the same "jt303_setting" category, told apart only by the
        // button name.
        TrackUtil.trackClick("jt303_setting", btnName)
    }

    /**
     * 备用soc设置操作
     */
    private fun handleSysChgDsgSocAck(isSuccess: Boolean? = true) {
        // Shared by the success path (device message 61) and the timeout path
        // (MSG_SYS_CHG_DSG_TIMEOUT). Idle state, the pending flag and any queued timeout are
        // cleared first, so neither path leaves a stale timer behind.
        mViewModel.postIdle()
        isSocSetPending = false
        getMHandler().removeMessages(MSG_SYS_CHG_DSG_TIMEOUT)
        // Only an explicit false counts as a timeout. The default true and a null both go on to
        // read the device's acknowledgement.
        if (isSuccess == false) {
            LogUtils.d(TAG, "updateSysChgDsgSocSetAck operate switch time out")
            EFToast.showFail(
                AppContext.getAppContext(),
                StringUtils.getString(R.string.toast_settings_failed)
            )
            return
        }
        val deviceSn = getDeviceItemBean()?.sn
        val ack = DeviceManager.getDevice(deviceSn ?: "").getChgDsgSetAck()
        LogUtils.d(TAG, "updateSysChgDsgSocSetAck ack=$ack")
        // An ack result of 0 means success and closes the reserve SOC popup. Any other value shows
        // a failure toast and leaves the popup open so the user can retry.
        if (ack.result == 0) {
            EFToast.showSuccess(
                AppContext.getAppContext(),
                StringUtils.getString(R.string.toast_settings_succeeded)
            )
            reserveSocPopup?.let {
                it.dismiss()
            }
        } else {
            EFToast.showFail(
                AppContext.getAppContext(),
                StringUtils.getString(R.string.toast_settings_failed)
            )
        }
    }

    /**
     * Pushes one connection flag into the bean, the view model and UserSession, then refreshes the
     * page. requestType is read from the bean, which onConnectChanged may have just rewritten.
     */
    private fun updateConnectState(isConnect: Boolean) {
        mViewModel.postIdle()
        mViewModel.setRequestType(getDeviceItemBean()?.requestType ?: 0)
        getDeviceItemBean()?.isConnected = isConnect
        mViewModel.setConnected(isConnect)
        UserSession.getInstance().setConnected(isConnect)
        refreshTempUnitPage()
    }

    /**
     * The list is laid out at full height inside the parent page, and
     * notifyChildFragmentUpdateData asks the parent to resize after each data change.
     */
    private fun initListView() {
        // 列表嵌在父页面中，不自行滚动
        mViewDataBinding.recyclerView.layoutManager =
            object : LinearLayoutManager(mContext) {
                // With vertical scrolling refused and nested scrolling off, scroll gestures go to
                // the parent container instead of this RecyclerView.
                override fun canScrollVertically(): Boolean = false
            }
        mViewDataBinding.recyclerView.isNestedScrollingEnabled = false
        mViewDataBinding.recyclerView.setHasFixedSize(true)
        mViewDataBinding.recyclerView.isFocusable = false
    }

    /**
     * First-time load, run from onResume. It refreshes the page, starts loading module info, loads
     * device and space info for the current SN, and redraws the communication-mode tip.
     */
    private fun loadDeviceData() {
        refreshTempUnitPage()
        // When the view model reports module info ready, a request is sent and
        // MSG_LOAD_MODULE_INFO fires 100 ms later to call loadModuleInfo. Otherwise
        // ModuleInfoLoader loads it, bound to the view lifecycle.
        if (mViewModel.isModuleInfoReady()) {
            isModuleInfoLoading = true
            mViewModel.requestModuleInfo()
            getMHandler().sendEmptyMessageDelayed(MSG_LOAD_MODULE_INFO, 100)
        } else {
            ModuleInfoLoader.load(viewLifecycleOwner)
        }
        mViewModel.loadDeviceInfo(getDeviceItemBean()?.sn)
        mViewModel.loadSpaceInfo(getDeviceItemBean()?.sn)
        updateTipLayout()
    }

    /**
     * Called from initData. Every observer is bound to viewLifecycleOwner, so it stops with the
     * view and is not left attached to a destroyed binding.
     */
    fun observeViewModel() {
        mViewModel.settingsLiveData.observe(viewLifecycleOwner) { items ->
            items?.let {
                // A null emission is ignored, which leaves both the list and the parent height
                // unchanged.
                updateAdapter(items)

                if (needsRefresh) {
                    mViewModel.refreshSettings()
                }
                // Runs after every list update so the parent can resize this embedded,
                // non-scrolling list to its new item count.
                notifyChildFragmentUpdateData()
            }
        }

        mViewModel.beanLiveData.observe(viewLifecycleOwner) { bean ->
            if (bean != null) {
                // A pack counts as available if either the Wi-Fi pack or the latest pack list is
                // non-null. A null bean clears the upgrade badge.
                val hasPack: Boolean = (bean.getWifiPack() != null) || (bean.getLatestPackList() != null)
                mViewModel.updateUpgradeBadge(settingAdapter, hasPack)
            } else {
                mViewModel.updateUpgradeBadge(settingAdapter, false)
            }
        }

        // Only true triggers a reconnect through MultiDeviceConnectManager; false emissions are
        // ignored.
        mViewModel.bleConnectLiveData.observe(viewLifecycleOwner) { needReload ->
            if (needReload) {
                val deviceSn = getDeviceItemBean()?.sn
                MultiDeviceConnectManager.connect(deviceSn)
            }
        }

        mViewModel.socSetLiveData.observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                settingAdapter?.let { adapter ->
                    mViewModel.notifyAdapter(adapter)
                }
            }
        }

        // true opens the TOU setting flow; false shows the dynamic tariff warning instead.
        mViewModel.touLiveData.observe(viewLifecycleOwner) { status ->
            if (status) {
                openTouSetting()
            } else {
                val tip = StringUtils.getString(R.string.jt303_tou_setting_Dynamic_tariff_tips)
                showWarningDialog(tip)
            }
        }
    }

    /**
     * 处理电池通讯模式的UI
     */
    fun updateTipLayout() {
        // The tip follows a fixed precedence: safety mode, then 14a mode, then Modbus mode, else
        // hidden. For example, with safety and Modbus both true, only the safety text is shown.
        val is14aMode = mViewModel.is14aMode()
        val isSafeMode = mViewModel.isSafetyMode()
        val isModbusMode = mViewModel.isModbusMode()
        // The three mode flags are read before refreshTip runs, so this call does not affect which
        // text is chosen in this pass.
        mViewModel.refreshTip()
        if (isSafeMode) {
            mViewDataBinding.ttlTipLayout.let {
                it.visibility = View.VISIBLE
                it.setTipText(StringUtils.getString(R.string.jt303_mode_safety_c))
            }
        } else {
            if (is14aMode) {
                mViewDataBinding.ttlTipLayout.let {
                    it.visibility = View.VISIBLE
                    it.setTipText(StringUtils.getString(R.string.jt303_14a_a))
                }
            } else {
                // In this last case visibility follows isModbusMode, but the text is set only when
                // the tip becomes visible.
                mViewDataBinding.ttlTipLayout.visibility = if (isModbusMode) View.VISIBLE else View.GONE
                if (isModbusMode) {
                    mViewDataBinding.ttlTipLayout.setTipText(
                        StringUtils.getString(R.string.jt303_mode_modbus_ing)
                    )
                }
            }
        }
    }

    /**
     * Reads the base class's current connection status. Unlike updateConnectState, it changes
     * neither UserSession nor the request type.
     */
    fun refreshConnectStatus() {
        val isConnected = getConnectStatus().isConnected()
        getDeviceItemBean()?.isConnected = isConnected
        mViewModel.setConnected(isConnected)
        refreshTempUnitPage()
    }

    /**
     * The command-send listener is empty. This fragment reacts to name changes only through
     * ModifyNameEvent.
     */
    private fun showNameModifyPopup() {
        activity?.let {
            JtNameModifyPopup(it).apply {
                showPopupWindow()
                setEditable(true)
                setDeviceBean(getDeviceItemBean())
                setOnCmdSendListener {
                }
            }
        }
    }

    /**
     * The choice is stored in the settings cache as 1 or 0 under "sys_low_power" before the
     * command is sent.
     */
    private fun setLowPowerMode(isOn: Boolean) {
        CacheSettingUtils.putValue("sys_low_power", if (isOn) 1 else 0)
        mViewModel.sendLowPower(isOn)
    }

    /**
     * Same pattern as setLowPowerMode, using the "sys_smart_control" cache key.
     */
    private fun setSmartControl(isOn: Boolean) {
        CacheSettingUtils.putValue("sys_smart_control", if (isOn) 1 else 0)
        mViewModel.sendSmartControl(isOn)
    }

    /**
     * The popup limits the backup SOC to 5 through 20. Each change is cached, stored in keepSoc
     * and confirmed, then sent 100 ms later by MSG_KEEP_SOC. Two changes within 100 ms both send
     * the later value, because the handler reads the field when it runs.
     */
    private fun showBackupSocPopup() {
        activity?.let {
            BackupSocSetPopup(it).apply {
                showPopupWindow()
                setMinSoc(5)
                setMaxSoc(20)
                setCurrentSoc(mViewModel.getKeepSoc())
                setOnSocChangeListener(object : BackupSocSetPopup.OnSocChangeListener {
                    override fun onSocChange(soc: Int) {
                        CacheSettingUtils.putValue("sys_keep_soc", soc)
                        keepSoc = soc
                        mViewModel.confirmKeepSoc()
                        getMHandler().sendEmptyMessageDelayed(MSG_KEEP_SOC, 100)
                    }
                })
            }
        }
    }

    private fun showBrightnessPopup() {
        activity?.let {
            // The control flag is handed to the popup constructor, so the popup itself decides
            // whether the user may adjust the brightness.
            BrightnessSetPopup(it, mViewModel.isCanControl()).apply {
                showPopupWindow()
                setBrightness(mViewModel.getBrightness())
                setOnBrightnessListener(object : BrightnessSetPopup.OnBrightnessListener {
                    override fun onBrightnessChange(progress: Int) {
                        // Each progress callback sends a brightness command straight away, with no
                        // delay or deduplication here.
                        LogUtils.d(TAG, "onBrightnessChange: progress=$progress")
                        mViewModel.sendBrightness(progress)
                    }
                })
            }
        }
    }

    private fun showChargeDischargePopup() {
        activity?.let {
            ChargeDischargeSetPopup(it).apply {
                showPopupWindow()
                // Opens preset to the current charge and discharge limits. The popup's left and
                // right values go back unchanged as the charge and discharge limits.
                setLevels(mViewModel.getChargeLimit(), mViewModel.getDischargeLimit())
                setOnProgressSetListener(object : ChargeDischargeSetPopup.OnProgressSetListener {
                    override fun onProgressSet(left: Int, right: Int) {
                        mViewModel.setChargeDischargeLimit(left, right)
                    }
                })
            }
        }
    }

    private fun showWorkModePopup() {
        activity?.let {
            WorkModeSetPopup(it, mViewModel.isCanControl()).apply {
                showPopupWindow()
                // The chosen mode is cached under "sys_work_mode", kept in workMode and sent to
                // the device in one step.
                setCurrentMode(mViewModel.getWorkMode())
                setOnModeChangeListener(object : WorkModeSetPopup.OnModeChangeListener {
                    override fun onModeChange(mode: Int) {
                        CacheSettingUtils.putValue("sys_work_mode", mode)
                        workMode = mode
                        mViewModel.sendWorkMode(mode)
                    }
                })
            }
        }
    }

    /**
     * Opens the electricity cost flow through DcNavigator, passing the device bean and whether the
     * user can control it.
     */
    private fun showElectricityCost() {
        costPending = true
        val isCanControl = mViewModel.isCanControl()
        activity?.let {
            DcNavigator.openElectricityFee(it, getDeviceItemBean(), isCanControl)
        }
    }

    /**
     * The first call builds the adapter, wires both click listeners and attaches it to the
     * RecyclerView. Later calls update edit mode and replace the items (attaching the adapter to a
     * recreated view's RecyclerView), so the listeners are set exactly once.
     */
    private fun updateAdapter(items: List<S1SettingItemBean>) {
        val adapter = settingAdapter
        if (adapter == null) {
            val adapter = JtSpaceSettingItemAdapter(items.toMutableList())
            settingAdapter = adapter
            adapter.editMode = mViewModel.isEditable()
            adapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as S1SettingItemBean
                // The guards run in order: empty tag, disabled item, disconnected device, then
                // locked reset. Any one of them ends the click silently.
                if (item.itemTag.isEmpty()) return@setOnItemClickListener
                if (!item.itemEnable) {
                    return@setOnItemClickListener
                }
                // Every item except space selection and unlinking needs a device known to be
                // disconnected to be blocked. The check is == false, so a null bean is not blocked
                // here.
                if (item.itemTag != "space_set" && item.itemTag != "unlink") {
                    if (getDeviceItemBean()?.isConnected == false) {
                        return@setOnItemClickListener
                    }
                }

                // The reset screen opens only while the view model reports the device as unlocked.
                if (!mViewModel.isUnlocked() && item.itemTag == "device_reset") {
                    return@setOnItemClickListener
                }
                // All three flags are rewritten on every tap, so only the most recent tap decides
                // which unit row onResume refreshes.
                tempUnitChanged = item.itemTag.startsWith("temp_unit")
                lengthUnitChanged = item.itemTag.startsWith("length_unit")
                weightUnitChanged = item.itemTag.startsWith("weight_unit")

                // Tags are matched by prefix and the first matching branch wins, so a tag may
                // carry a suffix after its prefix. Tags that match no branch do nothing.
                when {
                    item.itemTag.startsWith("modifyName") -> {
                        trackButtonClick("rename")
                        // 设备名称
                        showNameModifyPopup()
                    }

                    item.itemTag.startsWith("share_device") -> {
                        // 设备分享
                        if (getDeviceItemBean()?.isConnected != true) {
                            return@setOnItemClickListener
                        }
                        if (!NetworkUtils2.isNetworkConnected()) {
                            EFToast.showInfo(
                                AppContext.getAppContext(),
                                R.string.third_party_network_exception
                            )
                            return@setOnItemClickListener
                        }
                        trackButtonClick("device_sharing")
                        DeviceNavigator.toDeviceShare(
                            getDeviceItemBean(),
                            mViewModel.isCanControl()
                        )
                    }

                    item.itemTag.startsWith("backup_soc") -> {
                        // 备用soc
                        showBackupSocPopup()
                    }

                    item.itemTag.startsWith("control_mode") -> {
                        // 功控模式
                        trackButtonClick("work_mode")
                        showWorkModePopup()
                    }

                    item.itemTag.startsWith("kd_task") -> {
                        // 成本回收任务
                        val deviceItemBean = getDeviceItemBean() ?: return@setOnItemClickListener

                        Intent(getActivity(), JtCostFeedMainActivity::class.java).apply {
                            putExtra("deviceListItemBean", deviceItemBean)
                            startActivity(this)
                        }
                    }

                    item.itemTag.startsWith("tou_set") -> {
                        // 动态电价 TOU任务
                        showAutomationDialog()
                    }

                    item.itemTag.startsWith("discharge_charge_level") -> {
                        //充放电限值
                        showChargeDischargePopup()
                    }

                    item.itemTag.startsWith("automation_task") -> {
                        // 自动化任务
                        trackButtonClick("automation")
                        activity?.let { activity ->
                            getDeviceItemBean()?.let {
                                S1TimeTasksListActivity.start(
                                    activity,
                                    it
                                )
                            }
                        }
                    }

                    item.itemTag.startsWith("feed_time_task") -> {
                        trackButtonClick("feed_time_task")
                        activity?.let { activity ->
                            getDeviceItemBean()?.let {
                                S1TimeTasksListActivity.start(activity, it)
                            }
                        }
                    }

                    item.itemTag.startsWith("system_info") -> {
                        // 系统信息
                        trackButtonClick("system_info")
                        activity?.let { activity ->
                            getDeviceItemBean()?.let { deviceItemBean ->
                                SystemInfoSetActivity.start(
                                    activity,
                                    deviceItemBean
                                )
                            }
                        }
                    }

                    item.itemTag.startsWith("cost") -> {
                        // 电费
                        trackButtonClick("electricity_fee")
                        showElectricityCost()
                    }

                    item.itemTag.startsWith("upgrade_firmware") -> {
                        if (getDeviceItemBean()?.isConnected == false) {
                            if (!NetworkUtils2.isNetworkConnected()) {
                                EFToast.showInfo(
                                    AppContext.getAppContext(),
                                    R.string.third_party_network_exception
                                )
                            }
                            return@setOnItemClickListener
                        }
                        // 固件升级
                        trackButtonClick("firmware")
                        DeviceNavigator.toFirmwareUpgrade(getDeviceItemBean())
                    }

                    item.itemTag.startsWith("battery_safety") -> {
                        // 电芯安全
                        SafetyLogUtil.onEnterBatterySafety()
                        // Each module SN known to ModuleInfoUtil is wrapped in a battery info
                        // bean. If no module info has loaded yet, the safety screen receives an
                        // empty list.
                        val modulesInfo = ArrayList<EFBatterySimpleInfoBean>()
                        for (bean in ModuleInfoUtil.getModuleInfoList()) {
                            EFBatterySimpleInfoBean(bean.moduleSn)
                                .let { modulesInfo.add(it) }
                        }
                        activity?.let { activity ->
                            EFBatterySafetyJumpHelper.toEFBatterySafetyActivity(
                                activity,
                                modulesInfo,
                                null,
                                DeviceArgs(getDeviceItemBean())
                            )
                        }
                    }

                    item.itemTag.startsWith("help_center") -> {
                        trackButtonClick("help_and_feedback")
                        DeviceNavigator.toHelpCenter()
                    }

                    item.itemTag.startsWith("specification") -> {
                        // 规格
                        trackButtonClick("specification")
                        // The view model supplies the SN list behind the current device, and
                        // UserSession turns it into the spec object the specification screen opens
                        // with.
                        val deviceSnList = mViewModel.getSpecSnList(getDeviceItemBean()?.sn)
                        DeviceNavigator.toSpecification(
                            UserSession.getInstance().buildSpec(
                                deviceSnList
                            )
                        )
                    }

                    item.itemTag.startsWith("temp_unit") -> {
                        // 温度单位
                        ARouter.getInstance().build("/EnergyStorageModule/DeviceUnitSetActivity")
                            .navigation()
                    }

                    item.itemTag.startsWith("length_unit") -> {
                        // 长度
                        trackButtonClick("unit_setting")
                        activity?.let {
                            val intent = Intent(it, JtLengthUnitSetActivity::class.java)
                            it.startActivity(intent)
                        }
                    }

                    item.itemTag.startsWith("weight_unit") -> {
                        // 重量
                        trackButtonClick("unit_setting")
                        // The same route as temperature unit, told apart only by the "data" extra.
                        ARouter.getInstance().build("/EnergyStorageModule/DeviceUnitSetActivity")
                            .withInt("data", 4)
                            .navigation()
                    }

                    item.itemTag.startsWith("unlink") -> {
                        trackButtonClick("unlink")
                        showUnbindConfirm()
                    }

                    item.itemTag.startsWith("sys_component") -> {
                        // 系统部件
                        trackButtonClick("system_component")
                        activity?.let { activity ->
                            getDeviceItemBean()?.let { deviceItemBean ->
                                S1SystemComponentActivity.start(
                                    activity,
                                    deviceItemBean
                                )
                            }
                        }
                    }

                    item.itemTag.startsWith("reserve_soc") -> {
                        // 备电SOC设置
                        trackButtonClick("backup_reverse")
                        openReserveSoc()
                    }

                    item.itemTag.startsWith("sys_brightness") -> {
                        // 指示灯亮度
                        trackButtonClick("device_indicator_brightness")
                        showBrightnessPopup()
                    }

                    item.itemTag.startsWith("device_reset") -> {
                        // 清除管理
                        trackButtonClick("reset_and_erase")
                        activity?.let { activity ->
                            getDeviceItemBean()?.let { deviceItemBean ->
                                S1DeviceResetActivity.start(activity, deviceItemBean)
                            }
                        }
                    }

                    item.itemTag.startsWith("sys_power_control") -> {
                        // 系统启停
                        trackButtonClick("system_stopped_running")
                        if (item.itemEnable) {
                            showStopRunningPopup()
                        }
                    }

                    item.itemTag.startsWith("internet_connection") -> {
                        // 记录网络配网按钮动作按钮埋点数据
                        trackButtonClick("internet_connection")
                        getDeviceItemBean()?.let { deviceItemBean ->
                            MultiDeviceConnectManager.setDeviceEnabled(deviceItemBean.sn, false)
                            DeviceNavigator.toNetworkSetting(
                                deviceItemBean,
                                false,
                                false,
                                7,
                                0,
                                1
                            )
                        }
                    }

                    item.itemTag.startsWith("electric_priority") -> {
                        // 用电优先级
                        activity?.let { activity ->
                            getDeviceItemBean()?.let { deviceItemBean ->
                                S1DeviceEnergyPriorityActivity.start(
                                    activity,
                                    deviceItemBean
                                )
                            }
                        }
                    }

                    item.itemTag.startsWith("space_set") -> {
                        // 空间管理
                        openSpaceSelect()
                    }
                }
            }
            // Handles taps on two child views inside a row: the switch and the tip icon.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as S1SettingItemBean
                if (item.itemTag.isEmpty()) return@setOnItemChildClickListener
                if (TextUtils.isEmpty(item.itemTag)) return@setOnItemChildClickListener
                when (view.id) {
                    R.id.cb_item_switch -> {
                        // Each switch sends the checkbox's current checked state as the new on/off
                        // value.
                        val cb = view.findViewById<CheckBox>(R.id.cb_item_switch)
                        when {
                            item.itemTag.startsWith("smart_control") -> {
                                // 智能控制
                                trackButtonClick("smart_control")
                                setSmartControl(cb.isChecked)
                            }

                            item.itemTag.startsWith("low_power") -> {
                                // 低功耗模式
                                trackButtonClick("low_power")
                                setLowPowerMode(cb.isChecked)
                            }
                        }
                    }

                    // The tip icon opens an explanatory popup with the feature's title and note.
                    // No command is sent.
                    R.id.iv_setting_item_tip -> {
                        when {
                            item.itemTag.startsWith("smart_control") -> {
                                // 智能控制
                                showOfflinePopup(
                                    StringUtils.getString(R.string.jt303_smart_control),
                                    StringUtils.getString(R.string.jt303_smart_control_note)
                                )
                            }

                            item.itemTag.startsWith("low_power") -> {
                                // 低功耗模式
                                showOfflinePopup(
                                    StringUtils.getString(R.string.jt303_setting_other_low_power_mode_popup_tittle),
                                    StringUtils.getString(R.string.jt303_setting_other_low_power_mode_popup_content)
                                )
                            }
                        }
                    }
                }
            }
            mViewDataBinding.recyclerView.adapter = settingAdapter
            // Removing the item animator stops change animations from running on every setList or
            // notify call.
            mViewDataBinding.recyclerView.itemAnimator = null
        } else {
            adapter.editMode = mViewModel.isEditable()
            // Edit mode is set again before the new list, so rows are drawn with the current mode.
            adapter.setList(items)
            if (mViewDataBinding.recyclerView.adapter !== adapter) {
                mViewDataBinding.recyclerView.adapter = adapter
            }
        }
    }

    private fun openReserveSoc() {
        activity?.let {
            getDeviceItemBean()?.let { deviceItemBean ->
                S1ReserveSocSetActivity.start(it, deviceItemBean)
            }
        }
    }

    /**
     * Whether the popup offers stop or start depends on mViewModel.isStopping() at open time;
     * confirming sends the opposite with sendStopCmd(!stopping). Example: stopping true arms a
     * 30000 ms timeout and waits for message 17 to show isStopping false. Otherwise the loading
     * state ends at once and a success toast is shown.
     */
    private fun showStopRunningPopup() {
        activity?.let {
            JtConfirmSetPopup(it).apply {
                showPopupWindow()
                val stopping = mViewModel.isStopping()
                // Kept in a field so message 17 can tell that the state it waits for has flipped.
                isSystemStopped = stopping
                val btnText: String
                val tipText: String
                if (stopping) {
                    btnText =
                        StringUtils.getString(R.string.jt303_stopped_running_btn)
                    tipText =
                        StringUtils.getString(R.string.jt303_stopped_running_pop_note)
                } else {
                    btnText =
                        StringUtils.getString(R.string.jt303_turn_on)
                    tipText =
                        StringUtils.getString(R.string.jt303_turn_on_pop_note)
                }
                setTitleText(btnText)
                setContentText(tipText)
                setLeftText(StringUtils.getString(R.string.button_cancel))
                setRightText(StringUtils.getString(R.string.button_yes))
                setOnItemClickListener(object : JtConfirmSetPopup.OnItemClickListener {
                    override fun onItemClick(isConfirm: Boolean) {
                        if (isConfirm) {
                            // Set before the command goes out, so message 17 is already watching
                            // for the change when the device answers.
                            setPendingSwitch(true)
                            mViewModel.postLoading()
                            mViewModel.sendStopCmd(!stopping)

                            // 如果发送停机就设置定时30S后超时处理：
                            if (stopping) {
                                getMHandler().sendEmptyMessageDelayed(
                                    MSG_POWER_TIMEOUT,
                                    30000L
                                )
                            } else {
                                mViewModel.postIdle()
                                getMHandler().removeMessages(MSG_POWER_TIMEOUT)
                                EFToast.showInfo(
                                    AppContext.getAppContext(),
                                    R.string.jt303_turn_on_success_toast
                                )
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Used for explanatory text, not only offline notices. The popup is cancelable and has no
     * close button.
     */
    private fun showOfflinePopup(title: String, content: String) {
        activity?.let {
            DeviceOffLinePopup(it).apply {
                showPopupWindow()
                setTitleText(title)
                setContentText(content)
                setOutSideDismiss(true)
                setCancelVisible(false)
            }
        }
    }

    override fun getViewBinding(): JtSpaceDetailSettingLayoutBinding {
        return JtSpaceDetailSettingLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Gives the BLE base class a converted copy of the current bean, or null when there is none.
     */
    override fun getBleDeviceItemBean(): BleDeviceItemBean? {
        return getDeviceItemBean()?.toBleDeviceItemBean()
    }

    /**
     * The parser is built for the current SN, with an empty string when there is no bean.
     */
    override fun getDataParse(): DataParse? {
        return S1DataParser(getDeviceItemBean()?.sn ?: "")
    }

    override fun getCurrentPageButtonName(): String {
        return "setting_tab"
    }

    /**
     * Negative codes are connection events, handled before the visibility check so they work while
     * the fragment is hidden. -1 reconnects, and -2 marks the device disconnected only when
     * requestType is 4, the value onConnectChanged sets for an MQTT connection.
     */
    override fun handleDeviceMessage(msg: Message?): Boolean {
        LogUtils.d(TAG, "handleDeviceMessage msgCode=${msg?.what}")
        msg?.let {
            if (it.what < 0) {
                when (it.what) {
                    -1 -> {
                        MultiDeviceConnectManager.connect(getDeviceItemBean()?.sn)
                    }

                    -2 -> {
                        if (getDeviceItemBean()?.requestType == 4) {
                            updateConnectState(false)
                        }
                    }
                }
                return true
            }
        }
        // While this fragment is not visible, every remaining device message is consumed without
        // updating the UI.
        if (!isCurFragmentVisible()) {
            return true
        }
        // Device codes are matched with 100 taken off, so a message with what = 117 takes the 17
        // branch. A null message makes the subject null and falls through to the base class.
        return when (msg?.what?.minus(100)) {
            1 -> {
                mViewModel.notifyAdapter(settingAdapter)
                true
            }
            // Beyond refreshing the tip and the rows, this branch completes a pending stop. If the
            // popup saw the system stopping and it no longer is, the loading state, flags and 30 s
            // timeout are cleared and a success toast is shown.
            17 -> {
                LogUtils.d(TAG, "emsChange notify update list item")
                updateTipLayout()
                mViewModel.notifyAdapter(settingAdapter)
                if (isPendingSwitch) {
                    val stopping = mViewModel.isStopping()
                    if (isSystemStopped && !stopping) {
                        mViewModel.postIdle()
                        isPendingSwitch = false
                        isSystemStopped = false
                        getMHandler().removeMessages(MSG_POWER_TIMEOUT)
                        EFToast.showInfo(AppContext.getAppContext(), R.string.toast_settings_succeeded)
                    }
                }
                true
            }
            // Refreshes the tip and rows, then tells the view model that its data changed.
            40 -> {
                updateTipLayout()
                mViewModel.notifyAdapter(settingAdapter)
                mViewModel.notifyDataChanged()
                true
            }
            // Module info has arrived: the loading flag drops, the page refreshes and
            // ModuleInfoLoader runs again for this view lifecycle.
            18 -> {
                if (isModuleInfoLoading) {
                    isModuleInfoLoading = false
                }
                refreshTempUnitPage()
                ModuleInfoLoader.load(viewLifecycleOwner)
                true
            }
            // 保存备用SOC设置操作
            61 -> {
                // A 61 received while no SOC set is pending is consumed without any toast.
                if (isSocSetPending) {
                    handleSysChgDsgSocAck()
                }
                true
            }

            else -> super.handleDeviceMessage(msg)
        }
    }

    /**
     * 调用mViewModel的方法改变ui内容
     */
    override fun handleMessage(msg: Message): Boolean {
        // Handles only local timers posted through getMHandler, and always returns false.
        when (msg.what) {
            // Fires when no stop confirmation arrived within 30 s: the loading state ends, the
            // pending flag clears, the rows are redrawn and a failure toast is shown.
            MSG_POWER_TIMEOUT -> {
                mViewModel.postIdle()
                isPendingSwitch = false
                mViewModel.notifyAdapter(settingAdapter)
                EFToast.showInfo(AppContext.getAppContext(), R.string.toast_settings_failed)
            }
            MSG_KEEP_SOC -> {
                // Sends whatever keepSoc holds when the 100 ms delay ends.
                mViewModel.sendKeepSoc(this.keepSoc)
            }

            MSG_LOAD_MODULE_INFO -> {
                LogUtils.d(TAG, "get device module info")
                mViewModel.loadModuleInfo()
            }
            // 设置备用回电SOC超时
            MSG_SYS_CHG_DSG_TIMEOUT -> {
                handleSysChgDsgSocAck(false)
            }
        }
        return false
    }

    /**
     * Observers are attached only after base initialization, so the view model is ready when they
     * subscribe.
     */
    override fun initData() {
        super.initData()
        observeViewModel()
    }

    override fun initPrepare() {
        super.initPrepare()
        // Registered here and unregistered in onDestroyView, so ModifyNameEvent is received only
        // between those two calls.
        EventBus.getDefault().register(this)
        // The device bean comes from the "data" argument; without it, every later
        // getDeviceItemBean() call returns null and most actions are skipped.
        val deviceItem: DeviceListItemBean? = arguments?.getParcelable("data")
        setDeviceItemBean(deviceItem)
        LogUtils.d(TAG, "initPrepare deviceItemBean=${this.getDeviceItemBean()}}")

        subTabType = arguments?.getInt("SystemSubTabType") ?: 3
    }

    /**
     * The device, request type, product type and connection flag must reach the view model before
     * bindView and initPageData use them. Missing values default to 0 and false.
     */
    override fun initViews() {
        mViewModel.setDeviceItem(getDeviceItemBean())
        mViewModel.setRequestType(getDeviceItemBean()?.requestType ?: 0)
        mViewModel.setProductType(getDeviceItemBean()?.productType ?: 0)
        mViewModel.setConnected(getDeviceItemBean()?.isConnected == true)
        mViewModel.bindView(mViewDataBinding)
        initPageData()
    }


    /**
     * Only an S1SpaceDetailFragment parent is asked to resize; any other parent gets just the base
     * behavior.
     */
    override fun notifyChildFragmentUpdateData() {
        super.notifyChildFragmentUpdateData()
        val parentFragment = parentFragment
        LogUtils.d(TAG, "parentFragment fragmentName = ${parentFragment?.javaClass?.simpleName}")
        if (parentFragment is S1SpaceDetailFragment) {
            parentFragment.updateChildFragmentViewHeight(subTabType)
        }
    }

    /**
     * Runs on the main thread and forwards the new name to the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ModifyNameEvent(event: DeviceNameChangedEvent) {
        mViewModel.onDeviceNameChanged(event.getName())
    }

    /**
     * Reloads the device's module data; onResume calls this on every resume after the first full
     * load.
     */
    fun refreshDevice() {
        mViewModel.reloadModule(getDeviceItemBean()?.sn)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The space changes only on an OK result that carries both spaceId and spaceName. A
        // cancelled or partial result leaves the bean untouched.
        if (requestCode == REQUEST_SPACE_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            val spaceId = data.getStringExtra("spaceId")
            val spaceName = data.getStringExtra("spaceName")
            if (spaceId != null && spaceName != null) {
                getDeviceItemBean()?.spaceId = spaceId
                getDeviceItemBean()?.spaceName = spaceName
                refreshTempUnitPage()
            }
        }
    }

    /**
     * Sets needsRefresh so every later list emission also calls refreshSettings, then asks the
     * view model to rebuild the page.
     */
    fun refreshTempUnitPage() {
        needsRefresh = true
        mViewModel.refreshPage()
    }

    override fun onConnectChanged(connectStatus: ConnectStatus) {
        super.onConnectChanged(connectStatus)
        LogUtils.d(TAG, "onConnectChanged $connectStatus")
        // When both links are up, MQTT wins and requestType becomes 4; BLE alone gives 3. When
        // disconnected, requestType keeps its last value.
        if (connectStatus.isConnected()) {
            if (connectStatus.mqttConnect) {
                getDeviceItemBean()?.requestType = 4
            } else if (connectStatus.bleConnect) {
                getDeviceItemBean()?.requestType = 3
            }
        }
        updateConnectState(connectStatus.isConnected())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The device listener starts before super.onResume, so updates are listened for by the time
     * the base class resumes.
     */
    override fun onResume() {
        LogUtils.d(TAG, "onResume_detailSetting deviceItem=${getDeviceItemBean()}")
        getDeviceItemBean()?.let {
            DeviceManager.startListen(it.sn ?: "")
        }
        super.onResume()

        // If the first resume happens while the fragment is hidden, the refresh branch runs and
        // isInitialized stays false, so a later visible resume still performs the full load.
        if (!isInitialized && !isHidden) {
            isInitialized = true
            loadDeviceData()
        } else {
            refreshDevice()
            // A temperature unit change also refreshes the temperature unit itself, which the
            // length and weight branches do not do.
            if (tempUnitChanged) {
                tempUnitChanged = false
                mViewModel.refreshItemState(settingAdapter, "temp_unit")
                mViewModel.refreshTempUnit()
            }

            if (lengthUnitChanged) {
                lengthUnitChanged = false
                mViewModel.refreshItemState(settingAdapter, "length_unit")
            }

            if (weightUnitChanged) {
                weightUnitChanged = false
                mViewModel.refreshItemState(settingAdapter, "weight_unit")
            }
            // The settings and connection state are refreshed on every non-first resume, whether
            // or not a unit changed.
            mViewModel.refreshSettings()
            refreshConnectStatus()
        }
    }


    /**
     * Lets callers outside this fragment read and set the start/stop tracking state that message
     * 17 and MSG_POWER_TIMEOUT depend on.
     */
    fun isSystemStopped() = isSystemStopped

    fun isPendingSwitch() = isPendingSwitch

    fun setSystemStopped(value: Boolean) {
        this.isSystemStopped = value
    }

    fun setPendingSwitch(value: Boolean) {
        this.isPendingSwitch = value
    }


    companion object {

        /**
         * Local handler codes, consumed only by handleMessage. MSG_KEEP_SOC and
         * MSG_LOAD_MODULE_INFO are posted with a 100 ms delay, and MSG_POWER_TIMEOUT with 30000
         * ms.
         */
        const val MSG_KEEP_SOC = 100
        const val MSG_POWER_TIMEOUT = 101
        const val MSG_LOAD_MODULE_INFO = 102
        const val MSG_SYS_CHG_DSG_TIMEOUT = 103
        const val TIMEOUT_DELAY_MS = 5000L

        /**
         * Matched in onActivityResult to pick out the space selection result.
         */
        const val REQUEST_SPACE_SELECT = 10001 // 选择空间请求码
    }
}
