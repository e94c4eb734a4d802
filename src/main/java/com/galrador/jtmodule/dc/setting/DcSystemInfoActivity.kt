/*
 * The DC303 system's inverter parameters page, opened from its settings' inverter row.
 * Its screen's content is not in the tree; the page holds the device it was opened with.
 */
package com.galrador.jtmodule.dc.setting

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean

class DcSystemInfoActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, device: DeviceListItemBean) {
            context.startActivity(Intent(context, DcSystemInfoActivity::class.java).putExtra("data", device))
        }
    }
}
