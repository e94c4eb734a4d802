/*
 * Which of a BK device's PV inputs its rows show, and which BK products take an energy monitor
 * (meter or plugs). A device is named by its serial number or its model name, both of which begin
 * with the product's prefix (device.DeviceModelChecker): this build's BK storage system (55) has
 * four PV inputs, its inverter (58) two, any other device one.
 */
package pv

import device.DeviceModelChecker

object PvVisibilityHelper {
    private fun pvCount(snOrModel: String?): Int = when (DeviceModelChecker.getProductType(snOrModel)) {
        DeviceModelChecker.BK_STORAGE -> 4
        DeviceModelChecker.BK_INVERTER -> 2
        else -> 1
    }

    @JvmStatic
    fun pv1Visible(snOrModel: String?): Boolean = pvCount(snOrModel) >= 1

    @JvmStatic
    fun pv2Visible(snOrModel: String?): Boolean = pvCount(snOrModel) >= 2

    @JvmStatic
    fun pv3Visible(snOrModel: String?): Boolean = pvCount(snOrModel) >= 3

    @JvmStatic
    fun pv4Visible(snOrModel: String?): Boolean = pvCount(snOrModel) >= 4

    /** The BK storage system measures the home's use through a meter or smart plugs. */
    @JvmStatic
    fun supportsEnergyMonitoring(productType: Int): Boolean = productType == DeviceModelChecker.BK_STORAGE
}
