/*
 * Builds the rows of a device's settings screen and its standby sub-screen from the latest device
 * report, and sends setting changes to the device. Every current value is read through
 * getDeviceInfo(), which looks up the cached report for the device's serial number. Most getters
 * prefer a value recently written through CacheSettingUtils, so a just-saved setting shows before
 * the device reports it back. setDevice has to run first: until it does, the controller is null
 * and every save or toggle silently does nothing. Network callbacks and automation packets store
 * their results in fields, then call loadSettingItems to rebuild and publish the whole list.
 */
package com.galrador.energyStorageModule.yj751.setting

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import api.SpaceApi
import controller.DeviceOperateController
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.AppContext
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.SpaceProperties
import com.galrador.common.bean.core.upgrade.UpgradeBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.common.bean.device.common.UserManualRepBean
import com.galrador.common.operatemode.OperateModeHelper
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.IUserManualService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.common.utils.RxTransformers
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.yj751.EnergyStorageRepository
import com.galrador.energyStorageModule.yj751.bean.TimeTask
import com.galrador.energyStorageModule.yj751.bean.TimeTaskV2
import com.galrador.energyStorageModule.yj751.setting.bean.SettingItemBean
import com.galrador.energyStorageModule.yj751.setting.bean.WirelessSettingItemBean
import com.galrador.energyStorageModule.yj751.setting.bean.WirelessSimStatusResp
import com.galrador.energyStorageModule.yj751.setting.bean.WirelessTrafficResp
import com.galrador.energyStorageModule.yj751.utils.AreaSpecification
import com.galrador.energyStorageModule.yj751.utils.AreaUtils
import com.rxjava.rxlife.RxLife
import device.AutomationCommandSender
import device.AutomationListParser
import device.AutomationListV2Parser
import device.BleDataSource
import device.BleDeviceCache
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver
import packet.AutomationDataItem
import session.UserSession
import kotlin.math.abs
import kotlin.math.min

/**
 * Report values are not copied into fields; each getter reads the cache again, so a rebuild always
 * shows what the cache holds at that moment.
 */
class YJ751SettingViewModel(application: Application) : BaseLifeViewModel(application) {

    private val logTag = YJ751SettingViewModel::class.simpleName

    /**
     * Wall-clock milliseconds of the last rebuild triggered by handleAutomationData, used to allow
     * at most one such rebuild per 2000 ms.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Set by checkFirmwareUpgrade; the firmware row shows its red point only when this is true and
     * the device is online.
     */
    private var hasUpgrade = false

    private val wirelessRepository = WirelessRepository()
    /**
     * Keyed by the serial number passed in setDevice; supplies TOU support, the timezone key and
     * the wireless-enabled flag.
     */
    private val settingCache = EnergyStorageRepository()

    /**
     * Null until setDevice; while null, getDeviceSn falls back to the session's current serial
     * number and device-only rows are left out.
     */
    private var device: DeviceListItemBean? = null
    private var deviceController: DeviceOperateController? = null
    /**
     * Holds the last list built by loadSettingItems; inside that method a local list has the same
     * name, so the publish step writes through this.settingItems.
     */
    var settingItems: MutableLiveData<List<SettingItemBean>> = MutableLiveData()
    var standbySettingItems: MutableLiveData<List<SettingItemBean>> = MutableLiveData()
    var userManual: UserManualRepBean? = null
    /**
     * Set by checkDeviceInSpace; when true the timezone row is built without its arrow.
     */
    var inSpace = false
    /**
     * Filled from handleAutomationData with postValue, so the value can come from a background
     * thread.
     */
    val timeTasks = MutableLiveData<List<TimeTask>>()
    val timeTasksV2 = MutableLiveData<List<TimeTaskV2>>()
    /**
     * Endpoint id cached from a successful SIM status lookup; while it is non-blank,
     * refreshWirelessData skips the lookup and loads traffic directly.
     */
    private var endPointId: String? = null
    /**
     * Key seen by the previous hasTimezoneChanged call, compared with the repository's current
     * key.
     */
    private var lastTimezoneKey: String? = ""

    /**
     * Values matched against showReport.timeTaskConflictFlag in hasConflictSetA/B/C; one value can
     * belong to several sets, e.g. 8 is in all three and 3 is in A and B.
     */
    val conflictFlagOne = 1
    val conflictFlagTwo = 2
    val conflictFlagThree = 3
    val conflictFlagFive = 5
    val conflictFlagSix = 6
    val conflictFlagSeven = 7
    val conflictFlagEight = 8

    /**
     * Stay at 0.0 until loadWirelessData succeeds; both are passed into the 4G row each time the
     * list is rebuilt.
     */
    private var remainingQuota = 0.0
    private var usedVolume = 0.0

    /**
     * Handed to DeviceSpaceHelper as its liveData in subscribeMqtt; it starts at 0.
     */
    @JvmField
    var pollInterval = MutableLiveData(0)

    /**
     * The device is assigned before the controller is built, so getDeviceSn() inside the
     * constructor call already returns this device's sn rather than the session fallback.
     */
    fun setDevice(deviceData: DeviceListItemBean) {
        this.device = deviceData
        deviceController = DeviceOperateController(
            UserSession.getInstance().getConnectType(),
            deviceData.bleAddress,
            getDeviceSn()
        )
        // Gives the repository the serial number its TOU, timezone and wireless lookups depend on.
        this.settingCache.setDeviceSn(deviceData.sn)
    }

    /**
     * Rebuilds the full list in display order, publishes it to settingItems and returns it.
     * Section headers pass 0 as the first argument and the unlink row passes 3. Which rows appear
     * depends on TOU support, ownership, connect type, request type, area, share status and
     * whether a user manual loaded. setValue is used, so under LiveData rules this must run on the
     * main thread.
     */
    fun loadSettingItems(): List<SettingItemBean> {
        LogUtils.d(logTag, "loadSettingItem")
        val userSession = UserSession.getInstance()
        // The session is refreshed before its online state, device name and owner flag are read
        // below.
        userSession.refreshDevice()
        // Read once so one build cannot mix rows from both energy-strategy variants; it also
        // decides whether the charge/discharge level row appears.
        val isTouFeatureOpen = isTouSupported
        LogUtils.d(logTag, "isSupportTouFeature: $isTouFeatureOpen")
        val settingItems: MutableList<SettingItemBean> = ArrayList()

        // General
        settingItems.add(
            SettingItemBean(
                0,
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_general)
            )
        )
        // Passed as the fifth argument of most rows. The log, user manual, FAQ, about and battery
        // health rows pass true instead, so they do not depend on the online state.
        val isConnected = userSession.isOnline()
        var deviceName = userSession.getDeviceName() ?: ""
        // A missing or empty name falls back to the serial number, and then to an empty string
        // when no device is set.
        if (deviceName.isEmpty()) {
            deviceName = device?.sn ?: ""
        }
        settingItems.add(
            SettingItemBean(
                2,
                1,
                AppContext.getContext().resources.getString(R.string.device_setting_general_modify_devicename_title),
                "modifyName",
                isConnected,
                false,
                true,
                deviceName
            )
        )

        settingItems.add(
            SettingItemBean(
                2,
                2,
                AppContext.getContext().resources.getString(R.string.device_space_setting_title),
                "tag_space_management",
                isConnected,
                false,
                true,
                device?.spaceName ?: ""
            )
        )
        // The sharing row is added only when the user owns the device and the session's connect
        // type equals 4.
        if (userSession.isOwner() && userSession.getConnectType() == 4) {
            settingItems.add(
                SettingItemBean(
                    2,
                    2,
                    AppContext.getContext().resources.getString(R.string.device_share),
                    "device_sharing",
                    isConnected
                )
            )
        }
        settingItems.add(
            SettingItemBean(
                2,
                2,
                AppContext.getContext().resources.getString(R.string.device_setting_standby),
                "auto_time_out",
                isConnected
            )
        )
        // Request type 3 makes this flag false even when online; the same value adds the network
        // configuration row below.
        val timezoneSettingItem = SettingItemBean(
            2,
            2,
            StringUtils.getString(R.string.yj_set_time_title),
            "tag_timezone",
            isConnected && device?.requestType != 3,
            false
        )
        // The arrow hides whenever checkDeviceInSpace found both coordinates for the device's
        // space.
        timezoneSettingItem.isShowArrow = !inSpace
        settingItems.add(timezoneSettingItem)

        // Added only for request type 3, the same case that turned the timezone flag off above.
        if (device?.requestType == 3) {
            settingItems.add(
                SettingItemBean(
                    2,
                    2,
                    StringUtils.getString(R.string.distribution_network_configuration),
                    "network config",
                    isConnected,
                    false
                )
            )
        }

        AreaUtils.getArea(device?.sn ?: "")
        // 4G Remaining Data
        val switch4GSettingItemBean = WirelessSettingItemBean(
            4,
            3,
            AppContext.getContext().resources.getString(R.string.YJ_device_set_other_4G),
            "wireless_4g",
            remainingQuota,
            usedVolume
        )
        // The switch reflects isWireless4gOn, so right after toggleWireless4g it shows the cached
        // new state rather than the older report.
        switch4GSettingItemBean.isSwitchChecked = isWireless4gOn
        settingItems.add(switch4GSettingItemBean)
        // 4G Service, built but not listed
        SettingItemBean(
            2,
            3,
            StringUtils.getString(R.string.yj_subscribe_4g_title),
            "tag_4g_service",
            isConnected,
            false
        )

        //AC Section
        settingItems.add(
            SettingItemBean(
                0,
                0,
                AppContext.getContext().resources.getString(R.string.yj_set_input_output)
            )
        )
        val deviceSn = device?.sn
        // A null or blank serial number gives false without calling AreaUtils; the non-null
        // assertion is only reached after the non-blank check.
        val isJapan = !deviceSn.isNullOrBlank() && AreaUtils.getArea(device!!.sn) == AreaSpecification.AreaJapan
        // AC Charging Speed
        val type = if (isJapan) 1 else 4
        // The second argument is 1 in the Japan area, where the frequency row follows, and 4
        // otherwise.
        settingItems.add(
            SettingItemBean(
                2,
                type,
                AppContext.getContext().resources.getString(R.string.device_setting_general_ac_charging_speed),
                "ac_charging_speed",
                isConnected,
                false,
                true,
                acChargePowerText
            )
        )
        // Only the Japan area gets the AC frequency row, and its value text is blank while
        // offline.
        if (isJapan) {
            // AC Frequency
            val freqText = if (isConnected) acFreqText else ""
            settingItems.add(
                SettingItemBean(
                    2,
                    3,
                    StringUtils.getString(R.string.device_setting_general_ac_freq),
                    "freq",
                    isConnected, false, true,
                    freqText
                )
            )
        }

        //Energy Strategy
        settingItems.add(
            SettingItemBean(
                0,
                0,
                AppContext.getContext().resources.getString(R.string.switch_set_save_backup_set_title)
            )
        )
        // With TOU support the strategy section holds electric rate and operating mode; without
        // it, automation and energy manager take their place.
        if (isTouFeatureOpen) {
            // Electric rate
            settingItems.add(
                SettingItemBean(
                    2,
                    1,
                    AppContext.getContext().resources.getString(R.string.electricity_set_title),
                    "electric_rate",
                    isConnected,
                    false
                )
            )
            // Operate mode
            settingItems.add(
                SettingItemBean(
                    2,
                    2,
                    StringUtils.getString(R.string.switch_set_energy_strategy_operating_mode),
                    "operate_mode",
                    isConnected,
                    false,
                    true,
                    operateModeText
                )
            )
        } else {
            //Automation
            settingItems.add(
                SettingItemBean(
                    2,
                    1,
                    StringUtils.getString(R.string.bc_strategy_list_title),
                    "tag_automation",
                    isConnected,
                    false
                )
            )
            // Energy Manager
            settingItems.add(
                SettingItemBean(
                    2,
                    2,
                    AppContext.getContext().resources.getString(R.string.setting_energy_management),
                    "tag_energy_manage",
                    isConnected,
                    false
                )
            )
        }

        // Auto turn on AC
        val autoTurnOnSettingItem = SettingItemBean(
            1,
            3,
            StringUtils.getString(R.string.device_setting_lab_acon),
            "ac_auto",
            isConnected
        )
        autoTurnOnSettingItem.isSwitchChecked = this.isAutoAcOn
        // The switch is drawn at half opacity only when TOU is supported and the reported work
        // mode is non-zero; in every other case it is fully opaque.
        autoTurnOnSettingItem.switchAlpha = if (this.isTouSupported && isSysWordModeOn) 0.5f else 1.0f
        settingItems.add(autoTurnOnSettingItem)

        // Battery Section
        settingItems.add(
            SettingItemBean(
                0,
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_battery)
            )
        )
        // Charge/Discharge Level
        if (isTouFeatureOpen) {
            // Only TOU-capable devices get the level row, whose text comes from
            // chargeDischargeLevelText, e.g. "10%-90%".
            settingItems.add(
                SettingItemBean(
                    2,
                    1,
                    AppContext.getContext().resources.getString(R.string.device_setting_general_smart_protection_title),
                    "charge_discharge_level",
                    isConnected, false,
                    true,
                    chargeDischargeLevelText
                )
            )
        }
        // Battery Heating
        val batteryHeatingSettingItem = SettingItemBean(
            1,
            2,
            AppContext.getContext().resources.getString(R.string.YJ_set_battery_heating_title),
            "battery heating",
            isConnected
        )
        // Uses the cached toggle value when there is one, otherwise the heating bit of bmsModeSet.
        batteryHeatingSettingItem.isSwitchChecked = this.isBatteryHeatingOn
        settingItems.add(batteryHeatingSettingItem)

        // Battery Health
        if (device?.isShareDevice == 0) {
            // Shown only when isShareDevice equals 0; with no device set the comparison is false
            // and the row is skipped.
            settingItems.add(
                SettingItemBean(
                    2,
                    3,
                    AppContext.getContext().resources.getString(R.string.device_setting_battery_experience_plan_title),
                    "tag_battery_health",
                    true,
                    false
                )
            )
        }

        // Others section
        settingItems.add(
            SettingItemBean(
                0,
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_other)
            )
        )

        // Firmware Upgrade with red point
        settingItems.add(
            SettingItemBean(
                2,
                1,
                AppContext.getContext().resources.getString(R.string.device_setting_header_firmware),
                "upgrade_firmware",
                isConnected,
                this.hasUpgrade && isConnected
            )
        )

        settingItems.add(
            SettingItemBean(
                2,
                2,
                StringUtils.getString(R.string.device_log),
                "tag_log",
                true,
                false
            )
        )

        // User Manual
        val userManualSettingItem = SettingItemBean(
            2,
            2,
            AppContext.getContext().resources.getString(R.string.device_set_user_manual),
            "tag_user_manual",
            true,
            false
        )
        // The row is built every time but added only after loadUserManual has stored a manual
        // whose enable flag is true.
        if (userManual != null && userManual!!.enable) {
            settingItems.add(userManualSettingItem)
        }

        // FAQ & Feedback
        settingItems.add(
            SettingItemBean(
                2,
                2,
                AppContext.getContext().resources.getString(R.string.profile_help_and_feedback),
                "help_center",
                true,
                false
            )
        )

        // The homepage style is stored per serial number in shared preferences; 2 selects the
        // energy-flow label and any other value the standard label.
        val currentStyle = SpUtils.getInstance().getInt("device_current_style_" + getDeviceSn())
        val styleDes: String =
            if (currentStyle == 2) StringUtils.getString(R.string.setting_homepage_style_energy_flow) else StringUtils.getString(
                R.string.setting_homepage_style_standard
            )
        settingItems.add(
            SettingItemBean(
                2,
                2,
                AppContext.getContext().resources.getString(R.string.setting_homepage_style),
                "tag_energy_manage_style",
                isConnected,
                false,
                true,
                styleDes
            )
        )

        // About
        settingItems.add(
            SettingItemBean(
                2,
                2,
                AppContext.getContext().resources.getString(R.string.device_setting_header_about),
                "specification",
                true,
                false
            )
        )

        settingItems.add(
            SettingItemBean(
                2,
                3,
                StringUtils.getString(R.string.device_setting_header_lab_features),
                "lab_feature",
                isConnected,
                false
            )
        )
        // Unlink button
        settingItems.add(
            SettingItemBean(
                3,
                0,
                "",
                "unlink_and_reset"
            )
        )

        // Publishing here lets every callback that calls loadSettingItems refresh observers
        // without handling the returned list.
        this.settingItems.value = settingItems
        return settingItems
    }

    // Helper methods for UI text updates
    private val socRangeText: String
        get() = dischargeMinSocText + "-" + this.chargeUpLimit + "%"

    /**
     * Joins both charge texts with a comma; for 1200 and 800 watts it gives "1200" plus the watt
     * unit, a comma, then "800" plus the watt unit.
     */
    private val acChargePowerText: String
        get() = c20ChargeText + "," + ac5p8ChargeText

    val c20ChargeText: String
        get() = c20ChargeWatts.toString() + StringUtils.getString(R.string.unit_watt)

    val ac5p8ChargeText: String
        get() = ac5p8ChargeWatts.toString() + StringUtils.getString(R.string.unit_watt)

    /**
     * Only 50 and 60 pass through as read; any other value, including 0 from an empty report, is
     * displayed as 60.
     */
    val acFreqText: String
        get() {
            val freq = acOutFreq
            if (freq == 50 || freq == 60) {
                return freq.toString() + StringUtils.getString(R.string.unit_freq)
            }
            return "60" + StringUtils.getString(R.string.unit_freq)
        }

    /**
     * Built from the cached or reported limits, e.g. discharge minimum 10 and charge limit 90 give
     * "10%-90%".
     */
    val chargeDischargeLevelText: String
        get() = this.dischargeMinSoc.toString() + "%-" + this.chargeUpLimit + "%"

    val dischargeMinSocText: String
        get() = this.dischargeMinSoc.toString() + "%"

    // Operate Mode
    val operateModeText: String
        get() {
            // Maps work modes 1, 2 and 3 to the solar, scheduled-task and TOU labels; any other
            // mode yields an empty string.
            when (sysWordMode) {
                1 -> return StringUtils.getString(R.string.switch_set_energy_strategy_operating_mode_solar)
                2 -> return StringUtils.getString(R.string.switch_set_mode_scheduled_task_title)
                3 -> return StringUtils.getString(R.string.switch_set_energy_strategy_operating_mode_tou)
                else -> return ""
            }
        }

    /**
     * Builds the four standby rows and publishes them to standbySettingItems without returning
     * them; every value text is blank while the device is offline.
     */
    fun loadStandbyItems() {
        val settingItems: MutableList<SettingItemBean> = ArrayList()

        // System Standby
        val isConnectedDevice = UserSession.getInstance().isOnline()
        val sysTimeOutText =
            if (isConnectedDevice) this.standbyText else ""
        settingItems.add(
            SettingItemBean(
                2,
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_standby_system_title),
                "unit_time_out",
                isConnectedDevice,
                false,
                true,
                sysTimeOutText
            )
        )

        // Screen Standby
        val screenStandbyText =
            if (isConnectedDevice) this.screenStandbyText else ""
        settingItems.add(
            SettingItemBean(
                2,
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_standby_screen_title),
                "display",
                isConnectedDevice,
                false,
                true,
                screenStandbyText
            )
        )

        // AC Standby
        val acStandbyText =
            if (isConnectedDevice) this.acStandbyText else ""
        settingItems.add(
            SettingItemBean(
                2,
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_standby_ac_title),
                "ac_time_out",
                isConnectedDevice,
                false,
                true,
                acStandbyText
            )
        )

        // DC Standby
        val dcStandbyText =
            if (isConnectedDevice) this.dcStandbyText else ""
        settingItems.add(
            SettingItemBean(
                2,
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_standby_dc_title),
                "dc_time_out",
                isConnectedDevice,
                false,
                true,
                dcStandbyText
            )
        )

        this.standbySettingItems.value = settingItems
    }

    // Helper methods for standby text
    private val standbyText: String
        get() {
            // Works in minutes: 30 gives "30" plus the minute unit, 90 gives 90 / 60 = 1 hour
            // because integer division drops the remainder, and 0 or below shows the never label.
            val sysTimeOut = this.powerStandbyTime
            val result: String
            if (sysTimeOut > 0) {
                if (sysTimeOut < 60) {
                    result =
                        sysTimeOut.toString() + " " + AppContext.getContext()
                            .resources.getString(R.string.unit_minute_long)
                } else {
                    val hours = sysTimeOut / 60
                    result =
                        hours.toString() + " " + AppContext.getContext().resources.getString(R.string.unit_hour_long)
                }
            } else {
                result = AppContext.getContext().resources
                    .getString(R.string.device_setting_standby_system_never)
            }
            return result
        }

    private val screenStandbyText: String
        get() {
            // Works in seconds, not minutes: 45 gives "45" plus the second unit, 300 gives 5
            // minutes, and 0 or below shows the never label.
            val displayTimeOut = this.screenStandbyTime
            return if (displayTimeOut > 0) {
                if (displayTimeOut < 60) {
                    displayTimeOut.toString() + " " + AppContext.getContext()
                        .resources.getString(R.string.unit_second)
                } else {
                    val minutes = displayTimeOut / 60
                    minutes.toString() + " " + AppContext.getContext().resources
                        .getString(R.string.unit_minute_long)
                }
            } else {
                AppContext.getContext()
                    .resources
                    .getString(R.string.device_setting_standby_system_never)
            }
        }

    val acStandbyText: String
        get() {
            // Uses the same minute and hour split as the system standby text, e.g. 120 minutes
            // gives "2" plus the hour unit.
            val acTimeOut = this.acStandbyTime
            return if (acTimeOut > 0) {
                if (acTimeOut < 60) {
                    acTimeOut.toString() + " " + AppContext.getContext()
                        .resources.getString(R.string.unit_minute_long)
                } else {
                    val hours = acTimeOut / 60
                    hours.toString() + " " + AppContext.getContext().resources
                        .getString(R.string.unit_hour_long)
                }
            } else {
                AppContext.getContext()
                    .resources
                    .getString(R.string.device_setting_standby_system_never)
            }
        }

    private val dcStandbyText: String
        get() {
            // Works in minutes with the hour count capped, e.g. 1500 minutes gives 1500 / 60 = 25,
            // which min lowers to 24.
            val dcTimeOut = this.dcStandbyTime
            return if (dcTimeOut > 0) {
                if (dcTimeOut < 60) {
                    dcTimeOut.toString() + " " + AppContext.getContext()
                        .resources.getString(R.string.unit_minute_long)
                } else {
                    // Shown hours are capped at one day
                    val hours = min((dcTimeOut / 60), 24)
                    hours.toString() + " " + AppContext.getContext().resources
                        .getString(R.string.unit_hour_long)
                }
            } else {
                AppContext.getContext()
                    .resources
                    .getString(R.string.device_setting_standby_system_never)
            }
        }

    // Platform BLE
    fun requestFullData() {
        LogUtils.d(logTag, "getBleFullDataOnConnected")
        // Does nothing before setDevice, because the controller is still null.
        deviceController?.requestBleData(7)
    }

    /**
     * Consumes the change: it stores the current key, so of two back-to-back calls with no change
     * in between only the first can return true.
     */
    fun hasTimezoneChanged(): Boolean {
        val changed = lastTimezoneKey != settingCache.getTimezoneKey()
        this.lastTimezoneKey = settingCache.getTimezoneKey()
        return changed
    }

    /**
     * Returns before any network call when there is no device or the device has no space id,
     * leaving inSpace unchanged.
     */
    fun checkDeviceInSpace() {
        val spaceId = device?.spaceId ?: return

        val keyList = arrayListOf("longitude", "latitude")

        // The error path reports an empty list, so a failed request leaves inSpace false; the list
        // is rebuilt either way.
        fetchSpaceProperties(spaceId, keyList) { valuesList ->
            // The device counts as located in the space only when every key has a value
            inSpace = valuesList.size == keyList.size
            loadSettingItems()
        }
    }

    /**
     * Collects the values of the requested keys and always calls back exactly once, with an empty
     * list on error or on an unsuccessful response.
     */
    private fun fetchSpaceProperties(
        spaceId: String,
        keyList: List<String>,
        callback: (List<String>) -> Unit
    ) {
        SpaceApi.getInstance().getSpaceProperties(spaceId, keyList)
            .subscribeOn(Schedulers.io())
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<List<SpaceProperties>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtils.e(logTag, "getSpaceProperties error: " + e.message)
                    callback(emptyList())
                }

                override fun onResponse(baseResponse: BaseResponse<List<SpaceProperties>>?) {
                    super.onResponse(baseResponse)
                    LogUtils.d(logTag, "getSpaceProperties: " + baseResponse?.data)
                    val values: MutableList<String> = ArrayList()
                    // Only entries whose key is in keyList are kept, in the order the response
                    // lists them; entries with other keys are ignored.
                    if (baseResponse != null && baseResponse.isSuccess && baseResponse.data != null) {
                        if (baseResponse.data.isNotEmpty()) {
                            for (properties in baseResponse.data) {
                                if (keyList.contains(properties.key)) {
                                    values.add(properties.value)
                                }
                            }
                        }
                    }
                    callback(values)
                }
            })
    }

    /**
     * The upgrade flag becomes true when the returned data has a Wi-Fi package or a latest package
     * list. Only a successful response rebuilds the list. A failure clears the flag without
     * rebuilding, so the red point stays as drawn until the next rebuild.
     */
    fun checkFirmwareUpgrade() {
        val service = ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        service.getUpdateInfo()
            .subscribeOn(Schedulers.io())
            .to(RxLife.toMain(this))
            .subscribe(object : ResponseObserver<UpgradeBean>() {
                override fun onResponse(baseResponse: BaseResponse<UpgradeBean>) {
                    super.onResponse(baseResponse)
                    if (baseResponse.isSuccess) {
                        val data = baseResponse.data
                        hasUpgrade = data != null && (data.wifiPack != null || data.latestPackList != null)
                        loadSettingItems()
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    hasUpgrade = false
                }
            })
    }

    /**
     * Stores the manual from the service callback and rebuilds, which is what makes the user
     * manual row appear when the manual is enabled.
     */
    fun loadUserManual(owner: LifecycleOwner, deviceSn: String) {
        val service = ServiceLocator.getInstance()
            .getService(IUserManualService.getServiceTag()) as IUserManualService
        service.getUserManualInfo(
            owner,
            deviceSn,
            object : IUserManualService.ManualCallback {
                override fun onLoaded(manualBean: UserManualRepBean) {
                    userManual = manualBean
                    loadSettingItems()
                }
            })
    }

    // MQTT
    fun subscribeMqtt() {
        // Without a current serial number, nothing happens and no loading indicator is posted.
        val sn = UserSession.getInstance().getCurrentSn() ?: return
        postLoading()
        MqttSubscribeUtil.subscribe(sn)
        // The helper receives pollInterval as its liveData and is bound to this view model as
        // owner.
        DeviceSpaceHelper.Builder()
            .sn(sn)
            .owner(this)
            .showLoading(true)
            .liveData(pollInterval)
            .build()
            .start()
    }

    /**
     * Sends the inverse of the effective state and caches it, so the next list build shows the new
     * state before the device reports it; e.g. when the switch is off, 1 is sent and cached.
     */
    fun toggleWireless4g() {
        val val4G = if (!this.isWireless4gOn) 1 else 0
        deviceController?.setWireless4g(val4G)
        CacheSettingUtils.putValue("wireless_4g", val4G)
    }

    /**
     * Uses the same pattern as the 4G toggle: invert the effective state, send it, then cache it
     * under its own key.
     */
    fun toggleBatteryHeating() {
        val valBatteryHeating = if (!this.isBatteryHeatingOn) 1 else 0
        deviceController?.setBatteryHeating(valBatteryHeating)
        CacheSettingUtils.putValue("battery_heating", valBatteryHeating)
    }

    fun toggleAutoAc() {
        val valAutoAc = if (!this.isAutoAcOn) 1 else 0
        // The reported minimum SOC for the auto-on feature goes along with the new flag; only the
        // flag is cached.
        deviceController?.setAutoAc(valAutoAc, acOftenOpenMinSoc)
        CacheSettingUtils.putValue("auto_ac", valAutoAc)
    }

    /**
     * Sends nothing when neither value differs from the report. For example, with energy
     * management enabled at ratio 30, (true, 30) is skipped and (true, 40) sends 1 and 40. Unlike
     * the other saves, nothing is cached here.
     */
    fun saveEnergyManage(isCheck: Boolean, soc: Int) {
        if (isCheck == isEnergyManageEnabled() && soc == backupRatio) {
            return
        }
        deviceController?.setEnergyManage(if (isCheck) 1 else 0, soc)
    }

    fun savePower(power: Int) {
        // Only the named c20 argument is passed, so the 5p8 charge power is not part of this call.
        deviceController?.setAcChargePower(c20Watts = power)
        CacheSettingUtils.putValue("ac_c20_charge_power", power)
        LogUtils.d(logTag, "savePower: $power")
    }

    fun saveAc5p8ChargePower(power: Int) {
        deviceController?.setAcChargePower(chg5p8Watts = power)
        CacheSettingUtils.putValue("ac_5p8_charge_power", power)
        LogUtils.d(logTag, "savePower: $power")
    }

    /**
     * The cached frequency feeds acOutFreq, so acFreqText shows it on the next build.
     */
    fun saveAcFrequency(freq: Int) {
        deviceController?.setAcOutput(frequency = freq)
        CacheSettingUtils.putValue("ac_frequency", freq)
    }

    /**
     * Cached under the key that dischargeMinSoc reads, so the level and minimum SOC texts update
     * on the next build.
     */
    fun saveDischargeMinSoc(soc: Int) {
        deviceController?.setDischargeMinSoc(soc)
        CacheSettingUtils.putValue("charge_down_limit", soc)
    }

    fun saveChargeUpLimit(soc: Int) {
        deviceController?.setChargeUpLimit(soc)
        CacheSettingUtils.putValue("charge_up_limit", soc)
    }

    /**
     * Keeps the backup SOC between the discharge limit plus 5 and the charge limit. With limits 10
     * and 90, a backup of 12 becomes 15, 95 becomes 90 and 50 is left alone. If the limit plus 5
     * exceeds the charge limit, the lower bound wins.
     */
    fun adjustBackupSoc(dischargeLimit: Int, chargeLimit: Int) {
        val currentBackupSoc = this.sysBackupSoc
        val minBackupSoc = dischargeLimit + 5
        if (currentBackupSoc < minBackupSoc) {
            this.setBackupSoc(minBackupSoc)
        } else if (this.sysBackupSoc > chargeLimit) {
            this.setBackupSoc(chargeLimit)
        }
    }

    /**
     * Goes through OperateModeHelper with the device's BLE address instead of the controller. It
     * does nothing when no device is set, and a null address is passed as an empty string.
     */
    fun setBackupSoc(backupSoc: Int) {
        val currentDevice = this.device
        if (currentDevice != null) {
            val bleAddress = currentDevice.bleAddress ?: ""
            OperateModeHelper.setBackupSoc(bleAddress, backupSoc)
        }
    }

    fun setDeviceName(name: String) {
        deviceController?.setDeviceName(name)
    }

    /**
     * Only the local device bean changes; the rebuild makes the space row show the new name.
     */
    fun setSpace(spaceId: String, spaceName: String) {
        val currentDevice = device
        if (currentDevice != null) {
            currentDevice.spaceId = spaceId
            currentDevice.spaceName = spaceName
        }
        loadSettingItems()
    }

    fun checkSwitchStartWord() {
        deviceController?.checkSwitchStartWord()
    }

    fun getTimeTask() {
        deviceController?.requestTimeTask()
    }

    /**
     * An empty string is ignored; any other text must parse as a decimal integer, since toInt
     * throws NumberFormatException otherwise.
     */
    fun saveAcStandbyTime(time: String) {
        if (TextUtils.isEmpty(time)) {
            return
        }
        val newTime = time.toInt()
        deviceController?.setAcStandbyTime(newTime)
        CacheSettingUtils.putValue("ac_standby_time", newTime)
    }

    fun saveDcStandbyTime(time: String) {
        if (TextUtils.isEmpty(time)) {
            return
        }
        val newTime = time.toInt()
        deviceController?.setDcStandbyTime(newTime)
        CacheSettingUtils.putValue("dc_standby_time", newTime)
    }

    fun saveScreenStandbyTime(time: String) {
        if (TextUtils.isEmpty(time)) {
            return
        }
        val newTime = time.toInt()
        deviceController?.setScreenStandbyTime(newTime)
        CacheSettingUtils.putValue("screen_standby_time", newTime)
    }

    /**
     * Cached under the key that powerStandbyTime reads, so the system standby text follows the new
     * value.
     */
    fun saveDeviceStandbyTime(time: String) {
        if (TextUtils.isEmpty(time)) {
            return
        }
        val newTime = time.toInt()
        deviceController?.setDeviceStandbyTime(newTime)
        CacheSettingUtils.putValue("device_standby_time", newTime)
    }

    // Current values, preferring recently saved settings over the reported ones
    val screenStandbyTime: Int
        get() {
            // This value is in seconds, unlike the AC, DC and power standby values, which are in
            // minutes.
            val defaultValue: Int = getDeviceInfo().paraReport.screenStandbySec
            return CacheSettingUtils.getRecentValue(
                "screen_standby_time",
                defaultValue
            )
        }

    val acStandbyTime: Int
        get() {
            val defaultValue: Int = getDeviceInfo().paraReport.acStandbyMins
            return CacheSettingUtils.getRecentValue(
                "ac_standby_time",
                defaultValue
            )
        }

    val dcStandbyTime: Int
        get() {
            val defaultValue: Int = getDeviceInfo().paraReport.dcStandbyMins
            return CacheSettingUtils.getRecentValue(
                "dc_standby_time",
                defaultValue
            )
        }

    val powerStandbyTime: Int
        get() {
            val defaultValue: Int = getDeviceInfo().paraReport.powerStandbyMins
            return CacheSettingUtils.getRecentValue(
                "device_standby_time",
                defaultValue
            )
        }

    /**
     * Compares the chosen item's value string with the current value as text; a null item gives
     * false, and an item "300" against a current 300 also gives false.
     */
    fun isScreenStandbyChanged(settingItem: ListItemBean?): Boolean {
        val currentValue = this.screenStandbyTime
        return settingItem != null && settingItem.itemValue != currentValue.toString()
    }

    fun isAcStandbyChanged(settingItem: ListItemBean?): Boolean {
        val currentValue = this.acStandbyTime
        return settingItem != null && settingItem.itemValue != currentValue.toString()
    }

    fun isDcStandbyChanged(settingItem: ListItemBean?): Boolean {
        val currentValue = this.dcStandbyTime
        return settingItem != null && settingItem.itemValue != currentValue.toString()
    }

    fun isStandbyChanged(settingItem: ListItemBean?): Boolean {
        val currentValue = this.powerStandbyTime
        return settingItem != null && settingItem.itemValue != currentValue.toString()
    }

    // Auto AC
    val isAutoAcOn: Boolean
        get() {
            // Only a value of exactly 1 counts as on, so any other cached or reported value reads
            // as off.
            val defaultValue: Int = getDeviceInfo().paraReport.acOftenOpenFlg
            return CacheSettingUtils.getRecentValue("auto_ac", defaultValue) == 1
        }

    fun isAcSwitchOn(): Boolean {
        val deviceInfo = getDeviceInfo()
        // The default is the AC switch bit of the report's show flag, overridden by a recently
        // cached value under "ac_switch".
        val defaultValue = deviceInfo.getFlag(
            deviceInfo.showReport.showFlag,
            BleDataSource.getAcSwitchBit()
        )
        return CacheSettingUtils.getRecentValue("ac_switch", defaultValue) == 1
    }

    // Tou Status
    val isTouSupported: Boolean
        get() = settingCache.isSupportTou()

    val sysWordMode: Int
        get() = getDeviceInfo().paraReport.sysWordMode

    /**
     * True for any non-zero mode; loadSettingItems uses it to dim the auto-AC switch.
     */
    val isSysWordModeOn: Boolean
        get() = getDeviceInfo().paraReport.sysWordMode != 0

    // Wireless
    val isWireless4gOn: Boolean
        get() {
            val defaultValue: Int = getDeviceInfo().showReport.wireless4GOn
            return CacheSettingUtils.getRecentValue("wireless_4g", defaultValue) == 1
        }

    val ac5p8ChargeWatts: Int
        get() {
            val defaultValue: Int = getDeviceInfo().paraReport.chg5P8SetWatts
            return CacheSettingUtils.getRecentValue(
                "ac_5p8_charge_power",
                defaultValue
            )
        }

    val c20ChargeWatts: Int
        get() {
            val defaultValue: Int = getDeviceInfo().paraReport.chgC20SetWatts
            return CacheSettingUtils.getRecentValue(
                "ac_c20_charge_power",
                defaultValue
            )
        }

    /**
     * A reported maximum of 0 or less falls back to 1800 watts.
     */
    val c20MaxWatts: Int
        get() {
            val c20ChgMaxWatts = getDeviceInfo().showReport.c20ChgMaxWatts
            return if (c20ChgMaxWatts > 0) c20ChgMaxWatts else 1800
        }

    // Input/Output
    val acOutFreq: Int
        get() {
            val defaultValue: Int = getDeviceInfo().paraReport.acOutFreq
            return CacheSettingUtils.getRecentValue(
                "ac_frequency",
                defaultValue
            )
        }

    val backupRatio: Int
        get() = getDeviceInfo().paraReport.backupRatio

    val sysBackupSoc: Int
        get() = getDeviceInfo().paraReport.sysBackupSoc

    val chargeUpLimit: Int
        get() {
            val defaultValue: Int = getDeviceInfo().paraReport.chgMaxSoc
            return CacheSettingUtils.getRecentValue(
                "charge_up_limit",
                defaultValue
            )
        }

    val dischargeMinSoc: Int
        get() {
            val defaultValue: Int = getDeviceInfo().paraReport.dsgMinSoc
            return CacheSettingUtils.getRecentValue(
                "charge_down_limit",
                defaultValue
            )
        }

    val acOftenOpenMinSoc: Int
        get() = getDeviceInfo().paraReport.acOftenOpenMinSoc

    val isBatteryHeatingOn: Boolean
        get() {
            val deviceInfo = getDeviceInfo()
            val defaultValue = deviceInfo.getFlag(
                deviceInfo.paraReport.bmsModeSet,
                BleDataSource.getBatteryHeatingBit()
            )
            return CacheSettingUtils.getRecentValue("battery_heating", defaultValue) == 1
        }

    /**
     * The two display getters read different bits: this one is true when its bit is 1,
     * isDisplayFlagOff when its bit is 0.
     */
    val isDisplayFlagOn: Boolean
        get() {
            val deviceInfo = getDeviceInfo()
            return deviceInfo.getFlag(
                deviceInfo.showReport.showFlag,
                BleDataSource.getDisplayFlagOnBit()
            ) == 1
        }

    val isDisplayFlagOff: Boolean
        get() {
            val deviceInfo = getDeviceInfo()
            return deviceInfo.getFlag(
                deviceInfo.showReport.showFlag,
                BleDataSource.getDisplayFlagOffBit()
            ) == 0
        }

    val isAccessTypeSet: Boolean
        get() {
            val deviceInfo = getDeviceInfo()
            return deviceInfo.getFlag(
                deviceInfo.showReport.accessType,
                BleDataSource.AccessType.Bits.getAccessBit()
            ) == 1
        }

    /**
     * Reads the report directly with no cache lookup, so saveEnergyManage compares against what
     * the device last reported.
     */
    fun isEnergyManageEnabled(): Boolean {
        return getDeviceInfo().paraReport.energyMamageEnable == 1
    }

    // Power Info
    val totalPowerWatts: Float
        get() {
            // Adds magnitudes, so the direction sign is ignored; for example, an input of -200 and
            // an output of 300 give 500.
            val reportBean = getDeviceInfo().showReport
            return abs(reportBean.wattsInSum) + abs(reportBean.wattsOutSum)
        }

    // BMS Info
    val soc: Int
        get() = getDeviceInfo().showReport.soc

    /**
     * With TOU support, a charge or discharge notice counts only while the work mode is 2; without
     * TOU, either notice is enough.
     */
    fun hasTimeTaskNotice(): Boolean {
        val reportBean = getDeviceInfo().showReport
        val paraReportBean = getDeviceInfo().paraReport
        if (this.isTouSupported) {
            return paraReportBean.sysWordMode == 2 && (reportBean.chgTimeTaskNotice == 1 || reportBean.dsgTimeTaskNotice == 1)
        } else {
            return reportBean.chgTimeTaskNotice == 1 || reportBean.dsgTimeTaskNotice == 1
        }
    }

    /**
     * Set A matches flags 2, 3, 7 and 8; each comparison fetches the device report again.
     */
    fun hasConflictSetA(): Boolean {
        return (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagTwo) || (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagThree) || (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagSeven) || (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagEight)
    }

    /**
     * Set B matches flags 1, 3, 6 and 8.
     */
    fun hasConflictSetB(): Boolean {
        return (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagOne) || (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagThree) || (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagSix) || (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagEight)
    }

    /**
     * Set C matches flags 5, 6, 7 and 8.
     */
    fun hasConflictSetC(): Boolean {
        return (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagFive) || (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagSix) || (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagSeven) || (getDeviceInfo().showReport.timeTaskConflictFlag == this.conflictFlagEight)
    }

    // Timezone
    val sysTimezone: Int
        get() = getDeviceInfo().paraReport.sysTimezone

    val timezoneSetType: Int
        get() = getDeviceInfo().paraReport.timezoneSettype

    fun getTimezoneId(): String {
        return getDeviceInfo().paraReport.sysTimezoneId
    }

    /**
     * Uses the device's sn, then the session's current sn, then an empty string, so callers always
     * get a non-null key.
     */
    private fun getDeviceSn(): String {
        return device?.sn ?: UserSession.getInstance().getCurrentSn() ?: ""
    }

    /**
     * The single lookup every report getter goes through, keyed by getDeviceSn().
     */
    fun getDeviceInfo(): BleDataSource {
        return BleDeviceCache.getDeviceData(getDeviceSn())
    }

    // Network Card
    fun loadWirelessData(endPointId: String) {
        // On success, the used volume is stored and the remaining quota is computed as the monthly
        // quota minus usage, e.g. 10240 - 2048 = 8192, before the 4G row is rebuilt. A failure is
        // only logged, so both fields keep their previous values.
        LogUtils.d(this.logTag, "getWirelessData: endPointId $endPointId")
        wirelessRepository.getTraffic(endPointId).compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<WirelessTrafficResp>() {
                override fun onResponse(baseResponse: BaseResponse<WirelessTrafficResp>) {
                    super.onResponse(baseResponse)
                    if (baseResponse.isSuccess) {
                        LogUtils.d(
                            this@YJ751SettingViewModel.logTag,
                            "getWirelessData: " + baseResponse.data
                        )
                        this@YJ751SettingViewModel.usedVolume =
                            baseResponse.data.dataTotalUsage.totalVolume
                        this@YJ751SettingViewModel.remainingQuota =
                            baseResponse.data.quotaPerMonth - this@YJ751SettingViewModel.usedVolume
                        loadSettingItems()
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    LogUtils.e(
                        this@YJ751SettingViewModel.logTag,
                        throwable.message
                    )
                }
            })
    }

    /**
     * Returns early when there is no device or the report has no SIM ICCID. Without a stored
     * endpoint id, it first looks up the SIM status; with one, it loads traffic straight away.
     */
    fun refreshWirelessData() {
        if (this.device == null) {
            return
        }
        val simIccid: String? = getDeviceInfo().showReport.simIccid
        LogUtils.d(
            this.logTag,
            "updateWirelessData: origin simIccid " + simIccid + ", endPointId " + this.endPointId
        )
        if (simIccid == null || simIccid.isBlank()) {
            return
        }
        if (this.endPointId == null || this.endPointId!!.isBlank()) {
            LogUtils.d(
                this.logTag,
                "updateWirelessData: origin simIccid $simIccid"
            )

            wirelessRepository.getSimStatus(simIccid)
                .compose(RxTransformers.ResponseTransformer())
                .subscribe(object : ResponseObserver<WirelessSimStatusResp>() {
                    override fun onResponse(baseResponse: BaseResponse<WirelessSimStatusResp>) {
                        super.onResponse(baseResponse)
                        LogUtils.d(
                            this@YJ751SettingViewModel.logTag,
                            "updateWirelessData: baseResponse " + baseResponse
                        )
                        if (baseResponse.isSuccess) {
                            // The status check ignores case, so "ACTIVE" and "active" both match.
                            // A successful lookup with any other status stores nothing and loads
                            // nothing.
                            if ("Active".equals(baseResponse.data.simStatus, ignoreCase = true)) {
                                this@YJ751SettingViewModel.endPointId =
                                    baseResponse.data.endPointId.toString()
                                loadWirelessData(this@YJ751SettingViewModel.endPointId!!)
                            }
                        } else {
                            val cachedEndPointId = this@YJ751SettingViewModel.endPointId
                            if (!cachedEndPointId.isNullOrBlank()) {
                                loadWirelessData(cachedEndPointId)
                            }
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        super.onFailure(throwable)
                        LogUtils.e(
                            this@YJ751SettingViewModel.logTag,
                            throwable.message
                        )
                    }
                })
        } else {
            loadWirelessData(
                this@YJ751SettingViewModel.endPointId!!
            )
        }
    }

    /**
     * A timezone change clears the endpoint id; because a blank id takes the lookup path, the next
     * refresh asks for the SIM status again, but only if wireless is enabled.
     */
    fun refreshOnTimezoneChange() {
        if (hasTimezoneChanged()) {
            this.endPointId = ""
            if (settingCache.isWirelessEnabled()) {
                refreshWirelessData()
            }
        }
    }

    /**
     * Sends each packet to one of three paths: the V1 list check uses the item's version, the V2
     * check uses its payload version, and everything else goes to AutomationCommandSender. Only
     * sender results 1, 2 or 3 count toward a rebuild.
     */
    fun handleAutomationData(type: Int, datas: List<AutomationDataItem>) {
        var handledSet = false
        for (dataItem in datas) {
            if (AutomationListParser.isAutomationList(
                    dataItem.version, dataItem.cmdSet,
                    dataItem.cmdId
                )
            ) {
                val timeTaskList = AutomationListParser.parse(
                    dataItem.payload, device?.sn
                )
                LogUtils.d(this.logTag, "automationList: $timeTaskList")
                // postValue may be called off the main thread; when one batch holds several lists,
                // LiveData delivers at least the last one posted.
                this.timeTasks.postValue(timeTaskList)
            } else if (AutomationListV2Parser.isAutomationListV2(
                    dataItem.payloadVersion, dataItem.cmdSet,
                    dataItem.cmdId
                )
            ) {
                val timeTaskList = AutomationListV2Parser.parse(dataItem.payload)
                LogUtils.d(this.logTag, "automationListV2: $timeTaskList")
                this.timeTasksV2.postValue(timeTaskList)
            } else {
                val result = AutomationCommandSender.handleData(
                    getDeviceSn(),
                    dataItem.src,
                    dataItem.version,
                    dataItem.payloadVersion,
                    dataItem.dest,
                    dataItem.cmdSet,
                    dataItem.cmdId,
                    dataItem.payload
                )
                if (result == 1 || result == 2 || result == 3) {
                    handledSet = true
                }
            }
        }

        // Rebuild the list at most once every two seconds
        val currentTime = System.currentTimeMillis()
        // A skipped rebuild is not retried later. For example, after a rebuild at 10000 ms, a
        // packet at 11500 ms is ignored and one at 12100 ms rebuilds, so a later handled packet is
        // what brings the list up to date.
        if (handledSet && (currentTime - lastUpdateTime >= 2000L)) {
            lastUpdateTime = currentTime
            this.loadSettingItems()
        }
    }

    companion object {
        @JvmStatic
        fun noOp() {
        }
    }
}
