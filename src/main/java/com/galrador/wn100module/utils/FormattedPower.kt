/*
 * A power or energy value formatted for display: its number text and its unit text, shown side by
 * side in the WN100 screens, and the whole watts (or watt-hours) it was made from, which the
 * dashboards add and subtract (the screens read the same parts under several names).
 */
package com.galrador.wn100module.utils

data class FormattedPower(
    @get:JvmName("value") val value: String,
    @get:JvmName("unit") val unit: String,
    val watts: Long = 0L
) {
    val valueText: String get() = value
    val text: String get() = value
    val rawValue: Long get() = watts

    fun getValue(): String = value

    fun getUnit(): String = unit

    fun valueText(): String = value

    fun unitText(): String = unit

    fun roundedValue(): Long = watts

    fun longValue(): Long = watts
}
