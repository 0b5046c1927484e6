/*
 * Login screen that loads an address passed in the intent into a WebView and returns the login
 * result to its caller. WebViewManager watches the page for a token; when one arrives, the token
 * and user are put on the activity's own intent, which is handed back as the result, and the
 * activity finishes. An empty token gives RESULT_CANCELED with LOGIN_NO_ERROR_KEY true, and a
 * non-empty one gives RESULT_OK. The up arrow and back key at the start of web history show a
 * dialog instead of closing at once.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.WebViewManager;

public class WebViewLoginActivity extends BaseActionBarFragmentActivity implements WebViewManager.OnPageLoadedListener {
    /**
     * Protected rather than private so the sign-up subclass can put the address under the same
     * key.
     */
    protected static final String LOGIN_ADDRESS_INTENT_KEY = "LoginAddressKey";
    public static final String LOGIN_TOKEN_INTENT_KEY = "LoginTokenKey";
    public static final String LOGIN_USER_INTENT_KEY = "LoginUserKey";
    public static final String LOGIN_AUTH_TYPE_INTENT_KEY = "authType";
    public static final String LOGIN_NO_ERROR_KEY = "noErrorKey";

    private WebView webViewLogin;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_login);
        findViews();
        configViews();
        // The address comes from the launching intent, and configViews must run first so the token
        // listener is attached before loading begins.
        webViewLogin.loadUrl(getAddress());
    }

    private String getAddress() {
        return getIntent().getStringExtra(LOGIN_ADDRESS_INTENT_KEY);
    }

    protected void configViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_web_view_login));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));

        // The callback sets the result from the launching intent, so the caller also receives
        // every extra it sent, such as the address and auth type.
        WebViewManager.getInstance().withId("fmToken").withOnTokenOKListener((token, user) -> {
            setToken(token, user);
            // For example, a null or "" token gives RESULT_CANCELED, and setToken has already
            // marked LOGIN_NO_ERROR_KEY true for it.
            setResult(TextUtils.isEmpty(token) ? RESULT_CANCELED : RESULT_OK, getIntent());
            finish();
        }).build(webViewLogin, this);
    }

    private void setToken(String token, String user) {
        if (TextUtils.isEmpty(token)) {
            getIntent().putExtra(LOGIN_NO_ERROR_KEY, true);
        }
        getIntent().putExtra(LOGIN_TOKEN_INTENT_KEY, token);
        getIntent().putExtra(LOGIN_USER_INTENT_KEY, user);
    }

    private void findViews() {
        webViewLogin = (WebView) findViewById(R.id.fragment_2_login_web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar_webview_login);
    }

    public static void startForResultWith(Fragment fragment, String address, int authType, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), WebViewLoginActivity.class);
        intent.putExtra(LOGIN_ADDRESS_INTENT_KEY, address);
        // The auth type is passed as a String, so it must be read back with getStringExtra.
        intent.putExtra(LOGIN_AUTH_TYPE_INTENT_KEY, String.valueOf(authType));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sets the cancel result before the dialog shows, so whatever closes the activity
                // afterwards returns RESULT_CANCELED with no-error false.
                getIntent().putExtra(LOGIN_NO_ERROR_KEY, false);
                setResult(RESULT_CANCELED, getIntent());
                AppDialogs.factory(11, this, this, null).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; the dialog shows only once there is no
        // earlier page.
        if (webViewLogin.canGoBack()) {
            webViewLogin.goBack();
        } else {
            AppDialogs.factory(11, this, this, null).show();
        }
    }

    @Override
    public void onPageFinishedLoading() {
        // Called by WebViewManager once a page finishes, this hides the spinner.
        mProgressBar.setVisibility(View.GONE);
    }
}
