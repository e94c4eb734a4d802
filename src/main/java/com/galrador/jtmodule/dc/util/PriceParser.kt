/*
 * Reads a price the user typed ("0.25", ".5", "12."): its value, or 0.0 when it is not a number.
 */
package com.galrador.jtmodule.dc.util

object PriceParser {
    fun parsePrice(input: String): Double = input.trim().toDoubleOrNull() ?: 0.0
}
