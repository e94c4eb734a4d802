/*
 * Number formatting of the generator pages: a whole value with a number of decimal places.
 */
package com.galrador.ge305module.utils

import java.math.BigDecimal
import java.math.RoundingMode

object DataFormatUtil {
    /** The value with scale decimal places, rounded half up (e.g. 50 with 0 gives "50"). */
    @JvmStatic
    fun formatValueWithScale(value: Int, scale: Int): String =
        BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString()
}
