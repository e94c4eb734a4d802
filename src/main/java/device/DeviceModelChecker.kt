/*
 * Answers what kind of device a product type, serial number or device-list item is. The tree holds
 * no product catalogue, so each family's product types below are this build's own numbers (the
 * cloud stand-in's devices use them); Matter devices carry the fixed product type 2999999 the
 * device list gives them. A device serial number is 16 letters and digits; its Bluetooth name
 * carries the same 16 characters, so an SN of another length is mapped to one of 16. The network
 * setup screens ask about the JT303 (product type 60, sold alone or as a kit, model 2), the
 * products that have a help page (all known ones), the models sold as a set of three units
 * (model 3) and the product families that drop their BLE link once bound over Ethernet (the series
 * below, one product type each, 61 to 79).
 */
package device

import com.galrador.common.bean.device.DeviceListItemBean

object DeviceModelChecker {
    const val MATTER_PRODUCT_TYPE = 2999999
    private const val SN_LENGTH = 16

    /** The product types of each family this build knows. */
    private val SP_TYPES = setOf(20)
    private const val STORAGE_TYPE_I = 40
    private val PD303_TYPES = setOf(21)
    private val MM100_TYPES = setOf(30)
    private val MM100_SERIES_TYPES = setOf(31)
    /** Products sold in one model only (their list items get model 1). */
    private val SINGLE_MODEL_TYPES = SP_TYPES + PD303_TYPES
    private val SINGLE_MODEL_SERIES_TYPES = MM100_SERIES_TYPES

    @JvmStatic
    fun isSpDevice(productType: Int): Boolean = productType in SP_TYPES

    /** The storage model sold without extra-battery ports (type I). */
    @JvmStatic
    fun isTypeI(productType: Int): Boolean = productType == STORAGE_TYPE_I

    /** Storage products (40 to 49), whose long remaining times show as days and hours. */
    @JvmStatic
    fun showTimeText(productType: Int): Boolean = productType in 40..49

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

    const val JT303 = 60
    const val KIT_MODEL = 2
    const val TRIPLE_MODEL = 3
    private val SERIES = listOf("Alpha", "Beta", "Gamma", "Epsilon", "Zeta", "Eta", "Theta", "Iota", "Kappa", "Lambda",
        "Mu", "Nu", "Xi", "Omicron", "Pi", "Rho", "Sigma", "Tau", "Upsilon").withIndex().associate { it.value to 61 + it.index }

    @JvmStatic
    fun isJt303(productType: Int): Boolean = productType == JT303

    @JvmStatic
    fun isHelpSupported(productType: Int): Boolean = productType > 0

    /** A model sold as a set of three units (set up together). */
    @JvmStatic
    fun isTripleDeviceModel(productType: Int, model: Int): Boolean = productType > 0 && model == TRIPLE_MODEL

    /** The product type a device's network module answers to; every known product answers to its own. */
    @JvmStatic
    fun matchProductType(productType: Int): Int = productType

    private fun series(name: String, productType: Int) = SERIES[name] == productType

    @JvmStatic fun isSeriesAlpha(productType: Int) = series("Alpha", productType)
    @JvmStatic fun isSeriesBeta(productType: Int) = series("Beta", productType)
    @JvmStatic fun isSeriesGamma(productType: Int, model: Int) = series("Gamma", productType) || (isJt303(productType) && model == KIT_MODEL)
    @JvmStatic fun isSeriesEpsilon(productType: Int) = series("Epsilon", productType)
    @JvmStatic fun isSeriesZeta(productType: Int) = series("Zeta", productType)
    @JvmStatic fun isSeriesEta(productType: Int) = series("Eta", productType)
    @JvmStatic fun isSeriesTheta(productType: Int) = series("Theta", productType)
    @JvmStatic fun isSeriesIota(productType: Int) = series("Iota", productType)
    @JvmStatic fun isSeriesKappa(productType: Int) = series("Kappa", productType)
    @JvmStatic fun isSeriesLambda(productType: Int) = series("Lambda", productType)
    @JvmStatic fun isSeriesMu(productType: Int) = series("Mu", productType)
    @JvmStatic fun isSeriesNu(productType: Int) = series("Nu", productType)
    @JvmStatic fun isSeriesXi(productType: Int) = series("Xi", productType)
    @JvmStatic fun isSeriesOmicron(productType: Int) = series("Omicron", productType)
    @JvmStatic fun isSeriesPi(productType: Int) = series("Pi", productType)
    @JvmStatic fun isSeriesRho(productType: Int) = series("Rho", productType)
    @JvmStatic fun isSeriesSigma(productType: Int) = series("Sigma", productType)
    @JvmStatic fun isSeriesTau(productType: Int) = series("Tau", productType)
    @JvmStatic fun isSeriesUpsilon(productType: Int) = series("Upsilon", productType)

    // The storage families of energyStorageModule (this build's own product type numbers too).
    /** MR500 and the Delta-class devices it serves. */
    private val MR500_TYPES = setOf(40)
    /** The PR708 family (its charge popup: 200-650 W). */
    private val PR708_TYPES = setOf(41)
    private val MR521_TYPES = setOf(42)
    /** The extra batteries an MR521 takes on its 4P8 ports, first and second generation. */
    private val E3_BATTERY_TYPES = setOf(86)
    private val E3_BATTERY_V2_TYPES = setOf(87)
    @JvmStatic fun isMr52Device(productType: Int): Boolean = productType in MR521_TYPES
    @JvmStatic fun isE3Battery(productType: Int): Boolean = productType in E3_BATTERY_TYPES
    @JvmStatic fun isE3BatteryV2(productType: Int): Boolean = productType in E3_BATTERY_V2_TYPES
    /** The other storage families that share the AC charge popup, each with its own power range. */
    private val CHARGE_TYPE_A = setOf(43)
    private val CHARGE_TYPE_B = setOf(44)
    private val CHARGE_TYPE_D = setOf(45)
    private val CHARGE_TYPE_E = setOf(46)
    private val CHARGE_TYPE_F = setOf(47)
    private val CHARGE_TYPE_G = setOf(48)
    private val CHARGE_TYPE_H = setOf(49)

    // What the generic storage settings (EnergyStorageSettingViewModel) show, by family.
    /** The PD families (beep, lab features, backup reserve on the PD board). */
    @JvmStatic fun isPdModel(productType: Int, model: Int): Boolean = productType in CHARGE_TYPE_D
    /** The families whose AC side is an inverter board (beep, AC charge speed, GFCI). */
    @JvmStatic fun isInverterModel(productType: Int): Boolean = productType in CHARGE_TYPE_B || productType in CHARGE_TYPE_F
    @JvmStatic fun hasDualCarInput(productType: Int): Boolean = productType in CHARGE_TYPE_E
    @JvmStatic fun hasScreenBrightness(productType: Int): Boolean = productType in CHARGE_TYPE_F
    /** AC charging is capped at the model's own maximum. */
    @JvmStatic fun hasAcPowerLimit(productType: Int): Boolean = productType in CHARGE_TYPE_A
    /** The MR500 settings' lab row (AC always-on / auto-out). */
    @JvmStatic fun isLabFeatureSupported(productType: Int): Boolean = productType in MR500_TYPES
    @JvmStatic fun hasLabFeatures(productType: Int): Boolean = productType in CHARGE_TYPE_D
    @JvmStatic fun hasHomepageStyle(productType: Int, model: Int): Boolean = productType in CHARGE_TYPE_F
    @JvmStatic fun hasDcModeSetting(productType: Int): Boolean = productType in CHARGE_TYPE_A
    @JvmStatic fun hasDcModeOption(productType: Int): Boolean = productType in CHARGE_TYPE_E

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

    /** The GE307 generator (this build's number, after the DG200's 51): its air filter has its own picture. */
    private val GE307_TYPES = setOf(53)

    @JvmStatic
    fun isGe307(productType: Int): Boolean = productType in GE307_TYPES

    /** The DG200 generator (its maintenance list and guide show its own parts and pictures). */
    private val DG200_TYPES = setOf(51)

    @JvmStatic
    fun isDg200Model(item: DeviceListItemBean?): Boolean = item != null && item.productType in DG200_TYPES

    // The JT home-storage families: the S1 is the JT303 (60); the S1 Classic, the DPU and the
    // DC303 are this build's own numbers. Adding a timed task needs firmware support on the DC303
    // (the gated model); the S1 is the standard model and the S1 Classic and DPU the extended ones.
    const val S1_CLASSIC = 80
    const val DPU = 81
    const val DC303 = 82

    @JvmStatic fun isS1Series(productType: Int) = productType == JT303
    @JvmStatic fun isS1ClassicSeries(productType: Int) = productType == S1_CLASSIC
    @JvmStatic fun isDPUSeries(productType: Int) = productType == DPU
    @JvmStatic fun isDC303Series(productType: Int) = productType == DC303
    @JvmStatic fun isGatedModel(productType: Int) = isDC303Series(productType)
    @JvmStatic fun isStandardModel(productType: Int) = isS1Series(productType)
    @JvmStatic fun isExtendedModel(productType: Int) = isS1ClassicSeries(productType) || isDPUSeries(productType)

    /** Whether the generator of this SN, the open one, runs on propane too (the DG200). */
    @JvmStatic
    fun isPropaneSupported(sn: String?): Boolean =
        session.UserSession.getInstance().currentDevice?.let { it.sn == sn && isDg200Model(it) } ?: false

    /** Whether a device's slave battery board is left out of its update check; no device of this build's is. */
    @JvmStatic
    fun isSlaveBmsIgnored(sn: String?): Boolean = false

    /** PD335 power stations (this build's numbers, after the JT families' 80-82); those of 84 have a second PV input. */
    private val PD335_TYPES = setOf(83, 84)
    private val DUAL_PV_TYPES = setOf(84)

    /**
     * What a PD335 reports on its XT150 port (xt150 extra type): 1 an alternator, 2 an alternator
     * charger, 3 a DC charger, 4 an inverter, 5 another XT150 device (an extra battery).
     */
    const val XT150_ALTERNATOR = 1
    const val XT150_ALTERNATOR_CHARGER = 2
    const val XT150_DC_CHARGER = 3
    const val XT150_INVERTER = 4
    const val XT150_PORT = 5

    @JvmStatic
    fun isPd335Device(productType: Int): Boolean = productType in PD335_TYPES

    /** The PD323, the PD335's smaller sibling (85): the generator screens show its own pictures. */
    private val PD323_TYPES = setOf(85)

    @JvmStatic
    fun isPd323ByProductType(productType: Int): Boolean = productType in PD323_TYPES

    /** Whether the device of this SN, the open one, is a PD323. */
    @JvmStatic
    fun isPd323BySn(sn: String?): Boolean =
        session.UserSession.getInstance().currentDevice?.let { it.sn == sn && isPd323ByProductType(it.productType) } ?: false

    @JvmStatic
    fun isDualPvProduct(productType: Int): Boolean = productType in DUAL_PV_TYPES

    @JvmStatic
    fun snIsCorrect(sn: String?): Boolean = isValidSn(sn)

    @JvmStatic
    fun isAlternatorType(extraType: Int): Boolean = extraType == XT150_ALTERNATOR

    @JvmStatic
    fun isAlternatorChargerType(extraType: Int): Boolean = extraType == XT150_ALTERNATOR_CHARGER

    @JvmStatic
    fun isDcChargerType(extraType: Int): Boolean = extraType == XT150_DC_CHARGER

    @JvmStatic
    fun isInverterType(extraType: Int): Boolean = extraType == XT150_INVERTER

    @JvmStatic
    fun isXt150PortType(extraType: Int): Boolean = extraType == XT150_PORT

    /** The storage families by the SN of the open device: MR500 (40), high-voltage output (49), no Anderson port (48). */
    private fun openProductType(sn: String?): Int =
        session.UserSession.getInstance().currentDevice?.takeIf { it.sn == sn }?.productType ?: 0

    @JvmStatic
    fun isMr500Series(sn: String?): Boolean = openProductType(sn) in MR500_TYPES

    @JvmStatic
    fun isHighVoltageSeries(sn: String?): Boolean = openProductType(sn) in CHARGE_TYPE_H

    @JvmStatic
    fun isWithoutAndersonSeries(sn: String?): Boolean = openProductType(sn) in CHARGE_TYPE_G

    /**
     * WN smart sockets by their serial number (this build's numbering, as the WN test bench's
     * serials have it): "HW52" then the plug's region letter, U for the UK plug, C for the Swiss
     * one, any other for the German (Schuko) one.
     */
    @JvmStatic
    fun isSocket(sn: String?): Boolean = sn != null && sn.startsWith("HW52")

    @JvmStatic
    fun isUkSocketDevice(sn: String?): Boolean = isSocket(sn) && sn!!.getOrNull(4) == 'U'

    @JvmStatic
    fun isChSocketDevice(sn: String?): Boolean = isSocket(sn) && sn!!.getOrNull(4) == 'C'
    /**
     * The BK series (this build's numbers, as BKSystemSettingModel has them): the storage system
     * (55), the three-phase port unit (56) and the inverter (58), known by the prefix their serial
     * numbers and model names begin with.
     */
    const val BK_STORAGE = 55
    const val BK_PORT = 56
    const val BK_INVERTER = 58
    private val BK_PREFIXES = mapOf("BK621" to BK_STORAGE, "BK622" to BK_PORT, "BK623" to BK_INVERTER)

    /** The product type of a device by its SN (or model name); 0 when this build does not know it. */
    @JvmStatic
    fun getProductType(sn: String?): Int =
        BK_PREFIXES.entries.firstOrNull { sn != null && sn.startsWith(it.key) }?.value ?: 0

    @JvmStatic fun isType55Sn(sn: String?) = getProductType(sn) == BK_STORAGE
    @JvmStatic fun isType56Sn(sn: String?) = getProductType(sn) == BK_PORT
    @JvmStatic fun isType58Sn(sn: String?) = getProductType(sn) == BK_INVERTER

    /** A BK device this build knows: its PV inputs are reported one by one. */
    @JvmStatic
    fun isSupported(snOrModel: String?): Boolean = getProductType(snOrModel) != 0

    /** The BK products whose output to the home is capped (the storage system and the inverter). */
    @JvmStatic
    fun supportsPowerLimit(productType: Int): Boolean = productType == BK_STORAGE || productType == BK_INVERTER

    /** The storage system's settings: feed-in protection, charge limits, operating mode. */
    @JvmStatic
    fun showsStorageSettings(productType: Int): Boolean = productType == BK_STORAGE

    /** The port unit manages the devices of its system. */
    @JvmStatic
    fun showsSystemManagement(productType: Int): Boolean = productType == BK_PORT
}
