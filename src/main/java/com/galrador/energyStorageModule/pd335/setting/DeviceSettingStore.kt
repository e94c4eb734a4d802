/*
 * The settings a PD335 last reported (DeviceDataParser's state for the serial number set with
 * setSn), under the names the settings and detail screens read them by. Nothing reported reads as
 * 0 / false / "".
 */
package com.galrador.energyStorageModule.pd335.setting

import com.galrador.energyStorageModule.pd335.device.parser.DeviceDataParser
import com.galrador.energyStorageModule.pd335.device.proto.Pd335Sys

class DeviceSettingStore {
    private var sn: String? = null

    fun setSn(sn: String?) {
        this.sn = sn
    }

    private val report: Pd335Sys.DisplayPropertyUpload
        get() = DeviceDataParser.getReport(sn)

    fun isAcSwitchOn(): Boolean = report.acOutOpen

    fun isBeepOn(): Boolean = report.beepOn

    fun isXboostOn(): Boolean = report.xboostOn

    fun isOutputUnbypass(): Boolean = report.outputUnbypass

    fun isBypassRelease(): Boolean = report.bypassRelease

    fun getAcChargeMode(): Int = report.acChargeMode

    fun getAcChargePower(): Int = report.acChargeWatts

    fun getAcChargeMaxPower(): Int = report.acChargeMaxWatts

    fun getCarChargeCurrent(): Int = report.carChargeCurrent

    fun getCarChargeCurrent2(): Int = report.carChargeCurrent2

    fun getPvOnePower(): Int = report.pv1Watts

    fun getPvTwoPower(): Int = report.pv2Watts

    fun getChargeUpLimit(): Int = report.chargeUpLimit

    fun getChargeDownLimit(): Int = report.chargeDownLimit

    fun getBackupSoc(): Int = report.backupSoc

    /** 1: the backup reserve applies (self-powered), 2: AC first (time of use), 0: neither. */
    fun getOperateMode(): Int = when {
        report.upsApply -> 1
        report.upsAcPrior -> 2
        else -> 0
    }

    fun getDeviceStandbyTime(): Int = report.deviceStandbyMin

    fun getScreenStandbyTime(): Int = report.screenStandbySec

    fun getAcStandbyTime(): Int = report.acStandbyMin

    fun getDcStandbyTime(): Int = report.dcStandbyMin

    fun getOutputTimeout(): Int = report.acStandbyMin

    /** The display's brightness: the low 7 bits of its setting. */
    fun getScreenLight(): Int = report.screenBright and 127

    /** The display's mode: the bits above the low 7. */
    fun getScreenLightMode(): Int = report.screenBright shr 7

    fun getAcFrequency(): Int = report.acFrequency

    fun isStormWarning(): Boolean = report.stormPatternEnable

    fun isStormOpen(): Boolean = report.stormPatternOpenFlag

    fun getStormEndTime(): Int = report.stormPatternEndTime

    fun getTimezone(): Int = report.utcTimezone

    fun getTimezoneId(): String = report.utcTimezoneId

    fun hasTimezoneConfig(): Boolean = report.hasTimezoneSetType()

    fun getTimezoneMode(): Int = report.timezoneSetType

    fun getTimezoneSetAuto(): Int = report.timezoneSetType

    /** The device has told its timezone setting, so the app may bring it in line. */
    fun isTimezoneSyncEnabled(): Boolean = report.hasTimezoneSetType() || report.hasUtcTimezone()

    fun isExBypass(): Boolean = report.exBypass

    /** Whether the second PV input is connected; null before the device said. */
    fun isPv2Connected(): Boolean? = if (report.hasPv2Connected()) report.pv2Connected else null

    fun isLowTempLimit(): Boolean = report.lowTempLimit

    fun isUnitTimeoutRestricted(): Boolean = report.unitTimeoutRestricted
}
