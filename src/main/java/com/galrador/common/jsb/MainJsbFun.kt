/*
 * The app's handlers for its web pages' bridge messages (on a BridgeWebView): "getAppData" answers
 * the page's extra data (e.g. the live chat's source and production) as JSON, "chatClosed" and
 * "closePage" tell the screen (messages 1001 and 1002 to its Handler), and "openPage" opens another
 * of the app's pages in the same view, resolving offline (hash) URLs with the UrlResolver. start
 * registers them, release removes them.
 */
package com.galrador.common.jsb

import android.os.Handler
import cm.BridgeWebView
import org.json.JSONObject

class MainJsbFun(
    private val webView: BridgeWebView,
    private val handler: Handler?,
    private val extraData: Map<String, Any>
) {
    /** Turns a page's route into the URL of the page's offline copy. */
    interface UrlResolver {
        fun resolve(hashUrl: String?, isSupportHashMode: Boolean): String
    }

    private var urlResolver: UrlResolver? = null

    fun setUrlResolver(resolver: UrlResolver?) {
        urlResolver = resolver
    }

    fun start() {
        webView.registerHandler(GET_APP_DATA) { _, callback -> callback.respond(JSONObject(extraData).toString()) }
        webView.registerHandler(CHAT_CLOSED) { _, callback ->
            handler?.sendEmptyMessage(MSG_CHAT_CLOSED)
            callback.respond(OK)
        }
        webView.registerHandler(CLOSE_PAGE) { _, callback ->
            handler?.sendEmptyMessage(MSG_CLOSE_PAGE)
            callback.respond(OK)
        }
        webView.registerHandler(OPEN_PAGE) { data, callback ->
            val json = runCatching { JSONObject(data ?: "") }.getOrNull()
            val url = json?.optString("url").orEmpty()
            if (url.isNotEmpty()) {
                val resolver = urlResolver
                webView.loadUrl(if (resolver != null && !url.startsWith("http")) resolver.resolve(url, json!!.optBoolean("hashMode")) else url)
            }
            callback.respond(OK)
        }
    }

    fun release() {
        listOf(GET_APP_DATA, CHAT_CLOSED, CLOSE_PAGE, OPEN_PAGE).forEach { webView.removeHandler(it) }
    }

    companion object {
        const val MSG_CHAT_CLOSED = 1001
        const val MSG_CLOSE_PAGE = 1002
        private const val GET_APP_DATA = "getAppData"
        private const val CHAT_CLOSED = "chatClosed"
        private const val CLOSE_PAGE = "closePage"
        private const val OPEN_PAGE = "openPage"
        private const val OK = "{\"code\":\"0\"}"
    }
}
