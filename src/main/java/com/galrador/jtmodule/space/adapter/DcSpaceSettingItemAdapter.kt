/*
 * The settings rows of a DC303 in a space: the space settings adapter, whose rows are editable
 * while the system is online.
 */
package com.galrador.jtmodule.space.adapter

import com.galrador.jtmodule.dc.bean.DcSettingItemBean

class DcSpaceSettingItemAdapter(list: List<DcSettingItemBean>) : JtSpaceSettingItemAdapter(list.toMutableList()) {
    fun setDeviceOnline(online: Boolean) {
        editMode = online
    }
}
