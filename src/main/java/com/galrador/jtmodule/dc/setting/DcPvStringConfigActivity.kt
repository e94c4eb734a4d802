/*
 * The DC303 system's PV string configuration page, opened from its settings once the system has
 * answered the PV string check.
 * Its screen's content is not in the tree; the page holds the device it was opened with.
 */
package com.galrador.jtmodule.dc.setting

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean

class DcPvStringConfigActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, device: DeviceListItemBean) {
            context.startActivity(Intent(context, DcPvStringConfigActivity::class.java).putExtra("data", device))
        }
    }
}
