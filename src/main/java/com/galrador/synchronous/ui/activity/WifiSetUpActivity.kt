/*
 * The router a device on its hotspot is to join: its Wi-Fi name and password, for the device the
 * hotspot screen found (WifiConnectActivity). Next hands them, with the hotspot's name, to the
 * setup over the hotspot: the JT303's own screen for a JT303, otherwise the current protocol's.
 */
package com.galrador.synchronous.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.synchronous.R
import device.DeviceModelChecker
import device.DeviceNameUtils

class WifiSetUpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_wifi_set_up)
        val connectSsid = intent.getStringExtra(EXTRA_SSID)
        @Suppress("DEPRECATION")
        val device: DeviceListItemBean? = intent.getParcelableExtra(EXTRA_DEVICE)
        if (device != null) {
            findViewById<TextView>(R.id.tvWifiSetUpDevice).text = DeviceNameUtils.getDeviceName(device.productType, device.model)
        }
        val ssid = findViewById<EditText>(R.id.etRouterSsid)
        val password = findViewById<EditText>(R.id.etRouterPassword)
        findViewById<Button>(R.id.btnWifiSetUpNext).setOnClickListener {
            if (device != null && DeviceModelChecker.isJt303(device.productType)) {
                JT303TcpSynchronousActivity.start(this, ssid.text.toString(), password.text.toString(), connectSsid, null)
            } else {
                NewTcpSynchronousActivity.start(this, ssid.text.toString(), password.text.toString(), connectSsid, null, true)
            }
        }
    }

    companion object {
        const val EXTRA_SSID = "connectSsid"
        const val EXTRA_DEVICE = "deviceListItemBean"

        @JvmStatic
        fun start(context: Context, connectSsid: String?, device: DeviceListItemBean?) {
            context.startActivity(Intent(context, WifiSetUpActivity::class.java)
                .putExtra(EXTRA_SSID, connectSsid).putExtra(EXTRA_DEVICE, device))
        }
    }
}
