/*
 * Activity that opens Google's OAuth 2.0 consent page in a WebView, asking for an authorization
 * code with the app's client id, redirect address and scopes. The state parameter comes from
 * getState, which packs the current user id and implementation id as JSON and Base64-encodes it;
 * OAuth returns state unchanged with the redirect, so that request carries the user identity. The
 * attached WebViewClient passes page start and finish events straight to its base class and reads
 * nothing from them.
 */
package com.veldatia.forcemanager.ui.fragments.sync;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.utils.Base64;

import org.json.JSONObject;

public class GmailWebView extends FragmentActivity {
    private static String CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Kept already percent-encoded because it is concatenated into the query string without any
     * further encoding; the same holds for SCOPE.
     */
    private static String REDIRECT_URL = "http%3A%2F%2Fmobile.example%2Ftsws%2Fgoogleauth.ashx";
    private static String RESPONSE_TYPE = "code";

    /**
     * Offline access asks Google to issue a refresh token with the code, and a forced approval
     * prompt shows the consent screen on every visit.
     */
    private static String ACCESS_TYPE = "offline";
    private static String APPROVAL_PROMPT = "force";

    private static String SCOPE = "https%3A%2F%2Fmail.google.com%2F%20" +
            "https%3A%2F%2Fwww.googleapis.com%2Fauth%2Fuserinfo%23email%20" +
            "https%3A%2F%2Fwww.google.com%2Fcalendar%2Ffeeds%2F%20" +
            "https%3A%2F%2Fwww.googleapis.com%2Fauth%2Ftasks";

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_gmail);
        WebView wv = (WebView) findViewById(R.id.webview);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            String authCode;
            Intent resultIntent = new Intent();

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Every parameter is appended raw, so each value must already be URL-safe; the Base64
        // state can hold '+', '/' or '=' characters, which pass through unchanged.
        wv.loadUrl("https://accounts.google.com/o/oauth2/auth?access_type=" + ACCESS_TYPE + "&client_id=" + CLIENT_ID + "&"
                + "redirect_uri=" + REDIRECT_URL + "&state=" + getState() + "&scope=" + SCOPE + "&response_type=" + RESPONSE_TYPE + "&approval_prompt=" + APPROVAL_PROMPT);
    }

    /**
     * Bytes are taken as UTF-8 before encoding, so non-ASCII ids encode the same on every device.
     * If building the JSON or encoding throws, the stack trace is printed and the still-empty
     * state is returned, so the page loads with an empty state value.
     */
    public String getState() {
        String state = "";
        try {
            JSONObject object = new JSONObject();

            object.put("UserId", Settings.getUserId(this));
            object.put("UserImplementation", Settings.getUserImplementationId(this));
            state = Base64.encodeBytes(object.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }
}
