/*
 * Which optional settings a storage device takes, by its product model.
 */
package com.galrador.energyStorageModule.util

import com.galrador.energyStorageModule.proto.StandardProtocolMr521.PV_CHG_VOL_SPEC
import device.AppState

object FeatureSwitches {
    /** The MR521-family device reports a 24 V class among its PV inputs' DC charge settings. */
    @JvmStatic
    fun hasPv24vInput(): Boolean = AppState.getDisplayProperty().pvDcChgSettingList.listInfoList
        .any { it.pvChgVolSpec == PV_CHG_VOL_SPEC.PV_CHG_VOL_SPEC_24V }

    /** The device reports its backup SOC as the reverse SOC (newer firmware) rather than the backup start SOC. */
    @JvmStatic
    fun useBackupReverseSoc(): Boolean = AppState.getDisplayProperty().hasBackupReverseSoc()

    /**
     * The AC auto-out setting (AC starts on its own, with a battery floor) replaces the plain
     * AC-always-on switch from the second board model on.
     */
    @JvmStatic
    fun supportsAcAutoOutConfig(deviceType: Int, model: Int): Boolean = model >= 2

    /** The factory reset from the app: system firmware from MIN_RESET_VERSION on (a version as one number). */
    @JvmStatic
    fun isVersionSupported(sysVer: Int, productType: Int, productDetail: Int): Boolean = sysVer >= MIN_RESET_VERSION

    /** The same for a version as the device's bytes (little-endian). */
    @JvmStatic
    fun isVersionBytesSupported(sysVer: ByteArray, productType: Int, productDetail: Int): Boolean =
        isVersionSupported(com.galrador.base.utils.BitUtils.toInt(sysVer), productType, productDetail)

    /** The DC current setting has three levels (the 24 V class among them) where the device has that class. */
    @JvmStatic
    fun isNewDcCurrent(): Boolean = hasPv24vInput()

    /** The MR521 settings offer the device's time zone (not over a direct Bluetooth link, which the screen checks). */
    @JvmStatic
    fun isTimeZoneSupported(): Boolean = true

    /** The phone is set to Japan, which has an automation page of its own. */
    @JvmStatic
    fun isJapanRegion(): Boolean = java.util.Locale.getDefault().country == "JP"

    /** The region-only settings row is for users of region 1. */
    @JvmStatic
    fun isRegionFeatureSupported(regionCode: Int): Boolean = regionCode == 1

    const val MIN_RESET_VERSION = 0x01000000
}
