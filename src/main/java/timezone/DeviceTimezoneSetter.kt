/*
 * Gives a storage device (by BLE address) its time zone: the offset (hours × 100, and whether it
 * was set by hand) and the zone id, as settings on the BLE link; and keeps the zone id a space
 * gave each device (by serial number) in the app's settings.
 */
package timezone

import com.galrador.base.utils.SpUtils
import com.galrador.energyStorageModule.proto.Yj751Sys
import controller.DeviceOperateController

object DeviceTimezoneSetter {
    private const val KEY_SPACE_TIMEZONE = "space_timezone_"

    @JvmStatic
    fun setTimezone(setByHand: Boolean, timezone: Int, bleAddress: String) =
        DeviceOperateController(3, bleAddress, "").setTimezone(timezone, if (setByHand) 1 else 0)

    @JvmStatic
    fun setTimezoneId(timezoneId: String, bleAddress: String) =
        DeviceOperateController(3, bleAddress, "").setTimezoneId(timezoneId)

    @JvmStatic
    fun saveSpaceTimezone(sn: String, timezoneId: String) {
        SpUtils.getInstance().putString(KEY_SPACE_TIMEZONE + sn, timezoneId)
    }
}
