/*
 * Keeps the data the home-screen widgets show (the user's devices, under "widget_devices") in step
 * with the account; onLogout drops it so no widget shows the last user's devices.
 */
package com.galrador

import android.content.Context
import com.galrador.base.utils.SpUtils

object WidgetSyncManager {
    private const val KEY_DEVICES = "widget_devices"

    fun onLogout(context: Context) {
        SpUtils.getInstance().remove(KEY_DEVICES)
    }
}
