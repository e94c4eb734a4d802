/*
 * The picture of a device in lists. The tree holds no product pictures, so every product shows the
 * same placeholder.
 */
package device

import com.galrador.common.R

object DeviceIconUtils {
    @JvmStatic
    fun getIconRes(productType: Int, model: Int, sn: String?): Int = R.drawable.ic_device_default

    @JvmStatic
    fun getDeviceIcon(url: String?, productType: Int, model: Int): Int = getIconRes(productType, model, null)
}
