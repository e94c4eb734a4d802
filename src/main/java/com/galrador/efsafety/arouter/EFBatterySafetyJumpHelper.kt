/*
 * Opens the battery safety pages for a device's batteries: the battery information page with the
 * batteries (by serial number), the device and its time zone id.
 */
package com.galrador.efsafety.arouter

import android.content.Context
import android.content.Intent
import args.DeviceArgs
import com.galrador.efsafety.EFBatteryInfoActivity
import com.galrador.efsafety.bean.EFBatterySimpleInfoBean

object EFBatterySafetyJumpHelper {
    fun toEFBatterySafetyActivity(
        context: Context, batteries: ArrayList<EFBatterySimpleInfoBean>, timeZoneId: String?, args: DeviceArgs,
    ) {
        context.startActivity(Intent(context, EFBatteryInfoActivity::class.java)
            .putParcelableArrayListExtra("BATTERY_SIMPLE_INFO_BEAN_LIST", batteries)
            .putExtra("TIME_ZONE_ID", timeZoneId).putExtra("data", args.device))
    }
}
