/*
 * The notification messages of one category; Content is one message: its push time (seconds),
 * title and text, whether it has expired, and whether the user picked it in edit mode.
 */
package com.galrador.bean

class NotifiMessageDetailBean {
    data class Content(
        var pushDateTime: Long = 0,
        var title: String? = null,
        var content: String? = null,
        var isExpire: Boolean = false,
        var isSelected: Boolean = false
    )
}
