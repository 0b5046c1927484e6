/*
 * Shows a pricing web page in a full-screen WebView with JavaScript turned on, and picks the
 * page's language from the user's language setting. Leaving with back reopens the login screen.
 */
package com.veldatia.forcemanager.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.IntentManager;

public class FreeTrialWebViewActivity extends Activity {
    private WebView mWebView;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_no_toolbar);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.loadUrl(getUrl());
    }

    /**
     * The first code found as a substring of the lowercased language wins, checked in the order
     * pt, fr, it, de, es. So "pt-BR" becomes "pt-br" and gets the Portuguese page. Any other
     * value, or a null language, gets the default page.
     */
    private String getUrl() {
        String url = "";
        String language = Settings.getUserLanguage(this);
        if (language != null) {
            language = language.toLowerCase();
            if (language.contains("pt")) {
                url = Settings.protocol + "://product-site.example/pt/precos/";
            } else if (language.contains("fr")) {
                url = Settings.protocol + "://product-site.example/fr/editions-et-tarifs/";
            } else if (language.contains("it")) {
                url = Settings.protocol + "://product-site.example/it/edizioni-e-prezzi/";
            } else if (language.contains("de")) {
                url = "";
            } else if (language.contains("es")) {
                url = Settings.protocol + "://product-site.example/es/ediciones-y-precios/";
            } else {
				url = Settings.protocol + "://product-site.example/editions-and-prices/";
			}
        }else {
			url = Settings.protocol + "://product-site.example/editions-and-prices/";
		}
        return url;
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen first, and the login screen is then opened in its
        // place.
        super.onBackPressed();
        IntentManager.openLogin(this, false);
    }
}
