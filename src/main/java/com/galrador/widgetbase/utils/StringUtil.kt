/*
 * Checks on number texts: a whole number ("12", "-3") or a decimal number ("1.5", "-0.25").
 */
package com.galrador.widgetbase.utils

object StringUtil {
    private val INTEGER = Regex("^-?\\d+$")
    private val DECIMAL = Regex("^-?\\d+\\.\\d+$")

    @JvmStatic
    fun isInteger(text: String?): Boolean = text != null && INTEGER.matches(text)

    @JvmStatic
    fun isDecimal(text: String?): Boolean = text != null && DECIMAL.matches(text)
}
