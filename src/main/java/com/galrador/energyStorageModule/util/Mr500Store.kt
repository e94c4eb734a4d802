/*
 * The MR500/Delta settings on Bluetooth (request type 3): each setter is the storage family's
 * frame (command set 0x20) to the session's device through BleCommandUtil.
 */
package com.galrador.energyStorageModule.util

class Mr500Store private constructor() {
    private val ble get() = BleCommandUtil.getInstance()

    fun factoryReset() = ble.resetDevice()

    fun setBeep(enabled: Boolean) = ble.setBeep(enabled)

    fun setScreenBrightness(percent: Int) = ble.setScreenBrightness(percent)

    fun setDeviceStandbyTime(minutes: Int) = ble.setDeviceStandbyTime(minutes)

    fun setScreenStandbyTime(seconds: Int) = ble.setScreenStandbyTime(seconds, 0)

    fun setAcAutoOut(enabled: Boolean, minSoc: Int) = ble.setAcAutoOut(enabled, minSoc)

    /** The charge limit kept in watt-hours is the backup reserve: on at soc. */
    fun setChargeLimitSwitch(enabled: Boolean, soc: Int) = ble.setBackupReserve(enabled, soc)

    fun setXboost(enabled: Boolean) = ble.setXBoost(enabled)

    fun setAcStandbyTime(minutes: Int) = ble.setAcStandbyTime(minutes)

    fun setAcChargePower(watts: Int) = ble.setAcChargePower(watts)

    fun setAcFrequency(code: Int) = ble.setAcFrequency(code)

    fun setCarChargeCurrent(milliAmps: Int) = ble.setCarChargeCurrent(milliAmps)

    fun setChargeUpLimit(soc: Int) = ble.setChargeUpLimit(soc)

    fun setChargeDownLimit(soc: Int) = ble.setChargeDownLimit(soc)

    fun setOilOpenSoc(soc: Int) = ble.setOilOpenSoc(soc)

    fun setOilCloseSoc(soc: Int) = ble.setOilCloseSoc(soc)

    companion object {
        private val INSTANCE = Mr500Store()

        @JvmStatic
        fun getInstance(): Mr500Store = INSTANCE
    }
}
