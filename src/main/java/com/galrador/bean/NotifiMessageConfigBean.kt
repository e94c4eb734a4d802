/*
 * The push categories the user receives: system, activity (second) and device messages.
 */
package com.galrador.bean

data class NotifiMessageConfigBean(
    var systemNotifySwitch: Boolean,
    var activityNotifySwitch: Boolean,
    var deviceNotifySwitch: Boolean
)
