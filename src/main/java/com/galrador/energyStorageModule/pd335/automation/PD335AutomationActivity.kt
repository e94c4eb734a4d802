/*
 * The PD335's automation screen, opened from its settings with the device and its cached tasks
 * (AutomationDataCache.toParam). The automation editor is not in this tree; the screen shows its
 * title and closes on back.
 */
package com.galrador.energyStorageModule.pd335.automation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.energyStorageModule.R

class PD335AutomationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.bc_strategy_list_title) })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, device: DeviceListItemBean, tasks: String) {
            context.startActivity(Intent(context, PD335AutomationActivity::class.java)
                .putExtra("data", device).putExtra("tasks", tasks))
        }
    }
}
