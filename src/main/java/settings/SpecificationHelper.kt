/*
 * The address of a device's specification page on the cloud's site: the page with the product
 * type, the specification type and its version as query items.
 */
package settings

import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.config.AppUrlConfig

object SpecificationHelper {
    @JvmStatic
    fun buildSpecUrl(device: DeviceListItemBean, specType: Int, specVersion: Int): String =
        AppUrlConfig.getInstance().getFullUrl("specification") +
            "?productType=${device.productType}&specType=$specType&version=$specVersion"
}
