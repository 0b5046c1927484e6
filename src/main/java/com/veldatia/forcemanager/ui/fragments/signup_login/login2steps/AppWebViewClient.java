package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Login page client: once a page has loaded, its HTML is handed to the "HtmlViewer" bridge
 * (JavaScriptInterface.showHTML), which picks up the token when the page holds getFieldId().
 */
public abstract class AppWebViewClient extends WebViewClient {

    public abstract String getFieldId();

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(
                "(function(){ if (window.HtmlViewer) { window.HtmlViewer.showHTML(document.documentElement.outerHTML); } })();",
                null);
    }
}
