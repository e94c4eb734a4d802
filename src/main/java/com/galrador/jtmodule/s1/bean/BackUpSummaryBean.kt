/*
 * A device's backup history in sum: how many events and how long they lasted together (seconds).
 */
package com.galrador.jtmodule.s1.bean

data class BackUpSummaryBean(
    var eventCount: Int = 0,
    var eventTime: Int = 0,
)
