/*
 * The storage device's automation screen, opened from the settings and the detail pages with the
 * device's last cloud report (or, from the MR521 settings, with the device). The automation editor is not in this tree; the screen shows its
 * title and closes on back.
 */
package com.galrador.energyStorageModule.setting.automation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.mr330.IOTDataBean
import com.galrador.energyStorageModule.R

class AutomationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.bc_strategy_list_title) })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, iotData: IOTDataBean?) {
            context.startActivity(Intent(context, AutomationActivity::class.java).putExtra("iotData", iotData))
        }

        /** The MR521 settings' form: the device, and for the non-Japan page its last report. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, device: DeviceListItemBean, deviceInfo: Any? = null) {
            context.startActivity(Intent(context, AutomationActivity::class.java).putExtra("data", device))
        }
    }
}
