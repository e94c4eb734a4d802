/*
 * One event of a panel's device log as the cloud gives it: the event number, its status (1 on or
 * started, else off or ended) and when the device reported it (yyyy-MM-dd HH:mm:ss).
 */
package com.galrador.common.bean.bc

data class Content(val eventNo: Int = 0, val eventStatus: Int = 0, val reportTime: String = "")
