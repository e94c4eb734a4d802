/*
 * The entrance of a device's reset pages, opened with the device's serial number; it takes the
 * device from the ResetRoute its family registered. The reset pages' content is not in the tree.
 */
package com.galrador.reset.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean
import service.ResetRoute
import service.RouteRegistry

class ResetEntranceActivity : AppCompatActivity() {
    var device: DeviceListItemBean? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sn = intent.getStringExtra("sn")
        device = RouteRegistry.get(ResetRoute::class)?.getDevice()?.takeIf { it.sn == sn }
    }

    companion object {
        fun start(context: Context, sn: String?) {
            context.startActivity(Intent(context, ResetEntranceActivity::class.java).putExtra("sn", sn))
        }
    }
}
