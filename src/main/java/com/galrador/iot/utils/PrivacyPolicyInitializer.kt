/*
 * Runs the part of the app's start that needs the user's agreement to the privacy policy: the
 * Application's stages in order (core, API and push, downloads, the rest), then crash reporting and
 * analytics. IotApplication runs it at start once agreed; PrivacyPolicyActivity runs it on agreement.
 */
package com.galrador.iot.utils

import appinit.AppInitializer
import com.galrador.ReportCrashDelegate
import com.galrador.ReportDataDelegate
import com.galrador.base.utils.LogUtils

class PrivacyPolicyInitializer(private val initializer: AppInitializer) {
    companion object {
        private const val TAG = "PrivacyPolicyInitializer"
        @Volatile
        private var started: AppInitializer? = null
    }

    /** Runs once per Application. */
    fun start() {
        synchronized(PrivacyPolicyInitializer::class.java) {
            if (started === initializer) {
                return
            }
            started = initializer
        }
        initializer.initCore()
        initializer.initPush()
        initializer.initFileDownloader()
        initializer.initOptional()
        ReportCrashDelegate.instance.initCrashReport()
        ReportDataDelegate.getInstance().init()
        LogUtils.i(TAG, "privacy-gated start-up done")
    }
}
