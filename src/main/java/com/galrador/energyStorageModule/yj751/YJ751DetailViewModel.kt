/*
 * Drives the detail screen of one energy storage device. Raw device packets arrive through
 * handleTimeTaskDatas. Automation lists go straight to LiveData, and every other packet is handed
 * to AutomationCommandSender. Its result code decides whether the screen is rebuilt from
 * energyRepository, whether timezone and backup-SOC checks run, and whether one-time steps
 * (battery tips subscription, AC charge limit) fire. Network calls (SIM status and activation,
 * Sunnova status, electricity detail, space timezone, power schedule) post into their own
 * LiveData. timezoneOffset, todayStrategy, touFailedReason and the charge/discharge tasks are
 * shared state, which operateModeData reads each time the operate mode is posted. initData must
 * run first: until then deviceData and deviceController are null and most device calls do nothing.
 */
package com.galrador.energyStorageModule.yj751

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.AppLogger
import com.galrador.base.utils.TimeUtils
import com.galrador.common.BaseDetailViewModel
import com.galrador.common.bean.SpaceProperties
import com.galrador.common.bean.batteryhealthy.WarningInfoResp
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.mr330.EnergyStorageDetailBean
import com.galrador.common.bean.device.yj751.YJ751SunnovaBean
import com.galrador.common.bean.electric.ElectricDetailBean
import com.galrador.common.bean.electric.ElectricDetailRequestBean
import com.galrador.common.operatemode.OperateModeHelper
import com.galrador.common.operatemode.ScheduleRepository
import com.galrador.common.operatemode.bean.PowerScheduleResponseBean
import com.galrador.common.operatemode.view.PowerState
import com.galrador.common.service.IBatteryHealthyService
import com.galrador.common.service.IDevice4GSubscribeService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.timezone.DeviceTimezoneSync
import com.galrador.common.tracking.TrackingManager
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.PowerFormatUtils
import com.galrador.common.utils.RxTransformers
import com.galrador.common.utils.TouFailedReason
import com.galrador.common.utils.TouRunningStateUtil
import com.galrador.electric.bean.EleState
import com.galrador.electric.utils.EleUtils
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.proto.Yj751Sys
import com.galrador.energyStorageModule.yj751.bean.OperateModeData
import com.galrador.energyStorageModule.yj751.bean.TimeTask
import com.galrador.energyStorageModule.yj751.bean.TimeTaskV2
import com.galrador.energyStorageModule.yj751.bean.YJ751InputBean
import com.galrador.energyStorageModule.yj751.bean.YJ751OutputBean
import com.galrador.energyStorageModule.yj751.setting.WirelessRepository
import com.galrador.energyStorageModule.yj751.setting.bean.WirelessActivateResp
import com.galrador.energyStorageModule.yj751.setting.bean.WirelessSimStatusResp
import com.galrador.energyStorageModule.yj751.utils.AreaSpecification
import com.galrador.energyStorageModule.yj751.utils.AreaUtils
import com.galrador.widget.efbattery.BatteryType
import com.galrador.widget.efbattery.EfBatteryItem
import com.galrador.widget.efbattery.TempType
import controller.DeviceOperateController
import core.TemperatureUtils
import session.UserSession
import device.AutomationCommandSender
import device.AutomationListParser
import device.AutomationListV2Parser
import devicedata.DeviceDataHolder
import devicedata.DeviceSessionManager
import org.greenrobot.eventbus.EventBus
import observer.ResponseObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import packet.AutomationDataItem
import timetask.TimeTaskCalculator
import timezone.DeviceTimezoneSetter
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * State is kept across callbacks in plain fields, and results reach the screen only through
 * postValue. That makes every update safe to call from background threads, but it means the screen
 * sees each value asynchronously.
 */
class YJ751DetailViewModel(application: Application) : BaseDetailViewModel(application) {
    /**
     * Source of almost every device value read here. initData initialises it with the device
     * serial number, so its getters are meaningful only after that call.
     */
    private val energyRepository = YJ751EnergyRepository()

    //联网卡相关
    private val wirelessRepository = WirelessRepository()

    /**
     * Used only by getScheduleStrategy to fetch today's hourly power strategy.
     */
    private val schedule = ScheduleRepository()

    val detailLiveData = MutableLiveData<EnergyStorageDetailBean>()
    val statusLiveData = MutableLiveData<Boolean>()
    val inputLiveData = MutableLiveData<YJ751InputBean>()
    val outputLiveData = MutableLiveData<YJ751OutputBean>()

    // 运行模式
    val operateModeLiveData = MutableLiveData<OperateModeData>()

    //时间任务数据
    val automationListLiveData = MutableLiveData<List<TimeTask>>()

    // 时间任务数据（V2）
    val automationListV2LiveData = MutableLiveData<List<TimeTaskV2>>()

    var dualSwitchLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Read as the gate getUI in refreshUiData and buildBatteryList. It is never written in this
     * class. While its value is not true, the derived flags are posted as false and the extra
     * battery list is requested with false.
     */
    var scheduleSwitchLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val switchStateLiveData = MutableLiveData<Boolean>()
    /**
     * hasPlan, chargeEnabled, powerSwitch, reserve, backupMode and backupSwitch all start false,
     * so the screen shows them off until the first refreshUiData.
     */
    val hasPlanLiveData = MutableLiveData(false)
    val chargeEnabledLiveData = MutableLiveData(false)
    val powerSwitchLiveData = MutableLiveData(false)
    val reserveLiveData = MutableLiveData(false)
    val backupModeLiveData = MutableLiveData(false)
    val backupSwitchLiveData = MutableLiveData(false)

    //设备联网状态方式
    val wirelessActiveLiveData = MutableLiveData(true)
    /**
     * Receives true only when the activation response is successful and its activateStatus is one
     * of the two accepted codes. Every other outcome, including a request failure, posts false, so
     * the screen always gets an answer.
     */
    val activateResultLiveData = MutableLiveData<Boolean>()
    /**
     * The flag-false, empty-list bean is both the starting value and the fallback posted on any
     * Sunnova lookup error.
     */
    val sunnovaLiveData = MutableLiveData(YJ751SunnovaBean(false, emptyList()))

    /**
     * Last ICCID seen from the repository. postLoadingOrFalse compares against it and then
     * overwrites it, so a changed card is detected once per change.
     */
    var simIccid = ""
    /**
     * Filled only from a successful SIM status response with a positive endPointId. Until then
     * activateWireless4g sends the empty string.
     */
    var endPointId = ""
    /**
     * Makes the first SIM status query happen even when the ICCID has not changed since
     * construction.
     */
    private var wirelessQueried = false
    /**
     * Set by subscribeBatteryTips for non-America areas. While true, every packet with result 1, 2
     * or 3 re-runs checkWirelessStatus.
     */
    var pendingSubscribe = false
    /**
     * Ensures subscribeBatteryTips is requested at most once per ViewModel. It is set even when
     * lifecycleOwner is null, in which case no request is made.
     */
    private var subscribeRequested = false
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * chgTimeTask and dsgTimeTask are copied from the latest input and output beans in
     * refreshUiData. currentTimeTask reads them, so they are null until the first refresh.
     */
    var chgTimeTask: TimeTask? = null
    var dsgTimeTask: TimeTask? = null

    /**
     * Created in initData. Before that, every deviceController?. call in this class is skipped
     * silently.
     */
    private var deviceController: DeviceOperateController? = null

    // AC 充电限流是否已应用（只应用一次）
    private var acLimitApplied = false

    // ============ TOU 状态 ============

    // 设备时区偏移（单位 100 = 1 小时，例如 -400 表示 GMT-4:00）
    var timezoneOffset = (TimeUtils.getTimezoneOffsetHours() * 100).toInt()

    // 上次读取的备用电量，用于判断是否需要校准
    var deviceBackupSoc = 5

    // 今日策略列表，每个小时一个 PowerState.state
    var todayStrategy: List<Int> = emptyList()

    // TOU 失败 / 空闲原因
    var touFailedReason: TouFailedReason = TouFailedReason.ERROR_IDLE

    //设备信息
    private var deviceData: DeviceListItemBean? = null

    /**
     * Holds the latest electricity detail. null means the last query failed or was unsuccessful.
     */
    val electricDetailLiveData: MutableLiveData<ElectricDetailBean?> by lazy { MutableLiveData<ElectricDetailBean?>() }

    // 电池健康告警信息
    val warningInfoLiveData = MutableLiveData(WarningInfoResp(false))

    // 4G 订阅提示
    val subscribeTip1LiveData = MutableLiveData(false)
    /**
     * Each tip LiveData is set true only for its own tipType, and never reset here.
     */
    val subscribeTip2LiveData = MutableLiveData(false)
    val subscribeTip3LiveData = MutableLiveData(false)

    /**
     * Resolved from ServiceLocator on first access. The cast assumes the registered service
     * implements IBatteryHealthyService.
     */
    val batteryHealthyService: IBatteryHealthyService by lazy {
        ServiceLocator.getInstance().getService(IBatteryHealthyService.getServicePath()) as IBatteryHealthyService
    }

    /**
     * Resolved lazily in the same way. It is used only for the 4G subscription tips.
     */
    private val device4GSubscribeService: IDevice4GSubscribeService by lazy {
        ServiceLocator.getInstance().getService(IDevice4GSubscribeService.getServicePath()) as IDevice4GSubscribeService
    }

    /**
     * Queries the SIM state when the ICCID changed or no query has run yet, provided an ICCID is
     * known. If the repository already reports the SIM active, true is posted without any network
     * call.
     */
    private fun checkWirelessStatus() {
        // postLoadingOrFalse is evaluated first and updates simIccid as a side effect, so the
        // isNullOrEmpty check sees the fresh ICCID. Example: simIccid "" and repository "X" gives
        // true, simIccid becomes "X", and the block runs.
        if ((postLoadingOrFalse() || !wirelessQueried) && !simIccid.isNullOrEmpty()) {
            if (energyRepository.isSimActive()) {
                wirelessActiveLiveData.postValue(true)
            } else {
                // Marked before the request, so later packets with the same ICCID do not query
                // again, even if this request fails.
                wirelessQueried = true
                getWirelessActiveStatus(energyRepository.getSimIccid())
            }
        }
    }

    /**
     * SIM 卡 ICCID 是否发生变化
     */
    fun postLoadingOrFalse(): Boolean {
        // Returns whether the repository ICCID differs from simIccid, then stores it. An empty
        // repository ICCID returns false and leaves simIccid untouched.
        return if (energyRepository.getSimIccid().isNotEmpty()) {
            (energyRepository.getSimIccid() != simIccid).apply {
                simIccid = energyRepository.getSimIccid()
            }
        } else {
            false
        }
    }

    /**
     * Asks the backend for the SIM status of simIccid. It stores endPointId and posts whether the
     * status equals "Active".
     */
    private fun getWirelessActiveStatus(simIccid: String) {
        AppLogger.debug(TAG, "getWirelessActiveStatus: simIccid $simIccid")
        wirelessRepository.getSimStatus(simIccid)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<WirelessSimStatusResp>() {
                override fun onResponse(baseResponse: BaseResponse<WirelessSimStatusResp>) {
                    super.onResponse(baseResponse)
                    AppLogger.debug(TAG, "getWirelessActiveStatus result: $baseResponse")
                    // A response that is unsuccessful or has endPointId ≤ 0 posts nothing, so
                    // wirelessActiveLiveData keeps its previous value, initially true.
                    if (baseResponse.isSuccess && baseResponse.data.endPointId > 0) {
                        val simStatus = baseResponse.data.simStatus
                        // An empty status is ignored completely, and endPointId is not stored
                        // either.
                        if (!simStatus.isNullOrEmpty()) {
                            endPointId = baseResponse.data.endPointId.toString()
                            // Case-insensitive, so "ACTIVE" and "active" both count as active. Any
                            // other text posts false.
                            if ("Active".equals(baseResponse.data.simStatus, ignoreCase = true)) {
                                wirelessActiveLiveData.postValue(true)
                            } else {
                                wirelessActiveLiveData.postValue(false)
                            }
                        }
                    }
                }

                // A failed request is only logged. The active flag keeps its last value.
                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    AppLogger.error(TAG, throwable?.message)
                }
            })
    }

    /**
     * Sends an activation request for the stored endPointId. Loading is posted on subscribe and
     * idle on terminate, so the indicator clears on both success and error.
     */
    fun activateWireless4g() {
        AppLogger.debug(
            TAG,
            "Activate wireless4g: endPointId $endPointId"
        )
        wirelessRepository.activate(endPointId)
            .doOnSubscribe { postLoading() }
            .doOnTerminate { postIdle() }
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<WirelessActivateResp>() {
                override fun onResponse(baseResponse: BaseResponse<WirelessActivateResp>) {
                    super.onResponse(baseResponse)
                    AppLogger.debug(TAG, "Activate wireless4g result: $baseResponse")
                    if (baseResponse.isSuccess) {
                        // Only these two activateStatus codes count as activated. Any other code
                        // in a successful response posts false.
                        if (baseResponse.data.activateStatus != 5014
                            && baseResponse.data.activateStatus != 2507) {
                            activateResultLiveData.postValue(false)
                        } else {
                            activateResultLiveData.postValue(true)
                        }
                    } else {
                        activateResultLiveData.postValue(false)
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    AppLogger.error(TAG, throwable.message)
                    activateResultLiveData.postValue(false)
                }
            })
    }

    /**
     * Fetches the Sunnova flag and battery list for sn. Errors and unsuccessful responses post the
     * default bean. A successful response with null data posts nothing.
     */
    fun loadSunnovaStatus(sn: String) {
        energyRepository.getSunnovaStatus(sn).to(com.rxjava.rxlife.RxLife.toMain(this))
            .subscribe(object : io.reactivex.rxjava3.observers.DisposableObserver<BaseResponse<YJ751SunnovaBean>>() {
                override fun onError(e: Throwable) {
                    AppLogger.debug(TAG, "get sunnova status error")
                    sunnovaLiveData.postValue(YJ751SunnovaBean(false, emptyList()))
                }

                // Completion needs no work; results are handled per item in onNext.
                override fun onComplete() {
                }

                override fun onNext(s: BaseResponse<YJ751SunnovaBean>) {
                    if (s.isSuccess) {
                        // data is nullable here; a null body leaves sunnovaLiveData unchanged.
                        s.data?.let {
                            AppLogger.debug(TAG, "get sunnova status: ${it.sunnovaFlag}")
                            sunnovaLiveData.postValue(it)
                        }
                    } else {
                        AppLogger.debug(TAG, "get sunnova status: fail")
                        sunnovaLiveData.postValue(YJ751SunnovaBean(false, emptyList()))
                    }
                }
            })
    }

    /**
     * 日本区且 5P8 充电功率设置超过 6000W 时限制为 6000W，只执行一次。
     */
    fun applyAcChargeLimit() {
        // Runs at most once per ViewModel. The flag is set before the area check, so devices
        // outside Japan are not re-checked on later packets.
        if (acLimitApplied) {
            return
        }
        acLimitApplied = true
        // Example: a Japan-area device reporting 7000 W gets 6000 W sent and cached. A device
        // reporting exactly 6000 W is left alone.
        if (AreaUtils.getArea(deviceData?.sn) == AreaSpecification.AreaJapan
            && energyRepository.getDataHolder().getSettingReport().getChg5P8SetWatts() > 6000) {
            val under5p8MaxW = 6000
            deviceController?.setAcChargePower(under5p8MaxW)
            // Caches the capped value under "ac_5p8_charge_power" so settings screens reading that
            // key see 6000.
            CacheSettingUtils.putValue("ac_5p8_charge_power", under5p8MaxW)
        }
    }

    /**
     * 设备已上报时区时使用设备时区，否则使用 [timezoneOffset]
     *
     * @return 时区（单位 100 = 1 小时）
     */
    fun resolveTimezoneOffset(): Int {
        // Prefers the timezone the device reports in its setting report. Otherwise it uses
        // timezoneOffset, which starts from the phone's offset and is replaced by
        // onTimezoneChanged.
        return if (energyRepository.getDataHolder().getSettingReport().hasSysTimezone()) {
            // 设备时区已同步
            energyRepository.getDeviceTimezone()
        } else {
            this.timezoneOffset
        }
    }

    /**
     * 停止 DeviceOperateController
     */
    fun stopController() {
        deviceController?.stop()
    }

    /**
     * Calibrates the backup SOC only when the reported value differs from the last read one.
     * deviceBackupSoc starts at 5, so the first report of any other value triggers a check.
     */
    fun checkBackupSocLimit() {
        val soc = energyRepository.getBackupSoc()
        AppLogger.debug(
            TAG,
            "checkBackupSocLimit: deviceBackupSoc $deviceBackupSoc, backupSoc $soc"
        )
        // 备用电量变化时，校准到设备允许的范围内
        if (deviceBackupSoc != soc) {
            // Stored before pushing, so the next report carrying the corrected value differs
            // again, passes the range check and pushes nothing.
            deviceBackupSoc = soc
            val deviceMinSoc = getBackupSocMin()
            val deviceMaxSoc = getBackupSocMax()
            // The lower bound is min + 5 while the upper bound is max itself. Example with min 10
            // and max 100: 12 pushes 15, 15 is kept, and 105 pushes 100.
            if (soc < deviceMinSoc + 5) {
                pushBackupSoc(deviceMinSoc + 5)
            } else if (soc > deviceMaxSoc) {
                pushBackupSoc(deviceMaxSoc)
            }
        }
    }

    fun getSysTimezoneId(): String {
        return energyRepository.getSysTimezoneId()
    }

    /**
     * Processes one batch of packets. Version-1 and version-2 automation lists go straight to
     * their LiveData. Everything else is dispatched by the result code of
     * AutomationCommandSender.handleData. check records whether any packet changed device state,
     * so the UI is rebuilt once per batch.
     */
    fun handleTimeTaskDatas(type: Int, datas: List<AutomationDataItem>) {
        var check = false
        datas.forEach { timeTask ->
            when {
                // Version-1 lists are recognised by src, version-2 lists by dest, each together
                // with cmdSet and cmdId.
                AutomationListParser.isAutomationList(
                    timeTask.src,
                    timeTask.cmdSet,
                    timeTask.cmdId
                ) -> {
                    val automationList = AutomationListParser.parse(timeTask.payload, deviceData?.sn)
                    AppLogger.debug(TAG, "automationList: $automationList")
                    automationListLiveData.postValue(automationList)
                }
                AutomationListV2Parser.isAutomationListV2(
                    timeTask.dest,
                    timeTask.cmdSet,
                    timeTask.cmdId) -> {
                    val automationListV2 = AutomationListV2Parser.parse(timeTask.payload)
                    AppLogger.debug(TAG, "automationListV2: $automationListV2")
                    automationListV2LiveData.postValue(automationListV2)
                }
                else -> {
                    // Falls back to the session's current serial number when deviceData has not
                    // been set.
                    val result = AutomationCommandSender.handleData(
                        deviceData?.sn ?: UserSession.getInstance().getCurrentSn(),
                        timeTask.version,
                        timeTask.src,
                        timeTask.dest,
                        timeTask.seq,
                        timeTask.cmdSet,
                        timeTask.cmdId,
                        timeTask.payload
                    )
                    // Codes 1, 2 and 3 refresh switch state and mark the batch for a UI refresh. 4
                    // stops the controller. 6 posts the device node when type is 3. Any other code
                    // is ignored.
                    when (result) {
                        1, 2, 3 -> {
                            switchStateLiveData.postValue(isSwitchOn())
                            // pendingSubscribe is true only after subscribeBatteryTips found a
                            // non-America area, so those devices re-check their SIM on every state
                            // packet.
                            if (pendingSubscribe) {
                                checkWirelessStatus()
                            }
                            if (result == 3) {
                                // Result 3 carries a heartbeat report. The timezone is synced
                                // before onTimezoneChanged compares offsets, and the backup SOC is
                                // checked against the fresh values.
                                Yj751Sys.APPParaHeartbeatReport.parseFrom(timeTask.payload)
                                    .apply {
                                        checkTimezoneSync(this)
                                        onTimezoneChanged()
                                        checkBackupSocLimit()
                                        if (hasSysTimezoneId()) {
                                            // Re-queried on every heartbeat that carries a
                                            // timezone id, using the same id the request is built
                                            // from.
                                            queryElectricDetail(deviceData?.sn ?: "")
                                        }
                                    }
                            } else if (result == 1) {
                                if (type == 3) {
                                    setSunnovaFlag()
                                }
                                // Asked for at most once, and only when the repository says
                                // subscriptions are supported.
                                if (!subscribeRequested && energyRepository.isSubscribeSupported()) {
                                    subscribeRequested = true
                                    lifecycleOwner?.let {
                                        subscribeBatteryTips(it, deviceData?.sn ?: "")
                                    }
                                }
                                // Safe to reach on every result-1 packet, because
                                // applyAcChargeLimit returns early after its first run.
                                applyAcChargeLimit()
                            }
                            check = true
                        }
                        4 -> {
                            deviceController?.stop()
                        }
                        6 -> {
                            if (type == 3) {
                                postDeviceNode()
                            }
                        }
                    }
                }
            }
        }
        // One refresh after the whole batch instead of one per packet.
        if (check) {
            refreshUiData()
        }
    }

    /**
     * Posts a new bean only when the repository flag differs from the current one. The existing
     * bpInfoList is kept.
     */
    fun setSunnovaFlag() {
        val value = sunnovaLiveData.value ?: YJ751SunnovaBean(false, emptyList())
        if (value.sunnovaFlag != energyRepository.getSunnovaFlag()) {
            sunnovaLiveData.postValue(
                YJ751SunnovaBean(energyRepository.getSunnovaFlag(), value.bpInfoList))
        }
    }

    fun setDeviceData(deviceData: DeviceListItemBean) {
        this.deviceData = deviceData
    }

    /**
     * Skips when the timezone was already set (unless needSync) and for shared devices. Otherwise
     * it tries the space timezone first, and only if that fails falls back to the device-reported
     * setting.
     */
    fun checkTimezoneSync(
        settingInfo: Yj751Sys.APPParaHeartbeatReport,
        needSync: Boolean = false) {
        if (energyRepository.hasSetTimezone() && !needSync) {
            AppLogger.debug("checkTimezoneSync", "hasSetTimeZone")
            return
        }
        // A null deviceData also returns here, because null != 0 is true in Kotlin.
        if (deviceData?.isShareDevice != 0) {
            AppLogger.debug("checkTimezoneSync", "isShareDevice")
            return
        }

        AppLogger.debug(
            "checkTimezoneSync", settingInfo.toString())
        syncSpaceTimezone(needSync) { success ->
            AppLogger.log("syncSpaceTimezone $success")
            if (!success) {
                // The fallback runs only when the heartbeat carries a timezone set type equal to
                // 1.
                if (settingInfo.hasTimezoneSettype()
                    && settingInfo.timezoneSettype == 1
                ) {
                    // Marked as set before syncing, so later heartbeats return at the first check.
                    energyRepository.setHasSetTimezone(true)
                    DeviceTimezoneSync.syncTimezone(
                        deviceData?.sn ?: "",
                        deviceData?.productType ?: 0,
                        deviceData?.model ?: 0,
                        deviceData?.bleAddress ?: ""
                    )
                }
            }
        }
    }

    /**
     * 设备时区变化时，重新拉取时间策略与 TOU 运行状态
     */
    private fun onTimezoneChanged() {
        // Re-fetches today's strategy and the TOU state only when the device offset changed. Both
        // use the new timezoneOffset, which is assigned first.
        val deviceTimezone = energyRepository.getDeviceTimezone()
        if (deviceTimezone != timezoneOffset) {
            timezoneOffset = deviceTimezone
            deviceData?.let {
                getScheduleStrategy(it.sn, it.productType)
                refreshTouRunningState(it.sn)
            }
        }
    }

    /**
     * 刷新 TOU 运行状态，把最终原因写回 [touFailedReason] 并触发 UI 更新
     */
    fun refreshTouRunningState(sn: String) {
        // The offset is captured at call time, so a later change does not affect this lookup.
        val timezone = timezoneOffset
        TouRunningStateUtil.getTouRunningState(this,
            sn,
            timezone,
            true) { result ->
            touFailedReason = result
            // touFailedReason is written before posting, because operateModeData reads it for the
            // mode-3 no-task message.
            postOperateMode()
        }
    }

    /**
     * 一次刷新所有 UI。
     */
    fun refreshUiData() {
        // Rebuilds every screen LiveData from one detail bean. The detail, status, input and
        // output beans are always posted. The boolean flags are ANDed with getUI, so they read
        // false while scheduleSwitchLiveData is not true.
        try {
            val getUI = scheduleSwitchLiveData.value == true
            with(energyRepository.getDetailBean(getUI)) {
                detailLiveData.postValue(this)
                statusLiveData.postValue(energyRepository.getStatus())
                // 充/放电数据明细
                val inputBean = energyRepository.getInputBean(getUI)
                inputLiveData.postValue(inputBean)
                val outputBean = energyRepository.getOutputBean(getUI)
                outputLiveData.postValue(outputBean)
                hasPlanLiveData.postValue(
                    energyRepository.getExtraBatteries(getUI)
                        .isNotEmpty() && getUI
                )
                chargeEnabledLiveData.postValue(
                    energyRepository.isChargeEnabled() && getUI
                )
                reserveLiveData.postValue(
                    getUI && this.isHasError)
                backupSwitchLiveData.postValue(
                    getUI && energyRepository.isBackupSwitchOn()
                )
                // The change test uses the raw repository value, while the posted value is also
                // gated by getUI. backupModeLiveData below follows the same pattern.
                if (energyRepository.isPowerSwitchOn() != powerSwitchLiveData.value) {
                    powerSwitchLiveData.postValue(
                        energyRepository.isPowerSwitchOn() && getUI
                    )
                }
                if (energyRepository.isBackupMode() != backupModeLiveData.value) {
                    backupModeLiveData.postValue(
                        energyRepository.isBackupMode() && getUI
                    )
                }
                // Copied before postOperateMode, because operateModeData computes the current
                // schedule task from these fields.
                chgTimeTask = inputBean.chgTimeTask
                dsgTimeTask = outputBean.dsgTimeTask
                postOperateMode()
                //事件总线
                if (ActivityUtils.getTopActivity() !is YJ751DetailActivity) {
                    // Posts the ViewModel itself on the event bus whenever another screen is on
                    // top, so listeners elsewhere get the same snapshot.
                    EventBus.getDefault().post(this)
                }
            }
        } catch (e: Exception) {
            // Any exception is only logged, and values posted before it stay in place.
            AppLogger.error(TAG, "getUIData error: ${e.message}")
        }
    }

    /**
     * operateModeData is a computed getter, so each call rebuilds the mode from current repository
     * values.
     */
    private fun postOperateMode() {
        operateModeLiveData.postValue(operateModeData)
    }

    /**
     * 通过 BLE 向设备下发新的备用电量百分比
     */
    private fun pushBackupSoc(soc: Int) {
        // Does nothing without deviceData. A null BLE address is sent as "".
        deviceData?.let {
            val bleAddress = it.bleAddress ?: ""
            AppLogger.debug(TAG, "updateSysBackupSoc $soc")
            OperateModeHelper.updateBackupSoc(
                bleAddress,
                soc)
        }
    }

    fun getBackupSoc(): Int {
        return energyRepository.getBackupSoc()
    }

    fun getBackupSocMax(): Int {
        return energyRepository.getBackupSocMax()
    }

    fun getBackupSocMin(): Int {
        return energyRepository.getBackupSocMin()
    }

    fun getChargeLimit(): Int {
        return energyRepository.getChargeLimit()
    }

    fun getWorkMode(): Int {
        return energyRepository.getWorkMode()
    }

    fun getSoc(): Int {
        return energyRepository.getSoc()
    }

    fun getDataHolder(): DeviceDataHolder {
        return energyRepository.getDataHolder()
    }

    fun isOnline(): Boolean {
        return energyRepository.isOnline()
    }

    fun isReady(): Boolean {
        return energyRepository.isReady()
    }

    fun isWorking(): Boolean {
        return energyRepository.isWorking()
    }

    fun isSwitchOn(): Boolean {
        return energyRepository.isSwitchOn()
    }

    /**
     * Asks the controller for the full data set with request code 31, as issued on BLE connect.
     */
    fun getBleFullDataOnConnected() {
        AppLogger.debug(TAG, "getBleFullDataOnConnected")
        deviceController?.requestData(31)
    }

    fun getTimeTask() {
        deviceController?.queryTimeTask()
    }

    fun trackButtonClick(btnName: String?) {
        TrackingManager.getInstance()
            .trackClick(btnName)
    }

    /**
     * Compares against the enum constant's name, so the state string must match EleState names
     * exactly. The four checks below work the same way.
     */
    fun isExpiredAndScheduled(
        deviceElectricState: String): Boolean {
        return deviceElectricState == EleState.EXPIRED_AND_SCHEDULE.name
    }

    fun isScheduled(
        deviceElectricState: String): Boolean {
        return deviceElectricState == EleState.SCHEDULE.name
    }

    fun isUnset(
        deviceElectricState: String): Boolean {
        return deviceElectricState == EleState.UN_SET.name
    }

    fun isElectricExpired(
        deviceElectricState: String): Boolean {
        return deviceElectricState == EleState.EXPIRED.name
    }

    fun isGetFailed(
        deviceElectricState: String): Boolean {
        return deviceElectricState == EleState.GET_FAILED.name
    }

    /**
     * True only when backup is enabled and soc is at or above the backup SOC. Example: backup 30,
     * soc 30 gives true.
     */
    fun isSocAtLimit(soc: Int): Boolean {
        return energyRepository.isBackupEnabled() && soc >= getBackupSoc()
    }

    /**
     * Requests the electricity detail using the device's timezone id. When the device reports
     * none, the default zone from EleUtils is used.
     */
    fun queryElectricDetail(sn: String) {
        var lang: String = energyRepository.getSysTimezoneId()
        if (lang.isEmpty()) {
            lang = EleUtils.getDefaultTimeZone().id
        }
        val electricDetailRequestBean = ElectricDetailRequestBean(sn,
            "", 1, lang)
        energyRepository.getElectricDetail(electricDetailRequestBean)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<ElectricDetailBean>() {
                override fun onResponse(baseResponse: BaseResponse<ElectricDetailBean>) {
                    super.onResponse(baseResponse)
                    if (baseResponse.isSuccess) {
                        electricDetailLiveData.postValue(baseResponse.data)
                    } else {
                        // An unsuccessful response and a failure both post null, so observers see
                        // a clear "no data" state.
                        electricDetailLiveData.postValue(null)
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    electricDetailLiveData.postValue(null)
                }
            })
    }

    /**
     * 组装副电池 UI 列表
     */
    fun buildBatteryList(): List<EfBatteryItem> {
        // Maps each extra battery to a row titled with the battery string and its number. soc is
        // rounded to an Int, the temperature is converted, and the unit is chosen by comparing the
        // current unit string with the Celsius string.
        val result = mutableListOf<EfBatteryItem>()
        val deputyList = energyRepository.getExtraBatteries(scheduleSwitchLiveData.value == true)
        deputyList.forEach { deputy ->
            result.add(
                EfBatteryItem(
                    "${StringUtils.getString(R.string.device_setting_battery)} ${deputy.number}",
                    deputy.soc.roundToInt(),
                    deputy.watt,
                    TemperatureUtils.convertTemp(deputy.temp),
                    deputy.isCharge,
                    BatteryType.DEPUTY,
                    if (TemperatureUtils.getTempUnit() == StringUtils.getString(R.string.unit_cel)) TempType.C else TempType.F,
                    10,
                    deputy.run {
                        // Remaining time in minutes. Example: 1 day, 2 h, 5 min gives 1440 + 120 +
                        // 5 = 1565.
                        day * 24 * 60 + hour * 60 + minute
                    },
                    if (deputy.isHeating) R.drawable.ic_mr330_battery_heating else null,
                    false
                ),
            )
        }
        return result
    }

    /**
     * Uses the detail cached in UserSession for sn. The rounded soc and charging flag go to
     * AutomationCommandSender before the bean is posted. No cached bean only logs.
     */
    fun queryUiDataBySn(sn: String) {
        val bean = UserSession.getInstance().getDetailBySn(sn)
        if (bean != null) {
            AutomationCommandSender.updateSoc(sn, bean.soc.roundToInt(), bean.isCharge)
            detailLiveData.postValue(bean)
        } else {
            AppLogger.error(TAG, "queryUiDataBySn null sn: $sn")
        }
    }

    /**
     * Must be called before packets arrive: it sets deviceData, initialises the repository for the
     * serial number and creates the controller. The controller uses the session's current serial
     * number, not deviceData.sn.
     */
    fun initData(deviceData: DeviceListItemBean, owner: LifecycleOwner) {
        lifecycleOwner = owner
        this.deviceData = deviceData
        energyRepository.init(deviceData.sn)
        // Registered here and released in onCleared using the same serial number.
        DeviceSessionManager.register(deviceData.sn)
        deviceController = DeviceOperateController(
            UserSession.getInstance().getDeviceType(),
            deviceData.bleAddress,
            UserSession.getInstance().getCurrentSn()
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Without initData there is no registered session to release.
        deviceData?.let {
            DeviceSessionManager.get(it.sn).release()
        }
    }

    // ==================== 空间时区同步相关 ====================

    /**
     * 查询空间属性 [property] 的值并在 [callback] 回调
     */
    private fun querySpaceProperty(spaceId: String, property: String, callback: (String?) -> Unit) {
        // Runs the request on the io scheduler. SpacePropertiesCallback turns any outcome into one
        // callback with the property value or null.
        ApiManager.getInstance().getSpaceProperties(spaceId, listOf(property))
            .subscribeOn(Schedulers.io())
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(SpacePropertiesCallback(property = property, callback = callback))
    }

    /**
     * 根据空间时区同步设备时区到设备
     */
    private fun syncSpaceTimezone(sync: Boolean = false, callback: (Boolean) -> Unit) {
        // Reports success only after the device was given the space's timezone, or when it is
        // already set and sync is false. No space id reports false, which lets checkTimezoneSync
        // fall back to the device setting.
        val spaceId = deviceData?.spaceId
        if (spaceId.isNullOrEmpty()) {
            callback(false)
        } else {
            if (energyRepository.hasSetTimezone() && !sync) {
                // 空间时区已同步
                callback(true)
            } else {
                querySpaceProperty(spaceId, "timezone",
                    callback = { timezoneId ->
                        AppLogger.debug(TAG, "getSpaceProperties: $timezoneId")
                        when {
                            timezoneId == null -> callback(false)
                            // Re-checked after the response, because the flag can change while the
                            // request is in flight.
                            energyRepository.hasSetTimezone() && !sync -> callback(true)
                            else -> {
                                // Marked before the BLE commands, so concurrent heartbeats stop
                                // re-syncing.
                                energyRepository.setHasSetTimezone(true)
                                // Java's TimeZone returns GMT for an id it does not recognise, so
                                // an unknown id sets offset 0.
                                val zone = TimeZone.getTimeZone(timezoneId)
                                // Uses the offset in effect right now, including daylight saving.
                                val offsetMs = if (zone.inDaylightTime(Date())) {
                                    zone.rawOffset + zone.dstSavings
                                } else {
                                    zone.rawOffset
                                }
                                // Converts to minutes, then to 100 per hour. Example: -14400000 ms
                                // → -240 min → -400. 19800000 ms → 330 min → 550.
                                val timezone = offsetMs / 1000 / 60 * 100 / 60
                                AppLogger.debug(TAG,
                                    "setTimeZone: timezoneId $timezoneId, timezone $timezone")
                                // Sends the numeric offset, then the zone id, over BLE, and saves
                                // the zone id per serial number.
                                DeviceTimezoneSetter.setTimezone(false,
                                    timezone,
                                    deviceData?.bleAddress ?: "")
                                DeviceTimezoneSetter.setTimezoneId(timezoneId,
                                    deviceData?.bleAddress ?: "")
                                deviceData?.let { bean ->
                                    DeviceTimezoneSetter.saveSpaceTimezone(bean.sn,
                                        timezoneId)
                                }
                                callback(true)
                            }
                        }
                    })
            }
        }
    }

    // ==================== 运行模式 + 时间策略 ====================

    /**
     * 根据工作模式、备用电量、时间任务与 TOU 状态拼装运行模式数据
     */
    val operateModeData: OperateModeData
        get() {
            // Picks icon and texts in priority order: power switch on gives the no-task text,
            // backup mode gives the reserve text, otherwise work mode 1, 2 or 3 decides. Any other
            // mode keeps the no-task defaults. In modes 1 to 3, soc below the backup SOC shows
            // fast charging. Example: soc 20, backup 30 shows "(20%)" and the reserve target
            // "30%".
            val workState =
                energyRepository.getWorkMode()
            var iconRes = R.drawable.ic_mr700_no_task
            val noTaskRes = R.string.yj_tou_no_task
            var currentMode = StringUtils.getString(noTaskRes)
            var currentTask = ""
            // Power switch on keeps the no-task icon and text with an empty task line.
            if (energyRepository.isPowerSwitchOn()) {
                currentMode = StringUtils.getString(noTaskRes)
            } else if (energyRepository.isBackupMode()) {
                iconRes = R.drawable.ic_mr700_energy_reserve
                currentMode = StringUtils.getString(
                    R.string.yj_card_use_backup).toString()
            } else {
                when (workState) {
                    1 -> {
                        val soc = energyRepository.getSoc()
                        val backupSoc = energyRepository.getBackupSoc()
                        if (soc < backupSoc) {
                            iconRes = R.drawable.ic_mr700_solar_power
                            currentMode = StringUtils.getString(R.string.device_ac305_mode_fast) + "(${soc}%)"
                            currentTask =
                                StringUtils.getString(R.string.yj_device_operate_mode_backup_reserve) + "${backupSoc}%"
                        } else {
                            iconRes = R.drawable.ic_mr700_solar_power
                            currentMode = StringUtils.getString(
                                R.string.switch_set_energy_strategy_operating_mode_solar)
                            currentTask = StringUtils.getString(
                                R.string.device_setting_general_dc_mode_mppt) + " - ${
                                PowerFormatUtils.formatPower(energyRepository.getSolarPower())}"
                        }
                    }
                    2 -> {
                        val soc = energyRepository.getSoc()
                        val backupSoc = energyRepository.getBackupSoc()
                        if (soc < backupSoc) {
                            iconRes = R.drawable.ic_mr700_schedule_task
                            currentMode = StringUtils.getString(
                                R.string.device_ac305_mode_fast) + "(${soc}%)"
                            currentTask =
                                StringUtils.getString(R.string.yj_device_operate_mode_backup_reserve) + "${backupSoc}%"
                        } else {
                            // Mode 2 shows the current charge or discharge task. The area decides
                            // whether the item task type or the plain task type is shown. Without
                            // a task, solar power above 0 shows MPPT; otherwise the no-task
                            // defaults remain.
                            val task = currentTimeTask()
                            if (task != null) {
                                iconRes = R.drawable.ic_mr700_schedule_task
                                currentMode = StringUtils.getString(
                                    R.string.switch_set_mode_scheduled_task_title)
                                val taskType = if (AreaUtils.isItemTaskType(deviceData?.sn)) {
                                    task.itemTaskTypeStr
                                } else {
                                    task.taskTypeStr
                                }
                                currentTask = "$taskType, ${task.parseTime}"
                            } else if (energyRepository.getSolarPower() > 0) {
                                iconRes = R.drawable.ic_mr700_schedule_task
                                currentMode = StringUtils.getString(
                                    R.string.switch_set_mode_scheduled_task_title)
                                currentTask = "${StringUtils.getString(R.string.device_setting_general_dc_mode_mppt)} - ${
                                    PowerFormatUtils.formatPower(energyRepository.getSolarPower())}"
                            }
                        }
                    }
                    3 -> {
                        val soc = energyRepository.getSoc()
                        val backupSoc = energyRepository.getBackupSoc()
                        if (soc < backupSoc) {
                            iconRes = R.drawable.ic_mr700_tou
                            currentMode = StringUtils.getString(
                                R.string.device_ac305_mode_fast) + "(${soc}%)"
                            currentTask =
                                StringUtils.getString(R.string.yj_device_operate_mode_backup_reserve) + "${backupSoc}%"
                        } else {
                            // TOU 优先，其次 MPPT
                            val tou = touSlotLabels()
                            // Mode 3 shows the next TOU charge or discharge hour, then solar MPPT.
                            // With neither, it shows a message derived from touFailedReason.
                            if (tou != null) {
                                iconRes = R.drawable.ic_mr700_tou
                                currentMode = StringUtils.getString(
                                    R.string.switch_set_energy_strategy_operating_mode_tou)
                                currentTask = "${tou.first}, ${tou.second}"
                            } else if (energyRepository.getSolarPower() > 0) {
                                iconRes = R.drawable.ic_mr700_tou
                                currentMode = StringUtils.getString(
                                    R.string.switch_set_energy_strategy_operating_mode_tou)
                                currentTask = "${StringUtils.getString(R.string.device_setting_general_dc_mode_mppt)} - ${
                                    PowerFormatUtils.formatPower(energyRepository.getSolarPower())}"
                            } else {
                                iconRes = R.drawable.ic_mr700_tou
                                currentMode = StringUtils.getString(noTaskRes)
                                // Reasons without their own message, including the initial
                                // ERROR_IDLE, fall back to the loading-failure text.
                                currentTask = when (touFailedReason) {
                                    TouFailedReason.ERROR_NO_ELECTRIC_PLAN ->
                                        StringUtils.getString(R.string.cbb_set_mode_tou_chart_conflict_no_Electricity)
                                    TouFailedReason.ERROR_ELECTRIC_NO_DIFFERENCE ->
                                        StringUtils.getString(R.string.cbb_set_mode_tou_chart_conflict_Electricity_smooth)
                                    TouFailedReason.ERROR_ELECTRIC_LITTLE_DIFFERENCE ->
                                        StringUtils.getString(R.string.cbb_set_mode_tou_chart_conflict_ele_little_difference)
                                    else ->
                                        StringUtils.getString(R.string.cbb_save_mode_tou_loading_failure)
                                }
                            }
                        }
                    }
                }
            }
            // workState is passed through unchanged, even for modes this getter does not handle.
            return OperateModeData(workState, iconRes, currentMode, currentTask)
        }

    /**
     * 读取今日时间策略列表
     */
    fun getScheduleStrategy(
        sn: String,
        productType: Int) {
        AppLogger.debug(TAG, "getScheduleStrategyData")
        // Seconds since the epoch; timezoneOffset is in units of 100 per hour.
        val dayTime = System.currentTimeMillis() / 1000
        schedule.getScheduleStrategy(sn, productType, timezoneOffset, dayTime)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<PowerScheduleResponseBean>() {
                override fun onResponse(baseResponse: BaseResponse<PowerScheduleResponseBean>) {
                    super.onResponse(baseResponse)
                    AppLogger.debug(TAG, "baseResponse: $baseResponse")
                    if (baseResponse.isSuccess) {
                        val strategy = baseResponse.data.todayStrategy
                        // A null or empty strategy clears todayStrategy. A failed request keeps
                        // the previous one.
                        if (strategy?.isNotEmpty() == true) {
                            todayStrategy = strategy
                        } else {
                            todayStrategy = emptyList()
                        }
                        // Posted so the TOU slot shown in mode 3 follows the new strategy.
                        postOperateMode()
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    AppLogger.error(TAG, throwable?.message ?: "error")
                }
            })
    }

// ============ 输出开关 ============
    /**
     * 切换 USB 输出开关（取反当前状态）
     */
    fun toggleUsb() {
        // Toggles from the last posted output bean: sends 1 when USB is off and 0 when it is on.
        // Nothing happens before the first output bean is posted.
        outputLiveData.value?.let {
            deviceController?.setUsbOutput(if (!it.usbGroup.usbStat) 1 else 0)
        }
    }

    /**
     * 切换 AC 输出开关（取反当前状态）
     */
    fun toggleAc() {
        // Same toggle for AC output, based on the posted acStat.
        outputLiveData.value?.let {
            deviceController?.setAcOutput(if (!it.acGroup.acStat) 1 else 0)
        }
    }

    /**
     * 查询 4G 订阅提示（仅美国区）
     */
    fun subscribeBatteryTips(owner: LifecycleOwner, sn: String) {
        // Outside the America area no query is made. pendingSubscribe is set instead, which turns
        // on SIM status checks in handleTimeTaskDatas.
        if (AreaUtils.getArea(sn) != AreaSpecification.AreaAmerica) {
            pendingSubscribe = true
            return
        }
        device4GSubscribeService.getSubscribeInfo(owner, sn) { resp ->
            resp?.let {
                // Only a closeFlag of 0 shows a tip. The matching tip is flagged, then closed for
                // that tipType; a null tipType posts no tip and closes with 0.
                if (it.closeFlag == 0) {
                    if (it.tipType == 1) {
                        subscribeTip1LiveData.postValue(true)
                    }
                    if (it.tipType == 2) {
                        subscribeTip2LiveData.postValue(true)
                    }
                    if (it.tipType == 3) {
                        subscribeTip3LiveData.postValue(true)
                    }
                    device4GSubscribeService.closeSubscribeTips(owner,
                        sn,
                        it.tipType ?: 0) {
                        AppLogger.debug(TAG, "close4G Tips")
                    }
                }
            }
        }
    }

    /**
     * 向设备下发系统设备节点
     */
    fun postDeviceNode() {
        AppLogger.info(TAG, "postDeviceNode")
        // Takes the node from the repository and sends it through the controller; this does
        // nothing before initData.
        val node = energyRepository.getSystemDeviceNode()
        deviceController?.postDeviceNode(node)
    }

    /**
     * 根据充放电时间任务计算当前时间任务
     */
    private fun currentTimeTask(): TimeTask? {
        // Evaluates the stored charge and discharge tasks against the device offset turned into a
        // GMT id.
        val timezoneId = buildTimezoneId(timezoneOffset)
        return TimeTaskCalculator.getCurrentTask(chgTimeTask, dsgTimeTask, timezoneId)
    }

    /**
     * 从当前小时起在 [todayStrategy] 中查找第一个充电或放电的小时槽，返回（状态, 小时），没有则返回 (-1, -1)。
     */
    private fun findTouSlot(): Pair<Int, Int> {
        // Scans from the current hour in the device timezone. Example: current hour 14 and the
        // first CHARGE at index 17 returns (CHARGE, 17). An empty strategy, or a current hour
        // beyond the list, returns (-1, -1).
        val strategy = todayStrategy
        var slotIndex = TimeUtils.getCurrentHour(
            buildTimezoneId(timezoneOffset)
        )
        val slotCount = strategy.size
        var slotState: Int
        while (slotIndex < slotCount) {
            if (strategy[slotIndex] == PowerState.CHARGE.state
                || strategy[slotIndex] == PowerState.DISCHARGE.state) {
                slotState = strategy[slotIndex]
                return slotState to slotIndex
            }
            slotIndex++
        }
        // -1 in first is the sentinel that touSlotLabels checks.
        return -1 to -1
    }

// ============ 电池健康相关 ============

    fun postPerformBatteryHealthy(owner: LifecycleOwner, sn: String, agree: Int) {
        // The result callback is empty, so this only reports the user's choice.
        batteryHealthyService.getBatteryHealthyPermission(owner, sn, agree) {
        }
    }

    fun getRemoteUpgradeFlag(owner: LifecycleOwner, sn: String) {
        // A null detail posts a "no warning" response. Any detail posts true with that detail.
        batteryHealthyService.getBatteryHealthyWarning(owner, sn) { detail ->
            if (detail == null) {
                warningInfoLiveData.postValue(WarningInfoResp(false, null))
            } else {
                warningInfoLiveData.postValue(WarningInfoResp(true, detail))
            }
        }
    }

    /**
     * Turns the 100-per-hour offset into a GMT id. The tens digit 5 marks a half hour. Examples:
     * -400 → "GMT-4:00" (the minus comes from the number itself), 550 → "GMT+5:30", 0 →
     * "GMT+0:00".
     */
    private fun buildTimezoneId(timezoneOffset: Int): String {
        val hours = timezoneOffset / 100
        val minutes = if (Math.abs((timezoneOffset / 10) % 10) == 5) "30" else "00"
        val prefix = if (hours >= 0) "GMT+" else "GMT"
        return "$prefix$hours:$minutes"
    }

    /**
     * 把小时格式化为两位整点，如 "08:00"。
     */
    private fun formatHourLabel(hour: Int): String {
        // Pads single digits. Example: 8 → "08:00", 14 → "14:00". An end hour of 24 gives "24:00".
        val text = if (hour >= 10) "" else "0"
        return "${text}${hour}:00"
    }

    /**
     * 当前 TOU 小时槽的标签：first 为"充电"/"放电"，second 为 "08:00 - 09:00"。
     * 无 TOU 任务返回 null。
     */
    private fun touSlotLabels(): Pair<String, String>? {
        // Returns null for the (-1, -1) sentinel. Otherwise the slot runs one hour. Example: slot
        // 23 gives "23:00 - 24:00".
        val targetSlot = findTouSlot()
        if (targetSlot.first == -1) return null
        // The empty label branch cannot be reached from findTouSlot, which returns only CHARGE or
        // DISCHARGE states.
        val label = when (targetSlot.first) {
            PowerState.CHARGE.state -> StringUtils.getString(R.string.switch_set_mode_tou_chart_charge)
            PowerState.DISCHARGE.state -> StringUtils.getString(R.string.switch_set_mode_tou_chart_discharge)
            else -> ""
        }
        return label to "${formatHourLabel(targetSlot.second)} - ${
            formatHourLabel(targetSlot.second + 1)}"
    }

    /**
     * Invokes callback exactly once per outcome. It passes the value of the first entry whose key
     * equals property, or null for an unsuccessful or empty response, a missing key, or an error.
     */
    private class SpacePropertiesCallback(
        private val callback: (String?) -> Unit,
        private val property: String,
    ) : ResponseObserver<List<SpaceProperties>>() {

        override fun onResponse(baseResponse: BaseResponse<List<SpaceProperties>>?) {
            super.onResponse(baseResponse)
            AppLogger.debug(TAG, "getSpaceProperties: ${baseResponse?.data}")
            // The response and its data are nullable here, so both are checked before searching.
            if (baseResponse != null && baseResponse.isSuccess && baseResponse.data?.isNotEmpty() == true) {
                val target = baseResponse.data.firstOrNull { it.key == property }
                callback(target?.value)
            } else {
                callback(null)
            }
        }

        /**
         * Errors end in callback(null), so syncSpaceTimezone always reports back.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            AppLogger.error(TAG, "getSpaceProperties error: ${e.message}")
            callback(null)
        }
    }

    companion object {
        /**
         * Shared by the outer class and SpacePropertiesCallback for log tags.
         */
        private val TAG: String = YJ751DetailViewModel::class.java.simpleName

        const val warningTimeRollingKey = "warning_info_time_rolling"
    }
}
