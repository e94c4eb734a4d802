/*
 * The request body that clears a device's event log at the cloud: the device's SN.
 */
package com.galrador.common.devicelog.bean

data class ClearDeviceEventLogRequest(val sn: String?)
