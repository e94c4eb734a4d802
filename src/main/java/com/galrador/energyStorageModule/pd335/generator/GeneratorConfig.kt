/*
 * The generator settings a PD335 last reported (DeviceDataParser's state for the serial number set
 * with setSn): start and stop SOC of the wired and of the wireless smart generator, the wireless
 * one's automatic mode, whether it is paired, and which one it is.
 */
package com.galrador.energyStorageModule.pd335.generator

import com.galrador.energyStorageModule.pd335.device.parser.DeviceDataParser
import com.galrador.energyStorageModule.pd335.device.proto.Pd335Sys

class GeneratorConfig {
    private var sn: String? = null

    fun setSn(sn: String?) {
        this.sn = sn
    }

    private val report: Pd335Sys.DisplayPropertyUpload
        get() = DeviceDataParser.getReport(sn)

    fun getGeneratorOnSoc(): Int = report.generatorOnSoc

    fun getGeneratorOffSoc(): Int = report.generatorOffSoc

    fun getWirelessGeneratorOnSoc(): Int = report.wirelessGenOnSoc

    fun getWirelessGeneratorOffSoc(): Int = report.wirelessGenOffSoc

    fun isWirelessGeneratorAuto(): Boolean = report.wirelessGenAuto

    fun isWiredGeneratorAuto(): Boolean = report.wiredGenAuto

    /** The wired generator's automatic mode; null before the device said. */
    fun getGeneratorState(): Boolean? = if (report.hasWiredGenAuto()) report.wiredGenAuto else null

    /** Whether the wireless generator is paired; null before the device said. */
    fun getWirelessGeneratorState(): Boolean? = if (report.hasWirelessGenConnected()) report.wirelessGenConnected else null

    fun getWirelessGeneratorDeviceId(): String = report.wirelessGenDeviceId
}
