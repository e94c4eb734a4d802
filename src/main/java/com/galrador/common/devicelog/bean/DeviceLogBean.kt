/*
 * One row of a device's event log as CommonDeviceLogAdapter shows it: a day header (itemType 1,
 * parentTime) or an event (itemType 2: its title, time of day and description), with whether the
 * event is the first or last of its day (the timeline's connector lines stop there).
 */
package com.galrador.common.devicelog.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DeviceLogBean(
    val timestamp: Long,
    val logTitle: String,
    val logDesc: String?,
    val logLevel: Int,
    override val itemType: Int,
    val dayFirst: Boolean = false
) : MultiItemEntity {
    var dayLast: Boolean = false

    /** The day of a header, e.g. "2026/01/02". */
    val parentTime: String
        get() = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(timestamp))

    /** The time of day of an event, e.g. "14:05". */
    val childTime: String
        get() = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
}
