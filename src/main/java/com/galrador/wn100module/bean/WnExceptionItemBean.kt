/*
 * One row of a WN system's fault list (WnDeviceErrorAdapter): a section title (type 1), or a device
 * (type 2) with its fault: disconnected, or a weak internet link.
 */
package com.galrador.wn100module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class WnExceptionItemBean(private val type: Int) : MultiItemEntity {
    override val itemType: Int
        get() = type
    var title: String = ""
    var deviceName: String = ""
    var isShowDeviceDisconnected = false
    var isShowInternetWeak = false
}
