/*
 * Reports a screen's tracking event (page, event name) to analytics; track is the same report.
 */
package com.galrador.common.tracking

import com.galrador.ReportDataDelegate

object TrackingHelper {
    fun reportEvent(page: String, event: String?) {
        ReportDataDelegate.getInstance().trackEvent(page + "_event", mapOf("event" to (event ?: "")))
    }

    @JvmStatic
    fun track(page: String, event: String?) = reportEvent(page, event)
}
