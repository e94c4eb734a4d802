/*
 * A device's picture in the automation lists, from its product type and model (the device icons
 * of DeviceIconUtils); the SKU name and the small-icon flag pick nothing else, as the app has one
 * picture per product.
 */
package device

object DeviceImageHelper {
    @JvmStatic
    fun getDeviceIcon(productType: Int, model: Int, skuName: String?): Int =
        DeviceIconUtils.getIconRes(productType, model, null)

    @JvmStatic
    fun getDeviceIcon(productType: Int, model: Int, small: Boolean): Int =
        DeviceIconUtils.getIconRes(productType, model, null)
}
