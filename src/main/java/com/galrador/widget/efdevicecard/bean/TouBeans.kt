/*
 * The time-of-use (TOU) requests and answers of a device's power schedule: the strategy request
 * (device, time zone, strategy mode) and answer, and the charge history and summary queries (a
 * device, its time zone and a period).
 */
package com.galrador.widget.efdevicecard.bean

data class PowerScheduleRequestBean(val sn: String, val timezone: Int, val strategyMode: Int)

data class PowerScheduleResponseBean(
    val sn: String? = null,
    val strategyMode: Int? = null,
    val status: Int? = null,
    /** Today's plan, one PowerState value per hour from midnight. */
    val todayStrategy: List<Int>? = null
)

data class RequestTime(val beginTime: String, val endTime: String)

data class EFDeviceTOUChargeHistoryRequest(val sn: String, val timezone: Int, val period: RequestTime)

data class EFDeviceTOUChargeSummaryRequest(val sn: String, val timezone: Int, val period: RequestTime)
