/*
 * Answers what kind of device a product type, serial number or device-list item is. The tree holds
 * no product catalogue, so each family's product types below are this build's own numbers (the
 * cloud stand-in's devices use them); Matter devices carry the fixed product type 2999999 the
 * device list gives them. A device serial number is 16 letters and digits; its Bluetooth name
 * carries the same 16 characters, so an SN of another length is mapped to one of 16.
 */
package device

import com.galrador.common.bean.device.DeviceListItemBean

object DeviceModelChecker {
    const val MATTER_PRODUCT_TYPE = 2999999
    private const val SN_LENGTH = 16

    /** The product types of each family this build knows. */
    private val SP_TYPES = setOf(20)
    private val PD303_TYPES = setOf(21)
    private val MM100_TYPES = setOf(30)
    private val MM100_SERIES_TYPES = setOf(31)
    /** Products sold in one model only (their list items get model 1). */
    private val SINGLE_MODEL_TYPES = SP_TYPES + PD303_TYPES
    private val SINGLE_MODEL_SERIES_TYPES = MM100_SERIES_TYPES

    @JvmStatic
    fun isSpDevice(productType: Int): Boolean = productType in SP_TYPES

    @JvmStatic
    fun isPd303Device(productType: Int): Boolean = productType in PD303_TYPES

    @JvmStatic
    fun isMm100Device(productType: Int): Boolean = productType in MM100_TYPES

    @JvmStatic
    fun isMm100SeriesDevice(productType: Int): Boolean = productType in MM100_SERIES_TYPES

    @JvmStatic
    fun isSingleModelProduct(productType: Int): Boolean = productType in SINGLE_MODEL_TYPES

    @JvmStatic
    fun isSingleModelSeriesProduct(productType: Int): Boolean = productType in SINGLE_MODEL_SERIES_TYPES

    @JvmStatic
    fun isMatterDevice(item: DeviceListItemBean?): Boolean =
        item != null && (item.isMatter || item.productType == MATTER_PRODUCT_TYPE)

    /** Whether the text is a device serial number: 16 letters and digits. */
    @JvmStatic
    fun isValidSn(sn: String?): Boolean = sn != null && sn.length == SN_LENGTH && sn.all { it.isLetterOrDigit() }

    /** A scanned text that names a device (its serial number) rather than a link or a Wi-Fi code. */
    @JvmStatic
    fun isTargetModel(scanText: String?): Boolean = isValidSn(scanText?.trim())

    /** Whether the SN is not already the 16 characters the device's Bluetooth name carries. */
    @JvmStatic
    fun needsBleSnMapping(sn: String?): Boolean = !sn.isNullOrEmpty() && sn.length != SN_LENGTH

    /** The 16-character Bluetooth SN: the product type's two digits before the SN, cut or padded to 16. */
    @JvmStatic
    fun toBleSn(productType: Int, sn: String?): String {
        val raw = String.format("%02d", productType % 100) + (sn ?: "")
        return if (raw.length >= SN_LENGTH) raw.substring(raw.length - SN_LENGTH) else raw.padEnd(SN_LENGTH, '0')
    }
}
