/*
 * One device's firmware row (WnFirmwareAdapter): type 1 a newer version is offered, type 2 the
 * version is current. A type 1 row moves through uiState 0 (notes only), 1 (selectable), 2
 * (upgrading, with its progress) and 3 (failed, with the reason).
 */
package com.galrador.wn100module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class WnFirmwareBean(var type: Int) : MultiItemEntity {
    override val itemType: Int
        get() = type
    var sn: String = ""
    var deviceName: String = ""
    var oldVersion: String = ""
    var newVersion: String = ""
    var note: String = ""
    var uiState = 0
    var isChecked = false
    var upgradeProgress = 0
    var errorText: String = ""
}
