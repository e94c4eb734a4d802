/*
 * Number formatting for device values: rounding half-up to a number of decimals, trimming trailing
 * zeros ("2.50" -> "2.5", "3.00" -> "3"), thousands grouping, and data sizes.
 */
package com.galrador.base.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object FormatUtils {
    private fun decimal(value: Number?): BigDecimal =
        if (value == null) BigDecimal.ZERO else BigDecimal(value.toString())

    /** value rounded half-up to scale decimals, as text with exactly scale decimals. */
    @JvmStatic
    fun formatDecimal(scale: Int, value: Number?): String = decimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString()

    @JvmStatic
    fun roundToTwoDecimalString(value: Number?): String = formatDecimal(2, value)

    /** Trailing zeros dropped: "2.50" -> "2.5", "3.00" -> "3". */
    @JvmStatic
    fun stripZeros(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            val stripped = BigDecimal(text).stripTrailingZeros()
            (if (stripped.scale() < 0) stripped.setScale(0) else stripped).toPlainString()
        } catch (e: NumberFormatException) {
            text
        }
    }

    @JvmStatic
    fun decimalTwoAndIntZeroString(text: String?): String = stripZeros(text)

    @JvmStatic
    fun decimalOrIntString(text: String?): String = stripZeros(text)

    /** The text with at most scale decimals and no trailing zeros. */
    @JvmStatic
    fun decimalScaleAndIntZeroString(scale: Int, text: String?): String =
        if (text.isNullOrEmpty()) "" else stripZeros(formatDecimal(scale, BigDecimal(text)))

    /** Exactly two decimals. */
    @JvmStatic
    fun decimalTwoString(text: String?): String = if (text.isNullOrEmpty()) "0.00" else formatDecimal(2, BigDecimal(text))

    /** Rounded half-up to one decimal. */
    @JvmStatic
    fun round(value: Number?): Float = decimal(value).setScale(1, RoundingMode.HALF_UP).toFloat()

    @JvmStatic
    fun roundFloat(value: Number?): Float = decimal(value).setScale(2, RoundingMode.HALF_UP).toFloat()

    @JvmStatic
    fun roundValue(value: Number?): Double = decimal(value).setScale(2, RoundingMode.HALF_UP).toDouble()

    /** One decimal at most, no trailing zeros: 12.345 -> "12.3", 12.0 -> "12". */
    @JvmStatic
    fun format(value: Number?): String = stripZeros(formatDecimal(1, value))

    @JvmStatic
    fun formatFloat(value: Number?): String = format(value)

    @JvmStatic
    fun formatValue(value: Number?): String = stripZeros(formatDecimal(2, value))

    /** Thousands grouping of a number given as text: "12345.6" -> "12,345.6". */
    @JvmStatic
    fun formatNumber(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US)).format(BigDecimal(text))
        } catch (e: NumberFormatException) {
            text
        }
    }

    /** Thousands grouping with digits decimals. */
    @JvmStatic
    fun formatNumber(value: Number?, digits: Int): String {
        val pattern = if (digits <= 0) "#,##0" else "#,##0." + "0".repeat(digits)
        return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).format(decimal(value))
    }

    /** Megabytes as "12.5MB", or "1.2GB" from 1024 MB up. */
    @JvmStatic
    fun formatDataSize(megabytes: Number?): String {
        val mb = decimal(megabytes)
        return if (mb >= BigDecimal(1024)) stripZeros(formatDecimal(1, mb.divide(BigDecimal(1024)))) + "GB"
        else stripZeros(formatDecimal(1, mb)) + "MB"
    }
}
