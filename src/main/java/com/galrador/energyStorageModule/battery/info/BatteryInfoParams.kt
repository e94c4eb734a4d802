/*
 * What the battery safety screen is opened with from the MR521 settings: the device (DeviceArgs)
 * and the settings writer that talks to it.
 */
package com.galrador.energyStorageModule.battery.info

import args.DeviceArgs
import com.galrador.common.bean.device.DeviceListItemBean
import device.SettingsTracker

class BatteryInfoParams(device: DeviceListItemBean, val controller: SettingsTracker) : DeviceArgs(device)
