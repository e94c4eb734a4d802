/*
 * The S1's system information page, opened from the settings' system info row.
 * Its screen's content is not in the tree; the page holds the device it was opened with.
 */
package com.galrador.jtmodule.s1.setting.system

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean

class SystemInfoSetActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, device: DeviceListItemBean) {
            context.startActivity(Intent(context, SystemInfoSetActivity::class.java).putExtra("data", device))
        }
    }
}
