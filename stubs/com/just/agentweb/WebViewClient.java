/*
 * Stand-in for AgentWeb's com.just.agentweb.WebViewClient (AgentWeb is not served): the page's web
 * view client, Android's WebViewClient.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
