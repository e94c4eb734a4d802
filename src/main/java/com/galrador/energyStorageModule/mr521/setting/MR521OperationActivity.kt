/*
 * The MR521's the operating mode page, opened from its settings with the device. Its editor is not in this tree; the
 * screen shows its title and closes on back.
 */
package com.galrador.energyStorageModule.mr521.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.energyStorageModule.R

class MR521OperationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.mr521_operation) })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, device: DeviceListItemBean?) {
            context.startActivity(Intent(context, MR521OperationActivity::class.java).putExtra("data", device))
        }
    }
}
