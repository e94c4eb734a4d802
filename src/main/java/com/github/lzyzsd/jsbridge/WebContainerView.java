/*
 * Hosts whichever BridgeWebView WebViewFactory.create builds from the context and attributes. Its
 * getView() is added as the only child at construction, and the same instance is exposed through
 * the public bridgeWeb field and getIBridgeWeb.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cm.BridgeWebView;
import cm.WebViewFactory;

public class WebContainerView extends FrameLayout {
    public BridgeWebView bridgeWeb;

    public WebContainerView(Context context) {
        this(context, null);
    }

    public WebContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context, attrs, defStyleAttr);
    }

    public final void initWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.bridgeWeb = WebViewFactory.create(context, attrs, defStyleAttr);
        // getView must return a view that has no parent yet, because addView rejects a child that
        // is already attached elsewhere.
        addView( bridgeWeb.getView());
    }
   public BridgeWebView getIBridgeWeb(){
        return  bridgeWeb;
   }



}
