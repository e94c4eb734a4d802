/*
 * Forgets what the app cached for the signed-in user when they log out: the session token, the
 * cached profile and avatar, and the unread push count.
 */
package com.galrador.common.utils

import com.galrador.base.utils.SpUtils

object UserCacheUtils {
    private val KEYS = listOf("LOGIN_TOKEN", "login_info", "profile_photo_bytes", "push_unread_count")

    @JvmStatic
    fun clearAll() {
        KEYS.forEach { SpUtils.getInstance().remove(it) }
    }
}
