/*
 * The generic storage settings sent to the device on the direct link (Bluetooth, the session's
 * address): each setter is the storage family's command (command set 0x20) through BleCommandUtil.
 */
package com.galrador.energyStorageModule.util

class EnergyStorageHelper private constructor() {
    private val ble get() = BleCommandUtil.getInstance()

    fun resetSettings() = ble.resetDevice()

    fun setBeepEnabled(enabled: Boolean) = ble.setBeep(enabled)

    fun setScreenStandbyTime(seconds: Int, productType: Int) = ble.setScreenStandbyTime(seconds, productType)

    fun setDeviceStandbyTime(minutes: Int) = ble.setDeviceStandbyTime(minutes)

    fun setDcStandbyTime(minutes: Int) = ble.setDcStandbyTime(minutes)

    fun setAcStandbyTime(minutes: Int) = ble.setAcStandbyTime(minutes)

    fun setAcChargePower(watts: Int) = ble.setAcChargePower(watts)

    fun setCarChargeCurrent(milliAmps: Int) = ble.setCarChargeCurrent(milliAmps)

    fun setCarChargeCurrents(dcMilliAmps: Int, secondMilliAmps: Int) = ble.setCarChargeCurrents(dcMilliAmps, secondMilliAmps)

    fun setDcChargeMode(mode: Int) = ble.setDcChargeMode(mode)

    fun setAcFrequency(code: Int) = ble.setAcFrequency(code)

    fun setXBoostEnabled(enabled: Boolean) = ble.setXBoost(enabled)

    fun setChargeUpLimit(soc: Int) = ble.setChargeUpLimit(soc)

    fun setChargeDownLimit(soc: Int) = ble.setChargeDownLimit(soc)

    fun setOliOpen(soc: Int) = ble.setOilOpenSoc(soc)

    fun setOilCloseSoc(soc: Int) = ble.setOilCloseSoc(soc)

    fun setAutoOnFlag(enabled: Boolean, minSoc: Int) = ble.setAutoAc(enabled, minSoc)

    fun setAutomation(type: Int, enable: Int) = ble.disableAutomation(type, enable)

    /** Energy management is the backup reserve: kept on at soc. */
    fun setEnergyManage(enabled: Boolean, soc: Int) = ble.setBackupReserve(enabled, soc)

    companion object {
        private val INSTANCE = EnergyStorageHelper()

        @JvmStatic
        fun getInstance(): EnergyStorageHelper = INSTANCE
    }
}
