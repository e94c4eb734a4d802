/*
 * The user's points: the total, and the points still pending (frozenPoints, as text).
 */
package com.galrador.bean

data class UserPointDetailBean(
    var totalPoints: String? = null,
    var frozenPoints: String? = null
)
