/*
 * Which optional settings a storage device takes, by its product model.
 */
package com.galrador.energyStorageModule.util

object FeatureSwitches {
    /**
     * The AC auto-out setting (AC starts on its own, with a battery floor) replaces the plain
     * AC-always-on switch from the second board model on.
     */
    @JvmStatic
    fun supportsAcAutoOutConfig(deviceType: Int, model: Int): Boolean = model >= 2
}
