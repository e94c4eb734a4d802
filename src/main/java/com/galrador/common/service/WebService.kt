/*
 * Android service that returns null from onBind, so it can't be bound. On creation it initializes
 * AppLogger and constructs a WebView on the application context without keeping it, catching and
 * logging any throwable.
 */
package com.galrador.common.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.webkit.WebView
import com.galrador.base.utils.AppLogger

class WebService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        try {
            AppLogger.init("WebService")
            WebView(applicationContext)
        } catch (e: Throwable) {
            AppLogger.e(
                TAG,
                "WebService error: $e"
            )
        }
    }

    companion object {
        val TAG: String = WebService::class.java.simpleName
    }
}
