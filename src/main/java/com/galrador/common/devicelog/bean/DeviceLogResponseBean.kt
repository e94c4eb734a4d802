/*
 * One page of a device's event log as the cloud gives it: how many events there are in all, and
 * this page's events (newest first), each with its time and name.
 */
package com.galrador.common.devicelog.bean

data class DeviceLogResponseBean(val total: Int = 0, val content: List<Content> = emptyList()) {
    data class Content(val timestamp: Long = 0, val eventName: String = "")
}
