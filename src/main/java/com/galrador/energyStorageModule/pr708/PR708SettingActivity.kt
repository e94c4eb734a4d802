/*
 * Drives the settings screen for one storage device. It reads the device bean and IoT data from
 * the launch intent and hands them to PR708SettingViewModel, then renders the view model's
 * settingItems list through a diffing adapter. Tapping a row opens a reusable popup; a chosen
 * value that differs from the view model's current value is stored, and refreshSettingItems then
 * pushes a new list back to the observer. BLE packets and connection changes arrive through a
 * weak-referenced listener and an inner callback, which post Handler messages on the main looper
 * to toggle the connection overlay or rebuild the rows. The packet listener is attached in
 * onResume and the connection callback in initData; both are detached in onUpgradeFirmware and
 * onDestroy.
 */
package com.galrador.energyStorageModule.pr708

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Lifecycle
import event.BleDisableEvent
import event.DeviceNameChangedEvent
import event.SpaceChangedEvent
import event.IotDisconnectEvent
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.FastClickFilter
import com.galrador.base.utils.LogUtils
import com.kyleduo.switchbutton.SwitchButton
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.common.bean.device.mr330.IOTDataBean
import com.galrador.common.bean.device.mr330.SettingItemBean
import com.galrador.common.helper.BleDialogHelper
import com.galrador.common.helper.EFBleAuthHelper
import com.galrador.common.service.IShareDeviceService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.tracking.TrackingManager
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.common.utils.NetworkUtils2
import com.galrador.common.utils.ToastUtil
import com.galrador.common.view.popup.CommonProgressPopupWindow
import com.galrador.common.view.popup.CommonSettingListPopup
import com.galrador.corebiz.bluetooth.BleErrorCode
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.dialog.CommonDialog
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.adapter.DiffUtils
import com.galrador.energyStorageModule.adapter.SettingItemAdapter
import com.galrador.energyStorageModule.databinding.Mr330ModuleSettingLayoutBinding
import com.galrador.energyStorageModule.impl.SettingConfig
import com.galrador.energyStorageModule.popup.ChargeSettingPopupWindow
import com.galrador.energyStorageModule.popup.DeviceResetUnLinkPopup
import com.galrador.energyStorageModule.popup.EnergyManagePopup
import com.galrador.energyStorageModule.popup.NameModifyPopup
import com.galrador.energyStorageModule.setting.automation.AutomationActivity
import com.galrador.energyStorageModule.unit.DeviceUnitSetActivity
import com.galrador.energyStorageModule.util.AnalyticsTracker
import session.UserSession
import dialog.ConfirmDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import navigation.DeviceNavigator
import blelistener.BleDeviceCallback
import event.PdUpdateEvent
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import blelistener.BlePacketListener
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.ThreadMode
import devicestatus.DeviceStatusManager
import devicestatus.StatusParser

/**
 * Implements Handler.Callback so that mHandler's messages are dispatched to handleMessage on this
 * instance.
 */
class PR708SettingActivity : BaseLifeActivity<Mr330ModuleSettingLayoutBinding, PR708SettingViewModel>(),
    Handler.Callback {

    /**
     * Created on first use and bound to the main looper, so messages sent from packet or
     * connection callbacks are handled on the main thread; onDestroy clears its queue.
     */
    private val mHandler by lazy {
        Handler(mainLooper, this)
    }

    val chargeSettingPopup: ChargeSettingPopupWindow by lazy {
        ChargeSettingPopupWindow(this)
    }

    /**
     * Request code for the space management screen; onActivityResult acts only on results carrying
     * this code with RESULT_OK and non-null data.
     */
    private val requestSpaceIdCode = 1001
    /**
     * Each popup is built lazily once and then reused on every tap, with its entries kept in the
     * paired list field; each list is filled on first use by the matching getXxxData method and
     * kept after that.
     */
    private val carChargePopup: CommonSettingListPopup by lazy {
        CommonSettingListPopup(this)
    }
    private val acChargeData: MutableList<ListItemBean> = ArrayList()
    private val unitTimePopup: CommonSettingListPopup by lazy {
        CommonSettingListPopup(this)
    }
    private val unitTimeoutData: MutableList<ListItemBean> = ArrayList()
    private val screenTimePopup: CommonSettingListPopup by lazy {
        CommonSettingListPopup(this)
    }
    private val screenTimeoutData: MutableList<ListItemBean> = ArrayList()
    private val acTimePopup: CommonSettingListPopup by lazy {
        CommonSettingListPopup(this)
    }
    private val acTimeoutData: MutableList<ListItemBean> = ArrayList()
    val dcTimePopup: CommonSettingListPopup by lazy {
        CommonSettingListPopup(this)
    }
    private val standbyDcData: MutableList<ListItemBean> = ArrayList()
    private val freqPopup: CommonSettingListPopup by lazy {
        CommonSettingListPopup(this)
    }
    private val afFreqData: MutableList<ListItemBean> = ArrayList()
    val dcChargePopup: CommonSettingListPopup by lazy {
        CommonSettingListPopup(this)
    }
    private val dcChargeData: MutableList<ListItemBean> = ArrayList()
    private val oilUpDownLevelPopupWindow: CommonProgressPopupWindow by lazy {
        CommonProgressPopupWindow(this)
    }

    /**
     * Registered on the BLE device in onResume and removed in onUpgradeFirmware and onDestroy; the
     * same instance is passed each time, so removal matches registration.
     */
    val bleCallBack: PacketListener by lazy {
        PacketListener(this)
    }

    /**
     * Registered for the device address in initData, removed for it before a firmware upgrade and
     * unregistered in onDestroy.
     */
    val mBleConnectionStateCallback: BleConnectionCallback by lazy {
        BleConnectionCallback()
    }

    /**
     * Shared across row taps, so a tap that follows the previous one too closely is dropped in
     * onItemClick.
     */
    private val mItemFastClickFilter: FastClickFilter by lazy {
        FastClickFilter()
    }

    val settingConfig: SettingConfig by lazy {
        SettingConfig()
    }
    private var itemAdapter: SettingItemAdapter? = null
    private var deviceBean: DeviceListItemBean? = null

    /**
     * Callback from the charge setting popup. A watt value equal to the stored acChargeWatts is
     * ignored: re-confirming 800 while 800 is set does nothing, while choosing 1200 stores it and
     * rebuilds the list.
     */
    private fun onChargeCurrentChosen(v: Int) {
        Log.d(TAG, "onConfirm: $v")
        if (viewModel.getAcChargeWatts() != v) {
            viewModel.setAcChargePower(v)
            viewModel.refreshSettingItems()
        }
    }

    /**
     * Row taps first pass the fast-click filter and the empty-tag check. Help, manual, firmware,
     * specification and space management rows then pass without control permission, while every
     * other tag returns silently when isControlAllowed is false. The when branch opens the popup
     * or screen for the tag and usually records a tracking event.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (mItemFastClickFilter.isFastClick()) {
            LogUtils.w(TAG, "loadItems setOnItemClickListener fastClick")
            return
        }
        // There may be no row at this position; a null item ends the tap.
        val item = adapter.getItem(position) as SettingItemBean? ?: return
        val itemTag = item.itemTag
        if (TextUtils.isEmpty(itemTag)) {
            return
        }
        if (itemTag == "help_center" ||
            itemTag == "tag_user_manual" ||
            itemTag == "upgrade_firmware" ||
            itemTag == "specification" ||
            itemTag == "tag_space_management"
        ) {
            //帮助中心、用户手册、固件升级、规格、空间管理无需控制权限
        } else if ((!viewModel.isControlAllowed())
        ) {
            return
        }
        when (itemTag) {
            "modifyName" -> {
                showNameModifyPopup()
                viewModel.trackButtonClick("device_name")
            }

            "tag_space_management" -> {
                // Opens space management for this device with requestSpaceIdCode, so the chosen
                // space comes back through onActivityResult; nothing happens while deviceBean is
                // null.
                deviceBean?.let {
                    DeviceNavigator.toSpaceManagement(
                        this,
                        it,
                        it.systemNo,
                        2,
                        requestSpaceIdCode
                    )
                }
            }

            "device_sharing" -> {//设备分享
                if (!viewModel.isControlAllowed()) {
                    if (!NetworkUtils2.isConnected()) {
                        ToastUtils.showShort(R.string.device_user_signup_get_code_err_no_network)
                    }
                    return
                }
                DeviceNavigator.toDeviceSharing(deviceBean)
                AnalyticsTracker.trackClick("device_sharing")
            }

            "ac_charging_speed" // 市电充电速度
                -> {
                showChargeSettingPopup()
                viewModel.trackButtonClick("ac_charge_speed")
            }

            "car_charge" -> {
                showAcChargePopup()
                viewModel.trackButtonClick("dc_car_current")
            }

            "dc_mode" -> {
                showDcModePopup()
                viewModel.trackButtonClick("dc_mode")
            }

            "unit_time_out" -> {
                showUnitTimeoutPopup()
                viewModel.trackButtonClick("unit_timeout")
            }

            "display" -> {
                showScreenTimeoutPopup()
                viewModel.trackButtonClick("screen_timeout")
            }

            "ac_time_out" -> {
                showAcTimeoutPopup()
                viewModel.trackButtonClick("ac_timeout")
            }

            "dc_time_out" -> {
                showStandbyDcPopup()
                viewModel.trackButtonClick("12vdc_timeout")
            }

            "upgrade_firmware" -> {
                onUpgradeFirmware()
            }

            "help_center" -> {
                DeviceNavigator.toHelpCenter()
                viewModel.trackButtonClick("help_center")
            }

            "tag_user_manual" -> {
                // Navigates only when the view model has a manual; its fileUrl may still be null.
                if (viewModel.userManual != null) {
                    val manual = viewModel.userManual
                    DeviceNavigator.toUserManual(manual?.fileUrl)
                }
            }

            "specification" -> {
                DeviceNavigator.toSpecification()
                viewModel.trackButtonClick("specs")
            }

            "freq" -> {
                // Offered only when the character at index 5 of the current serial is 'J'; for any
                // other serial the tap has no effect.
                if (UserSession.getInstance().currentSn()[5] == 'J') {
                    showAcFreqPopup()
                    AnalyticsTracker.trackClick("frequency")
                }
            }

            "oil" -> {
                showOilLevelPopup()
                viewModel.trackButtonClick("smart_gen_auto")
            }

            "temp_unit" -> {
                startActivity(Intent(this, DeviceUnitSetActivity::class.java))
            }

            "tag_energy_manage" -> {
                AnalyticsTracker.trackClick("energy_management")
                showEnergyManagePopup()
            }

            "tag_energy_manage_style" -> {
                AnalyticsTracker.trackClick("homepage_style")
                DeviceNavigator.toEnergyManageStyle(deviceBean)
            }

            "tag_automation" -> {
                AnalyticsTracker.trackEvent("automation")
                // Passes the latest IOTDataBean held by the view model, which is null if none has
                // been set.
                AutomationActivity.start(this, viewModel.getIotData())
            }

            "tag_reset_device" -> {
                showClearDataDialog()
            }
        }
    }

    /**
     * Handles taps on widgets inside a row: the switches and tip icons of the beep, xboost and
     * ac_auto_pr708 rows, and the left button of the unlink row. The tapped view id decides which
     * action runs.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as SettingItemBean? ?: return
        val itemTag = item.itemTag
        if (TextUtils.isEmpty(itemTag)) {
            return
        }
        if (itemTag == "beep") {//beep
            if (!viewModel.isControlAllowed()) {
                return
            }
            // Only the switch widget toggles beep. The switch is set back to the item's stored
            // state, then the item flips, and the new value goes to viewModel.beep before the list
            // is rebuilt.
            if (view.id == R.id.cb_item_switch) {
                (view.findViewById<View>(R.id.cb_item_switch) as SwitchButton).isChecked =
                    item.isSwitchChecked
                item.isSwitchChecked = !item.isSwitchChecked
                viewModel.setBeep(item.isSwitchChecked)
                viewModel.refreshSettingItems()
                viewModel.trackButtonClick("beep_switch")
            }
        } else if (itemTag == "xboost") { //xboost
            AnalyticsTracker.trackClick("xboost_switch")
            // Tracking runs before the permission check, so the tap is recorded even when it does
            // nothing; without permission only the tip icon still responds.
            if (viewModel.isControlAllowed() && view.id == R.id.cb_item_switch) {
                toggleXboost(view, item)
            } else {
                if (view.id == R.id.ivTip) {
                    showTipDialog(
                        getString(R.string.device_detail_output_xboost),
                        item.tipText
                    )
                }
            }
        } else if (itemTag == "ac_auto_pr708") {
            // Toggles the row first, then checkAcAlwaysOnConflict decides whether to ask the user
            // before calling toggleAutoAc.
            if (viewModel.isControlAllowed() && view.id == R.id.cb_item_switch) {
                toggleSwitchItem(view, item)
                checkAcAlwaysOnConflict()
            } else {
                if (view.id == R.id.ivTip) {
                    showTipDialog(
                        getString(R.string.device_setting_lab_acon),
                        item.tipText
                    )
                }
            }
        } else if (itemTag == "unlink_and_reset") {
            // This branch has no control-permission check; only the left button reacts.
            if (view.id == R.id.tv_setting_btn_left) {
                showUnLink()
                AnalyticsTracker.trackClick("unlink")
            }
        }
    }

    /**
     * 显示了能量管理弹窗
     */
    private fun showEnergyManagePopup() {
        // A new popup is created on every call, seeded with the current lower and upper charge
        // limits, the energy manage switch, the SoC target and the current state.
        val mpop = EnergyManagePopup(this)
        mpop.setLimitData(
            viewModel.getChargeDownLimit(),
            viewModel.getChargeUpLimit()
        )
        mpop.setBackupData(
            viewModel.isPdWatchConfigured(),
            viewModel.getBatterySocTarget()
        )
        mpop.setEnergyManageState(viewModel.isAutomationActive())
        mpop.setListener(object : EnergyManagePopup.OnEnergyChangeListener {
            // isLeft selects the lower limit. Moving it from 10 to 20 sets both chargeDownLimit
            // and acAutoOutSoc to 20 and rebuilds the list, while an unchanged value is ignored;
            // the right thumb only updates chargeUpLimit.
            override fun onLimitChange(progress: Int, isLeft: Boolean) {
                if (isLeft) {
                    if (progress != viewModel.getChargeDownLimit()) {
                        viewModel.setChargeDownLimit(progress)
                        viewModel.refreshSettingItems()
                        viewModel.setAcAutoOutSoc(progress)
                    }
                } else {
                    if (progress != viewModel.getChargeUpLimit()) {
                        viewModel.setChargeUpLimit(progress)
                        viewModel.refreshSettingItems()
                    }
                }
            }

            override fun onReserveChange(isCheck: Boolean, soc: Int) {
                LogUtils.d(TAG, "设置能量管理模式" + isCheck + soc)
                // The mode switch and the SoC are saved together in one call.
                viewModel.saveAcAutoSettings(isCheck, soc)
            }
        })
        mpop.showPopupWindow()
    }

    private fun showNameModifyPopup() {
        val pop = NameModifyPopup(this)
        showPopup(pop, Gravity.CENTER)
        pop.initData()
        // Each send cancels any pending MSG_DELAYED_REFRESH and schedules a new one DELAY_MILLIS
        // (500 ms) later, so repeated sends leave only one message pending; the list is also
        // rebuilt at once.
        pop.setOnCmdSendListener {
            if (mHandler.hasMessages(MSG_DELAYED_REFRESH)) {
                mHandler.removeMessages(MSG_DELAYED_REFRESH)
            }
            mHandler.sendEmptyMessageDelayed(MSG_DELAYED_REFRESH, DELAY_MILLIS)
            viewModel.refreshSettingItems()
        }
    }

    private fun showOilLevelPopup() {
        val pop = oilUpDownLevelPopupWindow
        pop.setLevels(
            viewModel.getCloseOilLevel(), viewModel.getOpenOilLevel()
        )
        // The listener is reassigned on every show, so only the latest lambda handles the save.
        pop.setOnSaveListener { open: Int, close: Int ->
            viewModel.saveOilLevels(
                open,
                close
            )
            viewModel.refreshSettingItems()
        }
        showPopup(oilUpDownLevelPopupWindow, Gravity.BOTTOM)
    }

    /**
     * The list is built only while it is empty, from settingConfig and the standby minutes at that
     * moment; later calls return the same list, and the show method recomputes which entry is
     * checked.
     */
    private fun getAcTimeoutData(): MutableList<ListItemBean> {
        return if (acTimeoutData.isEmpty()) {
            acTimeoutData.apply {
                addAll(settingConfig.getAcTimeoutItems(this@PR708SettingActivity, viewModel.getAcStandbyMinutes()))
            }
        } else {
            acTimeoutData
        }
    }

    private fun getUnitTimeoutData(): MutableList<ListItemBean> {
        return if (unitTimeoutData.isEmpty()) {
            unitTimeoutData.apply {
                addAll(settingConfig.getUnitTimeoutItems(this@PR708SettingActivity, viewModel.getDeviceStandbyMinutes()))
            }
        } else {
            unitTimeoutData
        }
    }

    private fun getScreenTimeoutData(): MutableList<ListItemBean> {
        return if (screenTimeoutData.isEmpty()) {
            screenTimeoutData.apply {
                addAll(settingConfig.getScreenTimeoutItems(this@PR708SettingActivity, viewModel.getScreenStandbyTime()))
            }
        } else {
            screenTimeoutData
        }
    }

    private fun getStandbyDcData(): MutableList<ListItemBean> {
        return if (standbyDcData.isEmpty()) {
            standbyDcData.apply {
                addAll(settingConfig.getDcTimeoutItems(this@PR708SettingActivity, viewModel.getDcStandbyTime()))
            }
        } else {
            standbyDcData
        }
    }

    fun getAcChargeData(): MutableList<ListItemBean> {
        return if (acChargeData.isEmpty()) {
            acChargeData.apply {
                addAll(settingConfig.getCarChargeItems(this@PR708SettingActivity, viewModel.getDcChargeCurrent()))
            }
        } else {
            acChargeData
        }
    }

    /**
     * Unlike the other lists, the DC mode entries are checked by position in showDcModePopup, not
     * by itemValue.
     */
    fun getDcChargeData(): MutableList<ListItemBean> {
        return if (dcChargeData.isEmpty()) {
            dcChargeData.apply {
                addAll(settingConfig.getDcModeItems(this@PR708SettingActivity, viewModel.getDcChargeMode()))
            }
        } else {
            dcChargeData
        }
    }

    private fun getAfFreqData(): MutableList<ListItemBean> {
        return if (afFreqData.isEmpty()) {
            afFreqData.apply {
                addAll(settingConfig.getFreqItems(this@PR708SettingActivity, viewModel.getAcFrequency()))
            }
        } else {
            afFreqData
        }
    }

    private fun showAcTimeoutPopup() {
        val pop = acTimePopup
        pop.setTitle(resources.getString(R.string.device_setting_standby_ac_title))
        pop.setNote(R.string.setting_ac_timeout_note)
        // The popup must pass a non-null item; a null would throw at the !! below.
        pop.setOnItemSelectListener { data: ListItemBean?, position: Int ->
            val item: ListItemBean? = data
            applyAcTimeout(item!!)
        }
        val value = viewModel.getAcStandbyMinutes()
        val minutes = getAcTimeoutData()
        // Checks only the entry whose itemValue matches the stored minutes as text. With 30
        // stored, the entry "30" is checked and all others are cleared; if no entry matches, none
        // is checked.
        for (item in minutes) {
            item.setChecked(item.itemValue == value.toString())
        }
        // Choices are greyed out while AC auto output is on, and applyAcTimeout also refuses with
        // a notice in that state.
        pop.setItemsEnabled(!viewModel.isAcAutoOutOn())
        // The popup is shown before setItems, so the items are applied to an already showing popup
        // each time.
        showPopup(acTimePopup, Gravity.BOTTOM)
        pop.setItems(getAcTimeoutData())
    }

    private fun showUnitTimeoutPopup() {
        val pop = unitTimePopup
        pop.setTitle(resources.getString(R.string.device_setting_standby_system_title))
        pop.setNote(R.string.setting_unit_timeout_note)
        pop.setOnItemSelectListener { item: ListItemBean?, position: Int ->
            applyUnitTimeout(item!!)
        }
        val value = viewModel.getDeviceStandbyMinutes()
        val minutes = getUnitTimeoutData()
        for (minute in minutes) {
            minute.setChecked(minute.itemValue == value.toString())
        }
        // Choices are disabled while the unit timeout is locked.
        pop.setItemsEnabled(!viewModel.hasOutputCapability())
        showPopup(unitTimePopup, Gravity.BOTTOM)
        pop.setItems(getUnitTimeoutData())
    }

    private fun showScreenTimeoutPopup() {
        val pop = screenTimePopup
        pop.setNote(R.string.setting_screen_timeout_note)
        pop.setOnItemSelectListener { data: ListItemBean?, position: Int ->
            val item: ListItemBean? = data
            applyScreenTimeout(item!!)
        }
        val value = viewModel.getScreenStandbyTime()
        val times = getScreenTimeoutData()
        for (time in times) {
            time.setChecked(time.itemValue == value.toString())
        }
        showPopup(screenTimePopup, Gravity.BOTTOM)
        pop.setItems(getScreenTimeoutData())
    }

    private fun showStandbyDcPopup() {
        val pop = dcTimePopup
        pop.setTitle(resources.getString(R.string.device_setting_standby_dc_title))
        pop.setNote(R.string.setting_12v_dc_timeout_note)
        pop.setOnItemSelectListener { data: ListItemBean?, position: Int ->
            val item: ListItemBean? = data
            applyPowerSetting(item!!)
        }
        val value = viewModel.getDcStandbyTime()
        val times = getStandbyDcData()
        for (time in times) {
            time.setChecked(time.itemValue == value.toString())
        }
        showPopup(dcTimePopup, Gravity.BOTTOM)
        pop.setItems(getStandbyDcData())
    }

    private fun showAcChargePopup() {
        val pop = carChargePopup
        pop.setTitle(resources.getString(R.string.device_setting_general_max_car_input_title))
        pop.setOnItemSelectListener { item: ListItemBean?, position: Int ->
            applyInputItemWatts(
                item
            )
        }
        val value = viewModel.getDcChargeCurrent()
        val watts = getAcChargeData()
        for (m in watts) {
            m.setChecked(m.itemValue == value.toString())
        }
        showPopup(carChargePopup, Gravity.BOTTOM)
        pop.setItems(getAcChargeData())
    }

    private fun showDcModePopup() {
        val pop = dcChargePopup
        pop.setTitle(resources.getString(R.string.device_setting_general_dc_mode_title))
        pop.setOnItemSelectListener { item: ListItemBean?, position: Int ->
            applyInputModeItemWatts(
                item!!
            )
        }
        val charge = viewModel.getDcChargeMode()
        val modes = getDcChargeData()
        // Checked by index: a dcChargeMode of 1 checks the second entry, whatever the entries'
        // itemValue is.
        for (i in modes.indices) {
            val m: ListItemBean = modes[i]
            m.setChecked(i == charge)
        }
        showPopup(dcChargePopup, Gravity.BOTTOM)
        pop.setItems(getDcChargeData())
    }

    private fun showAcFreqPopup() {
        // checkAcOutputDisabled shows its notice and returns true when AC output is reported
        // enabled, so the popup opens only while AC output is off.
        if (checkAcOutputDisabled()) {
            LogUtils.w(TAG, "showAcOutPowerDialog")
            return
        }
        val pop = freqPopup
        pop.setTitle(resources.getString(R.string.device_setting_general_ac_freq))
        // The items are disabled and the confirm button is hidden; any change goes through the
        // confirmFreqChange dialog.
        pop.setItemsEnabled(false)
        pop.setConfirmVisible(false)
        pop.setOnItemSelectListener { item: ListItemBean?, position: Int ->
            confirmFreqChange(
                item, position
            )
        }
        val freq = viewModel.getAcFrequency()
        val runs = getAfFreqData()

        //0 50Hz  1 60Hz
        if (freq == 50) {
            // Index 0 holds 50 Hz and index 1 holds 60 Hz. Any other frequency leaves the earlier
            // check marks as they were, and the list needs at least two entries.
            runs[0].setChecked(true)
            runs[1].setChecked(false)
        } else if (freq == 60) {
            runs[1].setChecked(true)
            runs[0].setChecked(false)
        }
        showPopup(freqPopup, Gravity.BOTTOM)
        pop.setItems(getAfFreqData())
    }

    private fun applyAcTimeout(item: ListItemBean) {
        // While AC auto output is on, the timeout cannot change; a notice is shown in place of the
        // save.
        if (viewModel.isAcAutoOutOn()) {
            // ac timeout note
            confirmAcTimeoutNotice()
            return
        }
        // Only a value that differs from the stored one is saved and followed by a list rebuild;
        // the other apply methods follow the same pattern.
        if (viewModel.isAcStandbyChanged(item)) {
            viewModel.setAcStandbyTime(item.itemValue)
            viewModel.refreshSettingItems()
        }
    }

    fun applyPowerSetting(item: ListItemBean) {
        if (viewModel.isDcStandbyChanged(item)) {
            viewModel.setDcStandbyTime(item.itemValue)
            viewModel.refreshSettingItems()
        }
    }

    private fun applyInputItemWatts(item: ListItemBean?) {
        if (item == null) {
            return
        }
        if (viewModel.isCarChargeChanged(item)) {
            viewModel.setCarChargeCurrent(item.itemValue) //dc_car_current
            viewModel.refreshSettingItems()
        }
    }

    private fun applyInputModeItemWatts(item: ListItemBean) {
        // itemValue must parse as an integer; a non-numeric value throws here.
        val mode = item.itemValue.toInt()
        if (mode != viewModel.getDcChargeMode()) {
            viewModel.setDcChargeMode(mode)
            viewModel.refreshSettingItems()
        }
    }

    private fun applyScreenTimeout(item: ListItemBean?) {
        if (viewModel.isScreenStandbyChanged(item!!)) {
            viewModel.setScreenStandbyTime(item.itemValue)
            viewModel.refreshSettingItems()
        }
    }

    private fun applyUnitTimeout(item: ListItemBean) {
        // When the timeout is locked a notice is shown and nothing is saved.
        if (viewModel.hasOutputCapability()) {
            val unitTimeoutNotice = CommonDialog.Builder(this)
                .setTitle(R.string.pop_title_notice)
                .setMessage(R.string.setting_unit_timeout_pop)
                .setRightButton(
                    R.string.button_ok
                ) {
                        dialog: CommonDialog ->
                    dialog.dismiss()
                }
                .build()
            unitTimeoutNotice.show()
            return
        }
        // This path saves without calling refreshSettingItems.
        if (viewModel.isDeviceStandbyChanged(item)) {
            viewModel.setDeviceStandbyTime(item.itemValue)
        }
    }

    private fun confirmAcTimeoutNotice() {
        val acTimeoutNotice = CommonDialog.Builder(this)
            .setTitle(R.string.pop_title_notice)
            .setMessage(R.string.device_setting_ac_always_on_ac_timeout_note)
            .setRightButton(
                R.string.button_ok
            ) {
                    dialog: CommonDialog ->
                dialog.dismiss()
            }
            .build()
        acTimeoutNotice.show()
    }

    private fun checkAcAlwaysOnConflict() {
        // A confirmation is needed only when an automation exists and AC output is not enabled:
        // Continue calls toggleAutoAc and Cancel only dismisses. Otherwise the switch happens
        // at once.
        if (viewModel.hasAutoAcAutomation() && !viewModel.isAcOutputEnabled()) {
            val conflictDialog = CommonDialog.Builder(this)
                .setTitle(R.string.pop_title_notice)
            if (DeviceStatusManager.getInstance().isRemoteMode()) {
                conflictDialog.setMessage(R.string.setting_feature_conflict_pop_ac_always_on)
            } else {
                conflictDialog.setMessage(R.string.setting_feature_conflict_pop_ac_always_on)
            }
            conflictDialog.setLeftButton(
                R.string.button_cancel
            ) {
                    dialog: CommonDialog ->
                dialog.dismiss()
            }
                .setRightButton(
                    R.string.button_continue
                ) { dialog: CommonDialog ->
                    viewModel.toggleAutoAc()
                    dialog.dismiss()
                }
                .build()
                .show()
        } else {
            viewModel.toggleAutoAc()
        }
    }

    private fun confirmFreqChange(
        item: ListItemBean?, position: Int
    ) {
        // Returns early when the chosen item's value equals that of the current frequency.
        if (item != null && TextUtils.equals(
                item.itemValue,
                (if (viewModel.getAcFrequency() == 50) 1 else 2).toString()
            )
        ) {
            return
        }
        // AC output is checked here before the dialog and again at save time, so a change while
        // the dialog is open still blocks the save.
        if (checkAcOutputDisabled()) {
            LogUtils.w(TAG, "showAcOutPowerDialog")
            return
        }
        CommonDialog.Builder(this)
            .setTitleText(
                StringUtils.getString(
                    R.string.device_setting_notice
                )
            )
            .setMessageText(
                StringUtils.getString(
                    R.string.setting_frequency_confirm
                )
            )
            .setRightButtonText(
                StringUtils.getString(
                    R.string.common_confirm
                )
            ) { mDialog: CommonDialog ->
                mDialog.dismiss()
                // A non-numeric itemValue is logged and leaves value at 0.
                var value = 0
                try {
                    value = Integer.parseInt(
                        getAfFreqData()[position]
                            .itemValue
                    )
                } catch (e: NumberFormatException) {
                    LogUtils.e(
                        TAG, "showFreqPopup onClick " + e.message
                    )
                }
                // The stored frequency is mapped onto the entry value scale: 50 Hz gives 1 and
                // anything else gives 2. With 50 Hz stored and an entry of value 2 chosen, cur 1
                // differs from 2, so saveAcFrequency(2) is sent.
                val cur: Int = if (viewModel.getAcFrequency() == 50) {
                    1
                } else {
                    2
                }
                LogUtils.w(
                    TAG,
                    "showFreqPopup value: $value, originFreq: $cur"
                )
                if (cur != value) {
                    if (checkAcOutputDisabled()) {
                        LogUtils.w(TAG, "showAcOutPowerDialog")
                        return@setRightButtonText
                    }
                    viewModel.setAcFrequency(value)
                    viewModel.refreshSettingItems()
                }
                // The popup's selection moves to the chosen position even when nothing was saved.
                freqPopup.setSelectedPosition(position)
            }
            .setLeftButtonText(
                StringUtils.getString(
                    R.string.common_cancel
                )
            ) { mDialog: CommonDialog ->
                mDialog.dismiss()
            }
            .build()
            .show()
    }

    /**
     * Shows a notice and returns true when the view model reports AC output enabled, and returns
     * false otherwise; callers stop on true.
     */
    private fun checkAcOutputDisabled(): Boolean {
        if (viewModel.isAcOutputEnabled()) {
            val acOutputNotice = CommonDialog.Builder(this)
                .setTitle(R.string.device_setting_notice)
                .setMessage(R.string.setting_frequency_ac_output_disable)
                .setRightButton(
                    R.string.common_ok
                ) { m: CommonDialog ->
                    m.dismiss()
                }
                .build()
            acOutputNotice.show()
            return true
        }
        return false
    }


    private fun showChargeSettingPopup() {
        // The popup is given the current and maximum AC charge watts before it is shown; the
        // chosen value arrives as a non-null Int through onChargeCurrentChosen.
        chargeSettingPopup.setPvPriorityAvailable(viewModel.isPvPriorityAvailable())
        chargeSettingPopup.setChargeWatts(
            viewModel.getAcChargeWatts(),
            viewModel.maxAcChargeWatts
        )
        showPopup(chargeSettingPopup, Gravity.BOTTOM)
        chargeSettingPopup.setOnChooseListener { charging: Int? ->
            onChargeCurrentChosen(
                charging!!
            )
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onUpgradeFirmware() {
        if (!viewModel.isControlAllowed()) {
            if (!NetworkUtils2.isConnected()) {
                ToastUtils.showShort(R.string.device_user_signup_get_code_err_no_network)
            }
            return
        }
        // Before the upgrade screen opens, this screen's connection callback and packet listener
        // are detached from the device address; onResume adds the packet listener back when BLE is
        // connected.
        if (!TextUtils.isEmpty(deviceBean?.bleAddress)) {
            EFBleManager.removeConnectionStateCallback(deviceBean?.bleAddress, mBleConnectionStateCallback)
            val bleDevice =
                EFBleManager.getDevice(deviceBean?.bleAddress)
            if (bleDevice != null) {
                bleDevice.removeEventListener(bleCallBack)
            }
        }
        // The bean is changed in place, with bleModel set to 2 and soc set to the view model's
        // current progress, and then passed on.
        deviceBean?.bleModel = 2
        deviceBean?.soc = viewModel.getSocProgress()
        DeviceNavigator.toFirmwareUpgrade(deviceBean)
        viewModel.trackButtonClick("firmware")
    }

    private fun initObserver() {
        // Every new list from the view model goes to updateSettingItems.
        viewModel.settingItems.observe(this) { list: List<SettingItemBean>? ->
            updateSettingItems(list)
        }
        // A result of 0 is ignored. Any other value returns to the home screen, lets
        // DeviceSpaceHelper handle the result for this serial, and closes this screen.
        viewModel.currentValue.observe(this) { unBindResult: Int ->
            if (unBindResult == 0) {
                return@observe
            }
            DeviceNavigator.backToHome()
            LogUtils.d(TAG, "initObserver unBind unBindResult: $unBindResult")
            DeviceSpaceHelper.handleUnbindResult(deviceBean?.sn, unBindResult)
            finish()
        }
    }

    private fun updateSettingItems(list: List<SettingItemBean>?) {
        // The overlay is hidden when control becomes allowed and shown whenever it is not.
        if (viewModel.isControlAllowed() && binding.viewConnectState.visibility == View.VISIBLE) {
            binding.viewConnectState.visibility = View.GONE
        } else if (!viewModel.isControlAllowed()) {
            binding.viewConnectState.visibility = View.VISIBLE
        }
        // Null or empty lists are ignored, leaving the current rows. The first non-empty list
        // creates the adapter and wires both click listeners; later lists are diffed with
        // DiffUtils, so only changed rows redraw.
        if (!list.isNullOrEmpty()) {
            val adapter = itemAdapter
            if (adapter == null) {
                itemAdapter = SettingItemAdapter(list).apply {
                    setDiffCallback(DiffUtils())
                    binding.rvSetting.adapter = this
                    setOnItemClickListener { quickAdapter, view, position ->
                        onItemClick(quickAdapter, view, position)
                    }
                    setOnItemChildClickListener { quickAdapter, view, position ->
                        onItemChildClick(quickAdapter, view, position)
                    }
                }
            } else {
                adapter.setDiffNewData(list.toMutableList())
            }
        }
    }

    private fun showUnLink() {
        val resetUnlinkPopup = DeviceResetUnLinkPopup(this)
        showPopup(resetUnlinkPopup, Gravity.CENTER)
        // Type 2 is passed to the popup as is.
        resetUnlinkPopup.setType(2)
        resetUnlinkPopup.setOnItemClickListener { isUnLink: Boolean ->
            if (isUnLink) {
                LogUtils.d(TAG, "showUnLink unBindDevice")
                // The view model's unbind runs first; its result comes back through currentValue
                // in initObserver.
                viewModel.unbindDevice()
                // With connectMode 3 and an owned device (isShareDevice 0), the BLE side is
                // unbound first and the link is dropped on both success and failure; in every
                // other case the link is dropped at once.
                if (UserSession.getInstance().connectMode() == 3) {
                    if (deviceBean != null && deviceBean?.isShareDevice == 0) {
                        EFBleAuthHelper.unbindDevice(deviceBean, {
                            disconnectBle()
                        }, {
                            disconnectBle()
                        })
                    } else {
                        disconnectBle()
                    }
                } else {
                    disconnectBle()
                }

                // Shared devices, or an unknown bean, are also removed from the shared list by
                // serial.
                if (deviceBean == null || deviceBean?.isShareDevice != 0) {
                    val shareDeviceService =
                        ServiceLocator.getInstance().getService(
                            IShareDeviceService.servicePath()
                        ) as IShareDeviceService
                    shareDeviceService.removeSharedDeviceAfterUnbind(deviceBean?.sn)
                }
            }
        }
    }

    private fun disconnectBle() {
        val manage = EFBleManager
        // The callback for the address is cleared before disconnecting.
        manage.setConnectionCallback(deviceBean?.bleAddress, null)
        manage.disconnect(
            deviceBean?.bleAddress
        )
    }

    private fun showClearDataDialog() {
        // The left button clears the device data and shows a toast; the right button only
        // dismisses.
        CommonDialog.Builder(this)
            .setTitle(R.string.device_clear_date_title)
            .setMessage(R.string.device_clear_date_popup_describe)
            .setLeftButton(
                R.string.device_clear_date_popup_button
            ) { mDialog: CommonDialog ->
                viewModel.resetDevice(deviceBean)
                ToastUtil.showShort(R.string.device_clear_date_finish_toast)
                mDialog.dismiss()
            }
            .setRightButton(
                R.string.common_cancel
            ) { mDialog: CommonDialog ->
                mDialog.dismiss()
            }
            .build()
            .show()
    }

    /**
     * Follows the beep pattern: the switch view is reset to the stored state, the item flips, and
     * the list is rebuilt. No value is written to the view model here.
     */
    private fun toggleSwitchItem(view: View, item: SettingItemBean) {
        val checkBox = view.findViewById<SwitchButton>(R.id.cb_item_switch)
        checkBox?.isChecked = item.isSwitchChecked
        item.isSwitchChecked = !item.isSwitchChecked
        viewModel.refreshSettingItems()
    }

    /**
     * The title is applied only when it is not empty.
     */
    private fun showTipDialog(title: String = "", tipText: String) {
        val dialog = ConfirmDialog.CommonDialogBuilder(this)
            .setMessage(tipText)
            .setPositiveButton(R.string.button_ok) { dialog ->
                dialog?.dismiss()
            }
            .build()
        if (title.isNotEmpty()) {
            dialog.setTitle(title)
        }
        dialog.show()
    }

    /**
     * Stores the received IOTDataBean in the view model, replacing any previous one, even when it
     * is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMR330IOTDataBean(event: IOTDataBean?) {
        viewModel.setIotData(event)
    }

    override fun createBinding(): Mr330ModuleSettingLayoutBinding {
        return Mr330ModuleSettingLayoutBinding.inflate(layoutInflater)
    }

    /**
     * MSG_REFRESH_UI shows the connection overlay, updates its loading state, marks BLE as
     * disconnected in the session and rebuilds the list. MSG_REFRESH_DATA rebuilds the list and
     * passes a PdUpdateEvent to EventBus. MSG_DELAYED_REFRESH and MSG_DEVICE_READY rebuild the
     * list. Any other message code falls through.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_REFRESH_UI -> {
                binding.viewConnectState.visibility = View.VISIBLE
                updateAcSwitchState()
                UserSession.getInstance().updateBleConnected(false)
                viewModel.refreshSettingItems()
            }

            MSG_REFRESH_DATA -> {
                viewModel.refreshSettingItems()
                EventBus.getDefault().post(PdUpdateEvent())
            }

            MSG_DELAYED_REFRESH, MSG_DEVICE_READY -> {
                viewModel.refreshSettingItems()
            }
        }
        // Returning false lets Handler go on to its own handleMessage, which does nothing on a
        // plain Handler.
        return false
    }

    // 解析设备上报数据后刷新设置项或连接状态
    private fun handlePacket(eventType: Int, packet: BleCommand) {
        // The bytes are masked with 0xff so they compare as 0..255 rather than as signed values.
        val src = packet.src.toInt() and 0xff
        val cmdSet = packet.cmdSet.toInt() and 0xff
        val cmdId = packet.cmdId.toInt() and 0xff
        // The two status reports are parsed by StatusParser, and the refresh is posted to mHandler
        // so that it runs on the main looper.
        if (src == 2 && cmdSet == 32 && cmdId == 2) {
            StatusParser.parseMainStatus(packet.payload)
            mHandler.sendEmptyMessage(MSG_REFRESH_DATA)
        } else if (src == 5 && cmdSet == 32 && cmdId == 2) {
            StatusParser.parseSubStatus(packet.payload)
            mHandler.sendEmptyMessage(MSG_REFRESH_DATA)
        } else if (src == 50 && cmdSet == 50 && cmdId == 7) {
            // The connection-state report touches views, so it runs on the UI thread. A first
            // payload byte of 1 hides the overlay; any other value stops loading and shows it.
            runOnUiThread {
                if (packet.payload[0].toInt() != 1) {
                    binding.viewConnectState.setLoading(false)
                    binding.viewConnectState.visibility = View.VISIBLE
                } else {
                    binding.viewConnectState.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Loading stops when the device is disconnected and starts otherwise.
     */
    private fun updateAcSwitchState() {
        if (DeviceStatusManager.getInstance().isDisconnected()) {
            binding.viewConnectState.setLoading(false)
        } else {
            binding.viewConnectState.startLoading()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestSpaceIdCode && resultCode == Activity.RESULT_OK && data != null) {
            val spaceId = data.getStringExtra("spaceId")
            val spaceName = data.getStringExtra("spaceName")
            // Both extras must be present. The new space then goes to the view model, to the
            // in-memory bean and, through SpaceChangedEvent, to other listeners; systemNo falls
            // back to an empty string.
            if (spaceId != null && spaceName != null) {
                viewModel.updateSpace(spaceId, spaceName)
                deviceBean?.spaceId = spaceId
                deviceBean?.spaceName = spaceName
                EventBus.getDefault().post(
                    SpaceChangedEvent(
                        spaceId,
                        spaceName,
                        deviceBean?.systemNo?:""
                    )
                )
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIotDisconnect(event: IotDisconnectEvent?) {
        // Only rebuilds the list from the view model's current state.
        viewModel.refreshSettingItems()
    }


    override fun onDestroy() {
        // Pending messages are dropped first, so none reach handleMessage after the views are
        // gone.
        mHandler.removeCallbacksAndMessages(null)
        // The packet listener is removed only when a BLE address is known.
        if (deviceBean != null && !TextUtils.isEmpty(
                deviceBean?.bleAddress
            )
        ) {
            val bleDevice =
                EFBleManager.getDevice(deviceBean?.bleAddress)
            if (bleDevice != null) {
                bleDevice.removeEventListener(bleCallBack)
            }
        }
        EFBleManager.unregisterConnectionStateCallback(mBleConnectionStateCallback)
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        // These keys must match those written by start: "data" and "iotData".
        deviceBean = intent.getParcelableExtra("data")
        // Without a device bean the screen cannot work, so it shows a toast and finishes before
        // touching the view model.
        if (deviceBean == null) {
            ToastUtils.showShort("Data Error")
            finish()
            return
        }
        viewModel.setDeviceData(deviceBean!!)
        EFBleManager.registerConnectListener(deviceBean?.bleAddress, mBleConnectionStateCallback)
        viewModel.setIotData(intent.getSerializableExtra("iotData") as IOTDataBean?)

        deviceBean?.let {
            viewModel.loadUserManual(this, it.sn)
            viewModel.checkFirmwareUpdate()
        }
        // The first list is requested before the observer is registered.
        viewModel.refreshSettingItems()
        initObserver()
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { view ->
            onBackClick(
                view
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyNameEvent(event: DeviceNameChangedEvent) {
        viewModel.refreshSettingItems()
        // The new name is copied into the bean after the refresh has been requested.
        deviceBean?.deviceName = event.name
    }

    /**
     * Resets the switch view to the stored state, flips the item, and writes the flipped value to
     * viewModel.xBoost.
     */
    private fun toggleXboost(view: View, item: SettingItemBean) {
        (view.findViewById<View>(R.id.cb_item_switch) as SwitchButton).isChecked =
            item.isSwitchChecked
        item.isSwitchChecked = !item.isSwitchChecked
        viewModel.setXBoost(item.isSwitchChecked)
        viewModel.refreshSettingItems()
        viewModel.trackButtonClick("xboost")
    }

    override fun onPause() {
        super.onPause()
        val sPage = "setting_page"
        // The page leave is tracked together with the enter time from pageEnterTime.
        TrackingManager.getInstance().trackPageLeave(sPage, pageEnterTime())
    }

    override fun onResume() {
        super.onResume()
        // The overlay is shown on resume when control is not allowed or the device is
        // disconnected.
        if (!viewModel.isControlAllowed() || DeviceStatusManager.getInstance().isDisconnected()) {
            binding.viewConnectState.visibility = View.VISIBLE
            updateAcSwitchState()
        }
        // A BLE session receives packets through bleCallBack; otherwise data is requested over
        // IoT.
        if (UserSession.getInstance().isBleConnected()) {
            val bleDevice =
                EFBleManager.getDevice(deviceBean?.bleAddress)
            bleDevice?.addEventListener(bleCallBack)
        } else {
            viewModel.requestIotData()
        }
    }

    /**
     * Holds the activity weakly, so a registered listener does not keep a finished screen alive.
     * Once the activity has been collected, events are dropped, including the super call.
     */
    class PacketListener(activity: PR708SettingActivity) : BlePacketListener() {
        private val activityRef: WeakReference<PR708SettingActivity> = WeakReference(activity)

        override fun onEvent(eventType: Int, packet: BleCommand) {
            val activity: PR708SettingActivity? = activityRef.get()
            if (activity != null) {
                super.onEvent(eventType, packet)
                activity.handlePacket(eventType, packet)
            }
        }
    }

    inner class BleConnectionCallback : BleDeviceCallback {
        override fun onDeviceConnecting(device: BluetoothDevice) {}
        override fun onDeviceConnected(device: BluetoothDevice) {}
        /**
         * A failed connection refreshes the overlay and the list through MSG_REFRESH_UI without
         * showing any dialog.
         */
        override fun onDeviceFailedToConnect(
            device: BluetoothDevice,
            reason: Int
        ) {
            LogUtils.d(TAG, "onDeviceFailedToConnect")
            mHandler.sendEmptyMessage(MSG_REFRESH_UI)
        }

        override fun onDeviceReady(device: BluetoothDevice) {
            LogUtils.d(TAG, "onDeviceReady: ")
            // MSG_DEVICE_READY is posted only while the screen is resumed.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                mHandler.sendEmptyMessage(MSG_DEVICE_READY)
            }
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) {}
        override fun onDeviceDisconnected(
            device: BluetoothDevice,
            reason: Int
        ) {
            LogUtils.d(TAG, "onDeviceDisconnected: ")
            // Dialogs appear only while resumed and only for reasons that BleErrorCode does not
            // mark as ignorable. Reason 110 shows the re-add binding dialog with mode 2, 10006
            // shows the bound prompt with reset and mode 1, and any other reason shows the generic
            // disconnect dialog.
            if (lifecycle.currentState == Lifecycle.State.RESUMED &&
                !BleErrorCode.isIgnorable(reason)
            ) {
                when (reason) {
                    110 -> {
                        BleDialogHelper.showBindingDialog(
                            this@PR708SettingActivity,
                            deviceBean,
                            R.string.device_bt_binding_readd_description,
                            R.string.device_bt_binding_readd,
                            2
                        )
                    }

                    10006 -> {
                        BleDialogHelper.showBindingDialog(
                            this@PR708SettingActivity,
                            deviceBean,
                            R.string.device_bt_binding_bound_prompt,
                            R.string.device_bt_binding_reset,
                            1
                        )
                    }

                    else -> {
                        BleDialogHelper.showDisconnectDialog(
                            this@PR708SettingActivity
                        )
                    }
                }
            }
            // Runs on every disconnect, resumed or not: the overlay is refreshed on the main
            // thread and a BleDisableEvent is passed to EventBus.
            mHandler.sendEmptyMessage(MSG_REFRESH_UI)
            EventBus.getDefault().post(BleDisableEvent()) //蓝牙断开了
        }
    }

    companion object {
        const val MSG_REFRESH_UI = 10
        const val MSG_DEVICE_READY = 11
        const val MSG_REFRESH_DATA = 12
        const val MSG_DELAYED_REFRESH = 13
        const val DELAY_MILLIS = 500L

        /**
         * Opens this screen; the extras written here are read back in initData.
         */
        fun start(context: Context, deviceBean: DeviceListItemBean?, iotData: IOTDataBean?) {
            val starter = Intent(context, PR708SettingActivity::class.java)
            starter.putExtra("data", deviceBean)
            starter.putExtra("iotData", iotData)
            context.startActivity(starter)
        }
    }
}
