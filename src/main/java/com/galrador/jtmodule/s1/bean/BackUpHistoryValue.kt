/*
 * One backup (outage) event of a device: when it began (seconds since the epoch) and how long the
 * system powered the home (seconds).
 */
package com.galrador.jtmodule.s1.bean

data class BackUpHistoryValue(
    var eventTimestamp: Long = 0,
    var eventDuration: Int = 0,
)
