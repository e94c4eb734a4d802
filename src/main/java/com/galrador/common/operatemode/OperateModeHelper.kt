/*
 * Operate-mode settings a screen sends to a storage device by its BLE address alone: the backup
 * SOC (percent), through a DeviceOperateController on the BLE link.
 */
package com.galrador.common.operatemode

import controller.DeviceOperateController

object OperateModeHelper {
    @JvmStatic
    fun setBackupSoc(bleAddress: String, backupSoc: Int) {
        DeviceOperateController(3, bleAddress, "").setBackupSoc(backupSoc)
    }

    @JvmStatic
    fun updateBackupSoc(bleAddress: String, backupSoc: Int) = setBackupSoc(bleAddress, backupSoc)
}
