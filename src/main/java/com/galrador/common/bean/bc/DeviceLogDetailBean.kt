/*
 * One page of a panel's device log from the cloud: how many events there are in all, and this
 * page's events.
 */
package com.galrador.common.bean.bc

data class DeviceLogDetailBean(val total: Int = 0, val content: List<Content> = emptyList())
