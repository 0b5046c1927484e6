/*
 * Fluent builder that sets up a WebView for the token handoff: getInstance, then withId and
 * withOnTokenOKListener, then build. build turns on JavaScript, installs an AppWebViewClient and
 * registers a JavaScriptInterface as "HtmlViewer". The id reaches the JavaScriptInterface
 * constructor when build runs, so withId must come before build. The token listener and getFieldId
 * read the fields when they are called, so those fields can be set later.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps;

import android.webkit.WebView;

public class WebViewManager {

    private OnPageLoadedListener onPageLoadedListener;
    private String id;
    private JavaScriptInterface.OnTokenEvent onTokenEvent;


    public WebViewManager build(WebView cpWebView, OnPageLoadedListener onPageLoadedListener) {
        this.onPageLoadedListener = onPageLoadedListener;
        return build(cpWebView);
    }

    public WebViewManager build(WebView cpWebView) {
        cpWebView.getSettings().setJavaScriptEnabled(true);
        AppWebViewClient appwebViewClient = new AppWebViewClient() {

            @Override
            public String getFieldId() {
                return id;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the two-argument build sets this listener, so after the one-argument build
                // it stays null and page loads go unreported.
                if (onPageLoadedListener != null) {
                    onPageLoadedListener.onPageFinishedLoading();
                }
            }
        };
        cpWebView.setWebViewClient(appwebViewClient);
        JavaScriptInterface jsInterfaceToken = new JavaScriptInterface(cpWebView.getContext(), id) {
            @Override
            public JavaScriptInterface.OnTokenEvent getListener() {
                return onTokenEvent;
            }
        };
        cpWebView.addJavascriptInterface(jsInterfaceToken, "HtmlViewer");
        return this;

    }

    public WebViewManager withId(String id) {
        this.id = id;
        return this;
    }

    public static WebViewManager getInstance() {
        return new WebViewManager();
    }

    public WebViewManager withOnTokenOKListener(JavaScriptInterface.OnTokenEvent onTokenEvent) {
        this.onTokenEvent = onTokenEvent;
        return this;
    }

    /**
     * CALLBACKS
     */

    public interface OnPageLoadedListener {
        void onPageFinishedLoading();
    }
}
