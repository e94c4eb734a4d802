/*
 * The rename popup of the S1 and DC303 setting screens: the shared rename popup (NameModifyPopup,
 * which saves the name at the cloud and posts DeviceNameChangedEvent) for the device the screen
 * hands it, which becomes the session's open device.
 */
package com.galrador.jtmodule.popup

import android.content.Context
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.mh200module.popup.NameModifyPopup
import session.UserSession

class JtNameModifyPopup(context: Context) : NameModifyPopup(context) {
    /** Opened from a space tab rather than from the device's own settings screen. */
    private var fromSpace = false

    fun setDeviceBean(bean: DeviceListItemBean?) {
        if (bean != null) UserSession.getInstance().updateDevice(bean)
    }

    fun setDevice(bean: DeviceListItemBean?) = setDeviceBean(bean)

    /** Whether the name can be typed in (a guest of a shared device may not). */
    fun setEditable(editable: Boolean) {
        nameInput?.isEnabled = editable
    }

    fun setFromSpace(fromSpace: Boolean) {
        this.fromSpace = fromSpace
    }
}
