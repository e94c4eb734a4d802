/*
 * Names a device when the user gave it none: the product's name (from its product type and model)
 * and the last four characters of its serial number, e.g. "Device 20-1234". The tree holds no
 * product catalogue, so a product's name is built from its type and model.
 */
package device

import com.galrador.common.bean.device.DeviceListItemBean

object DeviceNameUtils {
    /** The product's name for a product type and model. */
    @JvmStatic
    fun getDeviceName(productType: Int, model: Int): String =
        if (model > 1) "Device $productType-$model" else "Device $productType"

    /** The default name of a device: its product's name and the SN's last four characters. */
    @JvmStatic
    fun getDefaultName(productType: Int, model: Int, sn: String?): String {
        val tail = snTail(sn)
        return if (tail.isEmpty()) getDeviceName(productType, model) else getDeviceName(productType, model) + "-" + tail
    }

    @JvmStatic
    fun getDefaultName(productType: Int, model: Int): String = getDeviceName(productType, model)

    /** A name from the SN alone (the product unknown). */
    @JvmStatic
    fun getDefaultName(sn: String?): String = getDefaultNameBySn(sn)

    @JvmStatic
    fun getDefaultNameBySn(sn: String?): String = snTail(sn).let { if (it.isEmpty()) "Device" else "Device-$it" }

    @JvmStatic
    fun getNameBySn(sn: String?): String = getDefaultNameBySn(sn)

    @JvmStatic
    fun getDisplayName(sn: String?): String = getDefaultNameBySn(sn)

    /** Gives the item its default name (used when it has none). */
    @JvmStatic
    fun fillDefaultName(item: DeviceListItemBean) {
        item.deviceName = getDefaultName(item.productType, item.model, item.sn)
    }

    /**
     * Whether a smart panel's circuits take the North American breaker ratings (15/20/30 A) rather
     * than the 6/13/16/20/30 A ones: a panel in the United States, Canada or Mexico, or on a 120 V
     * supply.
     */
    @JvmStatic
    fun isSpecial(country: String?, state: String?, voltage: Int): Boolean =
        voltage == 120 || country?.trim()?.lowercase() in NORTH_AMERICA

    private val NORTH_AMERICA = setOf("us", "usa", "united states", "ca", "canada", "mx", "mexico")

    /** The battery icon for a level in percent: charging for a negative level, else low, half or full. */
    @JvmStatic
    fun getBatteryIconRes(soc: Float): Int = when {
        soc < 0f -> com.galrador.common.R.drawable.bc_ic_battery_charging
        soc <= 20f -> com.galrador.common.R.drawable.bc_ic_battery_low
        soc <= 60f -> com.galrador.common.R.drawable.bc_ic_battery_half
        else -> com.galrador.common.R.drawable.bc_ic_battery_full
    }

    private fun snTail(sn: String?): String = if (sn.isNullOrEmpty()) "" else sn.takeLast(4)
}
