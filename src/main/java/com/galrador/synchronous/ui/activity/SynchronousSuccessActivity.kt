/*
 * The end of a device's network setup: the device is added, under the name shown. Done opens the
 * device's page (or the home screen when the device is unknown) and closes the add-device pages.
 * from, needSelectSpace and finishEnterDetail are the caller's and travel with the Intent.
 */
package com.galrador.synchronous.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.synchronous.R
import navigation.DeviceNavigator

class SynchronousSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_synchronous_success)
        @Suppress("DEPRECATION")
        val device: DeviceListItemBean? = intent.getParcelableExtra(EXTRA_DEVICE)
        findViewById<TextView>(R.id.tvSuccessName).text = intent.getStringExtra(EXTRA_NAME)
        findViewById<Button>(R.id.btnSuccessDone).setOnClickListener {
            if (device != null) {
                DeviceNavigator.closeAddDevicePages()
                DeviceNavigator.openDevicePage(device, device.productType, device.model)
            } else {
                DeviceNavigator.backToHome()
            }
            finish()
        }
    }

    companion object {
        const val EXTRA_DEVICE = "deviceListItemBean"
        const val EXTRA_NAME = "deviceName"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, device: DeviceListItemBean?, name: String?, needSelectSpace: Boolean = true) {
            context.startActivity(intent(context, device, name).putExtra("needSelectSpace", needSelectSpace))
        }

        @JvmStatic
        fun start(context: Context, device: DeviceListItemBean?, name: String?, from: Int, needSelectSpace: Boolean, finishEnterDetail: Boolean) {
            context.startActivity(intent(context, device, name).putExtra("from", from)
                .putExtra("needSelectSpace", needSelectSpace).putExtra("finishEnterDetail", finishEnterDetail))
        }

        private fun intent(context: Context, device: DeviceListItemBean?, name: String?) =
            Intent(context, SynchronousSuccessActivity::class.java).putExtra(EXTRA_DEVICE, device).putExtra(EXTRA_NAME, name)
    }
}
