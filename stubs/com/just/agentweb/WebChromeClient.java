/*
 * Stand-in for AgentWeb's com.just.agentweb.WebChromeClient (AgentWeb is not served): the chrome
 * client a page is given, Android's WebChromeClient.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
