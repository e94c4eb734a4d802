/*
 * The live-chat page's chrome client: the page's title becomes the chat screen's title.
 */
package com.galrador.livechat.client

import android.app.Activity
import android.webkit.WebView
import com.just.agentweb.WebChromeClient

class ChatChromeClient(private val activity: Activity) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (!title.isNullOrEmpty() && !title.startsWith("http")) {
            activity.title = title
        }
    }
}
