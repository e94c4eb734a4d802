/*
 * Backs a device settings screen. It builds the ordered row list and the text for each row from
 * three per-device stores and a recent-value cache, and it sends setting changes through a
 * DeviceController while caching each new value. bindDevice must run first: it sets the serial
 * number on every store and creates the controller, and every setter calls the controller through
 * ?. so nothing is sent before that. Several network lookups fill the firmware, manual, battery
 * and space fields and then rebuild the list. A device reset and a server-side data clear each
 * report a ResetResult, and a mediator combines the two into one completion flag.
 */
package com.galrador.energyStorageModule.pd335.setting

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import api.ApiManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.DeviceCleanParamBean
import com.galrador.common.bean.SpaceProperties
import com.galrador.common.bean.common.location.LongitudeLatitudeBean
import com.galrador.common.bean.core.upgrade.UpgradeBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.UserManualRepBean
import com.galrador.common.room.DeviceItemService
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.IUserManualService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.BatteryInfoCache
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.common.utils.RxTransformers
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.efsafety.api.BatterySafetyService
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.pd335.detail.DetailRepository
import com.galrador.energyStorageModule.pd335.device.parser.DeviceDataParser
import com.galrador.energyStorageModule.pd335.generator.GeneratorConfig
import com.galrador.energyStorageModule.yj751.setting.bean.SettingItemBean
import command.DeviceController
import config.TimeoutOptions
import event.DeviceNameChangedEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import observer.ResponseObserver
import org.greenrobot.eventbus.EventBus
import device.DeviceModelChecker
import device.DeviceNameUtils
import device.LengthUnitManager
import packet.AutomationDataItem
import session.UserSession

/**
 * AndroidViewModel-style holder for the settings screen. The row list, state value and reset
 * results are exposed as LiveData, and every row's text comes from the getters below.
 */
class PD335SettingViewModel(application: Application) : BaseLifeViewModel(application) {

    /**
     * Log tag for every message here. LongitudeLatitudeCallback also reads it through its model
     * reference.
     */
    private val TAG = "PD335SettingViewModel"

    /**
     * Set by bindDevice. While it is null, serial number, product type and model all fall back to
     * UserSession values.
     */
    private var device: DeviceListItemBean? = null
    /**
     * Created in bindDevice from the device's request type, BLE address and serial number.
     * startSettingTask and stopSettingTask start and stop it.
     */
    private var commandSender: DeviceController? = null

    /**
     * Set by fetchUpgradeInfo. loadSettingItems reads it to show the firmware row's dot.
     */
    private var upgradeAvailable = false

    /**
     * Filled by loadUserManual. The user manual row is added only when this is non-null and
     * enabled.
     */
    private var userManual: UserManualRepBean? = null
    /**
     * Set by checkBatteryInfoVisible from the server, or from BatteryInfoCache when the request
     * errors. It decides whether the battery information row is listed.
     */
    private var showBatteryInfo = false
    /**
     * Set by checkDeviceLocationInSpace. When true, the time calibration row hides its arrow.
     */
    private var deviceInSpace = false

    /**
     * Device detail data: extra battery, time task, input ports, bypass lock and state code. Its
     * serial number is set in bindDevice.
     */
    private val detailStore = DetailRepository()
    /**
     * Holds the settings last reported by the device. Most getters pass its value, with a cache
     * key, to CacheSettingUtils.getRecentValue.
     */
    private val settingStore = DeviceSettingStore()
    /**
     * Generator settings. Its on and off SOC values are sent along with every charge limit change.
     */
    private val generatorStore = GeneratorConfig()

    /**
     * Row list posted by loadSettingItems. It is rebuilt in full on every call, never patched.
     */
    private val settingItems: MutableLiveData<List<SettingItemBean>> = MutableLiveData()

    /**
     * Starts at 0. unBindDevice passes it to DeviceSpaceHelper, which can write state into it.
     */
    private val stateValue = MutableLiveData<Int>(0)

    /**
     * Outcome of the device reset command. resetDevice sets it to DOING, and handleResetAck sets
     * SUCCESS or FAIL.
     */
    private val resetResult = MutableLiveData<ResetResult>()
    /**
     * Outcome of the server-side data clear started by clearDashboard.
     */
    private val clearResult = MutableLiveData<ResetResult>()
    /**
     * Combines the two results above. It emits only when neither result is DOING and the other one
     * already has a value.
     */
    private val resetComplete = MediatorLiveData<Boolean>()

    /**
     * The two observers mirror each other, so the flag is worked out the same way whichever result
     * arrives last.
     */
    init {
        resetComplete.addSource(resetResult, Observer {
            val result = clearResult.value
            // Waits while either result is still DOING, or while the other result has never been
            // set.
            if (it == ResetResult.DOING || result == null || result == ResetResult.DOING) return@Observer
            // Example: reset SUCCESS with clear IGNORE gives true, reset SUCCESS with clear FAIL
            // gives false, and reset FAIL gives false whatever the clear result.
            resetComplete.value = it == ResetResult.SUCCESS && (result == ResetResult.SUCCESS || result == ResetResult.IGNORE)
        })
        // Same rule as the first observer, run when the clear result changes. The reset result
        // must be SUCCESS, and the clear result may be SUCCESS or IGNORE.
        resetComplete.addSource(clearResult, Observer {
            val result = resetResult.value
            if (it == ResetResult.DOING || result == null || result == ResetResult.DOING) return@Observer
            resetComplete.value = (it == ResetResult.SUCCESS || it == ResetResult.IGNORE) && result == ResetResult.SUCCESS
        })
    }

    /**
     * True only when the detail store reports extra battery info, that battery is connected, and
     * its serial number is non-empty.
     */
    fun hasExtraBattery(): Boolean {
        val popupInfo = detailStore.getExtraBatteryInfo()
        return popupInfo != null && popupInfo.isConnected() && detailStore.getExtraBatterySn().isNotEmpty()
    }

    /**
     * Lists the serial numbers that the settings apply to.
     */
    fun getDeviceSnList(): List<String> {
        val snList = arrayListOf<String>()
        val sn = device?.sn
        // The main serial number comes first. It is the bound device's, or the detail store's when
        // no device is bound.
        snList.add(sn ?: detailStore.getSn())
        // The extra battery's serial number is appended only while hasExtraBattery holds, so the
        // list has one or two entries.
        if (hasExtraBattery()) {
            snList.add(detailStore.getExtraBatterySn())
        }
        return snList
    }

    fun isDeviceInSpace(): Boolean {
        return deviceInSpace
    }

    fun getStormEndTime(): Int {
        return settingStore.getStormEndTime()
    }

    /**
     * A time task counts only when one exists and the detail store reports it as active.
     */
    fun hasTimeTask(): Boolean {
        val timeTaskData = detailStore.getTimeTask()
        return timeTaskData != null && detailStore.isTimeTaskActive(timeTaskData)
    }

    /**
     * Adds the two PV input powers from the settings store.
     */
    fun getPvChargeTotal(): Int {
        return settingStore.getPvOnePower() + settingStore.getPvTwoPower()
    }

    fun isAcSwitchOn(): Boolean {
        LogUtils.d(TAG, "isAcSwitchOn:" + settingStore.isAcSwitchOn())
        return settingStore.isAcSwitchOn()
    }

    /**
     * The cached or stored current is clamped to the range 4 to 8. For example, 2 gives 4, 10
     * gives 8, and 6 stays 6.
     */
    fun getCarChargeForPvOne(): Int {
        LogUtils.d(TAG, "getCarChargeForPvOne:" + settingStore.getCarChargeCurrent())
        // setCarChargeForPvOne writes this same key, so the getter and setter must keep using
        // identical key strings.
        val cache = CacheSettingUtils.getRecentValue("car_charge_current", settingStore.getCarChargeCurrent())
        if (cache < 4) {
            return 4
        }
        if (cache > 8) {
            return 8
        }
        return cache
    }

    /**
     * Switch states are cached as 1 or 0, and only 1 reads as on. All the other boolean getters
     * that go through the cache work the same way.
     */
    fun isBeepOn(): Boolean {
        LogUtils.d(TAG, "isBeepStateOn:" + settingStore.isBeepOn())
        val cache = CacheSettingUtils.getRecentValue("beep", if (settingStore.isBeepOn()) 1 else 0)
        return cache == 1
    }

    /**
     * Same 4 to 8 clamp as PV one, but it uses the second car charge current and its own cache
     * key.
     */
    fun getCarChargeForPvTwo(): Int {
        LogUtils.d(TAG, "getCarChargeForPvTwo:" + settingStore.getCarChargeCurrent2())
        val cache = CacheSettingUtils.getRecentValue("car_charge_current2", settingStore.getCarChargeCurrent2())
        if (cache < 4) {
            return 4
        }
        if (cache > 8) {
            return 8
        }
        return cache
    }

    /**
     * Boolean read through the cache under the key that setBypassRelease writes.
     */
    fun isBypassReleaseOn(): Boolean {
        val cache = CacheSettingUtils.getRecentValue("bypass_release", if (settingStore.isBypassRelease()) 1 else 0)
        return cache == 1
    }

    /**
     * Dual-PV products show both clamped currents, for example "6<amp unit>, 8<amp unit>". All
     * other cases, including no bound device, show only the PV one current.
     */
    fun getCarChargeText(): String {
        if (device != null) {
            if (DeviceModelChecker.isDualPvProduct(device!!.productType)) {
                return "${getCarChargeForPvOne()}${StringUtils.getString(R.string.unit_amp)}, ${getCarChargeForPvTwo()}${StringUtils.getString(R.string.unit_amp)}"
            } else {
                return "${getCarChargeForPvOne()}${StringUtils.getString(R.string.unit_amp)}"
            }
        }
        return "${getCarChargeForPvOne()}${StringUtils.getString(R.string.unit_amp)}"
    }

    fun isBypassLocked(): Boolean {
        return detailStore.isBypassLocked()
    }

    /**
     * Built from the clamped limits. For example, a down limit of 20 and an up limit of 90 give
     * "20%-90%".
     */
    fun getChargeLimitRange(): String {
        return "${getChargeDownLimit()}%-${getChargeUpLimit()}%"
    }

    /**
     * The && short-circuits, so sn[5] (the sixth character) is read only after snIsCorrect returns
     * true. Only serial numbers with 'J' there get the AC frequency row.
     */
    fun isJModel(sn: String): Boolean {
        return DeviceModelChecker.snIsCorrect(sn) && sn[5] == 'J'
    }

    /**
     * Floors the up limit at 50. A cached or stored value of 40 is shown as 50.
     */
    fun getChargeUpLimit(): Int {
        val upLimit = CacheSettingUtils.getRecentValue("charge_up_limit", settingStore.getChargeUpLimit())
        return if (upLimit < 50) 50 else upLimit
    }

    fun isOutputUnbypassOn(): Boolean {
        LogUtils.d(TAG, "isOutputUnbypassOn:" + settingStore.isOutputUnbypass())
        val cache = CacheSettingUtils.getRecentValue("output_unbypass", if (settingStore.isOutputUnbypass()) 1 else 0)
        return cache == 1
    }

    /**
     * True only when AC20 port access is off, the XT150 extra type is none of alternator,
     * alternator charger, DC charger or inverter, and hasXt150Port is false.
     */
    fun isPortFeatureSupported(): Boolean {
        val pdDetailPopupInfo = detailStore.getInputBean()
        val extraType = pdDetailPopupInfo.xt150PortExtraType
        return !pdDetailPopupInfo.ac20PortAccess
                && !DeviceModelChecker.isAlternatorType(extraType)
                && !DeviceModelChecker.isAlternatorChargerType(extraType)
                && !DeviceModelChecker.isDcChargerType(extraType)
                && !hasXt150Port()
                && !DeviceModelChecker.isInverterType(extraType)
    }

    fun getDcTimeoutText(): String {
        return formatTime(getDcTimeout())
    }

    fun isStormModeOn(): Boolean {
        LogUtils.d(TAG, "isStormModeOn:" + settingStore.isStormWarning())
        val cache = CacheSettingUtils.getRecentValue("storm_warning", if (settingStore.isStormWarning()) 1 else 0)
        return cache == 1
    }

    /**
     * A stored DC standby time that is not one of the offered options is replaced by the option at
     * index 5 before the cache lookup.
     */
    fun getDcTimeout(): Int {
        val dcStandby = settingStore.getDcStandbyTime()
        LogUtils.d(TAG, "getDcTimeout:$dcStandby")
        // The list is fetched once for the contains check and again for the fallback. Both calls
        // must return the same ordering for index 5 to stay meaningful.
        val dcTimeout = if (!TimeoutOptions.getDcTimeoutOptions().contains(dcStandby)) TimeoutOptions.getDcTimeoutOptions()[5] else dcStandby
        return CacheSettingUtils.getRecentValue("dc_standby_time", dcTimeout)
    }

    fun isStormOpen(): Boolean {
        return settingStore.isStormOpen()
    }

    /**
     * Observed by the screen. It becomes true only when the reset succeeds and the clear succeeds
     * or is ignored.
     */
    fun getResetEnabled(): MediatorLiveData<Boolean> {
        return resetComplete
    }

    /**
     * Reads the wireless generator auto flag through the cache. The fallback comes from the
     * generator store, not the settings store.
     */
    fun isWirelessGeneratorAuto(): Boolean {
        val cache = CacheSettingUtils.getRecentValue("wireless_generator_auto", if (generatorStore.isWirelessGeneratorAuto()) 1 else 0)
        return cache == 1
    }

    fun getGeneratorState(): Boolean? {
        return generatorStore.getGeneratorState()
    }

    fun getResetResult(): MutableLiveData<ResetResult> {
        return resetResult
    }

    fun getClearResult(): MutableLiveData<ResetResult> {
        return clearResult
    }

    /**
     * True when the input bean's XT150 extra type is classed as an XT150 port type.
     */
    fun hasXt150Port(): Boolean {
        return DeviceModelChecker.isXt150PortType(detailStore.getInputBean().xt150PortExtraType)
    }

    /**
     * Caps the down limit at 30. A value of 45 is shown as 30.
     */
    fun getChargeDownLimit(): Int {
        val downLimit = CacheSettingUtils.getRecentValue("charge_down_limit", settingStore.getChargeDownLimit())
        return if (downLimit > 30) 30 else downLimit
    }

    fun isXboostOn(): Boolean {
        LogUtils.d(TAG, "isXboostStateOn:" + settingStore.isXboostOn())
        val cache = CacheSettingUtils.getRecentValue("x-boost", if (settingStore.isXboostOn()) 1 else 0)
        return cache == 1
    }

    /**
     * An unknown screen standby time falls back to the option at index 3 before the cache lookup.
     * getDisplayTimeText formats the result in seconds.
     */
    fun getDisplayTime(): Int {
        val displayTime = settingStore.getScreenStandbyTime()
        LogUtils.d(TAG, "getDisplayTime:$displayTime")
        val displayTimeOut = if (!TimeoutOptions.getScreenTimeoutOptions().contains(displayTime)) TimeoutOptions.getScreenTimeoutOptions()[3] else displayTime
        return CacheSettingUtils.getRecentValue("screen_standby_time", displayTimeOut)
    }

    /**
     * Rebuilds every row in display order. Within each section the second number is 1 for the
     * first row, 2 for middle rows and 3 for the last. Rows added only on a condition all carry 2,
     * so the first and last rows of a section never change. Title rows use (0, 0, text).
     */
    fun loadSettingItems() {
        val settingItemList = arrayListOf<SettingItemBean>()

        val general = StringUtils.getString(R.string.device_setting_general)
        // A title row starts each section: general, input, output, saving and backup, emergency,
        // and other.
        val generalTitleItem = SettingItemBean(0, 0, general)
        settingItemList.add(generalTitleItem)

        // Most rows are enabled only while the user is logged in. Tag space, user manual, help
        // center and about are always enabled.
        val isLogin = UserSession.getInstance().isLogin()
        var deviceName = UserSession.getInstance().getDeviceName()
        // The name falls back first from null to empty, and then from empty to the bound device's
        // serial number, or empty when no device is bound.
        if (deviceName == null) {
            deviceName = ""
        }
        // safeSn can also come from the session when no device is bound. It is used only for the
        // J-model check below.
        var sn = device?.sn
        if (sn == null) {
            sn = UserSession.getInstance().getDeviceSn()
        }
        val safeSn = sn ?: ""
        if (deviceName.isEmpty()) {
            deviceName = device?.sn ?: ""
        }

        val modifyName = StringUtils.getString(R.string.device_setting_general_modify_devicename_title)
        // Shows the device name as the row's value text.
        val modifyNameItem = SettingItemBean(2, 1, modifyName, "modifyName", isLogin, false, true, deviceName)
        settingItemList.add(modifyNameItem)

        val tagSpace = StringUtils.getString(R.string.device_space_setting_title)
        // Shows the device's space name, or empty when there is none.
        val tagSpaceItem = SettingItemBean(2, 2, tagSpace, "tag_space_management", true, false, true, device?.spaceName ?: "")
        settingItemList.add(tagSpaceItem)

        val beep = StringUtils.getString(R.string.device_setting_general_beep)
        // Switch row whose checked state comes from the cached beep value, not directly from the
        // device.
        val beepItem = SettingItemBean(1, 2, beep, "beep", isLogin)
            .apply {
                isSwitchChecked = isBeepOn()
            }
        settingItemList.add(beepItem)

        // The sharing row appears only when sharing is enabled and the session's device role
        // equals 4.
        if (UserSession.getInstance().isShareEnabled() && UserSession.getInstance().getDeviceRole() == 4) {
            val deviceShare = StringUtils.getString(R.string.ge_set_device_share)
            val deviceShareItem = SettingItemBean(2, 2, deviceShare, "device_sharing", isLogin)
            settingItemList.add(deviceShareItem)
        }

        val autoTimeOut = StringUtils.getString(R.string.device_setting_general_auto_timeout)
        val autoTimeOutItem = SettingItemBean(2, 2, autoTimeOut, "auto_time_out", isLogin)
        settingItemList.add(autoTimeOutItem)

        val screenLight = StringUtils.getString(R.string.device_setting_general_screen_brightness_title)
        val screenLightItem = SettingItemBean(2, 2, screenLight, "screen_light", isLogin)
        settingItemList.add(screenLightItem)

        val calendarCalibration = StringUtils.getString(R.string.device_setting_general_time_calibration)
        // Enabled only when logged in and the session role is not 3. The arrow is hidden once the
        // device's location is found in its space.
        val calendarCalibrationItem = SettingItemBean(2, 2, calendarCalibration, "tag_timezone", isLogin && UserSession.getInstance().getDeviceRole() != 3)
            .apply {
                isShowArrow = !deviceInSpace
            }
        settingItemList.add(calendarCalibrationItem)

        val hotspot = StringUtils.getString(R.string.cbb_settings_device_more_item_wifi)
        val hotspotItem = SettingItemBean(2, 3, hotspot, "tag_hotspot", isLogin)
        settingItemList.add(hotspotItem)

        val input = StringUtils.getString(R.string.device_setting_input)
        val inputTitleItem = SettingItemBean(0, 0, input)
        settingItemList.add(inputTitleItem)

        val acCharging = StringUtils.getString(R.string.device_setting_input_ac_charging_speed)
        val acChargingItem = SettingItemBean(2, 1, acCharging, "ac_charging_speed", isLogin, false, true, getAcChargeText())
        settingItemList.add(acChargingItem)

        val carCharging = StringUtils.getString(R.string.device_setting_input_car_charging)
        val carChargingItem = SettingItemBean(2, 2, carCharging, "car_charge", isLogin, false, true, getCarChargeText())
        settingItemList.add(carChargingItem)

        val generator = StringUtils.getString(R.string.cbb_settings_item_oilengine)
        val generatorItem = SettingItemBean(2, 3, generator, "tag_smart_generator", isLogin, false, true, getSmartGeneratorText())
        settingItemList.add(generatorItem)

        val output = StringUtils.getString(R.string.device_setting_output)
        val outputTitleItem = SettingItemBean(0, 0, output)
        settingItemList.add(outputTitleItem)

        val xBoost = StringUtils.getString(R.string.device_setting_output_xboost)
        val xBoostItem = SettingItemBean(1, 1, xBoost, "x_boost", isLogin)
            .apply {
                isShowItemTip = true
                isSwitchChecked = isXboostOn()
            }
        settingItemList.add(xBoostItem)

        // The AC frequency row is added only for serial numbers that pass isJModel.
        if (isJModel(safeSn)) {
            val acFrequency = StringUtils.getString(R.string.device_setting_output_ac_frequency)
            val acFrequencyItem = SettingItemBean(2, 2, acFrequency, "freq", isLogin, false, true, getFrequencyText())
            settingItemList.add(acFrequencyItem)
        }

        val outputMemory = StringUtils.getString(R.string.device_setting_power_off_memory)
        val outputMemoryItem = SettingItemBean(1, 2, outputMemory, "tag_output_unbypass", isLogin)
            .apply {
                isShowItemTip = true
                isSwitchChecked = isOutputUnbypassOn()
            }
        settingItemList.add(outputMemoryItem)

        val bypassRelease = StringUtils.getString(R.string.device_setting_output_unbypass)
        val bypassReleaseItem = SettingItemBean(1, 3, bypassRelease, "tag_bypass_release", isLogin)
            .apply {
                isShowItemTip = true
                isSwitchChecked = isBypassReleaseOn()
                // The bypass release switch is disabled while the detail store reports bypass as
                // locked.
                isSwitchEnable = !isBypassLocked()
            }
        settingItemList.add(bypassReleaseItem)

        val savingBackup = StringUtils.getString(R.string.device_setting_saving_backup_title)
        val savingBackupItem = SettingItemBean(0, 0, savingBackup)
        settingItemList.add(savingBackupItem)

        val smartProtection = StringUtils.getString(R.string.device_setting_general_smart_protection_title)
        val smartProtectionItem = SettingItemBean(2, 1, smartProtection, "charge_discharge_level", isLogin, false, true, getChargeLimitRange())
        settingItemList.add(smartProtectionItem)

        val electricRate = StringUtils.getString(R.string.electricity_set_title)
        val electricRateItem = SettingItemBean(2, 2, electricRate, "electric_rate", isLogin, false)
        settingItemList.add(electricRateItem)

        val operateMode = StringUtils.getString(R.string.switch_set_energy_strategy_operating_mode)
        val operateModeItem = SettingItemBean(2, 2, operateMode, "tag_operate_mode", isLogin, false, true, getOperateModeText())
        settingItemList.add(operateModeItem)

        val automation = StringUtils.getString(R.string.YJ_device_item_automation)
        val automationItem = SettingItemBean(2, 3, automation, "tag_automation", isLogin, false)
        settingItemList.add(automationItem)

        val emergencySet = StringUtils.getString(R.string.switch_set_emergency_set_title)
        val emergencySetTitleItem = SettingItemBean(0, 0, emergencySet)
        settingItemList.add(emergencySetTitleItem)

        val switchStorm = StringUtils.getString(R.string.switch_energy_state_storm)
        val switchStormItem = SettingItemBean(2, 4, switchStorm, "tag_storm_warning", isLogin, false, true, getStormText())
        settingItemList.add(switchStormItem)

        val other = StringUtils.getString(R.string.device_setting_other)
        val otherTitleItem = SettingItemBean(0, 0, other)
        settingItemList.add(otherTitleItem)

        val firmWare = StringUtils.getString(R.string.device_setting_header_firmware)
        val firmWareItem = SettingItemBean(2, 1, firmWare, "upgrade_firmware", isLogin)
            .apply {
                // The firmware dot shows only when an upgrade was found and the user is logged in.
                isShowDotTip = upgradeAvailable && isLogin
            }
        settingItemList.add(firmWareItem)

        val modelSet = StringUtils.getString(R.string.device_set_user_manual)
        val modelSetItem = SettingItemBean(2, 2, modelSet, "tag_user_manual", true)
        // The user manual row is built every time but added only when a manual has been loaded and
        // is enabled.
        if (userManual != null && userManual!!.enable) {
            settingItemList.add(modelSetItem)
        }
        val helpCenter = StringUtils.getString(R.string.device_setting_help_center_title)
        val helpCenterItem = SettingItemBean(2, 2, helpCenter, "help_center", true)
        settingItemList.add(helpCenterItem)

        val about = StringUtils.getString(R.string.device_setting_header_about)
        val aboutItem = SettingItemBean(2, 2, about, "specification", true)
        settingItemList.add(aboutItem)

        // The battery information row depends on the last result of checkBatteryInfoVisible.
        if (showBatteryInfo) {
            val batteryInfo = StringUtils.getString(R.string.device_setting_battery_information)
            val batteryInfoItem = SettingItemBean(2, 2, batteryInfo, "tag_battery_info", isLogin, false)
            settingItemList.add(batteryInfoItem)
        }

        val homepageStyle = StringUtils.getString(R.string.setting_homepage_style)
        val homepageStyleItem = SettingItemBean(2, 2, homepageStyle, "tag_energy_manage_style", isLogin, false, true, getHomepageStyleText())
        settingItemList.add(homepageStyleItem)

        val clearData = StringUtils.getString(R.string.device_clear_date_title)
        val clearDataItem = SettingItemBean(2, 3, clearData, "tag_reset_device", isLogin)
        settingItemList.add(clearDataItem)

        // postValue lets the many network callbacks that call this method run it off the main
        // thread. Each call replaces the whole list.
        settingItems.postValue(settingItemList)
    }

    fun getDisplayTimeText(): String {
        return formatTime(getDisplayTime(), true)
    }

    /**
     * Stops the command controller. It does nothing before bindDevice.
     */
    fun stopSettingTask() {
        commandSender?.stop()
    }

    fun getStateCode(): Int {
        return detailStore.getStateCode()
    }

    fun startSettingTask() {
        commandSender?.start()
    }

    /**
     * A time of 0 or less shows the "never" text. In minute mode, 30 shows as 30 with the minute
     * unit, and 90 shows as 1 with the hour unit because integer division drops the 30 left over.
     */
    fun formatTime(time: Int, isSec: Boolean = false): String {
        if (time <= 0) {
            return StringUtils.getString(R.string.device_setting_standby_system_never)
        }
        // Second mode: 45 shows as 45 with the second unit, and 120 shows as 2 with the minute
        // unit.
        return if (isSec) {
            val more60 = time >= 60
            val value = if (more60) time / 60 else time
            val unit = StringUtils.getString(if (more60) R.string.unit_minute_long else R.string.unit_second)
            "$value $unit"
        } else {
            val more60 = time >= 60
            val value = if (more60) time / 60 else time
            val unit = StringUtils.getString(if (more60) R.string.unit_hour_long else R.string.unit_minute_long)
            "$value $unit"
        }
    }

    /**
     * Starts a reset. The result comes back later through handleResetAck, not from this call.
     */
    fun resetDevice() {
        LogUtils.d(TAG, "resetDevice send cmd")
        // setValue must run on the main thread. DOING holds back the completion flag until the ack
        // arrives.
        resetResult.value = ResetResult.DOING
        commandSender?.resetDevice()
    }

    /**
     * Gives the device its default name, built from product type, model and serial number, falling
     * back to session values when no device is bound.
     */
    fun resetDeviceName() {
        var sn = device?.sn
        if (sn == null) {
            sn = UserSession.getInstance().getDeviceSn()
        }
        val safeSn = sn ?: ""
        val productType = device?.productType ?: UserSession.getInstance().getProductType()
        val model = device?.model ?: UserSession.getInstance().getModel()
        // The new name is written in three places in turn: the session, the local device item
        // store and the server. The two stores only log their outcome, so a failure does not undo
        // the session change.
        val deviceName = DeviceNameUtils.getDefaultName(productType, model, safeSn)
        UserSession.getInstance().setDeviceName(deviceName)

        // Looks up the local device item service by its tag. The cast assumes the service locator
        // registered that type.
        val deviceItemService = ServiceLocator.getInstance().getService(DeviceItemService.TAG) as DeviceItemService
        deviceItemService.updateData(safeSn, deviceName)
                .subscribe({
                    LogUtils.d(TAG, "resetDeviceName updateData: $it")
                }, {
                    LogUtils.error(TAG, "resetDeviceName updateData fail:  ${it?.message}")
                })

        // Sends the same name to the server. Success and failure are only logged.
        val deviceInfoService = ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        deviceInfoService.modifyNameWithHttp(safeSn, deviceName)
                .subscribe({
                    LogUtils.d(TAG, "resetDeviceName modifyNameWithHttp: $it")
                }, {
                    LogUtils.error(TAG, "resetDeviceName modifyNameWithHttp fail:  ${it?.message}")
                })
        // Wraps the new name in a DeviceNameChangedEvent so other parts of the app can learn of
        // the rename.
        EventBus.getDefault().post(
            DeviceNameChangedEvent(
                deviceName!!
            )
        )
    }

    /**
     * Sends the command and then caches 1 or 0 under the key that isBypassReleaseOn reads, so the
     * switch shows the new state before the device reports it.
     */
    fun setBypassRelease(bypassReleaseChecked: Boolean) {
        LogUtils.d(TAG, "safeSetBypassRelease:$bypassReleaseChecked")
        commandSender?.setBypassRelease(bypassReleaseChecked)
        CacheSettingUtils.putValue("bypass_release", if (bypassReleaseChecked) 1 else 0)
    }

    /**
     * A frequency that is not one of the offered options is shown as 60 with the frequency unit.
     */
    fun getFrequencyText(): String {
        val frequency = getFrequency()
        return if (TimeoutOptions.getFrequencyOptions().contains(frequency)) "$frequency${StringUtils.getString(R.string.unit_freq)}" else "60${StringUtils.getString(R.string.unit_freq)}"
    }

    /**
     * Sends mode and power together and caches both under the keys read by getAcChargeMode and
     * getAcCharge.
     */
    fun setAcCharge(mode: Int, power: Int) {
        LogUtils.d(TAG, "setAcCharge: mode $mode, power: $power")
        commandSender?.setAcCharge(mode, power)
        CacheSettingUtils.putValue("ac_charge_mode", mode)
        CacheSettingUtils.putValue("ac_charge_power", power)
    }

    fun getFrequency(): Int {
        val frequency = settingStore.getAcFrequency()
        LogUtils.d(TAG, "getFrequency:$frequency")
        return CacheSettingUtils.getRecentValue("ac_frequency", frequency)
    }

    fun setBeep(isChecked: Boolean) {
        LogUtils.d(TAG, "setBeepState:$isChecked")
        commandSender?.setBeep(isChecked)
        CacheSettingUtils.putValue("beep", if (isChecked) 1 else 0)
    }

    fun setCarChargeForPvOne(amp: Int) {
        LogUtils.d(TAG, "setCarChargeForPvOne:$amp")
        commandSender?.setCarChargePvOne(amp)
        CacheSettingUtils.putValue("car_charge_current", amp)
    }

    fun setCarChargeForPvTwo(amp: Int) {
        LogUtils.d(TAG, "setCarChargeForPvTwo:$amp")
        commandSender?.setCarChargePvTwo(amp)
        CacheSettingUtils.putValue("car_charge_current2", amp)
    }

    /**
     * The device takes the new up limit along with the backup SOC and both generator off SOC
     * values. These are read fresh from the cache and stores, so their current values are sent
     * back unchanged.
     */
    fun setChargeUpLimit(soc:Int) {
        commandSender?.setChargeUpLimit(soc,getBackupSoc(),getGeneratorOffSoc(),getWirelessGeneratorOffSoc())
        CacheSettingUtils.putValue("charge_up_limit",soc)
    }

    private fun getGeneratorOffSoc():Int{
        return CacheSettingUtils.getRecentValue("generator_off_soc",generatorStore.getGeneratorOffSoc())
    }

    private fun getWirelessGeneratorOffSoc():Int{
        return CacheSettingUtils.getRecentValue("wireless_generator_off_soc",generatorStore.getWirelessGeneratorOffSoc())
    }

    fun getBackupSoc():Int{
        return CacheSettingUtils.getRecentValue("back_up_soc",settingStore.getBackupSoc())
    }

    /**
     * Must run before any setter or start call. Until then commandSender is null, and every
     * command call through ?. is skipped.
     */
    fun bindDevice(deviceData: DeviceListItemBean) {
        device = deviceData
        detailStore.setSn(device!!.sn)
        settingStore.setSn(device!!.sn)
        generatorStore.setSn(device!!.sn)
        // The controller is bound to this one device's request type, BLE address and serial
        // number. Binding another device replaces it.
        commandSender = DeviceController(device!!.requestType, device!!.bleAddress, device!!.sn)
    }

    /**
     * Counterpart of setChargeUpLimit. The down limit is sent with the backup SOC and the
     * generator on SOC values instead of the off values.
     */
    fun setChargeDownLimit(soc: Int) {
        commandSender?.setChargeDownLimit(soc,getBackupSoc(),getGeneratorOnSoc(),getWirelessGeneratorOnSoc())
        CacheSettingUtils.putValue("charge_down_limit",soc)
    }

    fun setFrequency(freq: Int) {
        LogUtils.d(TAG, "setFrequency:$freq")
        commandSender?.setFrequency(freq)
        CacheSettingUtils.putValue("ac_frequency", freq)
    }

    fun setDeviceInSpace(inSpace: Boolean) {
        this.deviceInSpace = inSpace
    }

    fun setOutputUnbypass(isChecked: Boolean) {
        LogUtils.d(TAG, "setOutputUnbypass:$isChecked")
        commandSender?.setOutputUnbypass(isChecked)
        CacheSettingUtils.putValue("output_unbypass", if (isChecked) 1 else 0)
    }

    // The mode sits above the low 7 bits, which hold the brightness
    fun setScreenBrightMode(mode: Int) {
        // Example: mode 1 with a current brightness of 80 gives (1 shl 7) or 80 = 128 + 80 = 208.
        // Brightness above 127 is cut to its low 7 bits, so 200 becomes 72.
        val screenBright = mode shl 7 or (getScreenBrightness() and 127)
        LogUtils.d(TAG, "setScreenBrightMode screenBright: $screenBright")
        commandSender?.setScreenBright(screenBright)
        CacheSettingUtils.putValue("screen_light_mode", mode)
    }

    fun setScreenBrightness(brightness: Int) {
        // Keeps the current mode in the upper bits and replaces only the brightness. Mode 2 with
        // brightness 50 gives 256 + 50 = 306.
        val screenBright = getScreenBrightMode() shl 7 or (brightness and 127)
        commandSender?.setScreenBright(screenBright)
        LogUtils.d(TAG, "setScreenBrightness screenBright: $screenBright")
        CacheSettingUtils.putValue("screen_light",brightness)
    }

    fun getSettingItems(): MutableLiveData<List<SettingItemBean>> {
        return settingItems
    }

    fun getStateValue(): MutableLiveData<Int> {
        return stateValue
    }

    fun setShowBatteryInfo(show: Boolean) {
        this.showBatteryInfo = show
    }

    fun isShowBatteryInfo(): Boolean {
        return showBatteryInfo
    }

    /**
     * Updates the bound device's space fields and rebuilds the rows so the tag space row shows the
     * new name. Nothing changes when no device is bound.
     */
    fun updateSpace(spaceId: String, spaceName: String) {
        device?.spaceId = spaceId
        device?.spaceName = spaceName
        loadSettingItems()
    }

    /**
     * Turning storm mode off sends off, not open, and an end time of 0. Turning it on reuses the
     * stored open flag and end time.
     */
    fun setStormMode(stormModeEnable: Boolean) {
        LogUtils.d(TAG, "setStormMode:$stormModeEnable")
        if (!stormModeEnable) {
            applyStormMode(false, false, 0)
        } else {
            applyStormMode(true, isStormOpen(), getStormEndTime())
        }
    }

    fun setUserManual(manual: UserManualRepBean?) {
        this.userManual = manual
    }

    fun setXboostState(isChecked: Boolean) {
        LogUtils.d(TAG, "setXboostState:$isChecked")
        commandSender?.setXboost(isChecked)
        CacheSettingUtils.putValue("x-boost", if (isChecked) 1 else 0)
    }

    /**
     * Sends all three values and caches only the enable flag, under the key isStormModeOn reads.
     */
    fun applyStormMode(stormModeEnable: Boolean, stormOpenFlag: Boolean, stormEndTime: Int) {
        commandSender?.setStormMode(stormModeEnable, stormOpenFlag, stormEndTime)
        CacheSettingUtils.putValue("storm_warning", if (stormModeEnable) 1 else 0)
    }

    /**
     * Returns at once when the session has no serial number. This method uses the session's serial
     * number, not the bound device's.
     */
    fun unBindDevice() {
        val deviceSn = UserSession.getInstance().getDeviceSn() ?: return
        MqttSubscribeUtil.unsubscribe(deviceSn)
        // The MQTT subscription for the serial number is dropped first. Then DeviceSpaceHelper
        // runs with loading and idle hooks and with stateValue to report through.
        DeviceSpaceHelper.Builder().setSn(deviceSn)
            .setOnStart {
                postLoading()
            }.setOnFinish {
                postIdle()
            }.setViewModel(this).setStateData(stateValue)
            .setEnable(true)
            .build()
            .execute()
    }

    fun getStormText(): String {
        return if (isStormModeOn()) StringUtils.getString(R.string.ge_set_on) else StringUtils.getString(R.string.ge_set_off)
    }

    fun getAcCharge(): Int {
        LogUtils.d(TAG, "getAcCharge:" + settingStore.getAcChargePower())
        return CacheSettingUtils.getRecentValue("ac_charge_power", settingStore.getAcChargePower())
    }

    fun getAcChargeMode() : Int {
        LogUtils.d(TAG, "getAcChargeMode:" + settingStore.getAcChargeMode())
        return CacheSettingUtils.getRecentValue("ac_charge_mode", settingStore.getAcChargeMode())
    }

    /**
     * An AC standby time not found among the AC options falls back to the option at index 5 before
     * the cache lookup.
     */
    fun getAcTimeout(): Int {
        val acStandbyTime = settingStore.getAcStandbyTime()
        LogUtils.d(TAG, "getAcTimeout:$acStandbyTime")
        val acTimeout = if (!TimeoutOptions.getAcTimeoutOptions().contains(acStandbyTime)) TimeoutOptions.getAcTimeoutOptions()[5] else acStandbyTime
        return CacheSettingUtils.getRecentValue("ac_standby_time", acTimeout)
    }

    fun getAcTimeoutText(): String {
        return formatTime(getAcTimeout())
    }

    fun setAcStandbyTime(time: Int) {
        commandSender?.setAcStandbyTime(time)
        CacheSettingUtils.putValue("ac_standby_time", time)
    }

    fun getTimezoneId(): String {
        LogUtils.d(TAG, "getTimezoneId:" + settingStore.getTimezoneId())
        return settingStore.getTimezoneId()
    }

    fun getTimezoneSetAuto(): Int {
        LogUtils.d(TAG, "getTimezoneSetAuto:" + settingStore.getTimezoneSetAuto())
        return settingStore.getTimezoneSetAuto()
    }

    /**
     * Mode and brightness are cached under separate keys, and the two brightness setters combine
     * them into one packed value.
     */
    fun getScreenBrightMode(): Int {
        val screenLightMode = settingStore.getScreenLightMode()
        LogUtils.d(TAG, "getScreenBrightMode: $screenLightMode")
        return CacheSettingUtils.getRecentValue("screen_light_mode",screenLightMode)
    }

    fun getScreenBrightness(): Int {
        val screenLight = settingStore.getScreenLight()
        LogUtils.d(TAG, "getScreenBrightness: $screenLight")
        return CacheSettingUtils.getRecentValue("screen_light",screenLight)
    }

    fun getTimezone(): Int {
        LogUtils.d(TAG, "getTimezone:" + settingStore.getTimezone())
        return settingStore.getTimezone()
    }

    fun getTempUnit(): String {
        return LengthUnitManager.getInstance().getDeviceTempUnitString(device?.productType ?: UserSession.getInstance().getProductType())
    }

    private fun getGeneratorOnSoc():Int{
        return CacheSettingUtils.getRecentValue("generator_on_soc",generatorStore.getGeneratorOnSoc())
    }

    private fun getWirelessGeneratorOnSoc():Int{
        return CacheSettingUtils.getRecentValue("wireless_generator_on_soc",generatorStore.getWirelessGeneratorOnSoc())
    }

    fun getOperateMode():Int {
        val operateMode = settingStore.getOperateMode()
        return CacheSettingUtils.getRecentValue("operate_mode",operateMode)
    }

    fun getOutputTimeout(): Int {
        return settingStore.getOutputTimeout()
    }

    /**
     * Operate mode 1 maps to the solar text and 2 to the time-of-use text. Any other value shows
     * an empty string.
     */
    private fun getOperateModeText(): String {
        return when (getOperateMode()) {
            1 -> StringUtils.getString(R.string.switch_set_energy_strategy_operating_mode_solar)
            2 -> StringUtils.getString(R.string.switch_set_energy_strategy_operating_mode_tou)
            else -> ""
        }
    }

    fun getUserManual(): UserManualRepBean? {
        return userManual
    }

    /**
     * Returns without asking when the device has no space ID. The row list is then not rebuilt
     * either.
     */
    fun checkDeviceLocationInSpace() {
        val spaceId = device?.spaceId
        if (spaceId == null) return
        val keyList = arrayListOf("longitude", "latitude")
        fetchSpaceProperties(spaceId, keyList) {
            // The device counts as located in its space only when both the longitude and latitude
            // values come back. An error gives an empty list, so the result is false.
            setDeviceInSpace(it.size == keyList.size)
            loadSettingItems()
        }
    }

    /**
     * Runs every acknowledged item through the parser using the device's serial number. The row
     * list is rebuilt at most once per batch, after all items.
     */
    fun handleResetAck(type: Int, datas: List<AutomationDataItem>) {
        var needUpdateList = false
        datas.forEach {
            // Uses the bound device's serial number, or the session's when none is bound.
            val sn = device?.sn ?: UserSession.getInstance().getDeviceSn()
            // 1 means a setting changed, 6 and 7 acknowledge the device reset
            when(DeviceDataParser.parse(sn!!, it.getCmdSet(), it.getCmdId(), it.getSrc(), it.getDest(), it.getData(), it.getDataLen(), it.getVersion())) {
                6 -> {
                    LogUtils.d(TAG, "reset device ack: success")
                    resetResult.value = ResetResult.SUCCESS
                    resetDeviceName()
                    // Success and failure both reset the device name and clear the whole settings
                    // cache, so later getters fall back to what the device reports.
                    CacheSettingUtils.clearAll()
                }
                7 -> {
                    LogUtils.d(TAG, "reset device ack: fail")
                    resetResult.value = ResetResult.FAIL
                    resetDeviceName()
                    CacheSettingUtils.clearAll()
                }
                1 -> {
                    needUpdateList = true
                }
                else -> {}
            }
        }
        // Rebuilding once here, instead of for each item, keeps a batch of changes to a single
        // list post.
        if (needUpdateList) {
            loadSettingItems()
        }
    }

    /**
     * Rows for the standby timeout sub-page, in the order unit, screen, AC and DC.
     */
    fun getTimeoutItems(): List<SettingItemBean> {
        val timeoutTimeOutList = arrayListOf<SettingItemBean>()
        val isLogin = UserSession.getInstance().isLogin()
        // When logged out, the value texts are left empty and the timeout getters are not called.
        val unitTimeoutText = if (isLogin) getUnitTimeoutText() else ""
        val unitTimeOut = StringUtils.getString(R.string.device_setting_general_unit_timeout)
        val unitTimeOutItem =
            SettingItemBean(2, 0, unitTimeOut, "unit_time_out", isLogin, false, true, unitTimeoutText)
        timeoutTimeOutList.add(unitTimeOutItem)

        val displayText = if (isLogin) getDisplayTimeText() else ""
        val screenTimeOut = StringUtils.getString(R.string.device_setting_general_screen_timeout)
        val screenTimeOutItem =
            SettingItemBean(2, 0, screenTimeOut, "display", isLogin, false, true, displayText)
        timeoutTimeOutList.add(screenTimeOutItem)

        val acTimeoutText = if (isLogin) getAcTimeoutText() else ""
        val acTimeOut = StringUtils.getString(R.string.device_setting_general_ac_timeout)
        val acTimeOutItem =
            SettingItemBean(2, 0, acTimeOut, "ac_time_out", isLogin, false, true, acTimeoutText)
        timeoutTimeOutList.add(acTimeOutItem)

        val dcTimeoutText = if (isLogin) getDcTimeoutText() else ""
        val dcTimeOut = StringUtils.getString(R.string.device_setting_general_dc12v_timeout)
        val dcTimeoutItem =
            SettingItemBean(2, 0, dcTimeOut, "dc_time_out", isLogin, false, true, dcTimeoutText)
        timeoutTimeOutList.add(dcTimeoutItem)

        return timeoutTimeOutList
    }

    fun setDcStandbyTime(time: Int) {
        commandSender?.setDcStandbyTime(time)
        CacheSettingUtils.putValue("dc_standby_time",time)
    }

    fun setDisplayTime(time: Int) {
        LogUtils.d(TAG, "updateDisplayTime:$time")
        commandSender?.setScreenStandbyTime(time)
        CacheSettingUtils.putValue("screen_standby_time",time)
    }

    fun setUnitTime(time: Int) {
        LogUtils.d(TAG, "updateUnitTime:$time")
        commandSender?.setUnitStandbyTime(time)
        CacheSettingUtils.putValue("device_standby_time",time)
    }

    fun getUnitTimeoutText(): String {
        return formatTime(getUnitTimeout())
    }

    /**
     * A device standby time missing from the unit options falls back to the option at index 2
     * before the cache lookup.
     */
    fun getUnitTimeout(): Int {
        val unitStandby = settingStore.getDeviceStandbyTime()
        LogUtils.d(TAG, "getUnitTimeout:$unitStandby")
        val unitTimeout = if (!TimeoutOptions.getUnitTimeoutOptions().contains(unitStandby)) TimeoutOptions.getUnitTimeoutOptions()[2] else unitStandby
        return CacheSettingUtils.getRecentValue("device_standby_time",unitTimeout)
    }

    /**
     * The homepage style is stored per serial number under the "device_current_style_" prefix.
     */
    fun getHomepageStyleText(): String {
        val appStyle = SpUtils.getInstance().getInt("device_current_style_" + UserSession.getInstance().getDeviceSn())
        // Only style 2 shows the energy flow text. Any other stored value, including a missing
        // one, shows the standard text.
        return if (appStyle == 2) StringUtils.getString(R.string.setting_homepage_style_energy_flow)!! else StringUtils.getString(R.string.setting_homepage_style_standard)!!
    }

    fun getAcChargeText(): String {
        return "${getAcCharge()}${StringUtils.getString(R.string.unit_watt)}"
    }

    fun getSmartGeneratorText(): String {
        return ""
    }

    /**
     * Asks for firmware update info. On success it records whether an update exists and rebuilds
     * the rows.
     */
    fun fetchUpgradeInfo() {
        val deviceInfoService = ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        deviceInfoService.getUpdateInfo()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .to(com.rxjava.rxlife.RxLife.toMain(this))
            .subscribe(object : ResponseObserver<UpgradeBean>() {
                override fun onResponse(baseResponse: BaseResponse<UpgradeBean>) {
                    super.onResponse(baseResponse)
                    if (baseResponse.isSuccess()) {
                        // An update counts as available when the data has either a WiFi package or
                        // a latest package list.
                        upgradeAvailable = baseResponse.data != null && (baseResponse.data!!.wifiPack != null || baseResponse.data!!.latestPackList != null)
                        LogUtils.d(TAG, "getUpdateInfo loadSettingItem")
                        loadSettingItems()
                    }
                }

                // A failure clears the flag but does not rebuild the rows, so the dot stays as it
                // was until the next rebuild.
                override fun onFail(throwable: Throwable) {
                    super.onFail(throwable)
                    upgradeAvailable = false
                }
            })
    }

    /**
     * Calls the callback exactly once with the values of the properties whose key is in keys. On
     * error, or on an empty or failed response, it passes an empty list.
     */
    private fun fetchSpaceProperties(spaceId: String, keys: List<String>, callback: (List<String>) -> Unit) {
        ApiManager.getSpaceApi()
                .getSpaceProperties(spaceId, keys)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .compose(RxTransformers.ResponseTransformer())
                .subscribe(object : ResponseObserver<List<SpaceProperties>>() {

                    // An error still calls the callback, so callers always get an answer.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtils.error(TAG, "getSpaceProperties error: ${e.message}")
                        callback.invoke(emptyList())
                    }

                    override fun onResponse(baseResponse: BaseResponse<List<SpaceProperties>>?) {
                        super.onResponse(baseResponse)
                        LogUtils.d(TAG, "getSpaceProperties: ${baseResponse?.data as List<*>?}")
                        val valueList = arrayListOf<String>()
                        // Keeps only properties with requested keys. The result size is then
                        // compared against the number of keys requested.
                        if (baseResponse != null && baseResponse.isSuccess && baseResponse.data != null && baseResponse.data!!.isNotEmpty()) {
                            val properties = baseResponse.data!!.filter { it.key in keys }
                            valueList.addAll(properties.map { it.value })
                        }
                        callback.invoke(valueList)
                    }
                })
    }

    /**
     * 获取设备经纬度
     */
    fun fetchDeviceLocation(func: (latitude: Double?, longitude: Double?) -> Unit) {
        // Returns without calling func when no device is bound. The callback handles all results.
        if (device == null) return
        ApiManager.getDeviceApi().getDeviceLongitudeLatitude(device?.sn).compose(RxTransformers.ResponseTransformer())
            .subscribe(LongitudeLatitudeCallback(func, this))
    }

    /**
     * Fetches the manual through the user manual service for the given owner. Each result is
     * stored and then triggers a rebuild.
     */
    fun loadUserManual(owner: LifecycleOwner, deviceSn: String) {
        val manualService = ServiceLocator.getInstance().getService(IUserManualService.getServiceTag()) as IUserManualService
        manualService.getUserManualInfo(owner, deviceSn, object : IUserManualService.ManualCallback {
            override fun onResult(manualBean: UserManualRepBean) {
                setUserManual(manualBean)
                loadSettingItems()
            }
        })
    }

    /**
     * Asks the server whether the battery information row should show, and the result decides that
     * row.
     */
    fun checkBatteryInfoVisible(sn: String) {
        ApiManager.create(BatterySafetyService::class.java).getBatteryIsShow(sn)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<Boolean>() {

                    override fun onResponse(baseResponse: BaseResponse<Boolean>) {
                        super.onResponse(baseResponse)
                        // A successful answer is cached per serial number in BatteryInfoCache
                        // before the rows are rebuilt.
                        if (baseResponse.isSuccess) {
                            showBatteryInfo = baseResponse.data
                            LogUtils.d(TAG, "getIfShowBatteryInfo: ${isShowBatteryInfo()}")
                            BatteryInfoCache.saveShowBatteryInfo(sn, showBatteryInfo)
                            loadSettingItems()
                        }
                    }

                    // On error, the last cached answer for this serial number is used and the rows
                    // are rebuilt. A non-success response changes nothing.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtils.error(TAG, "getIfShowBatteryInfo error: ${e.message}")
                        showBatteryInfo = BatteryInfoCache.isShowBatteryInfo(sn)
                        loadSettingItems()
                    }
                })
    }

    /**
     * Asks the server to clear this device's data. The result goes to clearResult, which feeds the
     * reset completion flag.
     */
    fun clearDashboard() {
        LogUtils.d(TAG, "clearServiceDeviceData")
        // Marks the clear as in progress so the completion flag waits for it.
        clearResult.value = ResetResult.DOING

        // The serial number falls back from the bound device to the session, then to an empty
        // string. The body is this bean serialised to JSON.
        val deviceCleanParamEntity = DeviceCleanParamBean(device?.sn ?: UserSession.getInstance().getDeviceSn() ?: "", 2)
        ApiManager.getDeviceApi().clearDeviceData(http.RequestBodyHelper.create(GsonUtils.toJson(deviceCleanParamEntity)))
            .compose(RxTransformers.ResponseTransformer())
            .subscribe({
                // Results are posted rather than set because this callback may run off the main
                // thread. A non-success response and a thrown error both give FAIL.
                if (it.isSuccess) {
                    LogUtils.d(TAG, "clearDashboard success")
                    clearResult.postValue(ResetResult.SUCCESS)
                } else {
                    LogUtils.d(TAG, "clearDashboard fail")
                    clearResult.postValue(ResetResult.FAIL)
                }
            }, {
                LogUtils.d(TAG, "clearDashboard throw error")
                clearResult.postValue(ResetResult.FAIL)
            })
    }

    /**
     * Detaches the two sources from the mediator when the ViewModel goes away.
     */
    override fun onCleared() {
        super.onCleared()
        resetComplete.removeSource(resetResult)
        resetComplete.removeSource(clearResult)
    }

    // ---- the members PD335SettingActivity calls that the view model lacked ----

    /**
     * Starts the device's command link for the screen's lifetime (it asks for the whole state),
     * and the cloud lookups the rows need: firmware upgrade, battery information row, location.
     */
    fun initDevice(owner: LifecycleOwner, sn: String) {
        startSettingTask()
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                stopSettingTask()
            }
        })
        fetchUpgradeInfo()
        checkBatteryInfoVisible(sn)
        checkDeviceLocationInSpace()
    }

    /** Over the cloud: the device's reports come on its MQTT topics. */
    fun requestDeviceQuota() {
        MqttSubscribeUtil.subscribe(device?.sn ?: UserSession.getInstance().getDeviceSn())
    }

    /** Asks the device for all its settings. */
    fun requestSettingData() {
        commandSender?.requestAll()
    }

    fun onDeviceConnected() {
        requestSettingData()
    }

    fun getSoc(): Float {
        return detailStore.getSoc()
    }

    fun getSpecType(): Int {
        return device?.productType ?: UserSession.getInstance().getProductType()
    }

    fun getSpecVersion(): Int {
        return device?.model ?: UserSession.getInstance().getModel()
    }

    /** The AC charge speed's upper end as the device tells it (1500 W before it did). */
    fun getAcChargeMaxPower(): Int {
        val max = settingStore.getAcChargeMaxPower()
        return if (max > 0) max else 1500
    }

    /** The device may be switched off only while no power flows in or out. */
    fun canPowerOff(): Boolean {
        val detail = detailStore.getDetailBean()
        return detail.inputWatt == 0 && detail.outputWatt == 0
    }

    fun powerOff() {
        commandSender?.powerOff()
    }

    fun isExBypass(): Boolean {
        return settingStore.isExBypass()
    }

    fun isPv2Connected(): Boolean? {
        return settingStore.isPv2Connected()
    }

    fun isLowTempLimit(): Boolean {
        return settingStore.isLowTempLimit()
    }

    fun isUnitTimeoutRestricted(): Boolean {
        return settingStore.isUnitTimeoutRestricted()
    }

    /**
     * Response handler for the location request. It calls the callback with latitude first and
     * longitude second, matching fetchDeviceLocation's parameter order.
     */
    class LongitudeLatitudeCallback(
            private val callback: (Double?, Double?) -> Unit,
            private val model: PD335SettingViewModel
    ) : ResponseObserver<LongitudeLatitudeBean>() {

        override fun onResponse(baseResponse: BaseResponse<LongitudeLatitudeBean>?) {
            super.onResponse(baseResponse)
            // The callback runs only on success. A non-success response shows a server error toast
            // and never calls it.
            if (baseResponse != null && baseResponse.isSuccess) {
                val longitudeLatitudeBean = baseResponse.data
                if (longitudeLatitudeBean?.latitude != null && longitudeLatitudeBean.longitude != null) {
                    callback.invoke(longitudeLatitudeBean.latitude, longitudeLatitudeBean.longitude)
                } else {
                    // If either coordinate is missing, both are passed as null so callers never
                    // get half a location.
                    LogUtils.d(model.TAG, "getDeviceLongitudeLatitude: longitude or latitude is null")
                    callback.invoke(null, null)
                }
            } else {
                // Failed response: logs the failure and shows the server error toast. The callback
                // is not called.
                LogUtils.d(model.TAG, "getDeviceLongitudeLatitude fail")
                ToastUtils.showLong(R.string.device_mt_server_error)
            }
        }

        /**
         * A transport failure also shows the toast without calling the callback.
         */
        override fun onFail(throwable: Throwable?) {
            super.onFail(throwable)
            LogUtils.d(model.TAG, "getDeviceLongitudeLatitude error: ${throwable?.message}")
            ToastUtils.showLong(R.string.device_mt_server_error)
        }
    }
}
