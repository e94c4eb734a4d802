/*
 * The BLE authorisation of a device the app has just connected to. The BLE core authorises a
 * device while it connects (its ready handlers), so a device that is connected is authorised:
 * auth then goes on with the caller's next step.
 */
package com.galrador.common.helper

import android.content.Context
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.corebiz.bluetooth.EFBleManager

object EFBleAuthHelper {
    private const val TAG = "EFBleAuthHelper"

    fun auth(context: Context, device: DeviceListItemBean?, onAuthorized: () -> Unit) {
        if (device != null && EFBleManager.isConnected(device.bleAddress)) {
            onAuthorized()
        } else {
            LogUtils.w(TAG, "auth: ${device?.bleAddress} is not connected")
        }
    }
}
