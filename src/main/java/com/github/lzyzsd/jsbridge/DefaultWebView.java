/*
 * Acts as a BridgeWebView that never shows web content. On construction it fills itself with the
 * inflated error_layout and wires that layout's installBtn to DeviceSessionManager.install. It
 * accepts and drops every bridge, navigation, loading, lifecycle and settings call from the
 * BridgeWebView contract. Every query answers with a fixed value such as false, 0, null or an
 * empty array. getView returns the layout itself, so a container can add it like any other view,
 * and setContentView can later swap the error layout for a different child.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.textclassifier.TextClassifier;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cm.BridgeWebView;
import cm.DefaultHandler;
import cm.DeviceSessionManager;
import cm.JsCallback;
import cm.StartupMessage;

import com.github.lzyzsd.library.R;

import java.util.List;
import java.util.Map;

/**
 * Extends FrameLayout rather than WebView, so child management, measuring and drawing come from
 * the framework, while the WebView-style methods exist only to satisfy the BridgeWebView
 * interface.
 */
public class DefaultWebView extends FrameLayout implements BridgeWebView {


    public DefaultWebView(Context context) {
        // Chains down to the three-argument constructor, so initView runs exactly once whichever
        // constructor code or the layout inflater picks.
        this(context, null);
    }

    public DefaultWebView(Context context, AttributeSet attrs) {
        // Passes a default style attribute of 0, so no theme attribute is consulted for default
        // styling.
        this(context, attrs, 0);
    }

    public DefaultWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so the error layout is inflated into a fully constructed FrameLayout.
        initView( context);
    }


    /**
     * registerHandler stores nothing, so removeHandler has no entry to remove and a handler passed
     * in is never kept by this view.
     */
    @Override
    public void removeHandler(String handlerName) {

    }

    @Override
    public void addJavascriptInterface(Object object, String name) {

    }


    @Override
    public void registerHandler(String handlerName, DefaultHandler handler) {

    }

    /**
     * callHandler, send and sendToNative all ignore their JsCallback, so a caller that waits on a
     * response from this view never receives one.
     */
    @Override
    public void callHandler(String handlerName, String data, JsCallback callBack) {

    }

    /**
     * History queries all answer false, so logic that checks canGoBack or canGoForward before
     * navigating never reaches goBack or goForward here.
     */
    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return false;
    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    /**
     * Zoom queries answer false, and zoomIn and zoomOut below also return false, meaning no zoom
     * change happened.
     */
    @Override
    public boolean canZoomIn() {
        return false;
    }

    @Override
    public boolean canZoomOut() {
        return false;
    }

    /**
     * Returns null instead of a Picture, so callers must check for null before drawing the result.
     */
    @Override
    public Picture capturePicture() {
        return null;
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {

    }

    @Override
    public void clearFormData() {

    }

    @Override
    public void clearHistory() {

    }

    @Override
    public void clearMatches() {

    }

    @Override
    public void clearSslPreferences() {

    }

    @Override
    public void clearView() {

    }

    /**
     * Returns null, as saveState and restoreState do, so code that walks the back/forward list
     * must check for null first.
     */
    @Override
    public WebBackForwardList copyBackForwardList() {
        return null;
    }

    /**
     * The script is never run and resultCallback is never called, so code that waits for an
     * evaluation result must not block on it.
     */
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {

    }


    /**
     * Returns a new zero-length array rather than null, so loops over the ports simply run zero
     * times.
     */
    @Override
    public WebMessagePort[] createWebMessageChannel() {
        return new WebMessagePort[0];
    }

    @Override
    public void send(String data, JsCallback responseCallback) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void documentHasImages(Message response) {

    }

    @Override
    public void flingScroll(int vx, int vy) {

    }

    @Override
    public void freeMemory() {

    }

    /**
     * Reports zero matches without searching; findAllAsync and findNext likewise start no search.
     */
    @Override
    public int findAll(String find) {
        return 0;
    }

    @Override
    public void findAllAsync(String find) {

    }

    @Override
    public void findNext(boolean forward) {

    }






    @Override
    public SslCertificate getCertificate() {
        return null;
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public Bitmap getFavicon() {
        return null;
    }

    @Override
    public WebView.HitTestResult getHitTestResult() {
        return null;
    }

    /**
     * An empty array rather than null tells callers there are no stored credentials, so they can
     * check the length instead of testing for null.
     */
    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return new String[0];
    }

    @Override
    public String getOriginalUrl() {
        return null;
    }

    @Override
    public int getProgress() {
        return 0;
    }


    @Override
    public boolean getRendererPriorityWaivedWhenNotVisible() {
        return false;
    }

    @Override
    public int getRendererRequestedPriority() {
        return 0;
    }

    @Override
    public float getScale() {
        return 0;
    }

    /**
     * Returns null, so a chained call such as getSettings().setJavaScriptEnabled(true) throws
     * NullPointerException when made on this view.
     */
    @Override
    public WebSettings getSettings() {
        return null;
    }

    /**
     * Stays null even after setStartupMessage, because that setter keeps nothing.
     */
    @Override
    public List<StartupMessage> getStartupMessage() {
        return null;
    }

    @Override
    public TextClassifier getTextClassifier() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    /**
     * The one getter that returns a real object: this FrameLayout, which WebContainerView adds to
     * its own hierarchy.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return null;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return null;
    }

    @Override
    public Looper getWebViewLooper() {
        return null;
    }

    @Override
    public void goBack() {

    }

    @Override
    public void goBackOrForward(int steps) {

    }

    @Override
    public void goForward() {

    }

    @Override
    public void invokeZoomPicker() {

    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        return false;
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

    }

    /**
     * Loading requests, here and in loadData, loadDataWithBaseURL and postUrl, are discarded, so
     * the error layout stays on screen.
     */
    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {

    }

    @Override
    public void saveWebArchive(String filename, boolean autoname, ValueCallback<String> callback) {

    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View p, View child) {

    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

    }

    /**
     * Lifecycle and timer calls have nothing to pause or resume, since this view owns no WebView.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean overlayHorizontalScrollbar() {
        return false;
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        return false;
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return false;
    }

    @Override
    public boolean pageUp(boolean top) {
        return false;
    }

    @Override
    public void pauseTimers() {

    }

    @Override
    public void postUrl(String url, byte[] postData) {

    }

    @Override
    public void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback) {

    }


    @Override
    public void postWebMessage(WebMessage message, Uri targetOrigin) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void removeJavascriptInterface(String interfaceName) {

    }

    @Override
    public void requestFocusNodeHref(Message hrefMsg) {

    }

    @Override
    public void requestImageRef(Message msg) {

    }

    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        return null;
    }

    @Override
    public void resumeTimers() {

    }

    @Override
    public void savePassword(String host, String username, String password) {

    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        return null;
    }

    @Override
    public void saveWebArchive(String filename) {

    }

    @Override
    public void setCertificate(SslCertificate certificate) {

    }


    /**
     * Declared final so the constructor can call it without a subclass override running on a
     * half-built object; inflating with this as root and attachToRoot set to true makes the
     * inflated content a child here and returns this layout itself.
     */
    public final void initView(Context context){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = android.view.Gravity.CENTER;
        // Sets MATCH_PARENT size with centred gravity on the view's own params; a parent that
        // later adds this view with its own params replaces them.
        setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorView = inflater.inflate(R.layout.error_layout, this, true);
        // findViewById searches the whole frame, so it finds installBtn anywhere inside the
        // inflated error_layout.
        errorView.findViewById(R.id.installBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous listener captures the constructor's context, so install always
                // receives the same Context the view was built with.
                DeviceSessionManager.install(context);
            }
        });
    }

    /**
     * Replaces everything shown, including the error layout from initView, with a single child.
     */
    public void setContentView(View child){
        // Removing all children first keeps the frame from stacking the new child on top of the
        // old content.
        removeAllViews();
        addView(child);
        // Asks for a fresh measure and layout pass so the new child gets sized on the next frame.
        requestLayout();
    }



    /**
     * Like registerHandler, keeps no reference to the handler it is given.
     */
    @Override
    public void setDefaultHandler(DefaultHandler handler) {

    }

    @Override
    public void setDownloadListener(DownloadListener listener) {

    }

    @Override
    public void setFindListener(WebView.FindListener listener) {

    }


    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {

    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {

    }

    @Override
    public void setInitialScale(int scaleInPercent) {

    }

    @Override
    public void setMapTrackballToArrowKeys(boolean setMap) {

    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {

    }

    @Override
    public void setPictureListener(WebView.PictureListener listener) {

    }

    @Override
    public void setRendererPriorityPolicy(int rendererRequestedPriority, boolean waivedWhenNotVisible) {

    }

    @Override
    public void setStartupMessage(List<StartupMessage> messages) {

    }

    @Override
    public void setTextClassifier(TextClassifier textClassifier) {

    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {

    }

    /**
     * Neither client is retained, so getWebChromeClient and getWebViewClient keep returning null
     * after these setters run.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {

    }

    @Override
    public void setWebViewClient(WebViewClient client) {

    }

    @Override
    public boolean showFindDialog(String text, boolean showIme) {
        return false;
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void zoomBy(float zoomFactor) {

    }

    @Override
    public boolean zoomIn() {
        return false;
    }

    @Override
    public boolean zoomOut() {
        return false;
    }

    /**
     * Like send, drops the data and never calls responseCallback.
     */
    @Override
    public void sendToNative(String data, JsCallback responseCallback) {

    }
}
