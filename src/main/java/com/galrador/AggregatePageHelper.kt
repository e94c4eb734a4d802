/*
 * The aggregate (all devices) home page's cached state; onLogout forgets it ("aggregate_page_*"
 * keys) so the next user starts from a fresh page.
 */
package com.galrador

import android.app.Activity
import com.galrador.base.utils.SpUtils

object AggregatePageHelper {
    private val KEYS = listOf("aggregate_page_devices", "aggregate_page_tab")

    fun onLogout(activity: Activity) {
        KEYS.forEach { SpUtils.getInstance().remove(it) }
    }
}
