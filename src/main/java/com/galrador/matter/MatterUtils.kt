/*
 * Rules for the user's Matter devices. A device whose vendor or product id is missing (0) cannot be
 * told apart or controlled, so the device list hides it.
 */
package com.galrador.matter

object MatterUtils {
    @JvmStatic
    fun isHiddenDevice(vendorId: Int, productId: Int): Boolean = vendorId == 0 || productId == 0
}
