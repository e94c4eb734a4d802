/*
 * The app's web-page helpers: where the offline copy of the pages lives (a folder under the app's
 * files, its index page), the web view settings the pages need (JavaScript, DOM storage, the app's
 * user-agent suffix), and the URL of a page's offline copy (by hash route, or by path).
 */
package com.galrador.common.utils

import android.webkit.WebSettings
import com.galrador.base.AppContext
import java.io.File

object WebUtils {
    private const val OFFLINE_DIR = "offline_www"

    @JvmStatic
    fun offlineDirPath(): String = File(AppContext.getApp().filesDir, OFFLINE_DIR).absolutePath

    @JvmStatic
    fun offlineIndexPath(): String = File(offlineDirPath(), "index.html").absolutePath

    @JvmStatic
    fun configureSettings(settings: WebSettings, userAgentSuffix: String) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        if (userAgentSuffix.isNotEmpty()) {
            settings.userAgentString = settings.userAgentString + " " + userAgentSuffix
        }
    }

    @JvmStatic
    fun getWebOfflineUrl(hashUrl: String?, isSupportHashMode: Boolean): String {
        val route = (hashUrl ?: "").trimStart('/')
        return if (isSupportHashMode) "file://${offlineIndexPath()}#/$route" else "file://${offlineDirPath()}/$route"
    }
}
