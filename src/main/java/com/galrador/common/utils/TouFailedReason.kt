/*
 * Why time-of-use is not running now: idle (nothing known, or the state could not be had), no
 * electricity plan, or prices that don't differ (at all, or too little) over the day.
 */
package com.galrador.common.utils

enum class TouFailedReason {
    ERROR_IDLE, ERROR_NO_ELECTRIC_PLAN, ERROR_ELECTRIC_NO_DIFFERENCE, ERROR_ELECTRIC_LITTLE_DIFFERENCE
}
