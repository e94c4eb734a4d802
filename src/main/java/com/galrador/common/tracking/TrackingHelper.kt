/*
 * Reports a screen's tracking event (page, event name) and taps on a page's targets to analytics; track is the same report.
 */
package com.galrador.common.tracking

import com.galrador.ReportDataDelegate

object TrackingHelper {
    fun reportEvent(page: String, event: String?) {
        ReportDataDelegate.getInstance().trackEvent(page + "_event", mapOf("event" to (event ?: "")))
    }

    /** A tap on target within the page. */
    fun trackClick(page: String, target: String) {
        ReportDataDelegate.getInstance().trackEvent(page + "_click", mapOf("target" to target))
    }

    @JvmStatic
    fun track(page: String, event: String?) = reportEvent(page, event)
}
