/*
 * Builds the app's web view with the JavaScript bridge (JsBridgeWebView) for a screen or a layout.
 */
package cm;

import android.content.Context;
import android.util.AttributeSet;

public final class WebViewFactory {
    private WebViewFactory() {
    }

    public static BridgeWebView create(Context context) {
        return create(context, null, 0);
    }

    public static BridgeWebView create(Context context, AttributeSet attrs, int defStyleAttr) {
        return new JsBridgeWebView(context, attrs, defStyleAttr);
    }
}
