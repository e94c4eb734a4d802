/*
 * Stand-in for AgentWeb (com.just.agentweb.AgentWeb; the library is not served): puts a given
 * WebView into a parent layout with its chrome and view clients, loads a URL into it (go), and
 * passes the screen's pause, resume and destroy on to it (getWebLifeCycle). Only the builder steps
 * the app calls are here; the indicator and security settings are taken and not used.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public final class AgentWeb {
    /** How strictly the page's JavaScript interfaces are checked. */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    /** The web view's share of the screen's lifecycle. */
    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    /**
     * The fragment is ignored here. The library takes the page's Activity from it.
     */
    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder();
    }

    public WebView getWebView() {
        return webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        };
    }

    public static final class AgentBuilder {
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return new IndicatorBuilder(this);
        }
    }

    public static final class IndicatorBuilder {
        private final AgentBuilder agentBuilder;

        IndicatorBuilder(AgentBuilder agentBuilder) {
            this.agentBuilder = agentBuilder;
        }

        public CommonBuilder useDefaultIndicator() {
            return new CommonBuilder(agentBuilder);
        }
    }

    public static final class CommonBuilder {
        private final AgentBuilder agentBuilder;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient viewClient;
        private WebView webView;

        CommonBuilder(AgentBuilder agentBuilder) {
            this.agentBuilder = agentBuilder;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) {
            viewClient = client;
            return this;
        }

        public CommonBuilder setWebView(WebView view) {
            webView = view;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebView view = webView != null ? webView : new WebView(agentBuilder.parent.getContext());
            if (chromeClient != null) {
                view.setWebChromeClient(chromeClient);
            }
            if (viewClient != null) {
                view.setWebViewClient(viewClient);
            }
            agentBuilder.parent.addView(view, agentBuilder.layoutParams);
            return new PreAgentWeb(new AgentWeb(view));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Applies no web settings. AgentWeb's ready() sets up its defaults, JavaScript enabled
         * among them, so here JavaScript stays off unless the given WebView already has it on.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
