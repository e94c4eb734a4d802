/*
 * The DC303 system's automation (timed tasks) list, opened from its settings' automation row.
 * Its screen's content is not in the tree; the page holds the device it was opened with.
 */
package com.galrador.jtmodule.dc.setting.automation

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean

class DcAutomationTaskListActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, device: DeviceListItemBean) {
            context.startActivity(Intent(context, DcAutomationTaskListActivity::class.java).putExtra("data", device))
        }
    }
}
