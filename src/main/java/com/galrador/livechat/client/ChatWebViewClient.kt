/*
 * The live-chat page's web view client: the chat page and its own links load in the chat's web
 * view; any other link opens in the browser. A preloaded page (loaded before it is shown) stays on
 * the chat page.
 */
package com.galrador.livechat.client

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import cm.BridgeWebView
import com.just.agentweb.WebViewClient

class ChatWebViewClient(
    private val isPreload: Boolean,
    private val webEngine: BridgeWebView,
    private val remoteUrl: String
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        val chatHost = Uri.parse(remoteUrl).host
        if (url.host == chatHost || url.scheme == "file") {
            return false
        }
        if (isPreload) {
            return true
        }
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
        return true
    }
}
