/*
 * Stand-in for AgentWeb's com.just.agentweb.AgentWebCompat (AgentWeb is not served): the one call the
 * Application makes before anything uses a WebView. Since Android 9 each process that uses WebView
 * needs its own data directory, so in any process other than the app's main one the WebView data
 * directory gets the process name as suffix; the main process keeps the default.
 */
package com.just.agentweb;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

public final class AgentWebCompat {
    private AgentWebCompat() {
    }

    public static void setDataDirectorySuffix(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String processName = Application.getProcessName();
        if (processName != null && !processName.equals(context.getPackageName())) {
            WebView.setDataDirectorySuffix(processName);
        }
    }
}
