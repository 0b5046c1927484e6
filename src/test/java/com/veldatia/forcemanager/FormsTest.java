package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.EntityFormsDetailActivity2;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudWebViewForms;
import com.veldatia.forcemanager.ui.crud.entityForms.EntityFormsCrudActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A company's Forms tab lists its completed forms; a row opens the form's detail; a new form is filled in the
 * stand-in's web form, stored by the server and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void companyFormsTabOpensFormDetail() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Blue Harbor Logistics").performClick();
        Activity company = AppLauncher.startNext();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        AppLauncher.openTab(company, 35);
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.find(company, "Store audit").performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Activity form = AppLauncher.startNext();
        assertEquals(EntityFormsDetailActivity2.class, form.getClass());
        AppLauncher.find(form, "Shelf share");
        AppLauncher.find(form, "20%");
    }

    /**
     * The Forms tab's add button opens the form template's web page (its address given by the server's GetForms).
     * Robolectric's WebView runs no script, so the test does what the page's script does: reads the app's data, posts the
     * fields to the page and hands the answer to the app's AndroidForms interface, which stores the form and closes.
     */
    @Test
    public void newFormFilledIsStoredAndListed() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Blue Harbor Logistics").performClick();
        Activity company = AppLauncher.startNext();
        AppLauncher.openTab(company, 35);
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // the tab's add button shows for luis, whose CRUD rights allow creating forms
        assertTrue(AppLauncher.idleUntil(() -> company.findViewById(R.id.add_button) != null && company.findViewById(R.id.add_button).isShown(), 10));
        company.findViewById(R.id.add_button).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10));
        Activity crud = AppLauncher.startNext();
        assertEquals(EntityFormsCrudActivity.class, crud.getClass());
        WebView webView = AppLauncher.first(crud.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(AppLauncher.idleUntil(() -> shadow.getLastLoadedUrl() != null, 30));
        String address = shadow.getLastLoadedUrl();
        assertTrue(address, AppLauncher.fetch(address, null).contains("Shelf share"));
        CrudWebViewForms.JavaScriptInterface page = (CrudWebViewForms.JavaScriptInterface) shadow.getJavascriptInterface(CrudWebViewForms.TAG_ANDROID_FORMS);
        assertTrue(page.getInitData().contains("\"mode\":\"creation\""));
        String values = AppLauncher.fetch(address, "Shelf share=" + URLEncoder.encode("40%", StandardCharsets.UTF_8) + "&Notes=New+display");
        page.saveData(values);
        assertTrue(AppLauncher.idleUntil(() -> shadow.getLastLoadedUrl().contains("saveDataOK"), 10));
        page.finishActivity();
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        AppLauncher.resume(company);
        // Listed from the server once sent; its detail shows the values filled in
        AppLauncher.openTab(company, 35);
        assertTrue(AppLauncher.visibleTexts(company).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(company).contains("Shelf share: 40%"), 30));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.find(company, "Shelf share: 40%").performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Activity form = AppLauncher.startNext();
        assertEquals(EntityFormsDetailActivity2.class, form.getClass());
        AppLauncher.find(form, "New display");
    }

    /**
     * A link on the form's page to another host opens in the browser, out of reach of the app's AndroidForms
     * interface; one to the form's own host loads in the form. Robolectric's WebView follows no link, so the test hands
     * the links to the form's WebViewClient as the WebView does when the page is tapped.
     */
    @Test
    public void formLinkToOtherHostOpensInBrowser() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Blue Harbor Logistics").performClick();
        Activity company = AppLauncher.startNext();
        AppLauncher.openTab(company, 35);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppLauncher.idleUntil(() -> company.findViewById(R.id.add_button) != null && company.findViewById(R.id.add_button).isShown(), 10));
        company.findViewById(R.id.add_button).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10));
        Activity crud = AppLauncher.startNext();
        WebView webView = AppLauncher.first(crud.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(AppLauncher.idleUntil(() -> shadow.getLastLoadedUrl() != null, 30));
        String address = shadow.getLastLoadedUrl();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        String other = "http://example.org/help";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, other));
        assertEquals(address, shadow.getLastLoadedUrl());
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());
        String own = address + "?page=2";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, own));
        assertEquals(own, shadow.getLastLoadedUrl());
    }
}
