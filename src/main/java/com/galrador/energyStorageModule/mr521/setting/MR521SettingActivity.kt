/*
 * Shows and edits the settings of one device handed in by the launching Intent. Every row is drawn
 * from the view model by updateAllItems, and each popup, dialog or switch writes its change back
 * to the view model and then redraws. A main-looper Handler does two jobs: it refreshes the screen
 * every 2 seconds while the screen is resumed, and it carries 5-second timeouts for the clear-data
 * flow. Device acks arrive in onResponse and set view-model LiveData, and the resetFinish observer
 * ends that flow in handleResetResult. initData must load the device before the click handlers
 * run, and onStop and onDestroy stop the loop and unregister from ConnectionMonitor.
 */
package com.galrador.energyStorageModule.mr521.setting

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import message.ResponseAck
import event.SpaceChangedEvent

import navigator.BatteryInfoNavigator

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.OnSingleClickListener
import com.galrador.common.battery.info.BatteryInfoUtil
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.common.helper.EFBleAuthHelper
import com.galrador.common.service.IShareDeviceService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.common.utils.NetworkUtils2
import com.galrador.common.utils.ToastUtil
import com.galrador.common.utils.ViewUtil
import com.galrador.common.view.popup.CommonSettingListPopup
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.dialog.CommonDialog
import com.galrador.efmap.bean.EFMapTimeZoneInfoBean
import com.galrador.efsafety.arouter.EFBatterySafetyJumpHelper
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.battery.info.BatteryInfoParams
import com.galrador.energyStorageModule.databinding.Mr521ActSettingBinding
import com.galrador.energyStorageModule.mr521.automation.MR521AutomationActivity
import com.galrador.energyStorageModule.mr521.automation.MR521JapanAutomationMainActivity
import com.galrador.energyStorageModule.popup.DeviceResetUnLinkPopup
import com.galrador.energyStorageModule.popup.EnergyManagePopup
import com.galrador.energyStorageModule.popup.MR521ACChargePopup
import com.galrador.energyStorageModule.popup.MR521BatteryModePopup
import com.galrador.energyStorageModule.popup.MR521DCCurrentSettingPopup
import com.galrador.energyStorageModule.popup.MR521DisconnectPopup
import com.galrador.energyStorageModule.popup.MR521OilEnergyPopup
import com.galrador.energyStorageModule.popup.NameModifyPopup
import com.galrador.energyStorageModule.popup.ScreenLightSettingPopup
import com.galrador.energyStorageModule.unit.DeviceUnitSetActivity
import com.galrador.energyStorageModule.util.AnalyticsTracker
import com.galrador.energyStorageModule.util.FeatureSwitches
import com.galrador.energyStorageModule.view.ConnectPD303TipView
import com.galrador.widget.eftoast.EFToast
import com.gyf.immersionbar.ImmersionBar

import session.UserSession

import org.greenrobot.eventbus.EventBus

import dialog.ConfirmDialog

import device.AppState
import device.ConnectionMonitor
import device.DeviceAckListener
import device.SettingsTracker

import navigation.DeviceNavigator

import density.DensityUtils

import device.LengthUnitManager

/**
 * Implements Handler.Callback, so the handler field sends its messages to handleMessage.
 * Implements DeviceAckListener, so ConnectionMonitor can call onResponse after initData registers
 * this screen.
 */
class MR521SettingActivity : BaseLifeActivity<Mr521ActSettingBinding, MR521SettingViewModel>(),
    Handler.Callback, DeviceAckListener {

    /**
     * The request code for the space selection screen. Only results that come back with this code
     * update the device's space in onActivityResult.
     */
    private val SPACE_REQUEST_CODE = 1001
    /**
     * Set once in initData from the "data" extra. When it is null, initData shows a toast and
     * finishes. Most methods then skip their work through ?. or let, while unlink and the
     * unBindResult observer use !!.
     */
    private var device: DeviceListItemBean? = null
    /**
     * Set just before the Wi-Fi screen opens. The next onResume then requests a fresh status once
     * and clears the flag.
     */
    private var needRefreshOnResume = false
    /**
     * Built on the main looper with this activity as its callback. Every queued or delayed message
     * therefore runs handleMessage on the UI thread, where the bound views can be changed.
     */
    private val handler = Handler(Looper.getMainLooper(), this)
    /**
     * Created on first use and then reused. showChargeSettingPopup replaces its data and listener
     * each time it opens it.
     */
    private val chargeSettingPopup by lazy { MR521ACChargePopup(this) }

    //新DC电流
    private val dcCurrentSettingPopup by lazy { MR521DCCurrentSettingPopup(this) }

    //旧DC电流
    private val oldDcCurrentSettingPopup by lazy { MR521OldDCCurrentSettingPopup(this) }
    /**
     * Reused across openings. showEnergyManagePopup sets its data and listener again on every
     * open, so stale values from the last open are never shown.
     */
    private val energyManagePopup by lazy { EnergyManagePopup(this) }
    /**
     * The tip view goes in at index 1 of the popup's root layout, right after its first child.
     * This happens only when the root already holds more than one child. The insert runs once,
     * when the popup is first built.
     */
    private val commonListPopup by lazy {
        CommonSettingListPopup(this).also {
            /**
             * 为了弹窗标题下面能连接PD303
             */
            val box = it.findViewById<LinearLayout>(R.id.rootView)
            if (box.childCount > 1) {
                box.addView(connectPD303TipView, 1)
            }
        }
    }
    /**
     * The title is set once at creation, because the same popup instance is reused for every open.
     */
    private val screenLightSettingPopup by lazy {
        ScreenLightSettingPopup(this).apply {
            setTitle(context.getString(R.string.device_setting_general_screen_brightness_title))
        }
    }
    private val batteryModePopup by lazy {
        MR521BatteryModePopup(this)
    }
    private val oilEnergyManagePopup by lazy { MR521OilEnergyPopup(this) }
    /**
     * The confirm label is set once here. showNameModifyPopup only clears the input and sets the
     * success listener.
     */
    private val modifyPopup by lazy {
        NameModifyPopup(this).apply {
            setConfirmText(this@MR521SettingActivity.getString(R.string.button_confirm))
        }
    }

    /**
     * The tip view is added into commonListPopup, and showFrequencyPopup toggles its visibility.
     * Its margins are 20dp on the left, top and right and none at the bottom, converted to pixels
     * for this activity's display.
     */
    private val connectPD303TipView by lazy {
        ConnectPD303TipView(this).apply {
            setTipContent(
                getString(R.string.device_setting_shp_access_restrict_ac_frequency)
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = DensityUtils.dp2px(this@MR521SettingActivity, 20f)
                setMargins(margin, margin, margin, 0)
            }
        }
    }

    /**
     * Filled with a title and message by showDisconnectTip before each show.
     */
    private val mDeviceErrorPopup by lazy {
        MR521DisconnectPopup(this)
    }

    /**
     * MSG_REFRESH drives the 2000 ms redraw loop. The two timeout ids are armed for 5000 ms by
     * showClearDateDialog and are cleared in handleResetResult or handleMessage.
     */
    companion object {
        private const val MSG_REFRESH = 1
        private const val REFRESH_INTERVAL_MS = 2000L
        private const val MSG_DEVICE_RESET_TIMEOUT = 14
        private const val MSG_DASHBOARD_CLEAR_TIMEOUT = 15
        private const val CLEAR_TIMEOUT_MS = 5000L

        @JvmStatic
        fun start(context: Context, itemBean: DeviceListItemBean) {
            val intent = Intent(context, MR521SettingActivity::class.java).apply {
                putExtra("data", itemBean)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Sets up the title bar, where back finishes the screen. It then wires the listeners and the
     * LiveData observers. The last two calls set the initial visibility of the energy-saving and
     * region rows, and updateAllItems repeats them on every redraw.
     */
    override fun initView() {
        ImmersionBar.with(this).init()
        binding.titleBar.setTitleRes(R.string.device_setting_header).showBackButton()
            .setOnBackClickListener { finish() }
        initListener()
        initObserver()
        hideEnergySaving()
        updateRegionFeatureVisible()
    }

    /**
     * Most rows only delegate to a method below. The switch handlers run after the switch has
     * changed, so each toggle reads switchValue as the state the user asked for. Most tip icons do
     * nothing while disconnected.
     */
    override fun initListener() {
        binding.itemDeviceName.setOnClickListener {
            showNameModifyPopup()
        }
        binding.itemSpace.setOnClickListener {
            onDeviceInfoClick()
        }
        // Taps are ignored while the device is disconnected, so no setting is sent. updateAllItems
        // also disables this switch in that state.
        binding.itemSwitch.setOnSwitchClickListener {
            if (!viewModel.isConnected()) {
                return@setOnSwitchClickListener
            }
            toggleSettingSwitch()
        }
        binding.itemShare.setOnClickListener {
            onShareClick()
        }
        binding.itemTimeSetting.setOnClickListener {
            jumpToTimeSettingActivity()
        }
        binding.itemAcCharge.setOnClickListener {
            showChargeSettingPopup()
        }
        binding.itemDcCurrent.setOnClickListener {
            showDcSettingPopup()
        }
        binding.itemGfci.setOnSwitchClickListener {
            toggleGfci()
        }
        // Like the other tip icons below, this dialog appears only when the device is connected.
        // The second argument becomes the dialog title.
        binding.itemGfci.setOnTipClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (!viewModel.isConnected()) {
                    return
                }
                showTipDialog(
                    getString(R.string.device_ac_GFCI_describe),
                    StringUtils.getString(R.string.device_setting_input_gfci)
                )
            }
        })
        binding.itemXboost.setOnSwitchClickListener {
            toggleXboost()
        }
        binding.itemXboost.setOnTipClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (!viewModel.isConnected()) {
                    return
                }
                showTipDialog(
                    getString(R.string.device_detail_output_xboost_confirm_content),
                    StringUtils.getString(R.string.device_detail_output_xboost)
                )
            }
        })
        binding.itemAcFrequency.setOnClickListener {
            showFrequencyPopup()
        }
        binding.itemAutomation.setOnClickListener {
            initToAutomationWeb()
        }
        binding.itemEnergyManage.setOnClickListener {
            showEnergyManagePopup()
        }
        binding.itemAcAlwaysOn120v.setOnSwitchClickListener {
            toggleAcOutput()
        }
        binding.itemAcAlwaysOn120v.setOnTipClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (!viewModel.isConnected()) {
                    return
                }
                showTipDialog(getString(R.string.device_setting_energy_ac_always_on_tip_120v))
            }
        })
        binding.itemAcAlwaysOn.setOnSwitchClickListener {
            toggleAlwaysOn()
        }
        binding.itemAcAlwaysOn.setOnTipClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (!viewModel.isConnected()) {
                    return
                }
                showTipDialog(getString(R.string.device_setting_energy_ac_always_on_tip))
            }
        })
        binding.itemWifi.setOnClickListener {
            jumpToBleDeviceWifiActivity()
        }
        binding.itemHelp.setOnClickListener {
            openDeviceShare()
        }
        binding.itemFirmware.setOnClickListener {
            openOptionActivity()
        }
        binding.itemDeviceDetail.setOnClickListener {
            openDeviceDetail()
        }
        binding.itemUnit.setOnClickListener {
            openUnitSettings()
        }
        binding.itemClearData.setOnClickListener {
            showClearDateDialog()
        }
        binding.btnPower.setOnClickListener {
            turnOnDevice()
        }
        binding.btnUnlink.setOnClickListener {
            unlink()
        }
        binding.itemScreenBrightness.setOnClickListener {
            showScreenLightSettingPopup()
        }
        binding.itemEnergySaving.setOnSwitchClickListener {
            toggleDynamicSaving()
        }
        // Unlike the other tip icons, this tip shows even when the device is disconnected. The row
        // itself is always hidden by hideEnergySaving.
        binding.itemEnergySaving.setOnTipClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                showTipDialog(
                    getString(R.string.device_setting_energy_ac_energy_saving_mode_description),
                    StringUtils.getString(R.string.device_setting_energy_ac_energy_saving_mode)
                )
            }
        })
        binding.itemBatteryMode.setOnClickListener {
            showBatteryModePopup()
        }
        binding.itemOilEnergy.setOnClickListener {
            showOilEnergyPopup()
        }
        binding.itemPowerOffMemory.setOnSwitchClickListener {
            toggleMemoryPower()
        }
        binding.itemPowerOffMemory.setOnTipClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (!viewModel.isConnected()) {
                    return
                }
                showTipDialog(
                    getString(R.string.device_setting_power_off_memory_dialog_description),
                    StringUtils.getString(R.string.device_setting_power_off_memory)
                )
            }
        })
        binding.itemTimeZone.setOnClickListener {
            onTimeZoneClick()
        }
        binding.itemUserManual.setOnClickListener {
            onUserManualClick()
        }
        binding.itemBatteryInfo.setOnClickListener {
            onBatteryInfoClick()
        }
        binding.deviceStateView.setOnClickListener {
            onOfflineTipClick()
        }
        binding.itemBatteryPack.setOnClickListener {
            onMiniBatteryClick()
        }
        binding.itemChargeLimit.setOnClickListener {
            onChargeLimitClick()
        }
        binding.itemOperation.setOnClickListener {
            onOperationClick()
        }
        binding.itemAts.setOnClickListener {
            // The ATS row opens its screen directly, with no connection check. Its tip icon is
            // also shown without one.
            launchActivity(AtsSettingActivity::class.java)
        }
        binding.itemAts.setTipOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                showTipDialog(
                    getString(R.string.device_settings_ats_description_pop_up),
                    getString(R.string.device_settings_ats_title)
                )
            }
        })
    }

    /**
     * The popup is shown first and its input cleared afterward, so no text from an earlier edit
     * remains. On success the screen redraws and reads the new name from getDeviceName.
     */
    private fun showNameModifyPopup() {
        showPopup(modifyPopup, Gravity.CENTER)
        modifyPopup.resetInput()
        modifyPopup.setOnModifySuccessListener {
            updateAllItems()
        }
    }

    private fun jumpToTimeSettingActivity() {
        DeviceTimeSettingActivity.start(this)
    }

    /**
     * The popup is seeded with the three stored current levels. When it reports back, only levels
     * that differ are written, and each write is followed by a redraw. For example, stored 8/10/12
     * and returned 8/11/12 calls only resetDcCurrentMedium(11).
     */
    private fun showDcCurrentSettingPopup() {
        dcCurrentSettingPopup.setCurrents(viewModel.getDcCurrentLow(), viewModel.getDcCurrentMedium(), viewModel.getDcCurrentHigh())
        dcCurrentSettingPopup.setOnCurrentChangeListener(object : MR521DCCurrentSettingPopup.OnCurrentChangeListener {
            override fun onCurrentChange(
                lowCurrent: Int,
                mediumCurrent: Int,
                highCurrent: Int
            ) {
                if (lowCurrent != viewModel.getDcCurrentLow()) {
                    viewModel.resetDcCurrentLow(lowCurrent)
                    updateAllItems()
                }
                if (mediumCurrent != viewModel.getDcCurrentMedium()) {
                    viewModel.resetDcCurrentMedium(mediumCurrent)
                    updateAllItems()
                }
                if (highCurrent != viewModel.getDcCurrentHigh()) {
                    viewModel.resetDcCurrentHigh(highCurrent)
                    updateAllItems()
                }
            }
        })
        showPopup(dcCurrentSettingPopup, Gravity.BOTTOM)
    }

    /**
     * The two-level version of the DC current popup, seeded with the low and high values. Its
     * compare-then-write rule is the same as in showDcCurrentSettingPopup.
     */
    private fun showOldDcCurrentPopup() {
        oldDcCurrentSettingPopup.setCurrents(viewModel.getDcCurrentLow(), viewModel.getDcCurrentHigh())
        oldDcCurrentSettingPopup.setOnCurrentChangeListener(object : MR521OldDCCurrentSettingPopup.OnCurrentChangeListener {
            override fun onCurrentChange(lowCurrent: Int, highCurrent: Int) {
                if (lowCurrent != viewModel.getDcCurrentLow()) {
                    viewModel.resetDcCurrentLow(lowCurrent)
                    updateAllItems()
                }
                if (highCurrent != viewModel.getDcCurrentHigh()) {
                    viewModel.resetDcCurrentHigh(highCurrent)
                    updateAllItems()
                }
            }
        })
        showPopup(oldDcCurrentSettingPopup, Gravity.BOTTOM)
    }

    /**
     * FeatureSwitches.isNewDcCurrent picks between the three-level popup and the two-level popup.
     * Both write through the same view-model setters.
     */
    private fun showDcSettingPopup() {
        if (FeatureSwitches.isNewDcCurrent()) {
            showDcCurrentSettingPopup()
        } else {
            showOldDcCurrentPopup()
        }
    }

    /**
     * Seeds the popup with two pairs. The backup reserve pair is (enabled, soc). The limit pair
     * holds the discharge threshold first and the charge threshold second, as the setters in
     * onLimitChange show. The oil-engine flag is passed as well.
     */
    private fun showEnergyManagePopup() {
        val backupReserve = viewModel.getBackupReserve()
        energyManagePopup.setBackupData(backupReserve.first, backupReserve.second)
        val limit = viewModel.getEnergyManageBean()
        energyManagePopup.setLimitData(limit.first, limit.second)
        energyManagePopup.setOilEngineEnable(viewModel.isOilEngineBind())
        energyManagePopup.setSwitchText(getString(R.string.YJ_device_set_energy_management_on))
        energyManagePopup.setListener(object : EnergyManagePopup.OnEnergyChangeListener {
            // The left thumb sets the discharge threshold and the right thumb the charge
            // threshold. An unchanged value returns early, with no write, no redraw and no toast.
            // changed records whether an oil SOC bound had to move.
            override fun onLimitChange(progress: Int, isLeft: Boolean) {
                var changed = true
                if (isLeft) {
                    if (progress == viewModel.getEnergyManageBean().first) {
                        return
                    }
                    viewModel.setDischargeTreshold(progress)
                    // A discharge threshold above the oil open SOC pulls the open SOC up to match.
                    // For example, open SOC 30 with discharge set to 40 makes the open SOC 40 and
                    // keeps changed true. Discharge set to 20 leaves the open SOC alone and clears
                    // changed.
                    if (progress > viewModel.getOilOpenSoc()) {
                        viewModel.setOilOpenSoc(progress)
                    } else {
                        changed = false
                    }
                    updateAllItems()
                } else {
                    if (progress == viewModel.getEnergyManageBean().second) {
                        return
                    }
                    viewModel.setChargeThreshold(progress)
                    // A charge threshold below the oil close SOC pulls the close SOC down to
                    // match. For example, close SOC 90 with charge set to 80 makes the close SOC
                    // 80. Charge set to 95 leaves it unchanged.
                    if (progress < viewModel.getOilCloseSoc()) {
                        viewModel.setOilCloseSoc(progress)
                    } else {
                        changed = false
                    }
                    updateAllItems()
                }
                // The toast tells the user that an oil SOC bound moved. It appears only when one
                // did move and oil energy is enabled.
                if (changed && viewModel.isOilEnergyEnable()) {
                    ToastUtil.showText(getString(R.string.device_setting_discharge_charge_limit_toast_sg))
                }
            }

            // The reserve is written only when the enabled flag or the SOC differs from the stored
            // pair. Reopening and closing without changes therefore sends nothing.
            override fun onReserveChange(isCheck: Boolean, soc: Int) {
                val pair = viewModel.getBackupReserve()
                if (pair.first != isCheck || pair.second != soc) {
                    viewModel.setOnEnergyChange(isCheck, soc)
                }
            }
        })
        energyManagePopup.showPopupWindow()
    }

    private fun showScreenLightSettingPopup() {
        // The popup opens at the current brightness. Every reported change is written and the
        // screen redraws.
        screenLightSettingPopup.setProgress(viewModel.screenBrightness)
        screenLightSettingPopup.setOnBrightnessChangeListener(object : ScreenLightSettingPopup.OnBrightnessChangeListener {
            override fun onBrightnessChange(progress: Int) {
                viewModel.setScreenBrightness(progress)
                updateAllItems()
            }
        })
        screenLightSettingPopup.showPopupWindow()
    }

    /**
     * The single render path for the screen. It reads every displayed value and the connection
     * state from the view model and sets each row. It is called by the refresh loop, after every
     * setting change, after the clear-data result, and after a space change.
     */
    private fun updateAllItems() {
        val connected = viewModel.isConnected()

        binding.let { b ->
            b.itemDeviceName.setValue(viewModel.getDeviceName() ?: "").setConnectState(connected)
            // The space row is always drawn as connected, because the space name comes from the
            // device bean and not from a live link.
            b.itemSpace.setValue(device?.spaceName ?: "").setConnectState(true)
            // While disconnected, the four switch rows are dimmed to 0.4 alpha and shown off,
            // whatever values are stored. Once connected they return to full alpha and show the
            // stored values.
            if (connected) {
                b.itemSwitch.setAlpha(1f)
                b.itemSwitch.setChecked(viewModel.isSettingSwitchOn()).setItemEnable(connected).setIvTipVisible(false)
                b.itemXboost.setAlpha(1f)
                b.itemXboost.setChecked(viewModel.isXBoost()).setItemEnable(connected)
                b.itemGfci.setAlpha(1f)
                b.itemGfci.setChecked(viewModel.isGFCIOpen()).setItemEnable(connected)
                b.itemPowerOffMemory.setAlpha(1f)
                b.itemPowerOffMemory.setChecked(viewModel.isScreenOff()).setItemEnable(connected)
            } else {
                b.itemSwitch.setAlpha(0.4f)
                b.itemSwitch.setChecked(false)
                b.itemXboost.setAlpha(0.4f)
                b.itemXboost.setChecked(false)
                b.itemGfci.setAlpha(0.4f)
                b.itemGfci.setChecked(false)
                b.itemPowerOffMemory.setAlpha(0.4f)
                b.itemPowerOffMemory.setChecked(false)
            }

            // The switches accept input only while connected, which matches the early returns in
            // the tip and switch handlers.
            b.itemSwitch.setSwitchEnable(connected)
            b.itemXboost.setSwitchEnable(connected)
            b.itemGfci.setSwitchEnable(connected)
            b.itemPowerOffMemory.setSwitchEnable(connected)
            b.itemAcCharge.setValue(viewModel.getAcChargeText()).setConnectState(connected)
            b.itemDcCurrent.setValue(viewModel.getDcCurrentText()).setConnectState(connected)
            // The frequency number is followed by the unit string. For example, 60 followed by the
            // frequency unit.
            b.itemAcFrequency.setValue("${viewModel.getAcFrequency()}${getString(R.string.unit_freq)}")
                .setConnectState(connected)
            b.itemAcAlwaysOn120v.setChecked(viewModel.isAutoAc()).setItemEnable(connected)
            b.itemAcAlwaysOn.setChecked(viewModel.isAutoAcHv()).setItemEnable(connected)
            b.itemFirmware.setValue(viewModel.getFirmwareVersion()).setConnectState(connected)
            b.itemUnit.setValue(viewModel.getUnitText()).setConnectState(connected)
            b.itemWifi.setStatus(viewModel.getWifiStatus()).setConnectState(connected)
            b.itemScreenBrightness.setValue(viewModel.getScreenBrightnessText()).setConnectState(connected)
            b.itemEnergySaving.setChecked(viewModel.isEnergySavingModeOpen()).setItemEnable(connected)
            b.itemAutomation.setConnectState(connected)
            // updatePowerButton runs later in this method and sets the enabled state and text
            // color again, so its choice is the one shown.
            b.btnPower.isEnabled = connected

            setConnectedTextColor(connected)

            b.itemClearData.setConnectState(connected)
            b.itemTimeSetting.setConnectState(connected)
            b.itemShare.setConnectState(connected)
            b.itemBatteryMode.setConnectState(connected)
            b.itemBatteryInfo.setConnectState(connected)
            b.itemTimeZone.setConnectState(connected)
            // The arrow is hidden while the device is in a space, which matches onTimeZoneClick
            // refusing to open in that case.
            b.itemTimeZone.setArrowVisibility(if (viewModel.isAddedToSpace()) View.INVISIBLE else View.VISIBLE)
            b.itemBatteryPack.setConnectState(connected)
            b.itemChargeLimit.setConnectState(connected)
            b.itemOperation.setConnectState(connected)
            b.itemAts.setValue(viewModel.getAtsText()).setConnectState(connected)
            b.itemEnergyManage.setConnectState(connected)
            b.itemOilEnergy.setValue(viewModel.getOilEnergyText()).setConnectState(connected)
        }
        // These calls run after the rows are set, so the power button, state view, popups and row
        // visibility always reflect the newest state.
        updatePowerButton()
        updateDeviceState()
        refreshBatteryModePopup()
        updateRegionFeatureVisible()
        hideEnergySaving()
        updateBatteryInfoVisible()
    }

    /**
     * Confirming starts the clear-record step and then branches on network. When online, it sends
     * the device reset and arms the dashboard timeout, which watches both results. When offline,
     * it marks the clear step IGNORE and arms only the device reset timeout. Both wait 5000 ms.
     * handleResetResult then picks the outcome message when resetFinish emits.
     */
    private fun showClearDateDialog() {
        CommonDialog.Builder(this)
            .setTitleRes(R.string.device_clear_date_title)
            .setContentRes(R.string.device_clear_date_popup_describe)
            .setLeftButton(R.string.device_clear_date_popup_button) { d ->
                viewModel.startClearTimesRecord()
                if (NetworkUtils2.isConnected()) {
                    // The reset request goes out only when the serial is known. The timeout is
                    // armed either way.
                    device?.sn?.let {
                        viewModel.sendResetDevice(it)
                    }
                    handler.sendEmptyMessageDelayed(
                        MSG_DASHBOARD_CLEAR_TIMEOUT,
                        CLEAR_TIMEOUT_MS
                    )
                } else {
                    // IGNORE sends handleResetResult into its no-network branch. There the device
                    // reset result alone decides the message.
                    viewModel.clearTimesRecord.value = ResetResult.IGNORE
                    handler.sendEmptyMessageDelayed(
                        MSG_DEVICE_RESET_TIMEOUT,
                        CLEAR_TIMEOUT_MS
                    )
                }
                viewModel.postLoading()
                d.dismiss()
            }
            .setRightButton(R.string.common_cancel) { d -> d.dismiss() }
            .create()
            .show()
    }

    /**
     * Starts the refresh loop only when no MSG_REFRESH is queued. This keeps a second loop from
     * doubling the redraw rate. It then requests device, Wi-Fi and active status, and redraws once
     * the device refresh returns.
     */
    override fun onResume() {

        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH)
        }

        viewModel.requestDeviceAndWifiStatus()

        SettingsTracker.requestDeviceActive()

        // A one-shot status request after returning from the Wi-Fi screen, set up by
        // jumpToBleDeviceWifiActivity.
        if (needRefreshOnResume) {
            viewModel.requestStatus()
            needRefreshOnResume = false
        }
        viewModel.refreshDevice {
            updateAllItems()
        }
        super.onResume()
    }

    /**
     * Removing MSG_REFRESH stops the loop while the screen is hidden, and onResume restarts it.
     * Timeout messages stay queued until onDestroy.
     */
    override fun onStop() {
        if (handler.hasMessages(MSG_REFRESH)) {
            handler.removeMessages(MSG_REFRESH)
        }
        super.onStop()
    }

    /**
     * Loads the device from the Intent and hands it to the view model. It then sets up the
     * protocol, loads the PIN from the database, and sets row visibility. The user manual row is
     * shown from the protocol callback through runOnUiThread, so the view change runs on the UI
     * thread.
     */
    override fun initData() {
        super.initData()
        device = intent.getParcelableExtra<DeviceListItemBean>("data")
        viewModel.setDevice(device)
        device?.let {
            viewModel.initDeviceProtocol(this, it.sn) {
                runOnUiThread {
                    binding.itemUserManual.visibility = View.VISIBLE
                    binding.lineUserManual.visibility = View.VISIBLE
                }
            }
            viewModel.initPinFromDB(it.sn)
            // The share row is shown only for requestType 4 on a shareable device. The time zone
            // row is hidden for requestType 3 or when FeatureSwitches does not support time zones.
            if (it.requestType == 4 && it.isCanShareDevice) {
                binding.itemShare.visibility = View.VISIBLE
                binding.lineShare.visibility = View.VISIBLE
            }
            if (it.requestType == 3 || !FeatureSwitches.isTimeZoneSupported()) {
                binding.itemTimeZone.visibility = View.GONE
                binding.lineTimeZone.visibility = View.GONE
            }
        } ?: run {
            ToastUtil.showText("Data Error")
            finish()
        }

        // The unit row is always hidden here and nothing in this screen shows it again, so
        // openUnitSettings is reachable only if the row is made visible.
        binding.itemUnit.visibility = View.GONE
        binding.lineUnit.visibility = View.GONE

        // Registers for acks, which reach onResponse. onDestroy unregisters. The AC frequency row
        // is shown only when the monitor reports frequency support for this serial.
        ConnectionMonitor.register(this)
        if (ConnectionMonitor.isFrequencySupported(device?.sn)) {
            binding.itemAcFrequency.visibility = View.VISIBLE
            binding.lineAcFrequency.visibility = View.VISIBLE
        } else {
            binding.itemAcFrequency.visibility = View.GONE
            binding.lineAcFrequency.visibility = View.GONE
        }
    }

    /**
     * Clears every pending message, including the refresh and both timeouts, so none of them runs
     * after the screen is gone.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        ConnectionMonitor.unregister(this)
        super.onDestroy()
    }

    /**
     * Only resultCode 2 is handled and other codes are ignored. A failed ack with cmdId 3 shows
     * the power toast. An ack with cmdId 5 sets resetTimerResult, calling onResetSuccess first
     * when it succeeded. These are the values handleMessage and handleResetResult read.
     */
    override fun onResponse(resultCode: Int, ack: ResponseAck?) {
        when (resultCode) {
            2 -> {
                ack?.let {
                    if (it.cmdId() == 3 && !it.isSuccess()) {
                        showToast(R.string.device_power_off_mr521_toast)
                    }
                    if (it.cmdId() == 5) {
                        if (it.isSuccess()) {
                            viewModel.onResetSuccess()
                            viewModel.resetTimerResult.value = ResetResult.SUCCESS
                        } else {
                            viewModel.resetTimerResult.value = ResetResult.FAIL
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation in a type 2 popup. On confirm it unbinds through the view model. With
     * connect type 3 and an owned device (isShareDevice 0), it removes BLE auth and redraws on
     * either callback. Otherwise it disconnects BLE. Shared devices are also removed from the
     * share service. The screen finishes later, in the unBindResult observer.
     */
    private fun unlink() {
        DeviceResetUnLinkPopup(this).apply {
            showPopup(this, Gravity.CENTER)
            setType(2)
            setOnItemClickListener { which ->
                if (which) {
                    LogUtils.d(TAG, "showUnLink unBindDevice")
                    viewModel.unBindDevice()
                    if (UserSession.getInstance().getConnectType() == 3) {
                        if (device!!.isShareDevice == 0) {
                            EFBleAuthHelper.removeBleAuth(
                                device,
                                {
                                    updateAllItems()
                                },
                                {
                                    updateAllItems()
                                }
                            )
                        } else {
                            disconnectBle()
                        }
                    } else {
                        disconnectBle()
                    }

                    if (device!!.isShareDevice != 0) {
                        val service = ServiceLocator.getInstance()
                            .getService(IShareDeviceService.servicePath()) as IShareDeviceService
                        service.removeSharedDeviceAfterUnbind(device!!.sn)
                    }
                }
            }
        }
    }

    /**
     * Clears the connect callback for the device address and then disconnects that address.
     * Nothing happens when device is null.
     */
    private fun disconnectBle() {
        device?.let {
            EFBleManager.setConnectCallback(it.bleAddress, null)
            EFBleManager.disconnect(it.bleAddress)
        }
    }

    /**
     * Picks between two color resources by connection state. updatePowerButton sets the text color
     * again right after this call, so that later color is the one shown.
     */
    private fun setConnectedTextColor(isConnected: Boolean) {
        binding.btnPower.setTextColor(
            if (isConnected) {
                ContextCompat.getColor(this, R.color.color_396FE5)
            } else {
                ContextCompat.getColor(this, R.color.color_66396FE5)
            }
        )
    }

    /**
     * While disconnected it returns without navigating, with a toast only when the phone also has
     * no network. Before navigating it sets the refresh flag and writes bleModel 2 and the current
     * SOC into the shared device bean.
     */
    private fun jumpToBleDeviceWifiActivity() {
        if (!viewModel.isConnected()) {
            if (!NetworkUtils2.isConnected()) {
                ToastUtil.showRes(R.string.device_user_signup_get_code_err_no_network)
            }
            return
        }
        needRefreshOnResume = true
        device?.bleModel = 2
        device?.soc = viewModel.getBattSocFloat()
        DeviceNavigator.toBleDeviceWifi(device)
    }

    /**
     * Any nonzero unbind result runs the navigator and space helper cleanup and then finishes the
     * screen. A result of 0 is ignored. Any emission of resetFinish ends the clear-data flow
     * through handleResetResult.
     */
    private fun initObserver() {
        viewModel.unBindResult.observe(this) {
            if (it != 0) {
                DeviceNavigator.afterUnbind()
                LogUtils.d(TAG, "initObserver unBind unBindResult: $it")
                DeviceSpaceHelper.onUnbindResult(device!!.sn, it!!, device?.spaceId)
                finish()
            }
        }

        viewModel.resetFinish.observe(this) {
            handleResetResult()
        }
    }

    /**
     * The Japan region gets a separate automation screen, and the other screen also receives the
     * device info from AppState. Nothing opens when device is null.
     */
    private fun initToAutomationWeb() {
        device?.let {
            if (FeatureSwitches.isJapanRegion()) {
                MR521JapanAutomationMainActivity.start(this, it)
            } else {
                MR521AutomationActivity.start(this, it, AppState.getDeviceInfo())
            }
        }
    }

    /**
     * The action follows the button label. updatePowerButton shows the power-on label only when
     * AppState reports the device powered off. The chosen command runs only if the user confirms.
     * The redraw at the end runs as soon as the dialog shows, not after the answer.
     */
    private fun turnOnDevice() {
        if (binding.btnPower.text == getString(R.string.device_power_on_mr521)) {
            // 开机
            val tips = this.getString(R.string.device_power_on_dialog_content_mr521)
            showConfirmDialog(tips, binding.btnPower.text.toString()) {
                viewModel.deviceOn()
            }
        } else {
            // 关机
            val tips = this.getString(R.string.device_power_off_dialog_content_mr521)
            showConfirmDialog(tips, binding.btnPower.text.toString()) {
                viewModel.deviceOff()
            }
        }

        updateAllItems()
    }

    /**
     * MSG_REFRESH redraws and queues itself again 2000 ms later. This re-posting is the only thing
     * that keeps the loop running. The timeout ids change a DOING state to TIMEOUT and leave
     * results that already arrived untouched. Returning false lets the Handler go on to its own
     * handleMessage.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_REFRESH -> {
                updateAllItems()
                handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS)
            }

            MSG_DEVICE_RESET_TIMEOUT -> {
                if (viewModel.resetTimerResult.value == ResetResult.DOING) {
                    LogUtils.d(TAG, "device reset timeout")
                    viewModel.resetTimerResult.value = ResetResult.TIMEOUT
                }
            }

            // This timeout is armed on the online path, which sends both the device reset and the
            // clear-record request. That is why it checks both states.
            MSG_DASHBOARD_CLEAR_TIMEOUT -> {
                if (viewModel.resetTimerResult.value == ResetResult.DOING) {
                    LogUtils.d(TAG, "device reset timeout")
                    viewModel.resetTimerResult.value = ResetResult.TIMEOUT
                }
                if (viewModel.clearTimesRecord.value == ResetResult.DOING) {
                    LogUtils.d(TAG, "dashboard clear timeout")
                    viewModel.clearTimesRecord.value = ResetResult.TIMEOUT
                }
            }
        }
        return false
    }

    /**
     * Inflates the screen's binding through the generated class's inflate method.
     */
    override fun inflateBinding(): Mr521ActSettingBinding {
        return Mr521ActSettingBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Seeds the AC charge popup with two power settings. Each gets its current value, a fixed
     * value (500 or 400) and a maximum or dynamic limit from the view model. Each reported power
     * is written only when it differs from the stored one, and then the screen redraws.
     */
    private fun showChargeSettingPopup() {
        val acChargePower = viewModel.getAcChargePower()
        val ac5p8ChargePower = viewModel.getAc5p8ChargePower()
        chargeSettingPopup.setAc5p8Data(
            ac5p8ChargePower,
            500,
            viewModel.getAc5p8ChargePowerMax()
        )
        chargeSettingPopup.setAcData(
            acChargePower,
            400,
            viewModel.getAcInPowerDynamicLimit(),
            viewModel.isPowerDynamicSet()
        )
        chargeSettingPopup.setOnSeekChangeListener(object : MR521ACChargePopup.OnSeekChangeListener {
            override fun onAcPowerChange(power: Int) {
                if (power != viewModel.getAcChargePower()) {
                    viewModel.resetAcChargePower(power)
                    updateAllItems()
                }
            }

            override fun onAc5p8PowerChange(power: Int) {
                if (power != viewModel.getAc5p8ChargePower()) {
                    viewModel.resetAc5p8ChargePower(power)
                    updateAllItems()
                }
            }
        })
        showPopup(chargeSettingPopup, Gravity.BOTTOM)
    }

    /**
     * Clears the loading state and cancels both timeouts, then picks a message from the two
     * results. For example, a TIMEOUT in either shows the request-failed dialog. IGNORE with FAIL
     * shows the fail dialog. IGNORE with another reset result shows the no-network success message
     * and resets the length unit to -1. FAIL with FAIL shows failure, and each remaining
     * combination gets its own message plus the unit reset.
     */
    private fun handleResetResult() {
        viewModel.postIdle()
        if (handler.hasMessages(MSG_DEVICE_RESET_TIMEOUT)) {
            handler.removeMessages(MSG_DEVICE_RESET_TIMEOUT)
        }
        if (handler.hasMessages(MSG_DASHBOARD_CLEAR_TIMEOUT)) {
            handler.removeMessages(MSG_DASHBOARD_CLEAR_TIMEOUT)
        }
        val resetResult = viewModel.resetTimerResult.value
        val clearResult = viewModel.clearTimesRecord.value
        if (resetResult == ResetResult.TIMEOUT || clearResult == ResetResult.TIMEOUT) {
            // 发送超时
            val tip = getString(R.string.device_clear_date_fail_toast_request)
            // A timeout takes priority over every other combination, whatever the other result
            // holds.
            showResultDialog(tip)
        } else if (clearResult == ResetResult.IGNORE) {
            // 不联网
            if (resetResult == ResetResult.FAIL) {
                val tips = getString(R.string.device_clear_date_fail_toast)
                showResultDialog(tips)
            } else {
                val tip =
                    getString(R.string.device_clear_date_finish_pop_set_success_no_network)
                showResultDialog(tip)
                device?.let {
                    LengthUnitManager.getInstance().updateUnit(it.productType, -1)
                }
            }
        } else if (resetResult == ResetResult.FAIL && clearResult == ResetResult.FAIL) {
            // 重置失败，清除失败
            val tips = getString(R.string.device_clear_date_fail_toast)
            showResultDialog(tips)
        } else {
            // This branch also covers results that are neither FAIL nor SUCCESS. Any such mix
            // falls through to the success toast below.
            if (resetResult == ResetResult.FAIL && clearResult == ResetResult.SUCCESS) {
                // 重置失败，清除成功
                val tip = getString(R.string.device_clear_date_finish_pop_dashboard_success)
                showResultDialog(tip)
            } else if (resetResult == ResetResult.SUCCESS && clearResult == ResetResult.FAIL) {
                // 重置成功，清除失败
                val tip = getString(R.string.device_clear_date_finish_pop_set_success)
                showResultDialog(tip)
            } else {
                // 发起的2条请求，都响应了
                EFToast.showWithIcon(
                    this,
                    getString(R.string.device_clear_date_finish_toast),
                    R.drawable.ic_mr330_pd335_toast_success_tip
                )
            }
            device?.let {
                LengthUnitManager.getInstance().updateUnit(it.productType, -1)
            }
        }
        // The redraw runs in every branch, so the rows show the values after the reset.
        updateAllItems()
    }

    /**
     * The dialog cannot be cancelled by back or touch, so only the OK button closes it.
     */
    private fun showResultDialog(tips: String) {
        ConfirmDialog.Builder(this)
            .setMessageText(tips)
            .setPositiveButton(R.string.button_ok) { d -> d?.dismiss() }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Refuses with a toast while the device is in a space, matching the hidden arrow. The last
     * bean argument is true for shared devices and also when device is null, because null != 0 is
     * true.
     */
    private fun onTimeZoneClick() {
        if (viewModel.isAddedToSpace()) {
            ToastUtils.showLong(R.string.device_time_zone_toast_content_has_add_to_space)
            return
        }

        val bean = EFMapTimeZoneInfoBean(
            device?.sn,
            device?.bleAddress,
            AppState.getTimeZoneConfig().utcTimezone,
            AppState.getTimeZoneName(),
            AppState.getTimeZoneConfig().utcSetMode,
            device?.isShareDevice != 0
        )
        MR521TimezoneActivity.start(this, bean)
    }

    /**
     * Opens the manual's file URL only when the view model has a manual. Otherwise the tap does
     * nothing.
     */
    private fun onUserManualClick() {
        viewModel.getUserManual()?.let { data ->
            DeviceNavigator.openFileUrl(data.fileUrl)
        }
    }

    /**
     * Clears BatteryInfoUtil's refresh flag before opening the safety screen. That screen gets the
     * battery list built for this serial and the device parameters with SettingsTracker.
     */
    private fun onBatteryInfoClick() {
        device?.let { dataBean ->
            val deviceInfo = BatteryInfoParams(dataBean, SettingsTracker)
            BatteryInfoUtil.setNeedRefresh(false)
            EFBatterySafetyJumpHelper.toEFBatterySafetyActivity(
                this,
                viewModel.buildBatteryList(dataBean.sn),
                null,
                deviceInfo
            )
        }
    }

    /**
     * Opens the offline popup only when the state view reports state 2. The message joins the two
     * tip strings with a newline.
     */
    private fun onOfflineTipClick() {
        if (binding.deviceStateView.getDeviceState() == 2) {
            val title = StringUtils.getString(R.string.device_detail_offline)
            val description =
                StringUtils.getString(R.string.device_setting_fail_device_tip_one) + "\n" + StringUtils.getString(R.string.device_setting_fail_device_tip_two)
            showDisconnectTip(title, description)
        }
    }

    private fun showDisconnectTip(title: String, errorMsg: String) {
        mDeviceErrorPopup.setContent(title, errorMsg)
        mDeviceErrorPopup.showPopupWindow()
    }

    private fun onMiniBatteryClick() {
        BatteryInfoNavigator.start(this, device)
    }

    private fun onChargeLimitClick() {
        MR521ChargeLimitActivity.start(this, device)
    }

    private fun onOperationClick() {
        MR521OperationActivity.start(this, device)
    }

    /**
     * Sharing requires the device to be online according to UserSession. When it is offline, a
     * toast appears only if the phone also has no network.
     */
    private fun onShareClick() {
        if (!UserSession.getInstance().isDeviceOnline()) {
            if (!NetworkUtils2.isConnected()) {
                ToastUtil.showRes(R.string.device_user_signup_get_code_err_no_network)
            }
            return
        }
        DeviceNavigator.toShareDevice(device)
    }

    private fun openDeviceShare() {
        DeviceNavigator.toDeviceShareList()
    }

    private fun openDeviceDetail() {
        DeviceNavigator.toDeviceDetail(viewModel.getDeviceDetail())
    }

    /**
     * Opens space selection for this device with mode 2 and SPACE_REQUEST_CODE. The chosen space
     * comes back through onActivityResult. Nothing happens when device is null.
     */
    private fun onDeviceInfoClick() {
        val currentDevice = device ?: return

        DeviceNavigator.toSpaceSelect(
            this,
            currentDevice,
            currentDevice.sn,
            2,
            SPACE_REQUEST_CODE
        )
    }

    /**
     * The tap has already flipped the switch. openSwitch holds the requested state, and the switch
     * is flipped back until updateAllItems redraws it from the view model. For example, off then
     * tapped gives openSwitch true with the switch shown off, and Continue sends
     * setAcAlwaysOpen(true). Cancel leaves the switch showing the old state.
     */
    private fun toggleAlwaysOn() {
        // 1. 状态切换
        val openSwitch = binding.itemAcAlwaysOn.switchValue
        binding.itemAcAlwaysOn.setChecked(!openSwitch)

        // 2. 根据冲突和状态执行对应逻辑
        if (viewModel.hasTimeTaskConflict() && !viewModel.isAutoAcHv()) {
            val dialog = CommonDialog.Builder(this)
                .setTitleRes(R.string.pop_title_notice)
                .setContentRes(R.string.setting_feature_conflict_pop_ac_always_on)
                .setLeftButton(R.string.button_cancel) { mDialog ->
                    mDialog.dismiss()
                }
                .setRightButton(R.string.button_continue) { mDialog ->
                    viewModel.setAcAlwaysOpen(openSwitch)
                    updateAllItems()
                    mDialog.dismiss()
                }.setContentRes(
                    R.string.setting_feature_conflict_pop_ac_always_on
                )
            val tmpDialog = dialog.create()
            tmpDialog.show()
        } else {
            viewModel.setAcAlwaysOpen(openSwitch)
            updateAllItems()
        }
    }

    /**
     * Works the same way as toggleAlwaysOn, but for the 120v row. It checks isAutoAc and writes
     * through setAcOpen.
     */
    private fun toggleAcOutput() {
        val openSwitch = binding.itemAcAlwaysOn120v.switchValue
        binding.itemAcAlwaysOn120v.setChecked(!openSwitch)

        if (viewModel.hasTimeTaskConflict() && !viewModel.isAutoAc()) {
            val dialog = CommonDialog.Builder(this)
                .setTitleRes(R.string.pop_title_notice)
                .setContentRes(R.string.setting_feature_conflict_pop_ac_always_on)
                .setLeftButton(R.string.button_cancel) { mDialog ->
                    mDialog.dismiss()
                }
                .setRightButton(R.string.button_continue) { mDialog ->
                    viewModel.setAcOpen(openSwitch)
                    updateAllItems()
                    mDialog.dismiss()
                }.setContentRes(
                    R.string.setting_feature_conflict_pop_ac_always_on
                )
            val tmpDialog = dialog.create()
            tmpDialog.show()
        } else {
            viewModel.setAcOpen(openSwitch)
            updateAllItems()
        }
    }

    /**
     * Sends an analytics event whose name follows the new state, then writes it and redraws.
     */
    private fun toggleDynamicSaving() {
        val openSwitch = binding.itemEnergySaving.switchValue
        AnalyticsTracker.trackSettingSwitch(if (openSwitch) "dynamic_saving_mode_on" else "dynamic_saving_mode_off")
        viewModel.setEnergySavingModeOpen(openSwitch)
        updateAllItems()
    }

    /**
     * Writes the requested switch state and redraws. The click handler already blocks taps while
     * disconnected.
     */
    private fun toggleSettingSwitch() {
        val openSwitch = binding.itemSwitch.switchValue
        viewModel.setSettingSwitch(openSwitch)
        updateAllItems()
    }

    /**
     * Each connected accessory shows its restriction tip and flips the switch back. When none is
     * connected, turning the switch off is written at once. Turning it on is reverted and waits
     * for showXboostConfirmDialog.
     */
    private fun toggleXboost() {
        showRestrict(
            AppState.isShpConnected(),
            getString(R.string.device_setting_shp_access_restrict_dialog_xboost)
        )
        showRestrict(
            AppState.isEvChargerConnected(),
            getString(R.string.device_setting_evcharger_access_restrict_dialog_xboost)
        )
        showRestrict(
            AppState.isBoxConnected(),
            getString(R.string.device_setting_box_access_restrict_dialog_xboost)
        )
        if (!AppState.isShpConnected() && !AppState.isBoxConnected() && !AppState.isEvChargerConnected()) {
            if (binding.itemXboost.switchValue) {
                binding.itemXboost.setChecked(false)
                showXboostConfirmDialog()
            } else {
                viewModel.resetXBoost(binding.itemXboost.switchValue)
            }
        }
    }

    /**
     * Confirm turns the switch on and sends true. Cancel only dismisses, so the switch stays off
     * as toggleXboost left it.
     */
    private fun showXboostConfirmDialog() {
        ConfirmDialog.Builder(this)
            .setTitleRes(R.string.device_setting_output_xboost_confirm_title)
            .setMessageRes(R.string.device_detail_output_xboost_tip)
            .setPositiveButton(R.string.button_confirm) { d ->
                d?.dismiss()
                binding.itemXboost.setChecked(true)
                viewModel.resetXBoost(true)
            }
            .setNegativeButton(R.string.button_cancel) { d -> d?.dismiss() }
            .create()
            .show()
    }

    /**
     * Shows the restriction tip with the XBoost title and reverses the switch change, but only
     * when the given accessory is connected.
     */
    private fun showRestrict(isConnect: Boolean, tip: String) {
        if (isConnect) {
            showTipDialog(tip, getString(R.string.device_detail_output_xboost))
            binding.itemXboost.setChecked(!binding.itemXboost.switchValue)
        }
    }

    /**
     * The GFCI switch writes its requested state through resetSocProtect, then redraws.
     */
    private fun toggleGfci() {
        val openSwitch = binding.itemGfci.switchValue
        viewModel.resetSocProtect(openSwitch)
        updateAllItems()
    }

    /**
     * Sends an analytics event, then writes the power-off memory state through setScreenOff and
     * redraws.
     */
    private fun toggleMemoryPower() {
        val openSwitch = binding.itemPowerOffMemory.switchValue
        AnalyticsTracker.trackSettingSwitch(if (openSwitch) "output_port_memory_on" else "output_port_memory_off")
        viewModel.setScreenOff(openSwitch)
        updateAllItems()
    }

    private fun openOptionActivity() {
        DeviceNavigator.toFirmwareUpgrade(device)
    }

    /**
     * Opens the unit screen. The unit row that triggers it is hidden in initData.
     */
    private fun openUnitSettings() {
        startActivity(Intent(this, DeviceUnitSetActivity::class.java))
    }

    /**
     * Opens with the stored mode selected. A different mode is written, tracked as "priority_mode"
     * when it is 1 and "compatibility_mode" otherwise, and then the screen redraws.
     */
    private fun showBatteryModePopup() {
        val current = viewModel.getBatteryMode()
        batteryModePopup.setSelectMode(current)
        batteryModePopup.setOnModeSelectListener(object : Function1<Int, Unit> {
            override fun invoke(mode: Int) {
                if (mode != viewModel.getBatteryMode()) {
                    viewModel.resetBatteryMode(mode)
                    AnalyticsTracker.trackBatteryMode(if (mode == 1) "priority_mode" else "compatibility_mode")
                    updateAllItems()
                }
            }
        })

        batteryModePopup.showPopupWindow()
    }

    /**
     * Runs on every redraw, so an open popup follows mode changes that arrive while it is showing.
     */
    private fun refreshBatteryModePopup() {
        if (batteryModePopup.isShowing) {
            val current = viewModel.getBatteryMode()
            batteryModePopup.refreshMode(current, true)
        }
    }

    /**
     * Seeds the popup with the oil data, the SOC bounds, the current limit pair and the night-care
     * settings. Every callback writes only values that differ from the view model.
     */
    private fun showOilEnergyPopup() {
        viewModel.isHybridModeOn()
        val oilEnable = viewModel.isOilEnergyEnable()
        val hybridSoc = viewModel.getHybridSoc()
        val closeSoc = viewModel.getOilCloseSoc()
        val openSoc = viewModel.getOilOpenSoc()
        val careNightOn = viewModel.isCareNightModeOn()
        val nightCareTime = viewModel.getNightCareTime()
        val limit = viewModel.getEnergyManageBean()
        val popup = oilEnergyManagePopup
        popup.setOilData(oilEnable, false, openSoc, closeSoc, hybridSoc, limit.first, limit.second)
        popup.setCareNightData(careNightOn, oilEnable, nightCareTime)
        popup.setListener(object : MR521OilEnergyPopup.OnOilEnergyChangeListener {
            override fun onSwitchChange(isEnable: Boolean) {
                if (isEnable != viewModel.isOilEnergyEnable()) {
                    viewModel.setOilEnergyEnable(isEnable)
                    LogUtils.d(TAG, "onSwitchChange: $isEnable")
                }
            }

            override fun onHybridModeChange(isEnable: Boolean, soc: Int) {
                if (isEnable != viewModel.isHybridModeOn() || soc != viewModel.getHybridSoc()) {
                    viewModel.setHybridMode(soc, isEnable)
                    LogUtils.d(TAG, "onHybridModeChange: $soc,$isEnable")
                }
            }

            // The open and close SOC are compared and written separately, so moving only one bound
            // sends a single write.
            override fun onOilLevelChange(openSoc: Int, closeSoc: Int) {
                if (openSoc != viewModel.getOilOpenSoc()) {
                    viewModel.setOilOpenSoc(openSoc)
                    LogUtils.d(TAG, "onOilLevelChange: $openSoc")
                }
                if (closeSoc != viewModel.getOilCloseSoc()) {
                    viewModel.setOilCloseSoc(closeSoc)
                    LogUtils.d(TAG, "onOilLevelChange: $closeSoc")
                }
            }

            override fun onCareNightMode(isEnable: Boolean, nightCarTime: Int) {
                if (isEnable != viewModel.isCareNightModeOn() || nightCarTime != viewModel.getNightCareTime()) {
                    LogUtils.d(TAG, "onCareNightMode: $isEnable,$nightCarTime")
                    viewModel.setCareNightMode(isEnable, nightCarTime)
                }
            }
        })
        popup.showPopupWindow()
    }

    /**
     * While the oil engine is active, it shows a notice and returns true so the caller stops
     * before changing frequency. Otherwise it returns false.
     */
    private fun checkAcOutputDisable(): Boolean {
        if (viewModel.isOilActive()) {
            CommonDialog.Builder(this)
                .setTitleRes(R.string.device_setting_notice)
                .setContentRes(R.string.setting_frequency_ac_output_disable)
                .setRightButton(R.string.common_ok) {
                    it.dismiss()
                }.create().show()
            return true
        }
        return false
    }

    /**
     * Blocked while oil is active. The list shows only items, with no confirm, cancel or
     * description. Picking an item leads to a confirm dialog. The connect tip under the title is
     * visible only when SHP access is reported.
     */
    private fun showFrequencyPopup() {
        if (checkAcOutputDisable()) {
            return
        }

        commonListPopup.setTitle(getString(R.string.device_setting_general_ac_freq))
        commonListPopup.setShowConfirm(false)
        commonListPopup.setShowCancel(false)
        commonListPopup.setShowDescribe(false)
        commonListPopup.setData(viewModel.getFrequencyData())
        commonListPopup.setOnItemSelectListener { _, position ->
            val frequencyData = viewModel.getFrequencyData()
            val chosen = frequencyData[position]
            showSetFrequencyDialog(chosen, position)
        }
        connectPD303TipView.visibility = if (!viewModel.isShpAccessed()) View.GONE else View.VISIBLE
        showPopup(commonListPopup, Gravity.BOTTOM)
    }

    private fun showSetFrequencyDialog(item: ListItemBean, position: Int) {
        // itemValue is parsed with toInt, so it must hold a plain integer string. Picking the
        // current frequency does nothing.
        if (item.itemValue.toInt() == viewModel.getAcFrequency()) {
            return
        }

        // Checked again because the oil state can change while the list is open.
        if (checkAcOutputDisable()) {
            LogUtils.log(TAG, "showAcOutPowerDialog")
            return
        }

        CommonDialog.Builder(this)
            .setTitleText(StringUtils.getString(R.string.device_setting_notice))
            .setContentText(StringUtils.getString(R.string.setting_frequency_confirm))
            .setRightButtonText(StringUtils.getString(R.string.common_confirm)) {
                it.dismiss()
                // The popup's selection moves only on confirm. Cancel leaves the old position
                // highlighted.
                if (item.itemValue.toInt() != viewModel.getAcFrequency()) {
                    viewModel.setAcFrequency(item.itemValue.toInt())
                }
                commonListPopup.setSelectPosition(position)
            }.setLeftButtonText(StringUtils.getString(R.string.common_cancel)) {
                it.dismiss()
            }.create().show()
    }

    /**
     * The action runs before the dialog is dismissed, and only when the user confirms. Cancel only
     * closes the dialog.
     */
    private fun showConfirmDialog(tip: String, buttonStr: String, block: () -> Unit) {
        ConfirmDialog.Builder(this)
            .setMessageText(tip)
            .setPositiveButtonText(buttonStr) { confirm ->
                block.invoke()
                confirm?.dismiss()
            }
            .setNegativeButton(R.string.button_cancel) {
                it?.dismiss()
            }
            .create()
            .show()
    }

    /**
     * The dialog ignores back presses and outside touches, so only OK closes it. The title is set
     * only when one is given.
     */
    private fun showTipDialog(tip: String, title: String? = null) {
        val builder = CommonDialog.Builder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setContentText(tip)
            .setRightButton(R.string.button_ok) { dialog -> dialog.dismiss() }
        if (title != null) {
            builder.setTitleText(title)
        }
        builder.create().show()
    }

    /**
     * Offline takes priority over powered off. In any other state the banner is hidden.
     */
    private fun updateDeviceState() {
        if (!UserSession.getInstance().isDeviceOnline()) {
            binding.deviceStateView.visibility = View.VISIBLE
            binding.deviceStateView.showOffline()
        } else if (AppState.isPoweredOff()) {
            binding.deviceStateView.visibility = View.VISIBLE
            binding.deviceStateView.showPoweredOff()
        } else {
            binding.deviceStateView.visibility = View.GONE
        }
    }

    /**
     * Sets the button for four states. Offline shows a disabled power-off label. Powered off shows
     * an enabled power-on label. Online but with canPowerOff false is disabled. Otherwise it is
     * enabled. turnOnDevice reads the label to choose the command.
     */
    private fun updatePowerButton() {
        if (!UserSession.getInstance().isDeviceOnline()) {
            binding.btnPower.isEnabled = false
            setConnectedTextColor(false)
            binding.btnPower.setTextColor(ContextCompat.getColor(this, R.color.color_396FE5_40))
            binding.btnPower.setText(R.string.device_power_off_mr521)
        } else if (AppState.isPoweredOff()) {
            binding.btnPower.setText(R.string.device_power_on_mr521)
            binding.btnPower.isEnabled = true
            setConnectedTextColor(true)
            binding.btnPower.setTextColor(ContextCompat.getColor(this, R.color.color_396FE5))
        } else if (!viewModel.canPowerOff()) {
            binding.btnPower.setText(R.string.device_power_off_mr521)
            binding.btnPower.isEnabled = false
            setConnectedTextColor(false)
            binding.btnPower.setTextColor(ContextCompat.getColor(this, R.color.color_396FE5_40))
        } else {
            binding.btnPower.setText(R.string.device_power_off_mr521)
            binding.btnPower.isEnabled = true
            setConnectedTextColor(true)
            binding.btnPower.setTextColor(ContextCompat.getColor(this, R.color.color_396FE5))
        }
    }

    /**
     * Hides the energy-saving row and its divider. It is called from initView and on every redraw.
     */
    private fun hideEnergySaving() {
        ViewUtil.hideViews(binding.itemEnergySaving, binding.lineEnergySaving)
    }

    /**
     * Shows or hides the region feature row by asking FeatureSwitches about the region code from
     * AppState.
     */
    private fun updateRegionFeatureVisible() {
        if (FeatureSwitches.isRegionFeatureSupported(AppState.getRegionCode())) {
            ViewUtil.showViews(binding.itemRegionFeature, binding.lineRegionFeature)
        } else {
            ViewUtil.hideViews(binding.itemRegionFeature, binding.lineRegionFeature)
        }
    }

    /**
     * Sets the row and its divider from the same view-model check.
     */
    private fun updateBatteryInfoVisible() {
        binding.itemBatteryInfo.visibility = if (viewModel.isBatteryInfoVisible()) View.VISIBLE else View.GONE
        binding.lineBatteryInfo.visibility = if (viewModel.isBatteryInfoVisible()) View.VISIBLE else View.GONE
    }

    /**
     * Handles only successful space results that carry data. It updates the bean's space id and
     * name, redraws, and passes a SpaceChangedEvent with the new id, name and systemNo to
     * EventBus.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SPACE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {

            val updatedSpaceId = data.getStringExtra("spaceId")
            device?.let {
                it.spaceId = updatedSpaceId
                it.spaceName = data.getStringExtra("spaceName")
                updateAllItems()
                EventBus.getDefault().post(
                    SpaceChangedEvent(
                        updatedSpaceId,
                        it.spaceName,
                        it.systemNo
                    )
                )
            }
        }
    }
}
