/*
 * The dialogs a device screen shows when its Bluetooth link ends: the binding dialogs (the device
 * was bound again elsewhere, mode 2 "re-add"; or it holds another binding, mode 1 "reset") whose
 * button leads back to the home screen to add the device anew, and the plain disconnect notice.
 */
package com.galrador.common.helper

import android.app.Activity
import com.galrador.common.R
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.dialog.CommonDialog
import navigation.DeviceNavigator

object BleDialogHelper {

    @JvmStatic
    fun showBindingDialog(activity: Activity, device: DeviceListItemBean?, messageRes: Int, buttonRes: Int, mode: Int) {
        if (activity.isFinishing) return
        CommonDialog.Builder(activity)
            .setMessage(messageRes)
            .setCancelable(false)
            .setPositiveButton(buttonRes) { dialog ->
                dialog.dismiss()
                DeviceNavigator.openMainPage(if (mode == 2) "ble_readd" else "ble_reset")
            }
            .setNegativeButton(R.string.common_cancel) { dialog -> dialog.dismiss() }
            .create()
            .show()
    }

    @JvmStatic
    fun showDisconnectDialog(activity: Activity) {
        if (activity.isFinishing) return
        CommonDialog.Builder(activity)
            .setMessage(R.string.device_ble_disconnected)
            .setPositiveButton(R.string.common_ok) { dialog -> dialog.dismiss() }
            .create()
            .show()
    }
}
