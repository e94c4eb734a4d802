/*
 * The PD335 detail page's data as the device last reported it (DeviceDataParser's state for the
 * serial number set with setSn): the detail figures, inputs and outputs, the day's charge or
 * discharge task, the extra battery, errors, storm mode and bypass state.
 */
package com.galrador.energyStorageModule.pd335.detail

import com.galrador.common.bean.device.mr330.EnergyStorageDetailBean
import com.galrador.energyStorageModule.pd335.bean.PD335ExtraBatteryInfo
import com.galrador.energyStorageModule.pd335.bean.PD335InputBean
import com.galrador.energyStorageModule.pd335.bean.PD335OutputBean
import com.galrador.energyStorageModule.pd335.bean.PD335TimeTask
import com.galrador.energyStorageModule.pd335.device.parser.DeviceDataParser
import com.galrador.energyStorageModule.pd335.device.proto.Pd335Sys
import java.util.Calendar

class DetailRepository {
    private var sn: String = ""

    fun setSn(sn: String?) {
        this.sn = sn ?: ""
    }

    fun getSn(): String = sn

    private val report: Pd335Sys.DisplayPropertyUpload
        get() = DeviceDataParser.getReport(sn)

    /** The report itself (the device's display properties). */
    fun getDisplayData(): DetailRepository = this

    fun getDisplayProperty(): Pd335Sys.DisplayPropertyUpload = report

    /** Whether the device has reported at all. */
    fun isSupported(): Boolean = DeviceDataParser.hasReport(sn)

    fun getSoc(): Float = report.soc

    fun getMpptPower(): Int = report.pv1Watts + report.pv2Watts

    fun getStateCode(): Int = report.stateCode

    fun isBypassLocked(): Boolean = report.bypassLocked

    fun getDetailBean(): EnergyStorageDetailBean = EnergyStorageDetailBean().apply {
        val extra = getExtraBatteryInfo()
        soc = report.soc
        extraNum = if (extra != null && extra.isConnected) 1 else 0
        bmsSoc = if (extra != null && extra.isConnected) (report.soc + extra.soc) / 2 else report.soc
        inputWatt = report.inputWatts
        outputWatt = report.outputWatts
        setRemainMinutes(report.remainMinutes)
        temp = report.temp
        isConnected = DeviceDataParser.hasReport(sn)
        isCharge = report.inputWatts > report.outputWatts
        isHasError = report.errors.codeCount > 0
    }

    fun getInputBean(): PD335InputBean = PD335InputBean(
        report.pv1Watts, report.pv2Watts, report.xt150ExtraType, report.ac20PortAccess,
        getTimeTask()?.takeIf { it.type == 1 },
    )

    fun getOutputBean(): PD335OutputBean = PD335OutputBean(
        report.acOutOpen, report.dcOutOpen, report.usbOutOpen, getTimeTask()?.takeIf { it.type == 2 },
    )

    fun getTimeTask(): PD335TimeTask? {
        if (!report.hasTimeTask()) return null
        val task = report.timeTask
        return PD335TimeTask(task.type, task.startMinute, task.endMinute, task.enabled, task.watts)
    }

    /** An enabled task whose time span holds the current minute of the day. */
    fun isTaskActive(task: PD335TimeTask): Boolean {
        val now = Calendar.getInstance()
        val minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        return task.enabled && (if (task.startMinute <= task.endMinute) {
            minute >= task.startMinute && minute < task.endMinute
        } else {
            minute >= task.startMinute || minute < task.endMinute
        })
    }

    fun isTimeTaskActive(task: PD335TimeTask): Boolean = isTaskActive(task)

    fun getExtraBatteryInfo(): PD335ExtraBatteryInfo? {
        if (!report.hasExtraBattery()) return null
        val battery = report.extraBattery
        return PD335ExtraBatteryInfo(battery.sn, battery.soc, battery.connected, battery.charging, battery.temp, battery.remainMinutes)
    }

    fun getExtraBatterySn(): String = getExtraBatteryInfo()?.sn ?: ""

    /** The connected extra batteries. */
    fun getExtraBatteries(): List<PD335ExtraBatteryInfo> = listOfNotNull(getExtraBatteryInfo()?.takeIf { it.isConnected })

    fun getBackupItemCount(): Int = getExtraBatteries().size

    fun getErrorCodes(): List<Int> = report.errors.codeList

    /** The device's storm warning is on. */
    fun isStormModeOn(): Boolean = report.stormPatternEnable

    fun isStormPatternOn(): Boolean = report.stormPatternEnable

    /** The device is in storm mode now (charging up ahead of a storm). */
    fun isInStormMode(): Boolean = report.stormPatternOpenFlag

    /** Seconds left of storm mode (0 when it is over). */
    fun getStormRemainingTime(): Int =
        maxOf(0, report.stormPatternEndTime - (System.currentTimeMillis() / 1000).toInt())

    /** The operate-mode card shows while an operate mode is on. */
    fun isOperateModeVisible(): Boolean = report.upsApply || report.upsAcPrior
}
