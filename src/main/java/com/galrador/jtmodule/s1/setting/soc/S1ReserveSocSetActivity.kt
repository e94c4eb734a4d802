/*
 * The S1's reserve SOC page, opened from the settings' reserve row.
 * Its screen's content is not in the tree; the page holds the device it was opened with.
 */
package com.galrador.jtmodule.s1.setting.soc

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean

class S1ReserveSocSetActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, device: DeviceListItemBean) {
            context.startActivity(Intent(context, S1ReserveSocSetActivity::class.java).putExtra("data", device))
        }
    }
}
