/*
 * A duration in minutes split for display into two number/unit pairs (hours and minutes, or
 * minutes alone); "-1" marks a pair that is not used.
 */
package com.galrador.jtmodule.bean

class MinTimeValue {
    var timeFirst: String? = null
    var timeFirstUnit: String? = null
    var timeSecond: String? = null
    var timeSecondUnit: String? = null
}
