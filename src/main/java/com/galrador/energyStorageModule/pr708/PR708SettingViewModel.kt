/*
 * Builds the settings list for one pr708 device and sends each setting change to it. Getters
 * choose a live reading by deviceType: type 3 reads the packs held by BleDataManager, and type 4
 * reads the iotData snapshot supplied through setIotData. Most getters then pass that reading
 * through CacheSettingUtils.getRecentValue under a string key. Setters send the command through
 * BleCommandUtil or IotCommandUtil and write the same key, so every getter/setter pair must use
 * the same key string. refreshSettingItems turns these getters into rows and publishes them on
 * settingItems; it runs again after new IoT data, a space change, a firmware check, a loaded
 * manual or an auto-AC change.
 */
package com.galrador.energyStorageModule.pr708

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import ble.BleDataManager
import ble.MpptExtPack
import ble.PdExtPack
import ble.PdExtPackV2
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.AppContext
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.BitUtils
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.base.utils.ThrowableUtils
import com.galrador.common.bean.core.upgrade.UpgradeBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.common.bean.device.common.UserManualRepBean
import com.galrador.common.bean.device.common.ems.DirectEmsDeltaHeartbeatPack
import com.galrador.common.bean.device.mr330.IOTDataBean
import com.galrador.common.bean.device.mr330.SettingItemBean
import com.galrador.common.helper.DeviceManager
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.IUserManualService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.tracking.TrackingManager
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.setting.SettingHelper
import com.galrador.energyStorageModule.util.BleCommandUtil
import com.galrador.energyStorageModule.util.IotCommandUtil
import com.rxjava.rxlife.RxLife
import observer.ResponseObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import session.UserSession
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * A view model that reads, formats and writes pr708 settings. A few methods branch on
 * UserSession.isBleMode instead of deviceType, so the channel they use can differ from the one the
 * deviceType-based methods use.
 */
class PR708SettingViewModel(application: Application) : BaseLifeViewModel(application) {

    /**
     * Latest IoT snapshot. It stays null until setIotData is called, and until then every type 4
     * getter falls back to its default, mostly 0.
     */
    private var iotData: IOTDataBean? = null

    private val settingHelper = SettingHelper()
    /**
     * Replaced as a whole list on every refreshSettingItems call, never edited item by item.
     */
    var settingItems = MutableLiveData<List<SettingItemBean>>()
    /**
     * Passed to DeviceSpaceHelper as its state LiveData during unbindDevice.
     */
    var currentValue = MutableLiveData(0)
    /**
     * Set to true with setValue after a reset and after the AC and screen standby commands, so
     * those callers must be on the main thread.
     */
    private val operationDone = MutableLiveData(false)
    /**
     * Written only by checkFirmwareUpdate. It decides the extra flag on the firmware row, and it
     * is combined with isControlAllowed there.
     */
    private var upgradeAvailable = false
    /**
     * Filled by loadUserManual. The manual row is added only while this is non-null and its enable
     * flag is true.
     */
    var userManual: UserManualRepBean? = null
    /**
     * Supplies spaceName for the space row. It is null until setDeviceData is called, and then the
     * row shows an empty text.
     */
    private var deviceInfo: DeviceListItemBean? = null
    var pending = false
    /**
     * Read once when the view model is built, so a later change of session device type is not seen
     * here. getCloseOilLevel, getOpenOilLevel and getMinSocWithMargin query the session on each
     * call instead.
     */
    private val deviceType = UserSession.getInstance().getDeviceType()

    /**
     * Edits the held device object in place. When deviceInfo is null both writes are skipped, but
     * the list is still rebuilt.
     */
    fun updateSpace(spaceId: String?, spaceName: String?) {
        deviceInfo?.spaceId = spaceId
        deviceInfo?.spaceName = spaceName
        refreshSettingItems()
    }

    fun unbindDevice() {
        // Without a serial number nothing is unsubscribed or unbound. With one, the MQTT
        // subscription is dropped before the unbind starts, and loading is posted while the helper
        // runs.
        val sn = UserSession.getInstance().getDeviceSn() ?: return
        MqttSubscribeUtil.unsubscribeDevice(sn)
        DeviceSpaceHelper.Builder().setSn(sn).setOnStart { postLoading() }.setOnFinish { postIdle() }.setOwner(this)
            .setStateLiveData(currentValue).setShowDialog(false).build().unbind()
    }

    /**
     * Type 3 takes the max charge SOC from the delta heartbeat pack, or 0 when that pack is
     * absent. Type 4 takes it from iotData. Any other type uses 0. The result is then run through
     * the "charge_up_limit" cache key that setChargeUpLimit writes.
     */
    fun getChargeUpLimit(): Int {
        val chargeUpLimit = if (deviceType == 3) {
            val pack = BleDataManager.getInstance().getDeltaHeartbeatPack()
            if (pack != null) BitUtils.toInt(pack.getMax_charge_soc()) else 0
        } else if (deviceType == 4) {
            iotData?.bmsEmsStatusmaxChargeSoc ?: 0
        } else {
            0
        }
        return CacheSettingUtils.getRecentValue("charge_up_limit", chargeUpLimit)
    }

    fun saveAcAutoSettings(enabled: Boolean, soc: Int) {
        // Nothing is sent when neither value changed. For example, enabled=true with the watch
        // already configured and soc=20 with a target of 20 returns at once.
        if (enabled == isPdWatchConfigured() && soc == getBatterySocTarget()) return
        // Every enabled automation of type 0 or 1 triggers the same disableAutomation(1, 0) call,
        // so two matching beans send it twice. This happens before the backup reserve is written.
        BleDataManager.getInstance().getAutomationBeans().forEach { automationBean ->
            if (automationBean.type == 1 && automationBean.isEnable ||
                automationBean.type == 0 && automationBean.isEnable
            ) {
                if (UserSession.getInstance().isBleMode()) {
                    BleCommandUtil.getInstance().disableAutomation(1, 0)
                } else {
                    IotCommandUtil.getInstance().disableAutomation(1, 0)
                }
            }
        }
        // The channel here is chosen by isBleMode rather than by deviceType, unlike most setters
        // in this class.
        if (UserSession.getInstance().isBleMode()) {
            BleCommandUtil.getInstance().setBackupReserve(enabled, soc)
        } else {
            IotCommandUtil.getInstance().setBackupReserve(enabled, soc)
        }
    }

    /**
     * Type 4 reads the MPPT DC charge current from iotData and logs a warning when the snapshot is
     * missing. Type 3 reads it from the MPPT pack.
     */
    fun getDcChargeCurrent(): Int {
        val current = if (deviceType == 4) {
            if (iotData != null) iotData!!.mpptdcChgCurrent
            else {
                LogUtils.warn(TAG, "getDcCurrent mr330IOTDataBean null")
                0
            }
        } else if (deviceType == 3) BitUtils.toInt(BleDataManager.getInstance().getMpptPack().getDcChgCurrent()) else 0

        LogUtils.debug(TAG, "DC电流$current")
        // Clamps the device reading to 4000..8000 before the cache lookup. For example, 10000
        // becomes 8000, a missing reading of 0 becomes 4000, and 6500 is kept.
        val validCurrent = max(4000, min(8000, current))
        return CacheSettingUtils.getRecentValue("car_charge_current", validCurrent)
    }

    /**
     * The command receives the raw frequency code, but the cache stores hertz: code 1 stores 50
     * and any other code stores 60. getAcFrequency reads that key as hertz.
     */
    fun setAcFrequency(frequency: Int) {
        if (deviceType == 3) {
            BleCommandUtil.getInstance().setAcFrequency(frequency)
        } else if (deviceType == 4) {
            IotCommandUtil.getInstance().setAcFrequency(frequency)
        }
        CacheSettingUtils.putValue("ac_frequency", if (frequency == 1) 50 else 60)
    }

    /**
     * The mode comes from the MPPT pack's charge type on type 3 or from iotData on type 4, and
     * otherwise 0. It is then passed through the "dc_charge_mode" key that setDcChargeMode writes.
     */
    fun getDcChargeMode(): Int {
        val mode = if (deviceType == 3) {
            BitUtils.toInt(BleDataManager.getInstance().getMpptPack().getChgType())
        } else if (deviceType == 4) {
            iotData?.mpptcfgChgType ?: 0
        } else 0

        return CacheSettingUtils.getRecentValue("dc_charge_mode", mode)
    }

    /**
     * Every new snapshot, including null, rebuilds the whole list so that each row reflects the
     * new readings.
     */
    fun setIotData(data: IOTDataBean?) {
        iotData = data
        refreshSettingItems()
    }

    /**
     * Compares against the current values, which already include cached overrides. Only the levels
     * that differ are sent and cached, under the same "oli_open" and "oil_close" keys the getters
     * read.
     */
    fun saveOilLevels(closeLevel: Int, openLevel: Int) {
        val currentClose = getCloseOilLevel()
        val currentOpen = getOpenOilLevel()
        when (deviceType) {
            3 -> {
                if (currentOpen != openLevel) {
                    BleCommandUtil.getInstance().setOilOpenSoc(openLevel)
                    CacheSettingUtils.putValue("oli_open", openLevel)
                }
                if (currentClose != closeLevel) {
                    CacheSettingUtils.putValue("oil_close", closeLevel)
                    // Sent a little later so it does not collide with the open-level command
                    Observable.just(0).delay(100L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io()).to(RxLife.toMain(this))
                        .subscribe({ BleCommandUtil.getInstance().setOilCloseSoc(closeLevel) }, {})
                }
            }

            // On type 4 both commands go out at once, with no delay between them.
            4 -> {
                if (currentOpen != openLevel) {
                    IotCommandUtil.getInstance().setOilOpenSoc(openLevel)
                    CacheSettingUtils.putValue("oli_open", openLevel)
                }
                if (currentClose != closeLevel) {
                    IotCommandUtil.getInstance().setOilCloseSoc(closeLevel)
                    CacheSettingUtils.putValue("oil_close", closeLevel)
                }
            }

            else -> {}
        }
    }

    /**
     * Only an MpptExtPack carries the car standby minutes. Any other MPPT pack type yields 0
     * before the "dc_standby_time" cache lookup.
     */
    fun getDcStandbyTime(): Int {
        val standbyTime = if (deviceType == 3) {
            val data = BleDataManager.getInstance().getMpptPack()
            if (data is MpptExtPack) BitUtils.toInt(data.getCarStandbyMin()) else 0
        } else if (deviceType == 4) {
            iotData?.mpptcarStandbyMin ?: 0
        } else 0
        return CacheSettingUtils.getRecentValue("dc_standby_time", standbyTime)
    }

    /**
     * Mirrors getChargeUpLimit but reads the minimum discharge SOC and uses the
     * "charge_down_limit" key.
     */
    fun getChargeDownLimit(): Int {
        val downLimit = if (deviceType == 3) {
            val pack = BleDataManager.getInstance().getDeltaHeartbeatPack()
            if (pack != null) BitUtils.toInt(pack.getMin_dsg_soc()) else 0
        } else if (deviceType == 4) {
            iotData?.bmsEmsStatusminDsgSoc ?: 0
        } else {
            0
        }
        return CacheSettingUtils.getRecentValue("charge_down_limit", downLimit)
    }

    /**
     * The value is in seconds, as formatScreenStandbyTime shows. Type 3 reads the PD pack, falling
     * back to 0 when that pack is null.
     */
    fun getScreenStandbyTime(): Int {
        val screenTime = if (deviceType == 3) {
            val data = BleDataManager.getInstance().getPdPack()
            if (data != null) BitUtils.toInt(data.getLcdOffSec()) else 0
        } else if (deviceType == 4) {
            iotData?.pdlcdOffSec ?: 0
        } else 0
        return CacheSettingUtils.getRecentValue("screen_standby_time", screenTime)
    }

    /**
     * Type 3 reads only the first byte of the MPPT AC output frequency. Codes are mapped to hertz:
     * with IoT code 2 the function returns 60, and with code 1 it returns 50. Other values, such
     * as a 50 already in hertz or 0, pass through unchanged before the "ac_frequency" lookup.
     */
    fun getAcFrequency(): Int {
        var frequency = if (deviceType == 4) {
            iotData?.mpptcfgAcOutFreq ?: 0
        } else if (deviceType == 3) {
            val data = BleDataManager.getInstance().getMpptPack()
            if (data is MpptExtPack) data.getAcOutFreq()[0].toInt() else 0
        } else {
            0
        }
        frequency = when (frequency) {
            1 -> 50
            2 -> 60
            else -> frequency
        }
        return CacheSettingUtils.getRecentValue("ac_frequency", frequency)
    }

    /**
     * Cached as 1 or 0 under "x-boost", and isXBoostEnabled compares that value with 1.
     */
    fun setXBoost(enabled: Boolean) {
        when (deviceType) {
            4 -> IotCommandUtil.getInstance().setXBoost(enabled)
            3 -> BleCommandUtil.getInstance().setXBoost(enabled)
        }
        CacheSettingUtils.putValue("x-boost", if (enabled) 1 else 0)
    }

    /**
     * The model stays 0, giving false, when the type is 4 with no snapshot or is any type other
     * than 3 or 4. Only the models 2, 3, 4, 8 and 9 count.
     */
    fun hasSpecialBms(): Boolean {
        var bmsModel = 0
        if (deviceType == 4 && iotData != null) {
            bmsModel = iotData!!.bmsEmsStatusbmsModel
        } else if (deviceType == 3) {
            val pack = BleDataManager.getInstance().getDeltaHeartbeatPack()
            if (pack != null) bmsModel = BitUtils.toInt(pack.getBms_model())
        }
        return bmsModel == 2 || bmsModel == 3 || bmsModel == 4 || bmsModel == 8 || bmsModel == 9
    }

    /**
     * On type 4 a command is sent only when the IoT auto-out config is 1, and it carries soc + 5,
     * so soc 20 sends 25. Every other device type goes through the BLE PD pack, and only a
     * PdExtPack reaches applyAcAutoOut.
     */
    fun setAcAutoOutSoc(soc: Int) {
        when (deviceType) {
            4 -> iotData?.let {
                if (it.pdacAutoOutConfig == 1) {
                    IotCommandUtil.getInstance().setAcAutoOut(true, soc + 5)
                }
            }

            else -> {
                val data = BleDataManager.getInstance().getPdPack()
                if (data is PdExtPack) {
                    applyAcAutoOut(data.getAcAutoOutConfig(), soc)
                } else LogUtils.debug(TAG, "不支持不需要设置")
            }
        }
    }

    /**
     * Sends the watt value and caches it under "ac_charge_power". getAcChargeWatts reads that key,
     * and formatMaxChargeWatts caps the displayed value.
     */
    fun setAcChargePower(watts: Int) {
        when (deviceType) {
            4 -> IotCommandUtil.getInstance().setAcChargePower(watts)
            3 -> BleCommandUtil.getInstance().setAcChargePower(watts)
        }
        CacheSettingUtils.putValue("ac_charge_power", watts)
        LogUtils.debug(TAG, "savePower: $watts")
    }

    /**
     * Empty text does nothing. Text that is not a number makes toInt throw NumberFormatException
     * before any command is sent. The cache is written for every device type, even when no command
     * went out.
     */
    fun setAcStandbyTime(minutes: String) {
        if (TextUtils.isEmpty(minutes)) return
        val time = minutes.toInt()
        when (deviceType) {
            4 -> {
                IotCommandUtil.getInstance().setAcStandbyTime(time)
                operationDone.setValue(true)
            }

            3 -> {
                operationDone.setValue(true)
                BleCommandUtil.getInstance().setAcStandbyTime(time)
            }
        }
        CacheSettingUtils.putValue("ac_standby_time", time)
    }

    /**
     * Unlike getDcChargeCurrent, the value is sent and cached without clamping to 4000..8000.
     */
    fun setCarChargeCurrent(current: String) {
        if (TextUtils.isEmpty(current)) return
        val value = current.toInt()
        when (deviceType) {
            4 -> IotCommandUtil.getInstance().setCarChargeCurrent(value)
            3 -> BleCommandUtil.getInstance().setCarChargeCurrent(value)
        }
        CacheSettingUtils.putValue("car_charge_current", value)
    }

    /**
     * The close level comes from the DeviceManager heartbeat when it is a
     * DirectEmsDeltaHeartbeatPack, otherwise it defaults to 100. The result is capped at 100, so a
     * cached 120 reads back as 100.
     */
    fun getCloseOilLevel(): Int {
        val close = when {
            UserSession.getInstance().getDeviceType() == 3 -> {
                val hb = DeviceManager.getInstance().getHeartbeatPack()
                if (hb is DirectEmsDeltaHeartbeatPack) BitUtils.toInt(hb.getClose_oil_eb_soc()) else 100
            }

            UserSession.getInstance().getDeviceType() == 4 -> iotData?.bmsEmsStatusmaxCloseOilEb ?: 100
            else -> 100
        }
        // Applies the cap after the cache lookup, so it also limits a value written earlier by
        // saveOilLevels.
        return min(CacheSettingUtils.getRecentValue("oil_close", close), 100)
    }

    fun getIotData(): IOTDataBean? = iotData

    /** The most AC charge power the charge popup offers, the value the settings row caps its text at. */
    val maxAcChargeWatts: Int
        get() = MAX_AC_CHARGE_WATTS

    /** Asks the device over the cloud for all its properties; they arrive as IOTDataBean events. */
    fun requestIotData() {
        IotCommandUtil.getInstance().requestIotData()
    }

    /**
     * Device command first, then the "charge_up_limit" cache value that getChargeUpLimit reads
     * back.
     */
    fun setChargeUpLimit(level: Int) {
        when (deviceType) {
            4 -> IotCommandUtil.getInstance().setChargeUpLimit(level)
            3 -> BleCommandUtil.getInstance().setChargeUpLimit(level)
        }
        CacheSettingUtils.putValue("charge_up_limit", level)
    }

    /**
     * Mirrors getCloseOilLevel, except the default is 0 and the result is floored at 0, so a
     * cached -5 reads back as 0.
     */
    fun getOpenOilLevel(): Int {
        val open = when {
            UserSession.getInstance().getDeviceType() == 3 -> {
                val hb = DeviceManager.getInstance().getHeartbeatPack()
                if (hb is DirectEmsDeltaHeartbeatPack) BitUtils.toInt(hb.getOpen_oil_eb_soc()) else 0
            }

            UserSession.getInstance().getDeviceType() == 4 -> iotData?.bmsEmsStatusminOpenOilEb ?: 0
            else -> 0
        }
        return max(CacheSettingUtils.getRecentValue("oli_open", open), 0)
    }

    /**
     * Same empty-text and number-parsing rules as setAcStandbyTime. The minutes are cached under
     * "dc_standby_time".
     */
    fun setDcStandbyTime(minutes: String) {
        if (TextUtils.isEmpty(minutes)) return
        val time = minutes.toInt()
        when (deviceType) {
            4 -> IotCommandUtil.getInstance().setDcStandbyTime(time)
            3 -> BleCommandUtil.getInstance().setDcStandbyTime(time)
        }
        CacheSettingUtils.putValue("dc_standby_time", time)
    }

    /**
     * The BLE path reads the PD pack's auto-AC config. Off BLE, the IoT field depends on
     * BleDataManager.isAutoOutConfigMode: it is pdacAutoOutConfig in that mode and pdacAutoOnCfg
     * otherwise. In every case only a final value of 1 means on.
     */
    fun isAcAutoSettingOn(): Boolean {
        val auto = if (UserSession.getInstance().isBleMode()) {
            val data = BleDataManager.getInstance().getPdPack()
            if (data is PdExtPack) BitUtils.toInt(data.getAutoAcConfig()) else 0
        } else if (BleDataManager.getInstance().isAutoOutConfigMode()) {
            iotData?.pdacAutoOutConfig ?: 0
        } else {
            iotData?.pdacAutoOnCfg ?: 0
        }
        return CacheSettingUtils.getRecentValue("auto_ac", auto) == 1
    }

    /**
     * Device command first, then the "charge_down_limit" cache value that getChargeDownLimit reads
     * back.
     */
    fun setChargeDownLimit(level: Int) {
        when (deviceType) {
            4 -> IotCommandUtil.getInstance().setChargeDownLimit(level)
            3 -> BleCommandUtil.getInstance().setChargeDownLimit(level)
        }
        CacheSettingUtils.putValue("charge_down_limit", level)
    }

    /**
     * Only the BLE command also receives the session's product type. Both paths mark
     * operationDone.
     */
    fun setScreenStandbyTime(seconds: String) {
        if (TextUtils.isEmpty(seconds)) return
        val time = seconds.toInt()
        when (deviceType) {
            4 -> {
                IotCommandUtil.getInstance().setScreenStandbyTime(seconds.toInt())
                operationDone.setValue(true)
            }

            3 -> {
                BleCommandUtil.getInstance().setScreenStandbyTime(seconds.toInt(), UserSession.getInstance().getProductType())
                operationDone.setValue(true)
            }
        }
        CacheSettingUtils.putValue("screen_standby_time", time)
    }

    /**
     * Same parsing rules as the other standby setters. The minutes are cached under
     * "device_standby_time".
     */
    fun setDeviceStandbyTime(minutes: String) {
        if (TextUtils.isEmpty(minutes)) return
        val time = minutes.toInt()
        when (deviceType) {
            4 -> IotCommandUtil.getInstance().setDeviceStandbyTime(time)
            3 -> BleCommandUtil.getInstance().setDeviceStandbyTime(time)
        }
        CacheSettingUtils.putValue("device_standby_time", time)
    }

    fun getSocProgress(): Float = settingHelper.getSocProgress(iotData)

    /**
     * Type 3 reads the PD pack's standby minutes, falling back to 0 when that pack is null. Type 4
     * reads pdstandbyMin.
     */
    fun getDeviceStandbyMinutes(): Int {
        val minutes = when (deviceType) {
            3 -> {
                val data = BleDataManager.getInstance().getPdPack()
                if (data != null) BitUtils.toInt(data.getStandbyMin()) else 0
            }

            4 -> iotData?.pdstandbyMin ?: 0
            else -> 0
        }
        return CacheSettingUtils.getRecentValue("device_standby_time", minutes)
    }

    /**
     * The request is bound to this view model through RxLife. A successful response with a
     * wifiPack or a latestPackList sets the flag and rebuilds the list. An unsuccessful response
     * leaves the flag as it was.
     */
    fun checkFirmwareUpdate() {
        (ServiceLocator.getInstance()
            .getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl).updateInfo.subscribeOn(Schedulers.io()).to(RxLife.toMain(this))
            .subscribe(object : ResponseObserver<UpgradeBean>() {
                override fun onResponse(baseResponse: BaseResponse<UpgradeBean>) {
                    super.onResponse(baseResponse)
                    if (baseResponse.isSuccess()) {
                        upgradeAvailable =
                            (baseResponse.getData() != null) && (baseResponse.getData().wifiPack != null || baseResponse.getData().latestPackList != null)
                        refreshSettingItems()
                    }

                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    // A failure clears the flag but does not rebuild the list, so the rows change
                    // only on the next refresh.
                    upgradeAvailable = false
                }
            })
    }

    /**
     * A null serial number skips the request entirely. When the manual arrives it is stored and
     * the list is rebuilt, so the manual row can appear.
     */
    fun loadUserManual(owner: LifecycleOwner, deviceSn: String?) {
        val service = ServiceLocator.getInstance()
            .getService(IUserManualService.getServicePath()) as IUserManualService
        if (deviceSn != null) {
            service.getUserManualInfo(
                owner, deviceSn, object : IUserManualService.ManualCallback {
                    override fun onManualLoaded(manualBean: UserManualRepBean) {
                        userManual = manualBean
                        refreshSettingItems()
                    }
                })
        }
    }

    /**
     * Type 3 reads X-Boost only from an MpptExtPack. The device value then passes through the
     * "x-boost" key, and only 1 counts as enabled.
     */
    fun isXBoostEnabled(): Boolean {
        val xBoost = if (deviceType == 4) {
            if (iotData != null && iotData != null) iotData!!.mpptcfgAcXboost else 0
        } else {
            if (deviceType == 3) {
                val data = BleDataManager.getInstance().getMpptPack()
                if (data is MpptExtPack) BitUtils.toInt(data.getAcXboost()) else 0
            } else 0
        }
        return CacheSettingUtils.getRecentValue("x-boost", xBoost) == 1
    }

    /**
     * Reads the device directly with no cache lookup. On BLE, only the first byte of a PdExtPack's
     * auto-AC config is checked.
     */
    fun isAcAutoOutOn(): Boolean {
        return if (UserSession.getInstance().isBleMode()) {
            val data = BleDataManager.getInstance().getPdPack()
            if (data is PdExtPack) data.getAutoAcConfig().get(0).toInt() == 1 else false
        } else {
            iotData != null && (iotData!!.pdacAutoOutConfig == 1)
        }
    }

    fun hasOutputCapability(): Boolean = settingHelper.hasOutputCapability(iotData)

    /**
     * On BLE, an MPPT pack that is not an MpptExtPack returns false at once and skips the
     * "ac_switch" cache lookup.
     */
    fun isAcOutputEnabled(): Boolean {
        val acOutput = if (UserSession.getInstance().isBleMode()) {
            val data = BleDataManager.getInstance().getMpptPack()
            if (data is MpptExtPack) BitUtils.toInt(data.getAcEnabled()) else return false
        } else {
            iotData?.mpptcfgAcEnabled ?: 0
        }
        return CacheSettingUtils.getRecentValue("ac_switch", acOutput) == 1
    }

    /**
     * Compares the row text with the current minutes as text. A null item gives false, and "30"
     * against 30 also gives false.
     */
    fun isAcStandbyChanged(item: ListItemBean?): Boolean {
        return item != null && item.getItemValue() != getAcStandbyMinutes().toString()
    }

    fun isAcLimitSupported(): Boolean = settingHelper.isAcLimitSupported()

    /**
     * Compares against the clamped current, so a row showing "10000" counts as changed against
     * 8000.
     */
    fun isCarChargeChanged(item: ListItemBean?): Boolean {
        return item != null && item.getItemValue() != getDcChargeCurrent().toString()
    }

    /**
     * On BLE, both PD pack variants expose the watch flag, and any other pack gives false. Off
     * BLE, a missing snapshot or a missing field gives false.
     */
    fun isPdWatchConfigured(): Boolean {
        return if (UserSession.getInstance().isBleMode()) {
            when (val data = BleDataManager.getInstance().getPdPack()) {
                is PdExtPack -> BitUtils.toInt(data.getWatchIsConfig()) == 1
                is PdExtPackV2 -> BitUtils.toInt(data.getWatchIsConfig()) == 1
                else -> false
            }
        } else {
            iotData?.pdwatchIsConfig != null && iotData?.pdwatchIsConfig == 1
        }
    }

    fun isEnergyFlowSupported(): Boolean = settingHelper.isEnergyFlowSupported(iotData)

    /**
     * On BLE, a pack that is not an MpptExtPack falls back to the inverter pack's standby minutes.
     * A final value of 0 means standby is off, which is the value toggleAutoAc writes.
     */
    fun isAcStandbyOff(): Boolean {
        val standby = if (UserSession.getInstance().isBleMode()) {
            val data = BleDataManager.getInstance().getMpptPack()
            if (data is MpptExtPack) BitUtils.toInt(data.getAcStandbyMins())
            else BitUtils.toInt(BleDataManager.getInstance().getInvPack().getStandby_mins())
        } else {
            iotData?.mpptacStandbyMins ?: 0
        }
        return CacheSettingUtils.getRecentValue("ac_standby_time", standby) == 0
    }

    /**
     * Both conditions must hold: the device data is not read-only and the session user is the
     * owner. The result gates most rows in refreshSettingItems.
     */
    fun isControlAllowed(): Boolean =
        !BleDataManager.getInstance().isReadOnly() && UserSession.getInstance().isOwner()

    /**
     * Matches only enabled, configured automations of type 2. setAutoAcSwitch and toggleAutoAc
     * disable that type before changing auto AC.
     */
    fun hasAutoAcAutomation(): Boolean =
        BleDataManager.getInstance().getAutomationBeans().any { it.isEnable && it.isCfg && it.type == 2 }

    fun isDcStandbyChanged(item: ListItemBean?): Boolean {
        return item != null && item.getItemValue() != getDcStandbyTime().toString()
    }

    fun isAutomationActive(): Boolean = hasAutomationType()

    fun isScreenStandbyChanged(item: ListItemBean?): Boolean {
        return item != null && item.getItemValue() != getScreenStandbyTime().toString()
    }

    /**
     * Off BLE the feature counts as available whenever the PV priority field is present, whatever
     * its value.
     */
    fun isPvPriorityAvailable(): Boolean {
        return if (UserSession.getInstance().isBleMode()) BleDataManager.getInstance().isPvPrioritySupported()
        else iotData?.pdpvChgPrioSet != null
    }

    fun isDeviceStandbyChanged(item: ListItemBean?): Boolean {
        return item != null && item.getItemValue() != getDeviceStandbyMinutes().toString()
    }

    fun trackButtonClick(eventName: String?) {
        TrackingManager.getInstance().trackClick(eventName)
    }

    /**
     * Sends the reset, then clears every cached setting so that later getters fall back to device
     * readings, and finally resets the passed device data through SettingHelper.
     */
    fun resetDevice(deviceData: DeviceListItemBean?) {
        when (deviceType) {
            4 -> {
                IotCommandUtil.getInstance().resetDevice()
                operationDone.setValue(true)
            }

            3 -> {
                BleCommandUtil.getInstance().resetDevice()
                operationDone.setValue(true)
            }
        }
        CacheSettingUtils.clearAll()
        settingHelper.resetDevice(deviceData)
    }

    /**
     * Type 4 reads the configured charge watts from iotData and type 3 from an MpptExtPack,
     * otherwise 0. The result then passes through the "ac_charge_power" key.
     */
    fun getAcChargeWatts(): Int {
        val watts = if (deviceType == 4) {
            iotData?.mpptcfgChgWatts ?: 0
        } else if (deviceType == 3) {
            val data = BleDataManager.getInstance().getMpptPack()
            if (data is MpptExtPack) BitUtils.toInt(data.getChgWatts()) else 0
        } else 0
        return CacheSettingUtils.getRecentValue("ac_charge_power", watts)
    }

    /**
     * The new state is the opposite of what isAcAutoSettingOn reports. The BLE path is handed to
     * setAutoAcSwitch.
     */
    fun toggleAutoAc() {
        val autoAc = if (isAcAutoSettingOn()) 0 else 1
        if (UserSession.getInstance().isBleMode()) {
            setAutoAcSwitch(autoAc == 1)
        } else {
            // On IoT, in this order: the type 2 automation is disabled, AC standby is forced to 0
            // and cached, and only then is auto AC sent with the minimum SOC plus 5.
            if (hasAutoAcAutomation()) {
                IotCommandUtil.getInstance().disableAutomation(2)
            }
            if (!isAcStandbyOff()) {
                IotCommandUtil.getInstance().setAcStandbyTime(0)
                CacheSettingUtils.putValue("ac_standby_time", 0)
            }
            IotCommandUtil.getInstance().setAutoAc(autoAc == 1, getMinSocWithMargin())
            CacheSettingUtils.putValue("auto_ac", autoAc)
            refreshSettingItems()
        }
    }

    /**
     * The automation disable, the standby command and the standby cache write happen immediately.
     * The auto-AC command, its cache write and the list refresh run later as a task through
     * runSequentially.
     */
    fun setAutoAcSwitch(enabled: Boolean) {
        val tasks = ArrayList<() -> Unit>()
        if (hasAutoAcAutomation()) {
            BleCommandUtil.getInstance().disableAutomation(2)
        }
        if (!isAcStandbyOff()) {
            BleCommandUtil.getInstance().setAcStandbyTime(0)
            CacheSettingUtils.putValue("ac_standby_time", 0)
        }
        tasks.add {
            BleCommandUtil.getInstance().setAutoAc(enabled, getMinSocWithMargin())
            CacheSettingUtils.putValue("auto_ac", if (enabled) 1 else 0)
            refreshSettingItems()
        }
        runSequentially(tasks)
    }

    /**
     * Sends the beep state, then caches it inverted under "beep": enabled stores 0 and disabled
     * stores 1, matching the reading in isBeepOn.
     */
    fun setBeep(enabled: Boolean) {
        when (deviceType) {
            4 -> IotCommandUtil.getInstance().setBeep(enabled)
            3 -> BleCommandUtil.getInstance().setBeep(enabled)
        }
        CacheSettingUtils.putValue("beep", if (!enabled) 1 else 0)
    }

    /**
     * Type 3 reads an MpptExtPack's AC standby minutes, type 4 its IoT snapshot's, otherwise 0.
     * That value then goes through the "ac_standby_time" cache lookup.
     */
    fun getAcStandbyMinutes(): Int {
        val minutes = if (deviceType == 3) {
            val data = BleDataManager.getInstance().getMpptPack()
            if (data is MpptExtPack) BitUtils.toInt(data.getAcStandbyMins()) else 0
        } else {
            if (deviceType == 4) iotData?.mpptacStandbyMins ?: 0 else 0
        }
        return CacheSettingUtils.getRecentValue("ac_standby_time", minutes)
    }

    /**
     * No cache lookup here. The default of 20 applies when the BLE PD pack is neither extended
     * variant, or when there is no IoT snapshot or field.
     */
    fun getBatterySocTarget(): Int {
        return if (UserSession.getInstance().isBleMode()) {
            when (val data = BleDataManager.getInstance().getPdPack()) {
                is PdExtPack -> BitUtils.toInt(data.getBpPowerSoc())
                is PdExtPackV2 -> BitUtils.toInt(data.getBpPowerSoc())
                else -> 20
            }
        } else if (iotData == null || iotData!!.pdbpPowerSoc == null) 20 else iotData!!.pdbpPowerSoc ?: 0
    }

    /**
     * Device command first, then the "dc_charge_mode" cache value that getDcChargeMode reads back.
     */
    fun setDcChargeMode(mode: Int) {
        when (deviceType) {
            4 -> IotCommandUtil.getInstance().setDcChargeMode(mode)
            3 -> BleCommandUtil.getInstance().setDcChargeMode(mode)
        }
        CacheSettingUtils.putValue("dc_charge_mode", mode)
    }

    /**
     * On type 3 the pack is read only when the user is the owner; otherwise the raw value is 0. An
     * MpptExtPack's beep state takes precedence, and the PD pack is used otherwise.
     */
    fun isBeepOn(): Boolean {
        val beep = when {
            deviceType == 4 -> iotData?.mpptbeepState ?: 0
            deviceType == 3 && UserSession.getInstance().isOwner() -> {
                val dataA = BleDataManager.getInstance().getMpptPack()
                val dataB = BleDataManager.getInstance().getPdPack()
                if (dataA is MpptExtPack) BitUtils.toInt(dataA.getBeepState()) else BitUtils.toInt(dataB.getBeepState())
            }
            else -> 0
        }
        // A stored 0 means the beeper is on
        return CacheSettingUtils.getRecentValue("beep", beep) == 0
    }

    /**
     * Only stores the device and does not rebuild the list. The space row picks it up on the next
     * refresh.
     */
    fun setDeviceData(device: DeviceListItemBean) {
        this.deviceInfo = device
    }

    /**
     * Values with a nonzero thousands part are divided by 1000. For example, 6000 shows as "6"
     * plus the amp unit, and 6500 shows as "6" because integer division drops the rest. A value
     * below 1000 is shown unchanged.
     */
    private fun formatDcCurrent(): String {
        val raw = getDcChargeCurrent()
        val current = if (raw / 1000 != 0) raw / 1000 else raw
        return "$current${StringUtils.getString(R.string.unit_amp)}"
    }

    /**
     * Zero or negative reads as never, and under 60 shows minutes. Larger values show whole hours,
     * capped at 24: 45 gives "45 min", 90 gives "1 hour" and 2000 gives "24 hours".
     */
    private fun formatDcStandbyTime(): String {
        val minutes = getDcStandbyTime()
        return when {
            minutes <= 0 -> AppContext.getContext().resources.getString(R.string.device_setting_standby_system_never)
            minutes < 60 -> "$minutes ${AppContext.getContext().resources.getString(R.string.unit_minute_long)}"
            else -> {
                val hours = min((minutes / 60), 24)
                "$hours ${AppContext.getContext().resources.getString(R.string.unit_hour_long)}"
            }
        }
    }

    /**
     * The value is in seconds. For example, 30 shows as 30 seconds and 300 shows as 5 minutes,
     * with integer division dropping any remainder.
     */
    private fun formatScreenStandbyTime(): String {
        val seconds = getScreenStandbyTime()
        return when {
            seconds <= 0 -> AppContext.getContext().resources.getString(R.string.device_setting_standby_system_never)
            seconds < 60 -> "$seconds ${AppContext.getContext().resources.getString(R.string.unit_second)}"
            else -> "${seconds / 60} ${AppContext.getContext().resources.getString(R.string.unit_minute_long)}"
        }
    }

    /**
     * Any value other than 50 or 60, such as 0 when there is no data, is displayed as 60 plus the
     * frequency unit.
     */
    private fun formatAcFrequency(): String {
        val freq = getAcFrequency()
        return if (freq == 50 || freq == 60) "$freq${StringUtils.getString(R.string.unit_freq)}" else "60${
            StringUtils.getString(
                R.string.unit_freq
            )
        }"
    }

    /**
     * Adds 5 to the current minimum discharge SOC. For example, 10 gives 15, and with no data the
     * result is 5. It reads the session device type on each call.
     */
    private fun getMinSocWithMargin(): Int {
        val soc = when (UserSession.getInstance().getDeviceType()) {
            3 -> {
                val hb = BleDataManager.getInstance().getDeltaHeartbeatPack()
                if (hb != null) BitUtils.toInt(hb.getMin_dsg_soc()) else 0
            }

            4 -> iotData?.bmsEmsStatusminDsgSoc ?: 0
            else -> 0
        }
        return soc + 5
    }

    /**
     * Whole hours past 60 minutes, so 90 shows as 1 hour and 120 as 2 hours. The raw minutes are
     * logged before formatting.
     */
    private fun formatDeviceStandbyTime(): String {
        val minutes = getDeviceStandbyMinutes()
        LogUtils.info(TAG, minutes.toString())
        return when {
            minutes <= 0 -> AppContext.getContext().resources.getString(R.string.device_setting_standby_system_never)
            minutes < 60 -> "$minutes ${AppContext.getContext().resources.getString(R.string.unit_minute_long)}"
            else -> "${minutes / 60} ${AppContext.getContext().resources.getString(R.string.unit_hour_long)}"
        }
    }

    /**
     * Matches configured, enabled automations of type 0 or 1, the same types saveAcAutoSettings
     * disables.
     */
    private fun hasAutomationType(): Boolean {
        return BleDataManager.getInstance().getAutomationBeans()
            .any { it.isCfg && it.isEnable && (it.type == 0 || it.type == 1) }
    }

    /**
     * Caps only the displayed value at 650, so a stored 800 shows as "650" plus the watt unit.
     */
    private fun formatMaxChargeWatts(): String = "${min(getAcChargeWatts(), 650)}${StringUtils.getString(R.string.unit_watt)}"

    /**
     * Same format as formatDeviceStandbyTime, but fed by getAcStandbyMinutes, which on type 4
     * skips the cache.
     */
    private fun formatAcStandbyTime(): String {
        val minutes = getAcStandbyMinutes()
        return when {
            minutes <= 0 -> AppContext.getContext().resources.getString(R.string.device_setting_standby_system_never)
            minutes < 60 -> "$minutes ${AppContext.getContext().resources.getString(R.string.unit_minute_long)}"
            else -> "${minutes / 60} ${AppContext.getContext().resources.getString(R.string.unit_hour_long)}"
        }
    }

    /**
     * Sends auto-out only when the first config byte is 1, again with soc + 5. An empty array
     * sends nothing.
     */
    private fun applyAcAutoOut(configSet: ByteArray, soc: Int) {
        if (configSet.isNotEmpty() && configSet[0] == 1.toByte())
            BleCommandUtil.getInstance().setAcAutoOut(true, soc + 5)
    }

    // Runs the tasks one by one, 100 ms apart, with the loading state shown meanwhile
    fun runSequentially(tasks: List<() -> Unit>) {
        // Zipping with a 100 ms interval paces the tasks: the first runs after 100 ms, the second
        // after 200 ms, and so on. The stream is bound to this view model through RxLife, and task
        // errors are only printed.
        Observable.fromIterable(tasks).zipWith(
            Observable.interval(100L, TimeUnit.MILLISECONDS),
            BiFunction<() -> Unit, Long, () -> Unit> { task: () -> Unit, _: Long -> task })
            .doOnSubscribe { postLoading() }.doFinally { postIdle() }.to(
                RxLife.toMain(
                    this
                )
            )
            .subscribe({ it() }, { it.printStackTrace() })
    }

    /**
     * The first SettingItemBean argument sorts the rows: 0 for rows built with only a title, 1 for
     * rows built with a switch state, 2 for tagged rows, and 3 for the unlink row. The string tag
     * names each row.
     */
    fun refreshSettingItems() {
        val items = ArrayList<SettingItemBean>()
        items.add(
            SettingItemBean(
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_general)
            )
        )
        // Computed once so that every row in one rebuild uses the same permission state. When it
        // is false, the rows are created disabled and their value text is empty.
        val isControlAllowed = isControlAllowed()
        val name = SettingItemBean(
            2,
            AppContext.getContext().resources.getString(R.string.device_setting_general_modify_devicename_title),
            "modifyName",
            isControlAllowed,
            false,
            true,
            UserSession.getInstance().getDeviceName()
        )
        items.add(name)
        // Shows an empty value until setDeviceData has supplied a device.
        val spaceName = deviceInfo?.spaceName ?: ""
        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.device_space_setting_title),
                "tag_space_management",
                true,
                false,
                true,
                spaceName
            )
        )
        // The share row appears only for type 4 with sharing supported and control allowed. Its
        // enabled flag is the owner check.
        if (UserSession.getInstance().isShareSupported() && isControlAllowed && UserSession.getInstance().getDeviceType() == 4) {
            items.add(
                SettingItemBean(
                    2,
                    AppContext.getContext().resources.getString(R.string.device_share),
                    "device_sharing",
                    UserSession.getInstance().isOwner()
                )
            )
        }
        UserSession.getInstance().getProductType()
        val beep = SettingItemBean(
            1,
            AppContext.getContext().resources.getString(R.string.device_setting_general_beep_title),
            "beep",
            isBeepOn()
        )
        // Sets the switch state from isBeepOn again, after the constructor received the same
        // value.
        beep.setSwitchChecked(isBeepOn())
        items.add(beep)
        items.add(
            SettingItemBean(
                0,
                AppContext.getContext().resources.getString(R.string.device_pr708_setting_item_power)
            )
        )
        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.setting_energy_management),
                "tag_energy_manage",
                isControlAllowed,
                false,
                false,
                ""
            )
        )
        items.add(
            SettingItemBean(
                2, StringUtils.getString(R.string.bc_strategy_list_title), "tag_automation", isControlAllowed,
                false
            )
        )
        items.add(
            SettingItemBean(
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_input)
            )
        )
        // Value text is built only when control is allowed, so the device and cache are not read
        // otherwise.
        val acPower = if (isControlAllowed) formatMaxChargeWatts() else ""
        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.device_setting_general_ac_charging_speed),
                "ac_charging_speed",
                isControlAllowed,
                false,
                true,
                acPower
            )
        )
        val carInput = if (isControlAllowed) formatDcCurrent() else ""
        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.device_setting_general_max_car_input_title),
                "car_charge",
                isControlAllowed,
                false,
                true,
                carInput
            )
        )
        // For example, open 10 and close 90 give "10%-90%".
        val gasRange = "${getOpenOilLevel()}%-${getCloseOilLevel()}%"
        // The gas generator item is built but not shown in the list
        SettingItemBean(
            2,
            StringUtils.getString(R.string.device_setting_general_gas_autostart_title),
            "oil",
            isControlAllowed,
            false,
            true,
            gasRange
        )
        items.add(
            SettingItemBean(
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_output)
            )
        )
        val xBoost = SettingItemBean(
            1,
            AppContext.getContext().resources.getString(R.string.device_detail_output_xboost),
            "xboost",
            isXBoostEnabled()
        )
        // The confirmation text is attached to the X-Boost row as its tip.
        xBoost.tipText =
            AppContext.getContext().getString(R.string.device_detail_output_xboost_confirm_content)
        xBoost.setSwitchChecked(isXBoostEnabled())
        items.add(xBoost)
        val sn = UserSession.getInstance().getDeviceSn()
        // Only serial numbers with 'J' at index 5 offer the AC frequency setting
        if (!StringUtils.isEmpty(sn) && sn.length > 6 && sn[5] == 'J') {
            // The frequency row shows an empty value when control is not allowed.
            val freq = if (isControlAllowed) formatAcFrequency() else ""
            items.add(
                SettingItemBean(
                    2,
                    StringUtils.getString(R.string.device_setting_general_ac_freq),
                    "freq",
                    isControlAllowed,
                    false,
                    true,
                    freq
                )
            )
        }
        // The auto-AC switch reflects isAcAutoSettingOn, which is the same state toggleAutoAc
        // flips.
        val acAutoPr708 = SettingItemBean(
            1,
            AppContext.getContext().resources.getString(R.string.device_setting_lab_acon),
            "ac_auto_pr708",
            isAcAutoSettingOn()
        )
        acAutoPr708.tipText = AppContext.getContext().getString(R.string.device_setting_lab_acon_note)
        acAutoPr708.setSwitchChecked(isAcAutoSettingOn())
        items.add(acAutoPr708)
        items.add(
            SettingItemBean(
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_standby)
            )
        )

        val standbyTime = if (isControlAllowed) formatDeviceStandbyTime() else ""
        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.device_setting_standby_system_title),
                "unit_time_out",
                isControlAllowed,
                false,
                true,
                standbyTime
            )
        )
        val screenStandby = if (isControlAllowed) formatScreenStandbyTime() else ""
        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.device_setting_standby_screen_title),
                "display",
                isControlAllowed,
                false,
                true,
                screenStandby
            )
        )
        val acStandby = if (isControlAllowed) formatAcStandbyTime() else ""
        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.device_setting_standby_ac_title),
                "ac_time_out",
                isControlAllowed,
                false,
                true,
                acStandby
            )
        )
        val dcStandby = if (isControlAllowed) formatDcStandbyTime() else ""
        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.device_setting_standby_dc_title),
                "dc_time_out",
                isControlAllowed,
                false,
                true,
                dcStandby
            )
        )
        items.add(
            SettingItemBean(
                0,
                AppContext.getContext().resources.getString(R.string.device_setting_other)
            )
        )
        // The extra flag is true only when an upgrade was found and control is allowed.
        val firmwareItem = SettingItemBean(
            2,
            AppContext.getContext().resources.getString(R.string.device_setting_header_firmware),
            "upgrade_firmware",
            isControlAllowed,
            upgradeAvailable && isControlAllowed
        )
        items.add(firmwareItem)
        val userManualItem = SettingItemBean(
            2,
            AppContext.getContext().resources.getString(R.string.device_set_user_manual),
            "tag_user_manual",
            true,
            false
        )
        // The row is created every time but added only when a manual was loaded and enabled.
        if (userManual != null && (userManual?.enable == true)) {
            items.add(userManualItem)
        }
        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.profile_help_and_feedback),
                "help_center",
                true,
                false
            )
        )
        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.device_setting_header_about),
                "specification",
                true,
                false
            )
        )

        // Reads a stored style number keyed by the device serial. Only 2 selects the energy flow
        // label, and any other value shows the standard label.
        val styleValue = if (
            SpUtils.getInstance()
                .getInt("device_current_style_" + UserSession.getInstance().getDeviceSn()) == 2
        ) {
            StringUtils.getString(R.string.setting_homepage_style_energy_flow)
        } else {
            StringUtils.getString(R.string.setting_homepage_style_standard)
        }

        items.add(
            SettingItemBean(
                2,
                AppContext.getContext().resources.getString(R.string.setting_homepage_style),
                "tag_energy_manage_style",
                isControlAllowed,
                false,
                true,
                styleValue
            )
        )
        // The reset row is added only for owners, and it is also disabled when control is not
        // allowed.
        if (UserSession.getInstance().isOwner()) {
            items.add(
                SettingItemBean(
                    2,
                    StringUtils.getString(R.string.device_clear_date_title),
                    "tag_reset_device",
                    isControlAllowed,
                    false
                )
            )
        }
        // The unlink row has an empty title and is added unless ThrowableUtils.shouldHideUnlink
        // says otherwise.
        if (!ThrowableUtils.shouldHideUnlink()) {
            items.add(SettingItemBean(3, "", "unlink_and_reset"))
        }
        // Publishes with setValue, so refreshSettingItems must run on the main thread.
        settingItems.setValue(items)
    }

    companion object {
        /**
         * Log tag used by the debug, info and warn calls in this class.
         */
        const val TAG = "PR708SettingViewModel"

        private const val MAX_AC_CHARGE_WATTS = 650
    }
}
