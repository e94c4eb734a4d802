/*
 * When a battery (bpSn) was activated, in seconds, as the cloud answers a batch request.
 */
package com.galrador.efsafety.bean

data class EFBatteryActiveTime(val bpSn: String, val activeTime: Long)
