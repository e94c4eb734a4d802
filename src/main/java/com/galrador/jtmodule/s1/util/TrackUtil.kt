/*
 * Usage tracking of the S1 screens: page shown, page left and button taps, handed to the app's
 * TrackingManager.
 */
package com.galrador.jtmodule.s1.util

import com.galrador.common.tracking.TrackingManager

object TrackUtil {
    private val pageStart = HashMap<String, Long>()

    fun onPageStart(page: String) {
        pageStart[page] = System.currentTimeMillis()
        TrackingManager.getInstance().trackPage(page)
    }

    fun onPageEnd(page: String) {
        TrackingManager.getInstance().trackPageLeave(page, pageStart.remove(page) ?: System.currentTimeMillis())
    }

    fun trackClick(page: String, button: String) = TrackingManager.getInstance().trackClick(page, button)
}
