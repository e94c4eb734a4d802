/*
 * One region of a device's electricity fees as the cloud keeps them: the fee type (1 flat, 2 by
 * time of use), the currency unit and, per day type (1 weekdays, 2 weekends), the 24 hourly prices.
 */
package com.galrador.jtmodule.s1.bean

data class ElectricFeeBean(
    var feeType: Int = 0,
    var currency: String = "",
    var prices: Map<Int, List<Double>>? = null,
)
