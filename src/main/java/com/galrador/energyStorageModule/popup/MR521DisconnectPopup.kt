/*
 * The MR521 settings screen's offline notice: the offline popup (DeviceDisconnectPopup) with the
 * title and the help text the screen gives it.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import com.galrador.energyStorageModule.pd335.popup.DeviceDisconnectPopup
import com.galrador.toolbar.EcoToolbar
import com.galrador.energyStorageModule.R

class MR521DisconnectPopup(context: Context) : DeviceDisconnectPopup(context) {

    fun setContent(title: String, errorMsg: String) {
        findViewById<EcoToolbar>(R.id.titleBar).setTitle(title)
        setErrorMessage(errorMsg)
    }
}
