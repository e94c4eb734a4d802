/*
 * The state of a device's electricity rate plan: not set, set with a schedule, expired, expired
 * while a schedule still runs, or not had from the cloud.
 */
package com.galrador.electric.bean

enum class EleState {
    UN_SET, SCHEDULE, EXPIRED, EXPIRED_AND_SCHEDULE, GET_FAILED
}
