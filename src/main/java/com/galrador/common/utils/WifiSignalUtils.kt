/*
 * The signal icon for a Wi-Fi network's strength (dBm): strong above -55, fair above -70, weak
 * below.
 */
package com.galrador.common.utils

import com.galrador.common.R

object WifiSignalUtils {
    @JvmStatic
    fun getSignalIcon(rssi: Int): Int = when {
        rssi > -55 -> R.drawable.ic_wifi_signal_strong
        rssi > -70 -> R.drawable.ic_wifi_signal_fair
        else -> R.drawable.ic_wifi_signal_weak
    }
}
