/*
 * The S1 system's components page (its modules), opened from the settings' components row.
 * Its screen's content is not in the tree; the page holds the device it was opened with.
 */
package com.galrador.jtmodule.s1.setting.component

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean

class S1SystemComponentActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, device: DeviceListItemBean) {
            context.startActivity(Intent(context, S1SystemComponentActivity::class.java).putExtra("data", device))
        }
    }
}
