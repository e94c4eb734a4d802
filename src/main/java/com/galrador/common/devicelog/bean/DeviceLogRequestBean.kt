/*
 * Which page of a device's event log to fetch: the device's SN, the page (from 1) and its size.
 */
package com.galrador.common.devicelog.bean

data class DeviceLogRequestBean(val sn: String?, val page: Int, val size: Int)
