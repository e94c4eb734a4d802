/*
 * Logs the user's account milestones (sign-in, sign-up) to analytics, with the account they concern
 * when given, and the use of features.
 */
package com.galrador.common.utils

import com.galrador.ReportDataDelegate

object EventLogger {
    fun logEvent(event: String) = logEvent("", event)

    fun logEvent(account: String?, event: String) {
        ReportDataDelegate.getInstance().trackEvent("account_$event", mapOf("account" to (account ?: "")))
    }

    /** Records that a feature was used (e.g. agreeing to the forecast's terms). */
    fun record(event: String) {
        ReportDataDelegate.getInstance().trackEvent(event, emptyMap())
    }
}
