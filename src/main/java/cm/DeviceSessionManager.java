/*
 * Opens the app store page of the system WebView, for the screen shown when the phone has none
 * (DefaultWebView's install button).
 */
package cm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DeviceSessionManager {
    static final String WEBVIEW_PACKAGE = "com.google.android.webview";

    private DeviceSessionManager() {
    }

    public static void install(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WEBVIEW_PACKAGE))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
