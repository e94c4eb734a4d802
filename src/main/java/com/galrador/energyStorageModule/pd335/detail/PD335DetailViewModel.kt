/*
 * Backs the PD335 detail screen: device messages are parsed into a DetailRepository, and the
 * resulting detail, input, output and operate-mode data reach the UI through LiveData. Control
 * calls go through a DeviceController built in bindDevice, and each control also writes the sent
 * value to CacheSettingUtils so the matching getters return it before the device reports back.
 * bindDevice must run first, since almost every method reads the bound device or controller and
 * quietly does nothing while they are null. Accepted updates also trigger one-shot work guarded by
 * flags: a schedule fetch, a battery-info request, timezone sync and, when the reported storm
 * pattern turns on, a weather lookup that can switch storm mode. An hourly timer refetches the
 * schedule, whose 24-hour strategy feeds the time-of-use text on the operate-mode card.
 */
package com.galrador.energyStorageModule.pd335.detail

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.AppContext
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.TimeUtils
import com.galrador.bean.DeviceErrorBean
import com.galrador.common.BaseDetailViewModel
import com.galrador.common.battery.info.BatteryInfoUtil
import com.galrador.common.bean.SpaceProperties
import com.galrador.common.bean.common.location.LongitudeLatitudeBean
import com.galrador.common.bean.common.location.TimeZoneBean
import com.galrador.common.bean.common.weather.WeatherHourlyItem
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.mr330.EnergyStorageDetailBean
import com.galrador.common.operatemode.ScheduleRepository
import com.galrador.widget.efdevicecard.bean.PowerScheduleResponseBean
import com.galrador.common.operatemode.view.PowerState
import com.galrador.common.timezone.DeviceTimezoneSync
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.DeviceErrorCodeParseUtils
import com.galrador.common.utils.LocationHelper
import com.galrador.common.utils.PowerFormatUtils
import com.galrador.common.utils.RxTransformers
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.pd335.bean.PD335InputBean
import com.galrador.energyStorageModule.pd335.bean.PD335OperateModeData
import com.galrador.energyStorageModule.pd335.bean.PD335OutputBean
import com.galrador.energyStorageModule.pd335.bean.PD335TimeTask
import com.galrador.energyStorageModule.pd335.device.parser.DeviceDataParser
import com.galrador.energyStorageModule.pd335.generator.GeneratorConfig
import com.galrador.energyStorageModule.pd335.popup.PD335ExtraBatteryPopup
import com.galrador.energyStorageModule.pd335.setting.DeviceSettingStore
import com.galrador.widget.efbattery.BatteryChargeType
import com.galrador.widget.efbattery.BatteryLevelInfo
import com.galrador.widget.efbattery.BatteryWidgetData
import com.galrador.widget.efbattery.ExternalType
import com.rxjava.rxlife.RxLife
import command.DeviceController
import devicetime.DeviceTimezoneSetter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import packet.AutomationDataItem
import observer.ResponseObserver
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import session.UserSession
import io.reactivex.rxjava3.core.Flowable
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * PD335 详情页面 ViewModel。
 */
class PD335DetailViewModel(application: Application) : BaseDetailViewModel(application) {
    private val logTag = "PD335DetailViewModel"

    /** 数据管理器，提供设备数据 */
    private val dataManager = DetailRepository()

    /** 设置存储，负责设置默认值 */
    private val settingStore = DeviceSettingStore()

    /**
     * Source of the default generator start and stop SOC values read by adjustGeneratorSoc; bound
     * to the device serial in bindDevice.
     */
    private val generatorConfig = GeneratorConfig()

    /** 运营方案管理器，负责获取策略数据 */
    private val strategyRepository = ScheduleRepository()

    // ==================== LiveData ====================
    /** 通用页面状态 */
    val statusLiveData = MutableLiveData<Boolean>()

    /** 能量详情数据 */
    val energyDetailLiveData = MutableLiveData<EnergyStorageDetailBean>()

    /** 输入数据（充电） */
    val inputLiveData = MutableLiveData<PD335InputBean>()

    /** 输出数据（放电） */
    val outputLiveData = MutableLiveData<PD335OutputBean>()

    /** 气象数据（用于运行方案展示） */
    val weatherLiveData = MutableLiveData<WeatherHourlyItem>()

    /** 今日策略（24小时峰谷电策略） */
    var todayStrategy: List<Int> = emptyList()

    /** 模式卡片数据（用于运行方案展示） */
    val operateModeLiveData = MutableLiveData<PD335OperateModeData>()

    /** 当前时区（时区值 = 整数小时数 * 100，如 +8:00 → 800，+5:30 → 550） */
    var timezone = (TimeUtils.getTimezoneOffsetHours() * 100).toInt()

    // ==================== 设备控制 ====================
    private var deviceController: DeviceController? = null
    /**
     * Set in bindDevice; most requests read sn, productType or spaceId from it and return early
     * while it is null.
     */
    private var device: DeviceListItemBean? = null
    /**
     * Filled by publishData from the latest input and output beans; getCurrentTimeTask reads the
     * repository instead of this field.
     */
    private var timeTask: PD335TimeTask? = null // 当前的时间任务

    // ==================== 定时任务 ====================
    private var refreshTimer: Disposable? = null
    /**
     * 3,600,000 ms, so after the first delay aligned to the hour the schedule is refetched once an
     * hour.
     */
    private val refreshIntervalMillis = 60 * 60 * 1000L

    // ==================== 一次性请求标记防重复 ====================
    private var scheduleRequested = false      // 是否已请求策略数据
    /**
     * Only onCleared clears this flag; resetSyncFlags leaves it set, so battery info is requested
     * at most once per ViewModel.
     */
    private var batteryInfoRequested = false   // 是否已拉取电池信息
    /**
     * Last reported value, compared in checkStormPattern so weather is fetched only on an
     * off-to-on change; it starts false, so a pattern already on at the first report counts as a
     * change.
     */
    var stormPatternOn = false                 // 设备上报的风暴模式开关
    /**
     * Raised by whichever timezone path runs first; while it is set, checkTimezoneSync does
     * nothing unless called with needSync = true.
     */
    var timezoneSynced = false                 // 是否已完成时区同步

    // ==================== 设备操作 ====================

    /**
     * 查询是否开启了交流开关（优先取缓存的下发状态）。
     */
    fun getAcSwitch(default: Boolean) = CacheSettingUtils.getRecentValue("ac_switch", if (default) 1 else 0) == 1

    /**
     * 查询是否开启了直流开关（优先取缓存的下发状态）。
     */
    fun getDcSwitch(default: Boolean) = CacheSettingUtils.getRecentValue("dc_switch", if (default) 1 else 0) == 1

    /**
     * 查询是否开启了USB开关（优先取缓存的下发状态）。
     */
    fun isUsbOn(default: Boolean) = CacheSettingUtils.getRecentValue("usb_switch", if (default) 1 else 0) == 1

    /**
     * 获取充电模式
     */
    fun getOperateMode(): Int {
        // A cached mode wins over the setting-store default; elsewhere in the class 0 means backup
        // off, 1 selects the solar card and 2 the time-of-use card.
        val defaultValue = settingStore.getOperateMode()
        return CacheSettingUtils.getRecentValue("operate_mode", defaultValue)
    }

    /**
     * Runs after every accepted device update. Example: cached start 60 and stop 40 with a lower
     * limit of 20 and an upper limit of 90 sends (20, 90) and caches both, so the next call finds
     * 20 ≤ 90 and sends nothing. Because the start value is capped at 30 and the stop value
     * floored at 50, the pair sent always has start below stop.
     */
    fun adjustGeneratorSoc() {
        // 开机SOC高于关机SOC时，按限制值重新下发发电机启停SOC
        val onSoc = CacheSettingUtils.getRecentValue("generator_on_soc", generatorConfig.getGeneratorOnSoc())
        val offSoc = CacheSettingUtils.getRecentValue("generator_off_soc", generatorConfig.getGeneratorOffSoc())
        if (onSoc > offSoc) {
            var onSoh = settingStore.getChargeDownLimit()
            if (onSoh > 30f) onSoh = 30
            var offSoh = settingStore.getChargeUpLimit()
            if (offSoh < 50f) offSoh = 50
            LogUtils.d(logTag, "setGeneratorSoc: $onSoh, $offSoh")
            // The controller is null before bindDevice; the cache is updated either way.
            deviceController?.setGeneratorSoc(onSoh, offSoh)
            CacheSettingUtils.putValue("generator_on_soc", onSoh)
            CacheSettingUtils.putValue("generator_off_soc", offSoh)
        }
    }

    /** 充电下限（最大 30） */
    fun getChargeDownLimit(): Int {
        val defaultValue = settingStore.getChargeDownLimit()
        val lowerLimit = CacheSettingUtils.getRecentValue("charge_down_limit", defaultValue)
        // Cached value first, setting-store default second, then capped: a stored 45 is reported
        // as 30, while 25 passes through.
        return if (lowerLimit > 30f) 30 else lowerLimit
    }

    /** 充电上限（最小 50） */
    fun getChargeUpLimit(): Int {
        val reactive = settingStore.getChargeUpLimit()
        val upperLimit = CacheSettingUtils.getRecentValue("charge_up_limit", reactive)
        // Floors the limit at 50: a stored 40 is reported as 50, while 80 stays 80.
        return if (upperLimit < 50f) 50 else upperLimit
    }

    fun getBackupSoc(): Int {
        // Backup reserve SOC in percent, cache first; compared with the rounded SOC in
        // buildOperateModeData and shown as the backup marker in toBatteryWidgetData.
        val defaultValue = settingStore.getBackupSoc()
        return CacheSettingUtils.getRecentValue("back_up_soc", defaultValue)
    }

    fun getStormRemainingTime(): Int = dataManager.getStormRemainingTime()

    /**
     * 设置风暴模式
     */
    fun setStormMode(en: Boolean, duration: Int) {
        // The current storm-warning state is passed along unchanged, so this call changes only
        // storm mode and its duration; the cached storm_mode value lets isInStormMode reflect it
        // at once.
        deviceController?.setStormMode(isStormWarningOn(), en, duration)
        val value = if (en) 1 else 0
        CacheSettingUtils.putValue("storm_mode", value)
    }

    fun postOperateModeRequest() {
        deviceController?.sendOperateModeRequest()
    }

    /**
     * A message counts only when the parser returns 1; for each such message the follow-up checks
     * run in turn, and the LiveData are posted once after the whole batch rather than per message.
     * Most follow-ups are guarded by their own flags, so repeating them per message sends no extra
     * requests.
     */
    fun handleDataUpdate(type: Int, data: List<AutomationDataItem>) {
        var changed = false

        data.forEach {
            // Falls back to the session's current serial when no device is bound yet.
            val sn = device?.sn ?: UserSession.getInstance().getCurrentSn()
            val result = DeviceDataParser.parse(
                sn, it.cmdSet, it.cmdId, it.src, it.dest, it.payload, it.dataLen, it.version
            )
            if (result == 1) {
                checkTimezoneSync()
                // Compares the setting-store timezone with the cached one and refetches the
                // schedule only when they differ.
                onTimezoneChanged()     // 时区变化刷新策略
                checkStormPattern()
                requestScheduleOnce()
                requestBatteryInfo()
                adjustGeneratorSoc()
                changed = true
            }
        }

        if (changed) {
            publishData()
        }
    }

    /**
     * Also called directly by the screen; posts the detail, input and output values, then rebuilds
     * the operate-mode card from the same repository.
     */
    fun publishData() {
        energyDetailLiveData.postValue(dataManager.getDetailBean())
        val inputBean = dataManager.getInputBean()
        val outputBean = dataManager.getOutputBean()
        // 用缓存的开关状态覆盖上报值
        outputBean.acStat = getAcSwitch(outputBean.acStat)
        outputBean.dcStat = getDcSwitch(outputBean.dcStat)
        outputBean.usbStat = isUsbOn(outputBean.usbStat)
        inputLiveData.postValue(inputBean)
        outputLiveData.postValue(outputBean)

        // 获取充放电时间任务
        timeTask = null

        val inputTimeTask = inputBean.timeTask
        if (inputTimeTask != null) {
            timeTask = inputTimeTask
        }
        val outputTimeTask = outputBean.timeTask
        if (outputTimeTask != null) {
            // When both beans carry a task, the output task wins because it is assigned last.
            timeTask = outputTimeTask
        }

        postOperateMode()
    }

    fun isStormPatternOn(): Boolean = dataManager.isStormPatternOn()

    /**
     * 查询是否处于风暴模式
     */
    fun isInStormMode(): Boolean {
        LogUtils.d(logTag, "isInStormMode:${dataManager.isInStormMode()}")
        // The device-reported storm state is only the default; a value cached by setStormMode
        // takes precedence.
        val default = if (dataManager.isInStormMode()) 1 else 0
        return CacheSettingUtils.getRecentValue("storm_mode", default) == 1
    }

    fun isBackupModeOn(): Boolean {
        val operateMode = getOperateMode()
        return operateMode != 0 // mode为0时返回false；其他模式为true
    }

    /**
     * SOC 是否不低于备电 SOC 且处于后备模式。
     */
    fun isSocAboveBackup(soc: Int): Boolean = soc >= getBackupSoc() && isBackupModeOn()

    /**
     * “有雨”的天气
     */
    private fun isRainyWeather(weatherHourlyBean: WeatherHourlyItem): Boolean {
        // Integer.parseInt throws NumberFormatException for a non-numeric icon; fetchWeatherHourly
        // catches it and clears the weather.
        val icon = Integer.parseInt(weatherHourlyBean.icon)
        // Only these five icon codes count as rain; any other code is treated as dry.
        return icon == 3 || icon == 6 || icon == 10 || icon == 15 || icon == 16
    }

    /**
     * 设备上报的风暴模式开关变化时记录，开启后拉取天气
     */
    fun checkStormPattern() {
        // Nothing happens before bindDevice.
        val device = this.device ?: return
        if (device.requestType == 3) {
            val upload = dataManager.getDisplayData().getDisplayProperty()
            // The report is read only when its storm-pattern flag is present, so an update without
            // that field leaves stormPatternOn unchanged.
            if (upload.hasStormPatternOpenFlag()) {
                val targetValue = upload.stormPatternEnable
                // Weather is fetched only on an off-to-on change; turning off just records the new
                // value.
                if (targetValue != stormPatternOn) {
                    stormPatternOn = targetValue
                    if (targetValue) {
                        requestWeatherHourly()
                    }
                }
            }
        }
    }

    /**
     * Returns the first rainy item in list order; an empty list or one without rain yields null.
     */
    fun findRainyWeather(weatherHourlyBean: List<WeatherHourlyItem>): WeatherHourlyItem? {
        for (item in weatherHourlyBean) {
            if (isRainyWeather(item)) {
                return item
            }
        }
        return null
    }

    /**
     * 转换为电池组件展示数据
     */
    fun toBatteryWidgetData(detailBean: EnergyStorageDetailBean): BatteryWidgetData {
        return BatteryWidgetData().apply {
            inputWatt = detailBean.inputWatt
            outputWatt = detailBean.outputWatt
            // Remaining time in minutes: 1 day, 2 h and 5 min give 1440 + 120 + 5 = 1565.
            remainTime = detailBean.day * 24 * 60 + detailBean.hour * 60 + detailBean.minute
            soc = detailBean.soc
            // The backup marker appears only when the operate mode is not 0.
            backupSoc = if (this@PD335DetailViewModel.isBackupModeOn()) this@PD335DetailViewModel.getBackupSoc().toFloat() else null
            chargeUpLimit = this@PD335DetailViewModel.getChargeUpLimit().toFloat()
            chargeDownLimit = this@PD335DetailViewModel.getChargeDownLimit().toFloat()
            temperature = detailBean.temp.toFloat()
            // Equal input and output, including both zero, count as NORMAL.
            chargeType = when {
                detailBean.inputWatt > detailBean.outputWatt -> BatteryChargeType.CHARGING
                detailBean.inputWatt < detailBean.outputWatt -> BatteryChargeType.DISCHARGING
                else -> BatteryChargeType.NORMAL
            }
            val batteryInfoBean = dataManager.getExtraBatteryInfo()
            // The extra battery's SOC is rounded for both the label and the level: 47.6 becomes
            // "48" and 48.
            external = if (batteryInfoBean == null || !batteryInfoBean.isConnected) null else {
                BatteryLevelInfo(batteryInfoBean.soc.roundToInt().toString(), "%",
                        batteryInfoBean.soc.roundToInt(), ExternalType.LBATTERY)
            }
            warningSoc = 20f
            showAnimation = false
            connected = detailBean.isConnected
        }
    }

    fun getErrorCodes(): List<Int> = dataManager.getErrorCodes()

    /**
     * 生成错误列表，能解析的错误码替换为解析结果。
     */
    fun getErrorList(): List<DeviceErrorBean> {
        val errorData = getErrorCodes()
        // Returns empty while no device is bound, because the parser below needs the product type.
        if (errorData.isEmpty() || device == null) return emptyList()
        // Every code first gets a generic unknown-error entry showing the code in brackets, so
        // codes the parser cannot resolve still appear.
        val errorList = mutableListOf<DeviceErrorBean>()
        for (error in errorData) {
            errorList.add(
                DeviceErrorBean(
                    StringUtils.getString(R.string.device_detail_unknown_error) + "($error)",
                    StringUtils.getString(R.string.device_err_general),
                    emptyList(),
                    1,
                    "",
                    error,
                    3
                )
            )
        }
        // Parsed entries replace the generic entry with the same code in place, keeping the
        // reported order; parsed entries whose code has no placeholder are appended at the end.
        val assignmentErrors = DeviceErrorCodeParseUtils.parseErrorCodes(errorData.toIntArray(), device!!.productType, 1)
        if (assignmentErrors.isNotEmpty()) {
            for (assignmentError in assignmentErrors) {
                val index = errorList.indexOfFirst { it.errorCode == assignmentError.errorCode }
                if (index >= 0) {
                    errorList.removeAt(index)
                    errorList.add(index, assignmentError)
                } else {
                    errorList.add(assignmentError)
                }
            }
        }
        return errorList
    }

    fun requestBatteryInfo() {
        if (!batteryInfoRequested) {
            // The flag is raised before the null checks, so only the first call can reach
            // BatteryInfoUtil; a call made before bindDevice uses up that chance.
            batteryInfoRequested = true
            val device = this.device
            val controller = deviceController
            if (device != null && controller != null) {
                BatteryInfoUtil.requestBatteryInfo(device, false, controller)
            }
        }
    }

    fun requestScheduleOnce() {
        // Fetches the schedule once until resetSyncFlags or onCleared clears the flag; the hourly
        // timer and timezone changes refetch regardless of it.
        if (!scheduleRequested) {
            scheduleRequested = true
            device?.let { requestScheduleStrategy(it.sn, it.productType) }
        }
    }

    // 每到整点刷新一次策略数据
    private fun startRefreshTimer() {
        // Does nothing while a timer is still running, so a second bindDevice keeps the first
        // timer.
        if (refreshTimer?.isDisposed == false) return
        // Delay to the next full hour in ms: at minute 25 it is (60 − 25) × 60 × 1000 = 2,100,000;
        // at minute 0 it is a full hour.
        val initialDelay = ((60 - TimeUtils.getCurrentMinute()) * 60) * 1000L
        // Ticks are delivered on the main thread; their count is ignored and each tick simply
        // refetches for the device bound at that moment.
        refreshTimer = Flowable.interval(initialDelay, refreshIntervalMillis, TimeUnit.MILLISECONDS)
            .onBackpressureDrop()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any) {
                    val delta = (t as Number).toLong()
                    tick(delta)
                }

                private fun tick(count: Long) {
                    device?.let { requestScheduleStrategy(it.sn, it.productType) }
                }
            })
    }

    fun requestScheduleStrategy(sn: String, productType: Int) {
        LogUtils.d(logTag, "getScheduleStrategyData")
        // The end time goes out in epoch seconds together with the cached timezone value, so the
        // fetched strategy follows the timezone the class last recorded.
        val endTime = System.currentTimeMillis() / 1000

        strategyRepository.getScheduleStrategy(sn, productType, timezone, endTime)
            .compose(RxTransformers.ResponseTransformer()).subscribe(object : ResponseObserver<PowerScheduleResponseBean>() {
                // Failures are only logged; the previous todayStrategy stays in place.
                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    LogUtils.e(logTag, throwable?.message ?: "error")
                }

                override fun onSuccess(baseResponse: BaseResponse<PowerScheduleResponseBean>) {
                    super.onSuccess(baseResponse)
                    LogUtils.d(logTag, "baseResponse: $baseResponse")
                    if (baseResponse.isSuccess) {
                        val powerScheduleBean = baseResponse.data

                        // 保存策略数据用于生成模式文案
                        if (!powerScheduleBean.todayStrategy.isNullOrEmpty()) {
                            this@PD335DetailViewModel.todayStrategy = powerScheduleBean.todayStrategy
                        } else {
                            // With an empty strategy findCurrentTouSegment finds nothing, so the
                            // TOU card falls back to the MPPT power text.
                            this@PD335DetailViewModel.todayStrategy = emptyList()
                        }

                        // 策略更新后刷新运行模式卡片
                        postOperateMode()
                    }
                }
            })
    }

    /**
     * needSync = true forces a resync even after a success. The space timezone is tried first;
     * only when it yields nothing do the auto and manual paths run, and each of those returns
     * unless the configured timezone mode is 1 or 0 respectively, so at most one acts.
     */
    fun checkTimezoneSync(needSync: Boolean = false) {
        val sn = device?.sn
        if (sn.isNullOrEmpty()) {
            return
        }
        if (!settingStore.isTimezoneSyncEnabled()) return
        if (timezoneSynced && !needSync) {
            LogUtils.d("checkTimezoneSync", "hasSetTimeZone or not sync")
            return
        }
        // Any non-zero share flag stops the sync here, so only an unshared device gets its
        // timezone set from this screen.
        if (device?.isShareDevice != 0) {
            LogUtils.d("checkTimezoneSync", "isShareDevice")
            return
        }
        // The callback may run later, after a network reply; true means the space path handled the
        // timezone or it was already synced.
        syncSpaceTimezone(needSync) { isSynced ->
            if (isSynced) return@syncSpaceTimezone
            syncTimezoneAuto()
            syncTimezoneManual()
        }
    }

    /**
     * When the device reports this mode, syncSpaceTimezone resends the timezone even if the ID and
     * offset already match.
     */
    fun isUtcSetMode(): Boolean {
        val upload = dataManager.getDisplayData().getDisplayProperty()
        return upload.utcSetMode
    }

    fun onTimezoneChanged() {
        val tz = settingStore.getTimezone()
        // Refetches only on a real change, so repeated updates with the same timezone send no
        // request.
        if (tz != timezone) {
            timezone = tz
            device?.let {
                requestScheduleStrategy(it.sn, it.productType)
            }
        }
    }

    fun getTimezoneValue(): Int {
        LogUtils.d(logTag, "getTimezone: $timezone")
        return timezone
    }

    fun flushController() {
        deviceController?.flush()
    }

    /**
     * Clears the schedule, storm-pattern and timezone flags so the next accepted update repeats
     * those steps; battery info stays requested.
     */
    fun resetSyncFlags() {
        scheduleRequested = false
        stormPatternOn = false
        timezoneSynced = false
    }

    private fun syncSpaceTimezone(needSync: Boolean, callback: (Boolean) -> Unit) {
        val spaceId = device?.spaceId
        // Reports false when the device has no space, and later when the space has no timezone,
        // letting the caller fall back to the auto or manual path.
        if (spaceId.isNullOrEmpty()) {
            callback(false)
            return
        }

        if (timezoneSynced && !needSync) {
            callback(true)
            return
        }

        fetchSpaceProperty(spaceId, "timezone") { timezoneId ->
            LogUtils.d(logTag, "getSpaceProperties: $timezoneId")
            if (timezoneId == null) {
                callback(false)
                return@fetchSpaceProperty
            }

            // Rechecked after the network reply because another path may have synced while the
            // request was in flight.
            if (timezoneSynced && !needSync) {
                callback(true)
                return@fetchSpaceProperty
            }

            timezoneSynced = true
            val calendar = TimeZone.getTimeZone(timezoneId)
            // Uses the zone's offset at this moment, adding daylight saving only when it is in
            // effect.
            val offset = if (calendar.inDaylightTime(Date())) {
                calendar.rawOffset + calendar.dstSavings
            } else {
                calendar.rawOffset
            }
            // Milliseconds to the hundreds format: 19,800,000 ms is 5.5 h and gives 550;
            // 28,800,000 ms gives 800.
            val timezoneValue = (offset / 3600000f * 100).toInt()
            LogUtils.d(logTag, "setTimeZone: timezoneId $timezoneId, timezone $timezoneValue")
            // Sends only when the reported ID or the cached value differ, or the device is in UTC
            // set mode; the timezone ID is saved locally in every case.
            if (getUtcTimezoneId() != timezoneId || getTimezoneValue() != timezoneValue || isUtcSetMode()) {
                deviceController?.syncTimezone(false, timezoneValue, timezoneId)
            }
            device?.let { DeviceTimezoneSetter.saveTimezone(it.sn, timezoneId) }
            callback(true)
        }
    }

    /**
     * Mode 1 follows the phone: its timezone is synced to the device and saved, and with fine
     * location granted the phone's last known location is uploaded for the device.
     */
    fun syncTimezoneAuto() {
        if (!settingStore.hasTimezoneConfig() || settingStore.getTimezoneMode() != 1) {
            return
        }

        // Marked synced before any result is known, so nothing is retried later unless needSync is
        // passed.
        timezoneSynced = true
        val sn = device?.sn ?: ""
        val productType = device?.productType ?: 0
        val model = device?.model ?: 0
        val bleAddress = device?.bleAddress ?: ""
        DeviceTimezoneSync.syncTimezone(sn, productType, model, bleAddress)
        device?.let { DeviceTimezoneSetter.saveTimezone(it.sn, TimeZone.getDefault().id) }

        val permission = android.Manifest.permission.ACCESS_FINE_LOCATION
        // 0 is PackageManager.PERMISSION_GRANTED.
        val granted = ContextCompat.checkSelfPermission(AppContext.getApp(), permission) == 0
        if (granted) {
            LocationHelper.getInstance().refreshLocation()
            val latitudeLongitude = LocationHelper.getInstance().getLastLocation()
            if (latitudeLongitude != null && latitudeLongitude.size > 1) {
                // Index 0 holds latitude and index 1 longitude; postLongitudeLatitude takes them
                // in the opposite order.
                val latitude = latitudeLongitude[0]
                val longitude = latitudeLongitude[1]
                device?.let { postLongitudeLatitude(it.sn, longitude, latitude) }
            }
        }
    }

    /**
     * Mode 0 prefers the device's stored coordinates: when both are present, the timezone for that
     * place is looked up and sent only if it differs from what the device reports. Without
     * coordinates it uploads the phone's location if permitted and falls back to the phone's
     * timezone, as the auto path does.
     */
    private fun syncTimezoneManual() {
        if (!settingStore.hasTimezoneConfig() || settingStore.getTimezoneMode() != 0) {
            return
        }

        timezoneSynced = true
        // fetchLocation calls back only on a successful reply, so a failed request ends the sync
        // here with timezoneSynced already set.
        fetchLocation { latitude, longitude ->
            LogUtils.d(logTag, "syncTimezoneDST: latitude $latitude, longitude $longitude")
            when {
                latitude != null && longitude != null -> {
                    fetchTimezoneByLocation(latitude.toString(), longitude.toString()) { tz, timezone ->
                        if (getTimezoneValue() != tz || getUtcTimezoneId() != timezone) {
                            LogUtils.d(logTag, "setTimeZone: $tz timezoneId $timezone")
                            // tz arrives in the hundreds format from fetchTimezoneByLocation.
                            deviceController?.setTimezone(tz, timezone)
                        }
                        device?.let { DeviceTimezoneSetter.saveTimezone(it.sn, timezone) }
                    }
                }
                else -> {
                    val permission = android.Manifest.permission.ACCESS_FINE_LOCATION
                    val granted = ContextCompat.checkSelfPermission(AppContext.getApp(), permission) == 0
                    if (granted) {
                        LocationHelper.getInstance().refreshLocation()
                        val latitudeLongitude = LocationHelper.getInstance().getLastLocation()
                        if (latitudeLongitude != null && latitudeLongitude.size > 1) {
                            val lat = latitudeLongitude[0]
                            val lng = latitudeLongitude[1]
                            device?.let { postLongitudeLatitude(it.sn, lng, lat) }
                        }
                    } else {
                        LogUtils.e(logTag, "Permission [ACCESS_FINE_LOCATION] not granted!")
                    }
                    val sn = device?.sn ?: ""
                    val productType = device?.productType ?: 0
                    val model = device?.model ?: 0
                    val bleAddress = device?.bleAddress ?: ""
                    DeviceTimezoneSync.syncTimezone(sn, productType, model, bleAddress)
                    device?.let { DeviceTimezoneSetter.saveTimezone(it.sn, TimeZone.getDefault().id) }
                }
            }
        }
    }

    /**
     * Calls back with the value of the first property whose key matches, or with null on an
     * unsuccessful reply, a missing key or an error.
     */
    private fun fetchSpaceProperty(spaceId: String, key: String, callback: (String?) -> Unit) {
        ApiManager.spaceApi().getSpaceProperties(spaceId, listOf(key))
            .subscribeOn(Schedulers.io())
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<List<SpaceProperties>>() {
                override fun onSuccess(baseResponse: BaseResponse<List<SpaceProperties>>?) {
                    super.onSuccess(baseResponse)
                    LogUtils.d(logTag, "getSpaceProperties: ${baseResponse?.data}")
                    if (baseResponse != null && baseResponse.isSuccess) {
                        val propertiesList = baseResponse.data
                        if (!propertiesList.isNullOrEmpty()) {
                            for (properties in propertiesList) {
                                if (properties.key == key) {
                                    callback(properties.value)
                                    // return leaves onSuccess, so the null callback below runs
                                    // only when nothing matched.
                                    return
                                }
                            }
                        }
                    }
                    callback(null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtils.e(logTag, "getSpaceProperties error: ${e.message}")
                    callback(null)
                }
            })
    }

    private fun fetchTimezoneByLocation(
        latitude: String,
        longitude: String,
        callback: (Int, String) -> Unit
    ) {
        LogUtils.d(logTag, "getTimeZoneByLocation")
        val timestamp = System.currentTimeMillis() / 1000
        ApiManager.deviceApi().getTimeZoneByLocation(longitude, latitude, timestamp).subscribeOn(Schedulers.io())
            .to(RxLife.to(this))
            .subscribe(object : ResponseObserver<TimeZoneBean>() {
                // Failures are only logged; the callback never runs, so the device keeps its
                // current timezone.
                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    LogUtils.e(logTag, "getTimeZoneByLocation throwable: ${throwable?.message}")
                }

                override fun onSuccess(baseResponse: BaseResponse<TimeZoneBean>?) {
                    super.onSuccess(baseResponse)
                    val data = baseResponse?.data ?: return
                    LogUtils.d(logTag, "getTimeZoneByLocation: rawOffset ${data.rawOffset}, dstOffset ${data.dstOffset}")
                    // A reply without a timezone ID is dropped, since the callback needs both the
                    // ID and the offset.
                    if (data.timezoneId.isNullOrBlank()) return
                    val totalOffset = data.rawOffset + data.dstOffset
                    // Offsets are treated as seconds: rawOffset 19,800 with dstOffset 0 gives 5.5
                    // h and thus 550; 3,600 + 3,600 gives 200.
                    val gmtOffset = (totalOffset / 3600.0f * 100).toInt()
                    LogUtils.d(logTag, "getTimeZoneByLocation: $gmtOffset, ${data.timezoneId}")
                    callback(gmtOffset, data.timezoneId)
                }
            })
    }

    /** 设备上报的 UTC 时区 ID，没有时返回空字符串 */
    fun getUtcTimezoneId(): String {
        val upload = dataManager.getDisplayData().getDisplayProperty()
        if (upload.hasUtcTimezoneId()) {
            return upload.utcTimezoneId
        }
        return ""
    }

    /**
     * Asks the server for the bound device's stored coordinates; the callback runs only for a
     * successful reply, possibly with null values, and not at all on failure or when no device is
     * bound.
     */
    private fun fetchLocation(func: (Double?, Double?) -> Unit) {
        device?.let {
            ApiManager.deviceApi().getDeviceLongitudeLatitude(it.sn)
                .compose(RxTransformers.ResponseTransformer())
                .subscribe(object : ResponseObserver<LongitudeLatitudeBean>() {
                    override fun onSuccess(baseResponse: BaseResponse<LongitudeLatitudeBean>?) {
                        super.onSuccess(baseResponse)
                        if (baseResponse != null && baseResponse.isSuccess) {
                            val data = baseResponse.data
                            func(data.latitude, data.longitude)
                            return
                        }
                        LogUtils.d(logTag, "getDeviceLongitudeLatitude fail")
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        LogUtils.d(logTag, "getDeviceLongitudeLatitude error: ${throwable?.message}")
                    }
                })
        }
    }

    private fun postLongitudeLatitude(sn: String, longitude: Double, latitude: Double) {
        LogUtils.d(logTag, "postLongitudeLatitude")
        // Sent as a JSON object with longitude, latitude and sn; a serialization failure skips the
        // upload.
        val paramMap = HashMap<String, Any>()
        paramMap["longitude"] = longitude
        paramMap["latitude"] = latitude
        paramMap["sn"] = sn
        val json = try {
            GsonUtils.toJson(paramMap)
        } catch (e: Throwable) {
            LogUtils.e(logTag, "postLongitudeLatitude 方法内GsonUtils.toJson error")
            null
        }

        if (json == null) return
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), json)

        ApiManager.deviceApi().postDeviceLongitudeLatitude(body)
            .subscribeOn(Schedulers.io())
            .compose(RxTransformers.ResponseTransformer())
            .to(RxLife.toMain(this))
            .subscribe(object : ResponseObserver<Boolean>() {
                // The outcome is only logged either way; nothing in this class depends on it.
                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    LogUtils.e(logTag, "postDeviceLongitudeLatitude onThrowable: ${throwable?.stackTraceToString()}")
                }

                override fun onSuccess(baseResponse: BaseResponse<Boolean>) {
                    super.onSuccess(baseResponse)
                    LogUtils.d(logTag, "postDeviceLongitudeLatitude result:${baseResponse.data}")
                }
            })
    }

    fun requestWeatherHourly() {
        LogUtils.d(logTag, "getWeatherHourly")
        // Weather is looked up at the device's stored coordinates, not the phone's; missing
        // coordinates end the lookup silently.
        fetchLocation { latitude, longitude ->
            LogUtils.d(logTag, "getWeatherHourly: latitude $latitude, longitude $longitude")
            if (latitude != null && longitude != null) {
                fetchWeatherHourly(latitude = latitude, longitude = longitude)
            }
        }
    }

    /**
     * cnt defaults to 12 hourly forecast items.
     */
    fun fetchWeatherHourly(cnt: Int = 12, latitude: Double, longitude: Double) {
        ApiManager.deviceApi().getWeatherHourly(cnt, latitude, longitude)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<List<WeatherHourlyItem>>() {
                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    LogUtils.d("getWeatherHourly", "error")
                    weatherLiveData.postValue(null)
                }

                override fun onSuccess(baseResponse: BaseResponse<List<WeatherHourlyItem>>?) {
                    super.onSuccess(baseResponse)
                    // An unsuccessful reply leaves storm mode and the weather untouched.
                    val weatherHourly = baseResponse?.takeIf { it.isSuccess }?.data ?: return
                    try {
                        val rainyWeather = findRainyWeather(weatherHourly)
                        if (rainyWeather != null) {
                            // The first rainy item turns storm mode on with a duration of its dt
                            // plus 43,200 (12 × 3600); no rain turns it off with duration 0.
                            setStormMode(true, rainyWeather.dt + 12 * 3600)
                            // Any weather item hides the operate-mode card, because
                            // buildOperateModeData returns null whenever weather is present.
                            weatherLiveData.value = rainyWeather
                        } else {
                            setStormMode(false, 0)
                            weatherLiveData.value = null
                        }
                    } catch (e: Exception) {
                        LogUtils.d("getWeatherHourly e", e.message)
                        weatherLiveData.value = null
                    }
                    // The card is rebuilt after every successful reply, whether the weather was
                    // set or cleared.
                    postOperateMode()
                }
            })
    }

    /**
     * 查询是否开启这个天气告急模式
     */
    fun isStormWarningOn(): Boolean {
        LogUtils.d(logTag, "isStormModeOn:${dataManager.isStormModeOn()}")
        val default = if (dataManager.isStormModeOn()) 1 else 0
        // A cached storm_warning value wins over the device report; setStormMode passes this value
        // through to the device.
        return CacheSettingUtils.getRecentValue("storm_warning", default) == 1
    }

    private fun postOperateMode() {
        // postValue lets callers on any thread refresh the card.
        operateModeLiveData.postValue(buildOperateModeData())
    }

    /**
     * 查询SOC
     */
    fun getSoc(): Float = dataManager.getSoc()

    fun resetStormMode() {
        setStormMode(false, 0)
    }

    /**
     * 生成运行模式卡片数据；有天气数据或不需展示时返回 null。
     */
    fun buildOperateModeData(): PD335OperateModeData? {
        val weather = weatherLiveData.value
        if (weather == null && dataManager.isOperateModeVisible()) {
            // Example: SOC 34.6 rounds to 35; with backup SOC 40 and mode 1 or 2, the card shows
            // the backup-reserve text with 35% in the title and 40% in the description, ahead of
            // any mode-specific card.
            val roundedSoc = getSoc().roundToInt()
            val backupSoc = getBackupSoc()
            val operateMode = getOperateMode()
            if (roundedSoc < backupSoc && operateMode != 0) {
                val iconRes = if (operateMode == 1) R.drawable.ic_mr700_solar_power else R.drawable.ic_mr700_tou
                val title = StringUtils.getString(R.string.device_ac305_mode_fast) + "(${roundedSoc}%)"
                val modeDesc = StringUtils.getString(R.string.yj_device_operate_mode_backup_reserve) + backupSoc + "%"
                return PD335OperateModeData(iconRes, title, modeDesc)
            }

            val mpptPower = dataManager.getMpptPower()
            // Mode 0 and unknown modes fall through to null; mode 2 also returns null when no TOU
            // segment remains today and MPPT power is 0.
            when (operateMode) {
                1 -> {
                    return PD335OperateModeData(
                        R.drawable.ic_mr700_solar_power,
                        StringUtils.getString(R.string.switch_set_energy_strategy_operating_mode_solar),
                        StringUtils.getString(R.string.device_setting_general_dc_mode_mppt) + " - " + PowerFormatUtils.formatPower(mpptPower)
                    )
                }
                2 -> {
                    // A remaining charge or discharge hour in today's strategy takes priority over
                    // the MPPT figure.
                    val touInfo = getTouSegmentLabel()
                    if (touInfo != null) {
                        return PD335OperateModeData(
                            R.drawable.ic_mr700_tou,
                            StringUtils.getString(R.string.switch_set_energy_strategy_operating_mode_tou),
                            touInfo.first + ", " + touInfo.second
                        )
                    }
                    if (mpptPower > 0) {
                        return PD335OperateModeData(
                            R.drawable.ic_mr700_tou,
                            StringUtils.getString(R.string.switch_set_energy_strategy_operating_mode_tou),
                            StringUtils.getString(R.string.device_setting_general_dc_mode_mppt) + " - " + PowerFormatUtils.formatPower(mpptPower)
                        )
                    }
                }
            }
        }
        return null
    }

    /**
     * 解析当前峰谷电时段。
     *
     * <p>从 {@link #todayStrategy} 的当前小时起查找第一个充电/放电时段，拼接为
     * “充电/放电 + 小时范围”；找不到时返回 null。</p>
     *
     * @return 例如（“充电”, “18:00 - 19:00”），或 null
     */
    private fun getTouSegmentLabel(): Pair<String, String>? {
        val touInfo = findCurrentTouSegment()
        if (touInfo.first == -1) {
            return null
        }
        // Labels a single hour only: index 23 gives "23:00 - 24:00".
        return Pair(operateModeToText(touInfo.first), "${formatHour(touInfo.second)} - ${formatHour(touInfo.second + 1)}")
    }

    private fun operateModeToText(mode: Int): String {
        return when (mode) {
            // Only charge and discharge reach here, since findCurrentTouSegment picks no other
            // state; any other value maps to an empty label.
            PowerState.CHARGE.state -> {
                StringUtils.getString(R.string.switch_set_mode_tou_chart_charge)
            }
            PowerState.DISCHARGE.state -> {
                StringUtils.getString(R.string.switch_set_mode_tou_chart_discharge)
            }
            else -> ""
        }
    }

    private fun formatHour(hour: Int): String {
        // Pads single digits: 7 gives "07:00", while 18 gives "18:00".
        return if (hour >= 10) "$hour:00" else "0$hour:00"
    }

    /**
     * Returns (state, hour index), or (-1, -1) when nothing is found. The scan starts at the
     * current hour and moves forward without wrapping to earlier hours, so after the day's last
     * charge or discharge hour it finds nothing; a strategy shorter than the current hour is never
     * indexed, because the range is then empty.
     */
    private fun findCurrentTouSegment() : Pair<Int, Int> {
        var touMode = -1
        var index = -1
        // 获取当天策略数组
        val todayStrategy = todayStrategy

        val defaultTimezone = this.formatUtcOffset()
        // Current hour in the device's timezone, used as the starting index into the hourly
        // strategy.
        val timezoneOffset = TimeUtils.getCurrentHour(defaultTimezone)
        val size = todayStrategy.size

        // 线性循环获取，遇到的第一个充电或放电值
        for (i in timezoneOffset until size) {
            val strategy = todayStrategy[i]
            when (strategy) {
                PowerState.CHARGE.state, PowerState.DISCHARGE.state -> {
                    touMode = strategy
                    index = i
                    break
                }
            }
        }
        return Pair(touMode, index)
    }

    /**
     * Turns the hundreds format into a GMT string: 800 gives "GMT+8:00", 550 gives "GMT+5:30"; a
     * negative hour carries its own minus sign, so no plus is added.
     */
    private fun formatUtcOffset(): String {
        val value = timezone
        val hour = value / 100
        val minuteStr = if (abs(value) / 10 % 10 == 5) "30" else "00"
        return "GMT${if (hour < 0) "" else "+"}$hour:$minuteStr"
    }

    /**
     * 查询当前时间任务
     */
    fun getCurrentTimeTask(): PD335TimeTask? {
        // Returns the repository's task only while the repository reports it active; otherwise
        // null.
        val task = dataManager.getTimeTask() ?: return null
        if (dataManager.isTaskActive(task)) {
            return task
        }
        return null
    }

    /**
     * 获取扩展电池信息
     */
    fun getExtraBatteryData(): PD335ExtraBatteryPopup.ExtraBatteryData {
        return PD335ExtraBatteryPopup.ExtraBatteryData(dataManager.getExtraBatteries(), dataManager.getExtraBatteryInfo())
    }

    /**
     * Must run before any other call: it binds the serial to the repository and both stores,
     * creates the controller from the device's request type, BLE address and serial, and then
     * starts the hourly timer, whose ticks read device.
     */
    fun bindDevice(data: DeviceListItemBean) {
        this.device = data
        dataManager.setSn(data.sn)
        settingStore.setSn(data.sn)
        generatorConfig.setSn(data.sn)

        deviceController = DeviceController(data.requestType, data.bleAddress, data.sn)
        startRefreshTimer()
    }

    /**
     * 控制USB开关。
     */
    fun setUsbSwitch(data: Boolean) {
        // Each switch setter sends the command and then caches the value under the key its getter
        // reads, so publishData shows the new state before the device reports it.
        deviceController?.setUsbSwitch(data)
        CacheSettingUtils.putValue("usb_switch", if (data) 1 else 0)
    }

    /**
     * 控制交流开关。
     */
    fun setAcSwitch(data: Boolean) {
        deviceController?.setAcSwitch(data)
        CacheSettingUtils.putValue("ac_switch", if (data) 1 else 0)
    }

    /**
     * 控制直流开关。
     */
    fun setDcSwitch(data: Boolean) {
        deviceController?.setDcSwitch(data)
        CacheSettingUtils.putValue("dc_switch", if (data) 1 else 0)
    }

    override fun onCleared() {
        // Stops the hourly timer and clears all four one-shot flags, including the battery-info
        // flag that resetSyncFlags keeps.
        if (refreshTimer?.isDisposed == false) {
            refreshTimer?.dispose()
        }
        scheduleRequested = false
        batteryInfoRequested = false
        stormPatternOn = false
        timezoneSynced = false
        super.onCleared()
    }
}
