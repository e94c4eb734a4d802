/*
 * What the YJ751 detail screen shows, read from the device's latest reports (BleDeviceCache, once
 * init has named the device): levels, limits, work mode, switches and flags of the show report's
 * show_flag, the 4G card, the time zone, the detail/input/output beans and the extra batteries
 * (the time tasks and extra batteries only while the screen's schedule switch is on). The cloud
 * parts: the energy-service enrolment and the electricity detail.
 */
package com.galrador.energyStorageModule.yj751

import api.ApiManager
import com.galrador.base.http.BaseResponse
import com.galrador.common.bean.device.mr330.EnergyStorageDetailBean
import com.galrador.common.bean.device.yj751.YJ751SunnovaBean
import com.galrador.common.bean.electric.ElectricDetailBean
import com.galrador.common.bean.electric.ElectricDetailRequestBean
import com.galrador.energyStorageModule.proto.Yj751Sys
import com.galrador.energyStorageModule.yj751.bean.TimeTask
import com.galrador.energyStorageModule.yj751.bean.YJ751ExtraBattery
import com.galrador.energyStorageModule.yj751.bean.YJ751InputBean
import com.galrador.energyStorageModule.yj751.bean.YJ751OutputBean
import device.BleDataSource
import device.BleDeviceCache
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import session.UserSession

/**
 * Every getter reads BleDeviceCache afresh through getDataHolder, so values follow the latest
 * report; init has to run before any read so that the cache is asked about the right device.
 */
class YJ751EnergyRepository {
    interface YJ751Api {
        @GET("app/device/sunnova/status")
        fun getSunnovaStatus(@Query("sn") sn: String): Observable<BaseResponse<YJ751SunnovaBean>>

        @POST("app/electric/detail")
        fun getElectricDetail(@Body request: ElectricDetailRequestBean): Observable<BaseResponse<ElectricDetailBean>>
    }

    private var sn = ""
    /**
     * Kept in memory only and marked volatile, so a write from one thread is seen by reads on
     * another.
     */
    @Volatile
    private var timezoneSet = false

    fun init(sn: String?) {
        this.sn = sn ?: ""
    }

    fun getDataHolder(): BleDataSource = BleDeviceCache.getDeviceData(sn)

    /**
     * These are getters, not stored values: each access fetches the current report, so the bean
     * builders copy show into a local once and read all their fields from that one report.
     */
    private val show: Yj751Sys.APPShowHeartbeatReport get() = getDataHolder().showReport
    private val para: Yj751Sys.APPParaHeartbeatReport get() = getDataHolder().paraReport

    /**
     * Tests one bit of the report's showFlag; the builders pass their snapshot so that the switch
     * states match the watts they read beside them.
     */
    private fun flag(bit: Int, report: Yj751Sys.APPShowHeartbeatReport = show): Boolean =
        getDataHolder().getFlag(report.showFlag, bit) == 1

    fun getSoc(): Int = show.soc

    fun getBackupSoc(): Int = para.sysBackupSoc

    fun getBackupSocMax(): Int = para.chgMaxSoc

    fun getBackupSocMin(): Int = para.dsgMinSoc

    fun getChargeLimit(): Int = para.chgMaxSoc

    fun getWorkMode(): Int = para.sysWordMode

    fun getSolarPower(): Int = show.wattsPv

    fun getDeviceTimezone(): Int = para.sysTimezone

    fun getSysTimezoneId(): String = para.sysTimezoneId

    fun hasSetTimezone(): Boolean = timezoneSet

    fun setHasSetTimezone(set: Boolean) {
        timezoneSet = set
    }

    /** Reported at least once. */
    fun isReady(): Boolean = show != Yj751Sys.APPShowHeartbeatReport.getDefaultInstance()

    fun isOnline(): Boolean = UserSession.getInstance().isOnline()

    /**
     * True only when the session is online and the device has sent a report that differs from the
     * protobuf default instance.
     */
    fun getStatus(): Boolean = isOnline() && isReady()

    /**
     * An exact float test: any nonzero input or output sum counts as working.
     */
    fun isWorking(): Boolean = show.wattsInSum != 0f || show.wattsOutSum != 0f

    fun isSwitchOn(): Boolean = flag(BleDataSource.getAcSwitchBit())

    fun isPowerSwitchOn(): Boolean = flag(BleDataSource.POWER_SWITCH_BIT)

    fun isBackupMode(): Boolean = flag(BleDataSource.BACKUP_MODE_BIT)

    fun isBackupSwitchOn(): Boolean = flag(BleDataSource.BACKUP_SWITCH_BIT)

    fun isChargeEnabled(): Boolean = flag(BleDataSource.CHARGE_ENABLED_BIT)

    fun isBackupEnabled(): Boolean = para.energyMamageEnable == 1

    fun getSimIccid(): String = show.simIccid

    fun isSimActive(): Boolean = show.simActive == 1

    /** 4G subscriptions: a device with a SIM card. */
    fun isSubscribeSupported(): Boolean = show.simIccid.isNotBlank()

    fun getSunnovaFlag(): Boolean = show.sunnovaFlag == 1

    /**
     * Builds the Retrofit service on each call and uses the sn passed in, not the one given to
     * init.
     */
    fun getSunnovaStatus(sn: String): Observable<BaseResponse<YJ751SunnovaBean>> =
        ApiManager.create(YJ751Api::class.java).getSunnovaStatus(sn)

    fun getElectricDetail(request: ElectricDetailRequestBean): Observable<BaseResponse<ElectricDetailBean>> =
        ApiManager.create(YJ751Api::class.java).getElectricDetail(request)

    /** The devices of the system: this one and its extra batteries. */
    fun getSystemDeviceNode(): Yj751Sys.SystemDeviceNode =
        Yj751Sys.SystemDeviceNode.newBuilder().addSn(sn).addAllSn(show.extraBatteryList.map { it.sn }).build()

    /**
     * The getUI flag decides only extraNum here; all other fields come from the single snapshot s.
     */
    fun getDetailBean(getUI: Boolean): EnergyStorageDetailBean {
        val s = show
        val bean = EnergyStorageDetailBean()
        bean.soc = s.soc.toFloat()
        bean.bmsSoc = s.soc.toFloat()
        bean.extraNum = if (getUI) s.extraBatteryCount else 0
        // toInt truncates, so 299.7 W becomes 299.
        bean.inputWatt = s.wattsInSum.toInt()
        bean.outputWatt = s.wattsOutSum.toInt()
        bean.setRemainMinutes(s.remainMinutes)
        bean.temp = s.bmsTemp
        bean.isConnected = isOnline()
        // Charging only when input exceeds output, e.g. in 300 and out 120 gives true; equal sums
        // give false.
        bean.isCharge = s.wattsInSum > s.wattsOutSum
        bean.isHasError = s.hasError == 1
        // Each call replaces the session's stored detail for this sn as a side effect.
        UserSession.getInstance().putDetail(sn, bean)
        return bean
    }

    fun getInputBean(getUI: Boolean): YJ751InputBean {
        val s = show
        // task(1) is the charge task; without getUI it is null, as the bean's doc allows.
        return YJ751InputBean(s.wattsInSum.toInt(), s.wattsAcIn, s.wattsPv, if (getUI) task(1) else null)
    }

    fun getOutputBean(getUI: Boolean): YJ751OutputBean {
        val s = show
        return YJ751OutputBean(
            s.wattsOutSum.toInt(),
            YJ751OutputBean.AcGroup(flag(BleDataSource.getAcSwitchBit(), s), s.wattsAcOut),
            YJ751OutputBean.UsbGroup(flag(BleDataSource.USB_SWITCH_BIT, s), s.wattsUsbOut),
            if (getUI) task(2) else null,
        )
    }

    /**
     * Reads timeTasks from the data holder rather than the show report and returns the first
     * enabled task of that type, or null when there is none.
     */
    private fun task(type: Int): TimeTask? = getDataHolder().timeTasks.firstOrNull { it.enable && it.type == type }

    fun getExtraBatteries(getUI: Boolean): List<YJ751ExtraBattery> {
        // With the schedule switch off, no extra batteries are listed at all.
        if (!getUI) return emptyList()
        return show.extraBatteryList.mapIndexed { index, pack ->
            val minutes = pack.remainMinutes
            // Numbers start at 1, and the remaining minutes are split into days, hours and
            // minutes: 1500 gives 1 day (1500 / 1440), then 60 % 1440 / 60 = 1 hour, then 1500 %
            // 60 = 0 minutes.
            YJ751ExtraBattery(index + 1, pack.soc, pack.watts, pack.temp, pack.charging,
                minutes / 1440, minutes % 1440 / 60, minutes % 60, pack.heating)
        }
    }
}
