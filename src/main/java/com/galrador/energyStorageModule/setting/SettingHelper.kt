/*
 * What the storage device's settings screens ask of its report beyond single values: its charge
 * level, whether it keeps an output on by itself (the AC auto settings, which hold the unit awake
 * and so lock its standby time), which features its firmware offers, and the local reset of a
 * device's data after a factory reset.
 */
package com.galrador.energyStorageModule.setting

import ble.BleDataManager
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.mr330.IOTDataBean

class SettingHelper {

    /** The battery level in percent as the device last reported it; 0 without a report. */
    fun getSocProgress(iotData: IOTDataBean?): Float = iotData?.bmsEmsStatuslcdShowSoc?.toFloat() ?: 0f

    /** An AC auto setting (auto-out or auto-on) keeps the output up, so the unit must not go to standby. */
    fun hasOutputCapability(iotData: IOTDataBean?): Boolean =
        iotData != null && (iotData.pdacAutoOutConfig == 1 || iotData.pdacAutoOnCfg == 1)

    /** The AC charge limit can be set on every device of the family. */
    fun isAcLimitSupported(): Boolean = true

    /** The energy-flow home page needs the device's property reports. */
    fun isEnergyFlowSupported(iotData: IOTDataBean?): Boolean = iotData != null

    /** After a factory reset the device's packs and its home page style are forgotten. */
    fun resetDevice(deviceData: DeviceListItemBean?) {
        BleDataManager.getInstance().clear()
        deviceData?.let { SpUtils.getInstance().remove("device_current_style_" + it.sn) }
    }
}
