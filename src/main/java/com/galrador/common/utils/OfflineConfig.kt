/*
 * Whether the app's web pages are served from their offline copy (SpUtils "offline_web_enabled",
 * off unless a copy was installed).
 */
package com.galrador.common.utils

import com.galrador.base.utils.SpUtils

object OfflineConfig {
    @JvmStatic
    fun isOfflineEnabled(): Boolean = SpUtils.getInstance().getBoolean("offline_web_enabled", false)
}
