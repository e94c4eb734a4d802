/*
 * One row of the panel's device log: a day header (fieldType 0, the day of timeStamp) or an event
 * (fieldType 1) with its text, an optional suggestion, and its date and time strings.
 */
package com.galrador.pd303.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DeviceLogBean(
    var timeStamp: Long,
    var content: String = "",
    var suggestion: String? = null,
    var fieldType: Int = 1
) : MultiItemEntity {
    val suggest: String get() = suggestion.orEmpty()
    val dateStr: String get() = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(timeStamp))
    val timeStr: String get() = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timeStamp))
    override val itemType: Int get() = fieldType
}
