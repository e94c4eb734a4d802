/*
 * The cloud request for a device's electricity detail: its serial number, a plan id (empty: the
 * one in force), the page of detail (1) and the device's time zone id.
 */
package com.galrador.common.bean.electric

data class ElectricDetailRequestBean(
    val sn: String,
    val planId: String,
    val type: Int,
    val timezone: String,
)
