/*
 * A power or energy value formatted for display: its number text and its unit text, shown side by
 * side in the WN100 screens.
 */
package com.galrador.wn100module.utils

data class FormattedPower(val value: String, val unit: String) {
    fun valueText(): String = value

    fun unitText(): String = unit
}
