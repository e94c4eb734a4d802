/*
 * Opens the battery safety screen (EFBatteryInfoActivity) for a list of batteries, with the
 * device's time zone id when known; source is where the batteries' details come from, kept for
 * the screen while it is open (a device's arguments also hand the screen the device).
 */
package com.galrador.efsafety.arouter

import android.content.Context
import android.content.Intent
import args.DeviceArgs
import com.galrador.efsafety.EFBatteryInfoActivity
import com.galrador.efsafety.bean.EFBatterySimpleInfoBean

object EFBatterySafetyJumpHelper {
    @JvmStatic
    var source: Any? = null
        private set

    @JvmStatic
    fun toEFBatterySafetyActivity(context: Context, batteries: ArrayList<EFBatterySimpleInfoBean>, timezoneId: String?, source: Any?) {
        this.source = source
        val intent = Intent(context, EFBatteryInfoActivity::class.java)
            .putParcelableArrayListExtra("BATTERY_SIMPLE_INFO_BEAN_LIST", batteries)
            .putExtra("TIME_ZONE_ID", timezoneId)
        if (source is DeviceArgs) {
            intent.putExtra("data", source.device)
        }
        context.startActivity(intent)
    }
}
