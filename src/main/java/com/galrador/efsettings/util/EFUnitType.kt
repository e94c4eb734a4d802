/*
 * The kinds of unit a device's settings let the user choose.
 */
package com.galrador.efsettings.util

object EFUnitType {
    const val UNIT_TYPE_LENGTH = 1
    const val UNIT_TYPE_TEMPERATURE = 2
}
