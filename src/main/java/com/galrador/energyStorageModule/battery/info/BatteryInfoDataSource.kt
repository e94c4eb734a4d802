/*
 * Where the battery safety screen reads a storage device's batteries from: the device and the
 * controller that talks to it (BLE or MQTT, by the device's request type).
 */
package com.galrador.energyStorageModule.battery.info

import com.galrador.common.bean.device.DeviceListItemBean
import command.DeviceController

class BatteryInfoDataSource(val device: DeviceListItemBean, val controller: DeviceController)
