/*
 * The length units a device's settings offer: metres or feet.
 */
package com.galrador.efsettings.util

object EFUnitLength {
    const val UNIT_M = 0
    const val UNIT_FT = 1
}
