/*
 * What a device does in one hour of a time-of-use plan, as the plan's hourly values give it.
 */
package com.galrador.common.operatemode.view

enum class PowerState(val state: Int) {
    CHARGE(1),
    DISCHARGE(2)
}
