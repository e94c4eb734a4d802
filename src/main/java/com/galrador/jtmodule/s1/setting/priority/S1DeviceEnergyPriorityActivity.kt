/*
 * The S1's energy priority page (the order its loads are served in), opened from the settings.
 * Its screen's content is not in the tree; the page holds the device it was opened with.
 */
package com.galrador.jtmodule.s1.setting.priority

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean

class S1DeviceEnergyPriorityActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, device: DeviceListItemBean) {
            context.startActivity(Intent(context, S1DeviceEnergyPriorityActivity::class.java).putExtra("data", device))
        }
    }
}
