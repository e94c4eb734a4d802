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

    // The storage families of energyStorageModule (this build's own product type numbers too).
    /** MR500 and the Delta-class devices it serves. */
    private val MR500_TYPES = setOf(40)
    /** The PR708 family (its charge popup: 200-650 W). */
    private val PR708_TYPES = setOf(41)
    private val MR521_TYPES = setOf(42)
    /** The other storage families that share the AC charge popup, each with its own power range. */
    private val CHARGE_TYPE_A = setOf(43)
    private val CHARGE_TYPE_B = setOf(44)
    private val CHARGE_TYPE_D = setOf(45)
    private val CHARGE_TYPE_E = setOf(46)
    private val CHARGE_TYPE_F = setOf(47)
    private val CHARGE_TYPE_G = setOf(48)
    private val CHARGE_TYPE_H = setOf(49)

    @JvmStatic
    fun isMr500Device(productType: Int): Boolean = productType in MR500_TYPES

    @JvmStatic
    fun isPr708Device(productType: Int): Boolean = productType in PR708_TYPES

    @JvmStatic
    fun isMr521Device(productType: Int): Boolean = productType in MR521_TYPES

    @JvmStatic
    fun isTypeA(productType: Int, model: Int): Boolean = productType in CHARGE_TYPE_A

    @JvmStatic
    fun isTypeB(productType: Int): Boolean = productType in CHARGE_TYPE_B

    @JvmStatic
    fun isTypeC(productType: Int, model: Int): Boolean = isPr708Device(productType)

    @JvmStatic
    fun isTypeD(productType: Int): Boolean = productType in CHARGE_TYPE_D

    @JvmStatic
    fun isTypeE(productType: Int): Boolean = productType in CHARGE_TYPE_E

    @JvmStatic
    fun isTypeF(productType: Int): Boolean = productType in CHARGE_TYPE_F

    @JvmStatic
    fun isTypeG(productType: Int): Boolean = productType in CHARGE_TYPE_G

    @JvmStatic
    fun isTypeH(productType: Int): Boolean = productType in CHARGE_TYPE_H

    /** An MM305: the MM100 series product (product type 31). */
    @JvmStatic
    fun isMm305(productType: Int): Boolean = productType in MM100_SERIES_TYPES

    @JvmStatic
    fun isMm305(item: DeviceListItemBean?): Boolean = item != null && isMm305(item.productType)

    /** MM100 products whose model is 2 or more have the distribution box's extra DC circuits (13 to 16). */
    @JvmStatic
    fun supportsExtendedChannels(model: Int): Boolean = model >= 2

    /** An MM100 of model 2 is the low-power AC one. */
    @JvmStatic
    fun isAcLowPowerModel(item: DeviceListItemBean?): Boolean =
        item != null && isMm100Device(item.productType) && item.model == 2

    /** The MM305 links its cables (alternator, solar) itself. */
    @JvmStatic
    fun isCableLinkModel(item: DeviceListItemBean?): Boolean = isMm305(item)

    /** The MM305 carries its own Wi-Fi module (other MM100s the IoT one). */
    @JvmStatic
    fun isTargetModel(item: DeviceListItemBean?): Boolean = isMm305(item)

    /** The MM305 can be reset to its factory binding when unbound. */
    @JvmStatic
    fun supportsReset(item: DeviceListItemBean?): Boolean = isMm305(item)

    /** A module's model from its SN; this build's serial numbers carry none, so every module is model 1. */
    @JvmStatic
    fun getModelBySn(sn: String?): Int = 1

    /** The DG200 generator (its maintenance list and guide show its own parts and pictures). */
    private val DG200_TYPES = setOf(51)

    @JvmStatic
    fun isDg200Model(item: DeviceListItemBean?): Boolean = item != null && item.productType in DG200_TYPES
}
