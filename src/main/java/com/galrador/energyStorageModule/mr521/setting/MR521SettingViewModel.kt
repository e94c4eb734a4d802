/*
 * Backs a device settings screen in which each readable setting is a property that reads a cache
 * key and passes the device's reported display property as the fallback. Each setter sends the
 * change through SettingsTracker and then writes the same value under the key its getter reads.
 * Some setters also store competing modes as off, such as the three AC modes (auto AC,
 * high-voltage auto AC and AC energy saving), or generator self-start and hybrid mode. The reset
 * flow merges the device reset state and the server-side data clear into a single resetSuccess
 * signal. Network helpers load space location, the user manual, battery visibility and upgrade
 * availability into fields that the screen reads afterwards.
 */
package com.galrador.energyStorageModule.mr521.setting

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import api.ApiManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.AppContext
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.DeviceCleanParamBean
import com.galrador.common.bean.SpaceProperties
import com.galrador.common.bean.core.upgrade.UpgradeBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.ListItemBean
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
import com.galrador.efsafety.bean.EFBatterySimpleInfoBean
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.proto.StandardProtocolMr521
import com.galrador.energyStorageModule.util.BooleanUtils
import com.galrador.energyStorageModule.util.FeatureSwitches
import com.galrador.energyStorageModule.pd335.setting.ResetResult
import com.rxjava.rxlife.RxLife
import device.DeviceModelChecker
import device.LengthUnitManager
import event.DeviceNameChangedEvent
import org.greenrobot.eventbus.EventBus
import observer.ResponseObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import device.AppState
import device.ConnectionMonitor
import device.SettingsTracker
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import session.UserSession

/**
 * Apart from a few network-loaded flags, every getter is recomputed on each access from AppState
 * and the cache, so two reads can differ as new reports or cache writes arrive.
 */
class MR521SettingViewModel(application: Application) : BaseLifeViewModel(application) {
    /**
     * Set only through setLocationInSpace, normally from checkDeviceLocationInSpace, and it stays
     * false until a space lookup returns as many values as keys requested.
     */
    private var locationInSpace = false
    /**
     * loadUserManual fills this with every returned manual, whether or not that manual is enabled.
     */
    var userManual: UserManualRepBean? = null
    /**
     * Written only by fetchUpdateInfo, and the private setter keeps other classes from changing
     * it.
     */
    var hasUpgradePackage = false
        private set

    //是否展示电池
    var batteryIsShow = false
    /**
     * Device reset progress: startReset sets DOING, and resetSuccess settles only once this side
     * has left DOING.
     */
    val resetResult: MutableLiveData<ResetResult> = MutableLiveData<ResetResult>()
    /**
     * Server data-clear progress written by clearServiceDevice: DOING when the request starts,
     * then SUCCESS or FAIL from the response.
     */
    val clearResult: MutableLiveData<ResetResult> = MutableLiveData<ResetResult>()

    //手动重置 - 手动清除均成功
    val resetSuccess: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>()

    /**
     * Held for its space id, which checkDeviceLocationInSpace needs; it stays null until setDevice
     * is called.
     */
    private var device: DeviceListItemBean? = null
    /**
     * Passed to the unbind builder in unBindDevice; setStatusLiveData swaps the instance, and only
     * unbind calls made after the swap use the new one.
     */
    private var statusLiveData: MutableLiveData<Int> = MutableLiveData<Int>(0)

    /**
     * Values compared against timeTaskConflictFlag: 3 and 8 count for both timeTaskConflictGroupA
     * and hasTimeTaskConflict, 1 and 6 only for the group, and 2 and 7 only for the conflict
     * check.
     */
    private val conflictFlagOne = 1
    private val conflictFlagTwo = 2
    private val conflictFlagThree = 3
    private val conflictFlagFive = 5
    private val conflictFlagSix = 6
    private val conflictFlagSeven = 7
    private val conflictFlagEight = 8

    init {
        // Seeds the flag from the local cache so the screen has a value before loadBatteryIsShow
        // answers; a missing SN is looked up as the empty string.
        val s = UserSession.getInstance().getDeviceSn()
        batteryIsShow = BatteryInfoCache.isBatteryShown(s ?: "")


        //双源汇总，手动重置和手动清除均返回成功
        resetSuccess.addSource(
            resetResult,
            Observer { result ->
                val value = clearResult.value
                // Waits until both sides have left DOING and the clear side has some value; for
                // example, reset SUCCESS while the clear is still null emits nothing.
                if (result == ResetResult.DOING
                    || value == null
                    || value == ResetResult.DOING
                )
                    return@Observer
                // The reset must be SUCCESS, while the clear may be SUCCESS or IGNORE: reset
                // SUCCESS with clear IGNORE gives true, and reset SUCCESS with clear FAIL gives
                // false.
                resetSuccess.value =
                    if (result == ResetResult.SUCCESS
                        && (value == ResetResult.SUCCESS || value == ResetResult.IGNORE)
                    ) true
                    else false
            })
        // Mirrors the first source with the roles swapped, so whichever result arrives second
        // produces the combined value, and both orders give the same answer.
        resetSuccess.addSource(clearResult, Observer { result ->
            val value = resetResult.value
            if (result == ResetResult.DOING
                || value == null
                || value == ResetResult.DOING
            )
                return@Observer
            resetSuccess.value =
                if ((result == ResetResult.SUCCESS
                        || result == ResetResult.IGNORE)
                    && value == ResetResult.SUCCESS
                ) true
                else false
        })
    }

    /**
     * Detaches both sources so the mediator stops observing the two results once the view model is
     * cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        resetSuccess.removeSource(resetResult)
        resetSuccess.removeSource(clearResult)
    }

    /**
     * Like every cached setting below, this reads the key its setter writes and passes the value
     * last reported by the device as the fallback.
     */
    val batteryMode: Int
        get() = CacheSettingUtils.getRecentValue("battery_mode", AppState.getDisplayProperty().multiBpChgDsgMode)

    /**
     * Sends the mode to the device first, then stores it under the same key that batteryMode
     * reads.
     */
    fun setBatteryMode(selectedModel: Int) {

        SettingsTracker.setBatteryMode(selectedModel)
        CacheSettingUtils.putValue("battery_mode", selectedModel)
    }


    /**
     * Falls back to plugInInfoPvLDcAmpMax, while carChargeCurrent2 falls back to
     * plugInInfoPvHDcAmpMax; the two currents use separate keys.
     */
    val carChargeCurrent: Int
        get() = CacheSettingUtils.getRecentValue(
            "car_charge_current",
            AppState.getDisplayProperty().plugInInfoPvLDcAmpMax
        )

    fun setCarChargeCurrent(newCurrent: Int) {
        SettingsTracker.setCarChargeCurrent(newCurrent)
        CacheSettingUtils.putValue("car_charge_current", newCurrent)
    }

    /**
     * Takes the first entry in the PV DC charge setting list whose spec is 24 V; when no entry
     * matches, the fallback passed to the cache is 0.
     */
    val carChargeCurrent24v: Int
        get() {
            val dcChgSettingInfoBeanList =
                AppState.getDisplayProperty().pvDcChgSettingList.listInfoList
            val info = dcChgSettingInfoBeanList.find {
                it.pvChgVolSpec == StandardProtocolMr521.PV_CHG_VOL_SPEC.PV_CHG_VOL_SPEC_24V
            }
            return CacheSettingUtils.getRecentValue(
                "car_charge_current_24v",
                info?.pvChgAmpLimit ?: 0
            )
        }

    fun setCarChargeCurrent24v(newCurrent: Int) {
        SettingsTracker.setCarChargeCurrent24v(newCurrent)
        CacheSettingUtils.putValue("car_charge_current_24v", newCurrent)
    }


    val carChargeCurrent2: Int
        get() {
            return CacheSettingUtils.getRecentValue(
                "car_charge_current2",
                AppState.getDisplayProperty().plugInInfoPvHDcAmpMax
            )
        }

    fun setCarChargeCurrent2(newCurrent: Int) {
        SettingsTracker.setCarChargeCurrent2(newCurrent)
        CacheSettingUtils.putValue("car_charge_current2", newCurrent)
    }

    /**
     * powerSummary uses this only while fast charge is on; otherwise the capped acInPowerLimited
     * takes its place.
     */
    val acCharsePower: Int
        get() = CacheSettingUtils.getRecentValue(
            "ac_charge_power",
            AppState.getDisplayProperty().plugInInfoAcInChgPowMax
        )

    fun setAcChargePower(power: Int) {
        SettingsTracker.setAcChargePower(power)
        CacheSettingUtils.putValue("ac_charge_power", power)
    }

    val ac5p8ChargePower: Int
        get() = CacheSettingUtils.getRecentValue(
            "ac_5p8_charge_power",
            AppState.getDisplayProperty().plugInInfo5P8ChgPowMax
        )

    /**
     * Read straight from the device report with no cache key, unlike ac5p8ChargePower.
     */
    val ac5p8ChgHalPowMax: Int
        get() = AppState.getDisplayProperty().plugInInfo5P8ChgHalPowMax


    fun setAc5p8ChargePower(power : Int) {
        SettingsTracker.setAc5p8ChargePower(power)
        CacheSettingUtils.putValue("ac_5p8_charge_power", power)
    }

    val acFrequency: Int
        get() = CacheSettingUtils.getRecentValue("ac_frequency", AppState.getDisplayProperty().acOutFreq)

    fun setAcFrequency(selectedFrequency: Int) {

        SettingsTracker.setAcFrequency(selectedFrequency)
        CacheSettingUtils.putValue("ac_frequency", selectedFrequency)
    }

    /**
     * Builds exactly two choices, 50 and 60, and marks the one equal to the current frequency; any
     * other stored value leaves both unselected.
     */
    val frequencyOptions: MutableList<ListItemBean>
        get() {
            val items: MutableList<ListItemBean> = ArrayList<ListItemBean>()
            val currentFreq = this.acFrequency
            items.add(
                ListItemBean(
                    "50" + StringUtils.getString(R.string.unit_freq),
                    "50",
                    currentFreq == 50
                )
            )
            items.add(
                ListItemBean(
                    "60" + StringUtils.getString(R.string.unit_freq),
                    "60",
                    currentFreq == 60
                )
            )
            return items
        }

    /**
     * Joins two powers with a comma, each followed by the watt unit string: with fast charge on,
     * acCharsePower 1800 and ac5p8ChargePower 800 give 1800, the unit, a comma, 800 and the unit.
     * With fast charge off, the first part is acInPowerLimited.
     */
    val powerSummary: String
        get() {
            val string = StringUtils.getString(R.string.unit_watt)

            return (if (this.isFastChargeOn) this.acCharsePower else this.acInPowerLimited).toString() +
                    string + "," + this.ac5p8ChargePower + string
        }


    /**
     * Lists carChargeCurrent, then carChargeCurrent24v only when the feature switch reports a 24 V
     * input, then carChargeCurrent2, each followed by the amp unit string and separated by commas.
     */
    val currentText: String
        get() {
            val stringBuilder = StringBuilder()
            stringBuilder.append(this.carChargeCurrent)
            val stringRes = R.string.unit_amp
            stringBuilder.append(StringUtils.getString(stringRes))
            if(FeatureSwitches.hasPv24vInput()){
                stringBuilder.append(",")
                stringBuilder.append(this.carChargeCurrent24v)
                stringBuilder.append(StringUtils.getString(stringRes))
            }
            stringBuilder
                .append(",").append(this.carChargeCurrent2)
                .append(StringUtils.getString(stringRes))

            return stringBuilder.toString()
        }


    fun getBattSoc(): Float {
        return AppState.getDisplayProperty().cmsBattSoc
    }



    /**
     * Returns the discharge lower limit first and the charge upper limit second, each from its own
     * cache key; checkOilLevel depends on this order.
     */
    val chargeLimits: Pair<Int, Int>
        get() {
            val upload = AppState.getDisplayProperty()
            val downLimit = upload.cmsMinDsgSoc
            val upLimit = upload.cmsMaxChgSoc
            return Pair(
                CacheSettingUtils.getRecentValue("charge_down_limit", downLimit),
                CacheSettingUtils.getRecentValue("charge_up_limit", upLimit)
            )
        }

    fun setChargeUpLimit(newLimit: Int) {

        SettingsTracker.setChargeUpLimit(newLimit)
        CacheSettingUtils.putValue("charge_up_limit", newLimit)
    }

    fun setChargeDownLimit(newLimit: Int) {

        SettingsTracker.setChargeDownLimit(newLimit)
        CacheSettingUtils.putValue("charge_down_limit", newLimit)
    }

    /**
     * Booleans travel through the cache as integers: the reported flag becomes an int for the
     * fallback, and the stored int is turned back into a Boolean.
     */
    val isBeepOn: Boolean
        get() = BooleanUtils.toBoolean(
            CacheSettingUtils.getRecentValue(
                "beep",
                BooleanUtils.toInt(AppState.getDisplayProperty().enBeep)
            )
        )

    fun setBeep(on: Boolean) {
        SettingsTracker.setBeep(on)
        CacheSettingUtils.putValue("beep", BooleanUtils.toInt(on))
    }

    val isGfciOn: Boolean
        get() = BooleanUtils.toBoolean(
            CacheSettingUtils.getRecentValue(
                "gfci",
                BooleanUtils.toInt(AppState.getDisplayProperty().llcGFCIFlag)
            )
        )

    fun setGfci(on: Boolean) {
        SettingsTracker.setGfci(on)
        CacheSettingUtils.putValue("gfci", BooleanUtils.toInt(on))
    }

    val isCareModeOn: Boolean
        get() = BooleanUtils.toBoolean(
            CacheSettingUtils.getRecentValue(
                "care_mode_open",
                BooleanUtils.toInt(AppState.getDisplayProperty().generatorCareModeOpen)
            )
        )

    /**
     * setCareMode writes this together with care_mode_open, so within this class the two keys
     * always change as a pair.
     */
    val careModeStartTime: Int
        get() = CacheSettingUtils.getRecentValue(
            "care_mode_start_time",
            AppState.getDisplayProperty().generatorCareModeStartTime
        )

    fun setCareMode(enable: Boolean, startTime: Int) {

        SettingsTracker.setCareMode(enable, startTime)
        CacheSettingUtils.putValue("care_mode_open", BooleanUtils.toInt(enable))
        CacheSettingUtils.putValue("care_mode_start_time", startTime)
    }

    /**
     * Editing needs both a device state that is not read-only and a user session that allows
     * editing.
     */
    fun isBackupEditable(): Boolean {
        return !AppState.isReadOnly() && UserSession.getInstance().canEdit()
    }

    /**
     * Pairs the enable flag with the start SOC; the SOC fallback comes from backupStartSoc, so the
     * feature switch decides which reported field is used when nothing is cached.
     */
    val backupPair: Pair<Boolean, Int>
        get() {
            val upload = AppState.getDisplayProperty()
            return Pair(
                BooleanUtils.toBoolean(
                    CacheSettingUtils.getRecentValue(
                        "back_up_enable",
                        BooleanUtils.toInt(upload.energyBackupEn)
                    )
                ), CacheSettingUtils.getRecentValue(
                    "back_up_soc",
                    backupStartSoc
                )
            )
        }

    val backupStartSoc: Int
        get() {
            // With the reverse-SOC switch on, the backup SOC comes from backupReverseSoc;
            // otherwise it comes from energyBackupStartSoc.
            return if (FeatureSwitches.useBackupReverseSoc()) {
                AppState.getDisplayProperty().backupReverseSoc
            } else {
                AppState.getDisplayProperty().energyBackupStartSoc
            }
        }

    fun setBackup(enable: Boolean, soc: Int) {

        SettingsTracker.setBackup(enable, soc)
        CacheSettingUtils.putValue("back_up_enable", BooleanUtils.toInt(enable))
        CacheSettingUtils.putValue("back_up_soc", soc)
    }

    val isOilEnabled: Boolean
        get() {
            return BooleanUtils.toBoolean(
                CacheSettingUtils.getRecentValue(
                    "oli_enable",
                    BooleanUtils.toInt(AppState.getDisplayProperty().cmsOilSelfStart)
                )
            )
        }

    /**
     * Sends an enable command only when the current value reads as off; unlike setOliEnable, it
     * writes no cache key and clears no hybrid flag.
     */
    fun enableOliIfNeeded() {
        if (!this.isOilEnabled) {

            SettingsTracker.setOilEnable(true)
        }
    }

    val oliOpen: Int
        get() = CacheSettingUtils.getRecentValue("oli_open", AppState.getDisplayProperty().cmsOilOnSoc)

    fun setOliOpen(open: Int) {

        SettingsTracker.setOilOpen(open)
        CacheSettingUtils.putValue("oli_open", open)
    }

    /**
     * Turning self-start on also stores hybrid mode as off, and setHybridMode does the reverse, so
     * a cache write never leaves both stored as on; turning self-start off leaves the hybrid key
     * alone.
     */
    fun setOliEnable(enable: Boolean) {
        SettingsTracker.setOilEnable(enable)
        CacheSettingUtils.putValue("oli_enable", BooleanUtils.toInt(enable))
        if (enable) {
            CacheSettingUtils.putValue("hybrid_mode_open", BooleanUtils.toInt(false))
        }
    }

    val oilClose: Int
        get() = CacheSettingUtils.getRecentValue("oil_close", AppState.getDisplayProperty().cmsOilOffSoc)

    fun setOilClose(close: Int) {

        SettingsTracker.setOilClose(close)
        CacheSettingUtils.putValue("oil_close", close)
    }


    val isAcEnergySaveMode: Boolean
        get() = BooleanUtils.toBoolean(
            CacheSettingUtils.getRecentValue(
                "ac_save_energy_mode",
                BooleanUtils.toInt(AppState.getDisplayProperty().acEnergySavingOpen)
            )
        )

    /**
     * Enabling energy saving stores both auto AC keys as off, and setAutoAc and setAutoAcHv clear
     * this key in turn, so enabling any one of the three stores the other two as off.
     */
    fun setAcSaveEnergyMode(enable: Boolean) {

        SettingsTracker.setAcSaveEnergyMode(enable)
        CacheSettingUtils.putValue("ac_save_energy_mode", BooleanUtils.toInt(enable))
        if (enable) {
            CacheSettingUtils.putValue("auto_ac", 0)
            CacheSettingUtils.putValue("auto_ac_hv", 0)
        }
    }

    val isAutoAc: Boolean
        get() = BooleanUtils.toBoolean(
            CacheSettingUtils.getRecentValue(
                "auto_ac",
                BooleanUtils.toInt(AppState.getDisplayProperty().acLvAlwaysOn)
            )
        )

    fun setAutoAc(enable: Boolean) {

        // The extra value sent with the command is the current discharge lower limit plus 5, read
        // from the key that setChargeDownLimit writes; a lower limit of 10 sends 15.
        val minSoc = CacheSettingUtils.getRecentValue(
            "charge_down_limit",
            AppState.getDisplayProperty().cmsMinDsgSoc
        ) + 5

        SettingsTracker.setAutoAc(enable, minSoc)
        CacheSettingUtils.putValue("auto_ac", BooleanUtils.toInt(enable))
        if (enable) {
            CacheSettingUtils.putValue("auto_ac_hv", 0)
            CacheSettingUtils.putValue("ac_save_energy_mode", 0)
        }
    }


    val isAutoAcHv: Boolean
        get() = BooleanUtils.toBoolean(
            CacheSettingUtils.getRecentValue(
                "auto_ac_hv",
                BooleanUtils.toInt(AppState.getDisplayProperty().acHvAlwaysOn)
            )
        )

    fun setAutoAcHv(enable: Boolean) {

        // Same derivation as setAutoAc: with a reported minimum discharge SOC of 20 and nothing
        // cached, 25 is sent.
        val minSoc = CacheSettingUtils.getRecentValue(
            "charge_down_limit",
            AppState.getDisplayProperty().cmsMinDsgSoc
        ) + 5

        SettingsTracker.setAutoAcHv(enable, minSoc)
        CacheSettingUtils.putValue("auto_ac_hv", BooleanUtils.toInt(enable))
        if (enable) {
            CacheSettingUtils.putValue("auto_ac", 0)
            CacheSettingUtils.putValue("ac_save_energy_mode", 0)
        }
    }

    val isXBoost: Boolean
        get() = BooleanUtils.toBoolean(
            CacheSettingUtils.getRecentValue(
                "x-boost",
                BooleanUtils.toInt(AppState.getDisplayProperty().xboostEn)
            )
        )

    fun setXBoost(enable: Boolean) {
        SettingsTracker.setXBoost(enable)
        CacheSettingUtils.putValue("x-boost", BooleanUtils.toInt(enable))
    }

    val screenLight: Int
        get() = CacheSettingUtils.getRecentValue("screen_light", AppState.getDisplayProperty().lcdLight)

    /**
     * Values of 128 and above show the automatic-brightness string; anything lower is shown as a
     * percentage, so 60 becomes 60%.
     */
    val screenLightText: String
        get() {
            val screenLight = this.screenLight
            if (screenLight >= 128) {
                return AppContext.getApp()
                    .getString(R.string.screen_brighteness_auto)
            }
            return screenLight.toString() + "%"
        }


    fun setScreenLight(newLight: Int) {
        SettingsTracker.setScreenLight(newLight)
        CacheSettingUtils.putValue("screen_light", newLight)
    }

    /**
     * isPowerOffMemory reads the same key written here, so the two places must change together.
     */
    fun setPowerOffMemory(isOn: Boolean) {

        SettingsTracker.setPowerOffMemory(isOn)
        CacheSettingUtils.putValue("power_off_momory", BooleanUtils.toInt(isOn))
    }


    val isPowerOffMemory: Boolean
        get() = BooleanUtils.toBoolean(
            CacheSettingUtils.getRecentValue(
                "power_off_momory",
                BooleanUtils.toInt(AppState.getDisplayProperty().outputPowerOffMemory)
            )
        )


    /**
     * Caps the reported AC input limit at 1500: a report of 1800 gives 1500, and a report of 1200
     * stays 1200.
     */
    val acInPowerLimited: Int
        get() = AppState.getDisplayProperty().plugInInfoAcInChgHalPowMax.coerceAtMost(1500)

    /**
     * Reads the ats_mode key with getValueOrDefault rather than getRecentValue; 0, 1 and 2 map to
     * the off, low-voltage AC and high-voltage AC texts, and any other value gives an empty
     * string.
     */
    val atsModeText: String
        get() {
            val acOut =
                CacheSettingUtils.getValueOrDefault("ats_mode", AppState.getDisplayProperty().atsAcOutSet)
            val atsAcMode: String
            when (acOut) {
                0 -> atsAcMode = AppContext.getApp().getString(R.string.third_party_turn_off)
                1 -> atsAcMode =
                    AppContext.getApp().getString(R.string.device_settings_ats_detail_ac_lv)

                2 -> atsAcMode =
                    AppContext.getApp().getString(R.string.device_settings_ats_detail_ac_hv)

                else -> atsAcMode = ""
            }
            return atsAcMode
        }

    /**
     * True when either the low- or high-voltage AC output key reads as on; the reported output
     * states are turned into integer fallbacks.
     */
    val acOutputOn: Boolean
        get() = BooleanUtils.toBoolean(
            CacheSettingUtils.getRecentValue(
                "ac_switch",
                BooleanUtils.toInt(AppState.getDisplayProperty().flowInfoAcLvOut)
            )
        ) ||
                BooleanUtils.toBoolean(
                    CacheSettingUtils.getRecentValue(
                        "ac_h_switch",
                        BooleanUtils.toInt(AppState.getDisplayProperty().flowInfoAcHvOut)
                    )
                )

    /**
     * Ignores the cache and checks only the reported output states, so right after a switch
     * command it can disagree with acOutputOn.
     */
    fun hasAcOutput(): Boolean {
        val acHv = ConnectionMonitor.isOn(AppState.getDisplayProperty().flowInfoAcHvOut)
        val acLv = ConnectionMonitor.isOn(AppState.getDisplayProperty().flowInfoAcLvOut)
        return acHv || acLv
    }

    /**
     * True for flags 1, 3, 6 and 8; the reported property is read again for each comparison.
     */
    val timeTaskConflictGroupA: Boolean
        get() {
            return AppState.getDisplayProperty().timeTaskConflictFlag == conflictFlagOne
                    || AppState.getDisplayProperty().timeTaskConflictFlag == conflictFlagThree
                    || AppState.getDisplayProperty().timeTaskConflictFlag == conflictFlagSix ||
                    AppState.getDisplayProperty().timeTaskConflictFlag == conflictFlagEight
        }

    val isHybridModeOpen: Boolean
        get() {
            return BooleanUtils.toBoolean(
                CacheSettingUtils.getRecentValue(
                    "hybrid_mode_open",
                    BooleanUtils.toInt(AppState.getDisplayProperty().generatorPvHybridModeOpen)
                )
            )
        }

    /**
     * Stores both the open state and the SOC maximum; opening hybrid mode stores generator
     * self-start as off, the reverse of setOliEnable.
     */
    fun setHybridMode(value: Int, open: Boolean) {

        SettingsTracker.setHybridMode(value, open)
        CacheSettingUtils.putValue("hybrid_mode_open", BooleanUtils.toInt(open))
        CacheSettingUtils.putValue("hybrid_mode_soc_max", value)
        if (open) {
            CacheSettingUtils.putValue("oli_enable", BooleanUtils.toInt(false))
        }
    }

    val hybridSocMax: Int
        get() {
            return CacheSettingUtils.getRecentValue(
                "hybrid_mode_soc_max",
                AppState.getDisplayProperty().generatorPvHybridModeSocMax
            )
        }

    /**
     * While self-start is enabled, shows the start and stop levels as a range such as 30%-80%;
     * otherwise shows the generator-off text.
     */
    val oilSummary: String
        get() {
            if (this.isOilEnabled) {
                return this.oliOpen.toString() + "%-" + this.oilClose + "%"
            } else {
                return AppContext.getApp()
                    .getString(R.string.device_setting_input_smart_generator_off)
            }
        }


    /**
     * The unit text depends on the product type of the current session.
     */
    val tempUnitString: String
        get() {
            return LengthUnitManager.getInstance().getDeviceTempUnitString(UserSession.getInstance().getProductType())
        }

    fun isConnected(): Boolean {
        return AppState.isConnected()
    }

    /**
     * Does nothing without a session SN. Otherwise it drops the MQTT subscription for that SN
     * before unbinding, and shows loading and idle states around the unbind with its toast turned
     * off.
     */
    fun unBindDevice() {
        val sn = UserSession.getInstance().getDeviceSn() ?: return

        MqttSubscribeUtil.unsubscribe(sn)
        DeviceSpaceHelper.Builder().sn(sn).onStart {
            this.postLoading()

        }.onFinish {
            this.postIdle()

        }.viewModel(this).statusLiveData(statusLiveData).showToast(false).build().unbind()

    }

    @SuppressLint("CheckResult")
    private fun renameDeviceEverywhere() {
        // Resets the device name to its SN in the session, the local device store and the server,
        // then announces the change.
        val sn = UserSession.getInstance().getDeviceSn()
        UserSession.getInstance().setDeviceName(sn)
        // results of both updates are not used
        (ServiceLocator.getInstance().getService(DeviceItemService.TAG) as DeviceItemService).updateData(sn, sn)
            .subscribe({ }, { })
        (ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl).modifyNameWithHttp(
            sn,
            sn
        ).subscribe({ }, { })

        // The non-null assertion requires a session SN; without one, this line throws after the
        // updates above have already started.
        EventBus.getDefault().post(DeviceNameChangedEvent(sn!!))
    }

    /**
     * Clears every cached setting first, so the getters fall back to reported values, then
     * restores the SN as the name and empties the AppState cache.
     */
    fun clearLocalData() {
        CacheSettingUtils.clearAll()
        renameDeviceEverywhere()

        AppState.getCache().clear()
    }

    @SuppressLint("CheckResult")
    fun clearServiceDevice(sn: String) {
        LogUtils.d(logTag, "clearServiceDeviceData")
        // setValue runs synchronously and needs the main thread; the later results use postValue
        // because they arrive in the request callbacks.
        this.clearResult.setValue(ResetResult.DOING)

        // The request body is the JSON form of the clean parameters for this SN.
        val deviceCleanBean = DeviceCleanParamBean(sn, 2)
        ApiManager.getDeviceApi().clearDeviceData(
            GsonUtils.toJson(deviceCleanBean).toRequestBody(
                "application/json".toMediaTypeOrNull()
            )
        ).compose<BaseResponse<*>>(RxTransformers.ResponseTransformer<BaseResponse<*>>())
            .subscribe({ response ->
                if (response.isSuccess) {
                    // A non-success response and a thrown error both end as FAIL, so resetSuccess
                    // always receives a final value for the clear side.
                    LogUtils.d(logTag, "clearDashboard success")
                    this.clearResult.postValue(ResetResult.SUCCESS)
                } else {
                    LogUtils.d(logTag, "clearDashboard fail")
                    this.clearResult.postValue(ResetResult.FAIL)
                }
            }, { throwable ->
                LogUtils.d(logTag, "clearDashboard throw error: " + throwable.message)
                this.clearResult.postValue(ResetResult.FAIL)
            }
            )
    }


    /**
     * When the stored start level is above the stop level, both are replaced by the charge limits:
     * start 80 and stop 30 become the discharge lower limit and the charge upper limit, for
     * example 10 and 100. Ordered or equal levels are left unchanged.
     */
    fun checkOilLevel() {
        LogUtils.d(logTag, "checkOilLevel: 矫正上下限")
        if (this.oliOpen > this.oilClose) {
            val chargeLimits = this.chargeLimits
            this.setOliOpen(chargeLimits.first)
            this.setOilClose(chargeLimits.second)
        }
    }

    /**
     * Marks the device reset as in progress before sending the command, so resetSuccess cannot
     * settle from an earlier result.
     */
    fun startReset() {
        this.resetResult.setValue(ResetResult.DOING)

        SettingsTracker.startReset()
    }

    /**
     * Sends the restore command, then resets the in-memory device data.
     */
    fun restoreSettings() {
        SettingsTracker.restoreSettings()
        AppState.resetData()
    }

    fun getBlankText(): String {
        return ""
    }

    /**
     * True for flags 2, 3, 7 and 8.
     */
    fun hasTimeTaskConflict(): Boolean {
        val flag = AppState.getDisplayProperty().timeTaskConflictFlag
        return flag == conflictFlagTwo ||
                flag == conflictFlagThree ||
                flag == conflictFlagSeven ||
                flag == conflictFlagEight
    }

    fun getDevice(): DeviceListItemBean? {
        return device
    }

    fun setDevice(device: DeviceListItemBean?) {
        this.device = device
    }


    /**
     * Read only from the device report; fast charge has no cache key.
     */
    val isFastChargeOn: Boolean
        get() {
            return AppState.getDisplayProperty().fastChargeSwitch == 1
        }

    /**
     * AC charging is offered unless the charge/discharge state equals 2 or an AC charger is
     * reported as plugged in.
     */
    val isAcChargeAllowed: Boolean
        get() {
            return AppState.getDisplayProperty().cmsChgDsgState != 2 && !AppState.getDisplayProperty().plugInInfoAcChargerFlag
        }


    /**
     * Fetches on the io scheduler and always answers through the callback. An error or a
     * non-success response gives an empty list; otherwise the result holds the values of returned
     * entries whose key was requested, in response order, null values included.
     */
    private fun loadSpaceProperties(
        spaceId: String,
        keys: List<String>,
        callback: (List<String?>) -> Unit) {
        ApiManager.getSpaceApi().getSpaceProperties(
            spaceId,
            keys
        ).subscribeOn(Schedulers.io())
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<List<SpaceProperties>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtils.e(
                        logTag,
                        "getSpaceProperties error: " + e.message
                    )
                    callback(mutableListOf())
                }

                override fun onResult(baseResponse: BaseResponse<List<SpaceProperties>>?) {
                    super.onResult(baseResponse)
                    LogUtils.d(
                        logTag,
                        "getSpaceProperties: " + (baseResponse?.getData() as List<*>?)
                    )
                    val propertyValues = mutableListOf<String?>()
                    // Entries with keys outside the request are skipped, while a key returned
                    // twice is counted twice.
                    if (baseResponse?.isSuccess==true && baseResponse.getData() != null) {
                        val properties = baseResponse.getData() as List<SpaceProperties>
                        if (properties.isNotEmpty()) {
                            for (bean in properties) {
                                if (keys.contains(bean.key))
                                    propertyValues.add(bean.value)
                            }
                        }
                    }
                    callback(propertyValues)
                }
            })
    }

    /**
     * Location counts as present only when exactly as many values come back as keys were
     * requested, so a response with only longitude gives a size of 1 and false. With no device or
     * no space id, nothing is fetched and refresh is never called.
     */
    fun checkDeviceLocationInSpace(refresh:()->Unit) {
        val spaceId: String? = this.device?.getSpaceId()
        if (spaceId != null) {
            val guidList = mutableListOf("longitude", "latitude")

            loadSpaceProperties(spaceId, guidList) {
                val propertieValues = it

                this.setLocationInSpace(propertieValues.size == guidList.size)
                refresh()


            }
        }
    }

    fun getLocationInSpace(): Boolean {
        return locationInSpace
    }

    fun setLocationInSpace(locationInSpace: Boolean) {
        this.locationInSpace = locationInSpace

    }

    /**
     * Returns the instance that unBindDevice reports into, including one installed by
     * setStatusLiveData.
     */
    val statusLiveData2: MutableLiveData<Int>
        get() {
            return statusLiveData
        }

    fun setStatusLiveData(statusLiveData: MutableLiveData<Int>) {
        this.statusLiveData = statusLiveData
    }

    /**
     * Prefers the session's device name and falls back to the SN only when the name is null.
     */
    val deviceSn: String?
        get() {
            return UserSession.getInstance().getDeviceName() ?: UserSession.getInstance().getDeviceSn()
        }

    /**
     * The current device is always the first entry, with an empty snCode when the session has no
     * SN; up to two attached devices follow, the first port before the second.
     */
    fun buildDeviceInfoList(): MutableList<Map<String, Any?>> {
        val deviceList: MutableList<Map<String, Any?>> = ArrayList<Map<String, Any?>>()
        val currentDevice: MutableMap<String, Any?> = HashMap<String, Any?>()
        val deviceSn = UserSession.getInstance().getDeviceSn()
        currentDevice.put("snCode", if (deviceSn != null) deviceSn else "")
        currentDevice.put("productType", UserSession.getInstance().getProductType())
        currentDevice.put("model", UserSession.getInstance().getModel())
        deviceList.add(currentDevice)


        this.buildConnectedDeviceMap(
            BooleanUtils.toBoolean(
                AppState.getDisplayProperty().plugInInfo4P81InFlag
            ),
            AppState.getDisplayProperty().plugInInfo4P81Type
        )?.let {
                deviceList.add(it)
            }
        this.buildConnectedDeviceMap(
            BooleanUtils.toBoolean(
                AppState.getDisplayProperty().plugInInfo4P82InFlag
            ),
            AppState.getDisplayProperty().plugInInfo4P82Type
        )?.let {
                deviceList.add(it)
            }


        return deviceList
    }

    /**
     * 获取设备状态
     */
    fun requestStatus() {
        SettingsTracker.requestStatus()
    }

    // Entry with a placeholder SN for an attached device of a known type, else null
    fun buildConnectedDeviceMap(
        isConnected: Boolean,
        deviceType: Int
    ): Map<String, Any?>? {
        // Attached devices of any other type yield null even when connected; the map carries only
        // isConnected and a fixed snCode, with no product type or model.
        var deviceMap: MutableMap<String, Any?>? = null
        if (isConnected) {
            if (DeviceModelChecker.isE3Battery(deviceType)
                || DeviceModelChecker.isE3BatteryV2(
                    deviceType
                )
            ) {
                deviceMap = HashMap<String, Any?>()
                deviceMap.put("isConnected", java.lang.Boolean.TRUE)
                deviceMap.put("snCode", "E3-------------")
            } else if (DeviceModelChecker.isMr52Device(deviceType)) {
                deviceMap = HashMap<String, Any?>()
                deviceMap.put("isConnected", java.lang.Boolean.TRUE)
                deviceMap.put("snCode", "MR52------------")
            }
        }
        return deviceMap
    }


    /**
     * The main SN always comes first; each extra battery SN is added only when its field is
     * present and not empty, the first DC port before the second.
     */
    fun buildBatteryList(sn: String): ArrayList<EFBatterySimpleInfoBean> {
        // 构建电池列表
        val sources = ArrayList<EFBatterySimpleInfoBean>()
        sources.add(EFBatterySimpleInfoBean(sn))
        val deviceInfo = AppState.getDisplayProperty()
        val dcpSn: String = deviceInfo.plugInInfoDcpSn
        if (deviceInfo.hasPlugInInfoDcpSn() && dcpSn.length > 0) {
            sources.add(EFBatterySimpleInfoBean(dcpSn))
        }
        val dcp2Sn: String = deviceInfo.plugInInfoDcp2Sn
        if (deviceInfo.hasPlugInInfoDcp2Sn() && dcp2Sn.length > 0) {
            sources.add(EFBatterySimpleInfoBean(dcp2Sn))
        }
        return sources
    }


    /**
     * Stores every returned manual but calls back only when that manual is enabled, so a disabled
     * manual leaves the callback uncalled.
     */
    fun loadUserManual(owner: LifecycleOwner, deviceSn: String, callback: () -> Unit) {
        (ServiceLocator.getInstance().getService(IUserManualService.serviceKey()) as IUserManualService).getUserManualInfo(
            owner,
            deviceSn,
            object : IUserManualService.ManualCallback {
                override fun onManualResult(manualBean: UserManualRepBean) {
                    userManual = manualBean
                    val bean = userManual
                    if (bean != null && bean.getEnable()) {
                        callback()
                    }
                }

            })
    }


    /**
     * A success replaces the flag with the server value and saves it to the cache that the init
     * block reads; an error falls back to the cached value, and a non-success response changes
     * nothing. The assertion requires data on a successful response.
     */
    fun loadBatteryIsShow(sn: String) {
        val service = ApiManager.createService(BatterySafetyService::class.java)
        service.getBatteryIsShow(sn).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Boolean>() {
                override fun onResult(baseResponse: BaseResponse<Boolean>) {
                    super.onResult(baseResponse)


                    if (baseResponse.isSuccess) {
                        batteryIsShow = baseResponse.data!!
                        BatteryInfoCache.saveBatteryShown(sn, batteryIsShow)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    batteryIsShow = BatteryInfoCache.isBatteryShown(sn)
                }


            })
    }


    /**
     * Follows the session flag instead of taking an argument, so callers must update the session's
     * work mode before calling this.
     */
    fun switchWorkMode() {
        if (UserSession.getInstance().isWorkModeOn()
        ) {
            SettingsTracker.startWorkMode()
        } else {
            SettingsTracker.stopWorkMode()
        }
    }

    /**
     * A stored style of 2 under device_current_style_ plus the SN selects the energy-flow text;
     * every other value selects the standard text.
     */
    val getHomepageStyleText: String
        get() {
            return if (SpUtils.getInstance().getInt("device_current_style_" + UserSession.getInstance().getDeviceSn()) == 2) {
                AppContext.getApp()
                    .getString(R.string.setting_homepage_style_energy_flow)
            } else {
                AppContext.getApp()
                    .getString(R.string.setting_homepage_style_standard)
            }
        }

    /**
     * Only a successful response changes the flag, which becomes true when data exists and has a
     * Wi-Fi pack or a non-null latest-pack list, even an empty one; a failure sets it to false.
     */
    fun fetchUpdateInfo(): Unit {
        (ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl).getUpdateInfo()
            .subscribeOn(Schedulers.io())
            .to(RxLife.toMain(this))
            .subscribe(object : ResponseObserver<UpgradeBean>() {
                override fun onResult(baseResponse: BaseResponse<UpgradeBean>) {
                    super.onResult(baseResponse)
                    if (baseResponse.isSuccess) {
                        this@MR521SettingViewModel.hasUpgradePackage =
                            baseResponse.data != null && (baseResponse.data!!.getWifiPack() != null || baseResponse.data!!.getLatestPackList() != null)
                        firmwareVersion = baseResponse.data?.getCPackInfo()?.getVersion() ?: firmwareVersion
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    hasUpgradePackage = false
                }
            })
    }

    /**
     * Powers the device on or off; the device acks under SettingsTracker.CMD_POWER, and a failed
     * ack reaches the screen through ConnectionMonitor.
     */
    fun deviceOn() {
        SettingsTracker.powerOn()
    }

    fun deviceOff() {
        SettingsTracker.powerOff()
    }

    /** A power-off command can only reach a device whose link is up. */
    fun canPowerOff(): Boolean {
        return isConnected()
    }

    // MR521SettingActivity's names. Most are the members above under the names the screen calls
    // them by; the screen's own JVM-name clashes with the properties above get a JvmName.

    /** The device reset's progress, which the screen settles from the device's ack or its timeout. */
    val resetTimerResult: MutableLiveData<ResetResult>
        get() = resetResult

    /** The cloud's clear of the device's records; IGNORE when the phone is offline. */
    val clearTimesRecord: MutableLiveData<ResetResult>
        get() = clearResult

    /** Emits once both the reset and the clear have settled. */
    val resetFinish: LiveData<Boolean>
        get() = resetSuccess

    val unBindResult: MutableLiveData<Int>
        get() = statusLiveData

    val screenBrightness: Int
        get() = screenLight

    private var firmwareVersion = ""

    /** The clear-data flow's first step: the device reset, which works without the phone's network. */
    fun startClearTimesRecord() = startReset()

    /** The online step: the cloud clears the device's records. */
    fun sendResetDevice(sn: String) = clearServiceDevice(sn)

    /** After the device acked its reset, the app forgets what it cached for it. */
    fun onResetSuccess() = clearLocalData()

    /** Sets up the device's reports and the screen's cloud lookups (manual, battery row, firmware). */
    fun initDeviceProtocol(owner: LifecycleOwner, sn: String, onManual: () -> Unit) {
        AppState.listen()
        loadUserManual(owner, sn, onManual)
        loadBatteryIsShow(sn)
        fetchUpdateInfo()
    }

    /** This family keeps no Bluetooth PIN in the device list store, so there is none to load. */
    fun initPinFromDB(sn: String) {
    }

    fun requestDeviceAndWifiStatus() = requestStatus()

    /** Looks up whether the device's space has a location, then calls back; at once when it has no space. */
    fun refreshDevice(refresh: () -> Unit) {
        if (device?.getSpaceId() == null) refresh() else checkDeviceLocationInSpace(refresh)
    }

    fun getDeviceName(): String? = deviceSn

    fun isAddedToSpace(): Boolean = !device?.getSpaceId().isNullOrEmpty()

    fun isBatteryInfoVisible(): Boolean = batteryIsShow

    @JvmName("userManualNow")
    fun getUserManual(): UserManualRepBean? = userManual

    fun getDeviceDetail(): String = GsonUtils.toJson(buildDeviceInfoList())

    fun getFirmwareVersion(): String = firmwareVersion

    fun getUnitText(): String = tempUnitString

    /** The Wi-Fi network the device was set up on. */
    fun getWifiStatus(): String = device?.getSsid() ?: ""

    fun getBattSocFloat(): Float = getBattSoc()

    fun isSettingSwitchOn(): Boolean = isBeepOn

    fun setSettingSwitch(on: Boolean) = setBeep(on)

    @JvmName("acFrequencyNow")
    fun getAcFrequency(): Int = acFrequency

    fun getFrequencyData(): MutableList<ListItemBean> = frequencyOptions

    fun isShpAccessed(): Boolean = AppState.isShpConnected()

    /** The generator runs on its own (self-start reported on), so the AC output can't be changed. */
    fun isOilActive(): Boolean = AppState.getDisplayProperty().cmsOilSelfStart

    fun getAcChargePower(): Int = acCharsePower

    fun resetAcChargePower(power: Int) = setAcChargePower(power)

    @JvmName("ac5p8ChargePowerNow")
    fun getAc5p8ChargePower(): Int = ac5p8ChargePower

    fun resetAc5p8ChargePower(power: Int) = setAc5p8ChargePower(power)

    fun getAc5p8ChargePowerMax(): Int = ac5p8ChgHalPowMax

    fun getAcInPowerDynamicLimit(): Int = acInPowerLimited

    /** Without fast charge the AC input charges up to its dynamic limit. */
    fun isPowerDynamicSet(): Boolean = !isFastChargeOn

    fun getAcChargeText(): String = powerSummary

    /** The DC (car) charge currents: the low-voltage input, the 24 V class, the high-voltage input. */
    fun getDcCurrentLow(): Int = carChargeCurrent

    fun getDcCurrentMedium(): Int = carChargeCurrent24v

    fun getDcCurrentHigh(): Int = carChargeCurrent2

    fun resetDcCurrentLow(current: Int) = setCarChargeCurrent(current)

    fun resetDcCurrentMedium(current: Int) = setCarChargeCurrent24v(current)

    fun resetDcCurrentHigh(current: Int) = setCarChargeCurrent2(current)

    fun getDcCurrentText(): String = currentText

    fun isGFCIOpen(): Boolean = isGfciOn

    fun resetSocProtect(on: Boolean) = setGfci(on)

    @JvmName("xBoostNow")
    fun isXBoost(): Boolean = isXBoost

    fun resetXBoost(enable: Boolean) = setXBoost(enable)

    @JvmName("autoAcNow")
    fun isAutoAc(): Boolean = isAutoAc

    @JvmName("autoAcHvNow")
    fun isAutoAcHv(): Boolean = isAutoAcHv

    /** AC always-on of the 120 V (low-voltage) output. */
    fun setAcOpen(open: Boolean) = setAutoAc(open)

    /** AC always-on of the high-voltage output. */
    fun setAcAlwaysOpen(open: Boolean) = setAutoAcHv(open)

    fun isEnergySavingModeOpen(): Boolean = isAcEnergySaveMode

    fun setEnergySavingModeOpen(open: Boolean) = setAcSaveEnergyMode(open)

    /** The power-off memory (outputs come back as they were). */
    fun isScreenOff(): Boolean = isPowerOffMemory

    fun setScreenOff(on: Boolean) = setPowerOffMemory(on)

    fun setScreenBrightness(light: Int) = setScreenLight(light)

    fun getScreenBrightnessText(): String = screenLightText

    @JvmName("batteryModeNow")
    fun getBatteryMode(): Int = batteryMode

    fun resetBatteryMode(mode: Int) = setBatteryMode(mode)

    fun getAtsText(): String = atsModeText

    fun getBackupReserve(): Pair<Boolean, Int> = backupPair

    fun setOnEnergyChange(enable: Boolean, soc: Int) = setBackup(enable, soc)

    /** The discharge limit first, the charge limit second. */
    fun getEnergyManageBean(): Pair<Int, Int> = chargeLimits

    fun setDischargeTreshold(soc: Int) = setChargeDownLimit(soc)

    fun setChargeThreshold(soc: Int) = setChargeUpLimit(soc)

    /** A generator takes over the backup while its self-start is on. */
    fun isOilEngineBind(): Boolean = isOilEnabled

    fun isOilEnergyEnable(): Boolean = isOilEnabled

    fun setOilEnergyEnable(enable: Boolean) = setOliEnable(enable)

    fun getOilOpenSoc(): Int = oliOpen

    fun setOilOpenSoc(soc: Int) = setOliOpen(soc)

    fun getOilCloseSoc(): Int = oilClose

    fun setOilCloseSoc(soc: Int) = setOilClose(soc)

    fun getOilEnergyText(): String = oilSummary

    fun isHybridModeOn(): Boolean = isHybridModeOpen

    fun getHybridSoc(): Int = hybridSocMax

    fun isCareNightModeOn(): Boolean = isCareModeOn

    fun getNightCareTime(): Int = careModeStartTime

    fun setCareNightMode(enable: Boolean, startTime: Int) = setCareMode(enable, startTime)

    companion object {
        private  val logTag : String = "MR521SettingViewModel"
    }
}
