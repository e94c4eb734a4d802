/*
 * One page of a device's backup history as the cloud answers it: the events, newest first, and the
 * number of events in all.
 */
package com.galrador.jtmodule.s1.bean

data class BackUpHistoryPage(
    var list: List<BackUpHistoryValue> = emptyList(),
    var total: Int = 0,
)
