/*
 * Reads a coordinate (latitude or longitude) from its text; text that is no number reads as 0.
 */
package com.galrador.common.utils

object CoordinateUtils {
    @JvmStatic
    fun parseDouble(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0
}
