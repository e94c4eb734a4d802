/*
 * Routes a scanned code that is not a device serial number: a Matter setup code (MT:...) opens
 * Matter pairing when the phone is on Wi-Fi, else the Wi-Fi guide; a web address opens in the web
 * page; anything else is shown as not recognised. checkWifiConnected answers whether the phone is
 * on Wi-Fi now.
 */
package com.galrador.common.impl

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.LifecycleOwner
import com.galrador.common.R
import com.galrador.common.utils.ToastUtil
import navigation.DeviceNavigator

class QRCodeResultHandler(private val activity: Activity, private val owner: LifecycleOwner) {

    fun checkWifiConnected(callback: (Boolean) -> Unit) {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        callback(capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true)
    }

    fun handleResult(scanText: String) {
        val text = scanText.trim()
        when {
            text.startsWith(MATTER_PREFIX) -> checkWifiConnected { onWifi ->
                if (onWifi) DeviceNavigator.openMatterPairing(text) else DeviceNavigator.openWifiGuidePage()
            }
            text.startsWith("http://") || text.startsWith("https://") -> DeviceNavigator.openWebPage(text, "")
            else -> ToastUtil.showToast(R.string.scan_code_unknown)
        }
    }

    companion object {
        const val MATTER_PREFIX = "MT:"
    }
}
