/*
 * The state of a device's electricity prices at the cloud: set (SCHEDULE), not set (UN_SET),
 * out of date (EXPIRED), or not readable (GET_FAILED). Screens compare state names.
 */
package com.galrador.electric.bean

enum class EleState {
    SCHEDULE,
    UN_SET,
    EXPIRED,
    GET_FAILED
}
