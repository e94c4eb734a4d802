/*
 * Whether a YJ751 is enrolled with its energy-service partner, and the serial numbers of the
 * battery packs enrolled.
 */
package com.galrador.common.bean.device.yj751

data class YJ751SunnovaBean(
    val sunnovaFlag: Boolean,
    val bpInfoList: List<String>,
)
