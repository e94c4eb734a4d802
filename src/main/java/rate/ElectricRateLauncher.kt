/*
 * Opens the electricity-rate (tariff) setting of a storage device.
 */
package rate

import android.content.Context
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.electric.utils.ElectricJumpUtils

object ElectricRateLauncher {
    @JvmStatic
    fun start(context: Context, device: DeviceListItemBean?) {
        ElectricJumpUtils.jumpToElectricSetting(device?.sn)
    }
}
