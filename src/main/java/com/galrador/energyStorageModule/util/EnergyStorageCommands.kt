/*
 * The generic storage settings sent to the session's device over the cloud (MQTT JSON commands):
 * each setter is the storage family's command (command set 0x20) through IotCommandUtil.
 */
package com.galrador.energyStorageModule.util

class EnergyStorageCommands private constructor() {
    private val iot get() = IotCommandUtil.getInstance()

    fun resetSettings() = iot.resetDevice()

    fun setBeepEnabled(enabled: Boolean) = iot.setBeep(enabled)

    fun setScreenStandbyTime(seconds: Int) = iot.setScreenStandbyTime(seconds)

    fun setDeviceStandbyTime(minutes: Int) = iot.setDeviceStandbyTime(minutes)

    fun setDcStandbyTime(minutes: Int) = iot.setDcStandbyTime(minutes)

    fun setAcStandbyTime(minutes: Int) = iot.setAcStandbyTime(minutes)

    fun setAcChargePower(watts: Int) = iot.setAcChargePower(watts)

    fun setCarChargeCurrent(milliAmps: Int) = iot.setCarChargeCurrent(milliAmps)

    fun setCarChargeCurrents(dcMilliAmps: Int, secondMilliAmps: Int) = iot.setCarChargeCurrents(dcMilliAmps, secondMilliAmps)

    fun setDcChargeMode(mode: Int) = iot.setDcChargeMode(mode)

    fun setAcFrequency(code: Int) = iot.setAcFrequency(code)

    fun setXBoostEnabled(enabled: Boolean) = iot.setXBoost(enabled)

    fun setChargeUpLimit(soc: Int) = iot.setChargeUpLimit(soc)

    fun setChargeDownLimit(soc: Int) = iot.setChargeDownLimit(soc)

    fun setOliOpen(soc: Int) = iot.setOilOpenSoc(soc)

    fun setOilCloseSoc(soc: Int) = iot.setOilCloseSoc(soc)

    fun setAutoOnFlag(enabled: Boolean, minSoc: Int) = iot.setAutoAc(enabled, minSoc)

    fun setAutomation(type: Int, enable: Int) = iot.disableAutomation(type, enable)

    /** Energy management is the backup reserve: kept on at soc. */
    fun setEnergyManage(enabled: Boolean, soc: Int) = iot.setBackupReserve(enabled, soc)

    companion object {
        private val INSTANCE = EnergyStorageCommands()

        @JvmStatic
        fun getInstance(): EnergyStorageCommands = INSTANCE
    }
}
