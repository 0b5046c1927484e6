package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.LoginActivity;
import com.veldatia.forcemanager.ui.activity.WebViewLoginActivity;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.JavaScriptInterface;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The other ways in: web single sign-on through the stand-in's sign-on page; no data connection. */
@RunWith(RobolectricTestRunner.class)
public class LoginWaysTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** The login screen with the e-mail typed and "Log in" tapped. */
    private static Activity typeEmail(String email) throws Exception {
        Activity start = AppLauncher.launch();
        start.findViewById(R.id.activity_login_or_signup_login_button).performClick();
        Activity login = AppLauncher.startNext();
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.login_text).findViewById(R.id.edittext)).setText(email);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /**
     * The e-mail of a user whose implementation signs in on the web opens the sign-on page that GetUserLoginInfo gives;
     * the page's answer reaches the app's "HtmlViewer" interface and its token logs the user in. Robolectric's WebView
     * renders nothing, so the test fetches the page and posts its form as the browser would, then hands the answer's
     * HTML to the interface as the page script of AppWebViewClient does.
     */
    @Test
    public void webSignOnLogsInWithThePagesToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity login = typeEmail("sso.user@example.com");
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Intent webIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewLoginActivity.class.getName(), webIntent.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(WebViewLoginActivity.class, webIntent).setup().get();
        WebView webView = web.findViewById(R.id.fragment_2_login_web_view);
        ShadowWebView shadow = shadowOf(webView);
        String address = shadow.getLastLoadedUrl();
        assertTrue(address, AppLauncher.fetch(address, null).contains("<form"));
        String page = AppLauncher.fetch(address, "email=" + URLEncoder.encode("sso.user@example.com", StandardCharsets.UTF_8) + "&password=Demo1234");
        shadow.getWebViewClient().onPageFinished(webView, address);
        ((JavaScriptInterface) shadow.getJavascriptInterface("HtmlViewer")).showHTML(page);
        assertTrue(AppLauncher.idleUntil(web::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        shadowOf(login).receiveResult(webIntent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertTrue(AppLauncher.idleUntil(login::isFinishing, 60));
        assertEquals("sso.user@example.com", Settings.getUserName(login));
        assertFalse(Settings.getAuthHashExternal(login).isEmpty());
    }

    /** Without a data connection the e-mail can't be checked: the login screen says a data connection is needed. */
    @Test
    public void withoutDataConnectionLoginAsksForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity login = typeEmail("ana.garcia@example.com");
        TextView error = login.findViewById(R.id.error_field);
        assertTrue(AppLauncher.idleUntil(() -> error.getVisibility() == View.VISIBLE, 10));
        assertEquals(StringsManager.getString(login, R.string.key_warning_data_service_required), error.getText().toString());
        assertFalse(Settings.getLogged(login));
    }
}
