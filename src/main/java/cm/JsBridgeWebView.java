/*
 * The app's web view with the JavaScript bridge (a BridgeWebView on Android's WebView). The page
 * talks to the app through the JavaScript interface "GalradorNative": its send(message) takes a
 * JSON message {handlerName, data, callbackId} (a call of a handler the app registered) or
 * {responseId, responseData} (the page's answer to a call of the app), handled on the main thread
 * by sendToNative. The app calls the page's handlers with callHandler / send, which hand the JSON
 * message {handlerName, data, callbackId} to the page's WebViewJavascriptBridge; its answer comes
 * back to the JsCallback given. A handler's JsCallback answers the page with {responseId,
 * responseData}.
 */
package cm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsBridgeWebView extends WebView implements BridgeWebView {
    public static final String INTERFACE_NAME = "GalradorNative";
    private final Map<String, DefaultHandler> handlers = new HashMap<>();
    private final Map<String, JsCallback> responseCallbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DefaultHandler defaultHandler;
    private List<StartupMessage> startupMessages = new ArrayList<>();
    private long uniqueId;

    public JsBridgeWebView(Context context) {
        this(context, null, 0);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new NativeInterface(), INTERFACE_NAME);
    }

    /** What the page calls. */
    public final class NativeInterface {
        @JavascriptInterface
        public void send(String message) {
            main.post(() -> sendToNative(message, null));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void registerHandler(String handlerName, DefaultHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    @Override
    public void removeHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    @Override
    public void setDefaultHandler(DefaultHandler handler) {
        defaultHandler = handler;
    }

    @Override
    public void callHandler(String handlerName, String data, JsCallback callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data == null ? "" : data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException ignored) {
            // plain strings always fit
        }
        dispatch(message);
    }

    @Override
    public void send(String data, JsCallback responseCallback) {
        callHandler(null, data, responseCallback);
    }

    /** A message from the page: a call of one of the app's handlers, or an answer to the app. */
    @Override
    public void sendToNative(String data, JsCallback responseCallback) {
        JSONObject message;
        try {
            message = new JSONObject(data);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            JsCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.respond(message.optString("responseData", null));
            }
            return;
        }
        String callbackId = message.optString("callbackId", null);
        JsCallback answer = callbackId == null
                ? (responseCallback != null ? responseCallback : value -> { })
                : value -> {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", value);
                    } catch (JSONException ignored) {
                        // plain strings always fit
                    }
                    dispatch(response);
                };
        DefaultHandler handler = handlers.get(message.optString("handlerName", ""));
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handle(message.optString("data", null), answer);
        }
    }

    private void dispatch(JSONObject message) {
        String script = "javascript:window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        main.post(() -> evaluateJavascript(script, null));
    }

    @Override
    public List<StartupMessage> getStartupMessage() {
        return startupMessages;
    }

    @Override
    public void setStartupMessage(List<StartupMessage> messages) {
        startupMessages = messages;
    }
}
