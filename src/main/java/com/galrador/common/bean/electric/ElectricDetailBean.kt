/*
 * A device's electricity detail from the cloud: the state of its rate plan (an EleState name) and
 * today's price per hour.
 */
package com.galrador.common.bean.electric

data class ElectricDetailBean(
    val state: String? = null,
    val prices: List<Double>? = null,
)
