/*
 * Opens a storage device's battery pack page: the battery safety screen for the device's own
 * battery.
 */
package navigator

import android.content.Context
import args.DeviceArgs
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.efsafety.arouter.EFBatterySafetyJumpHelper
import com.galrador.efsafety.bean.EFBatterySimpleInfoBean

object BatteryInfoNavigator {
    @JvmStatic
    fun start(context: Context, device: DeviceListItemBean?) {
        val sn = device?.sn ?: return
        EFBatterySafetyJumpHelper.toEFBatterySafetyActivity(context, arrayListOf(EFBatterySimpleInfoBean(sn)), null, DeviceArgs(device))
    }
}
