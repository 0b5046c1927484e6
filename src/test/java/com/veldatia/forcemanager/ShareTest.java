/*
 * Drives the app under Robolectric from Ana's dashboard into a company's detail screen, opens that
 * screen's options popup, and picks an external-app entry. It then checks the URL the resulting
 * web view loaded. The test calls openCompany first and then pickOption, and AppLauncher's
 * startTest and endTest bracket each test.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veldatia.forcemanager.ui.ExternalWebViewActivity;
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A company's external app from the sync config opens its filled URL in ExternalWebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** From the dashboard's Accounts list, the detail of the company the row shows. */
    private static Activity openCompany(String name) throws Exception {
        // Logs Ana in and returns her dashboard.
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dashboard, "Accounts");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.find(dashboard, name);
        // Inside idleUntil the click is retried until it is handled and an activity start is
        // queued, up to a limit of 30. The queue was drained just before, so only a start caused
        // by this click counts.
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(dashboard, name).performClick() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        // Takes the queued start and returns the activity it created, which must be the company
        // detail.
        Activity company = AppLauncher.startNext();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        // Waits until the company name shows on the detail screen, so the screen has loaded before
        // the options are opened.
        AppLauncher.find(company, name);
        return company;
    }

    /** Opens the detail's options (the toolbar's overflow) and taps the entry showing the text. */
    private static void pickOption(Activity detail, String text) throws Exception {
        // The overflow button may appear only after the detail finishes loading, so the test waits
        // for it before clicking.
        assertTrue(AppLauncher.idleUntil(() -> detail.findViewById(R.id.expand_activities_button) != null, 30));
        detail.findViewById(R.id.expand_activities_button).performClick();
        // This is the popup the click just showed. Its list is read through the content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's list makes its rows when it is laid out, as the window would.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Lays the content out at its measured size, at most 1080 by 1920, so the ListView gets
        // rows to search.
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        ArrayList<View> rows = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        content.findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text + " not in the options", !rows.isEmpty());
        // The first match may be a view nested inside a row. The loop climbs until it reaches the
        // ListView's direct child, which is the row itself.
        View row = rows.get(0);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        // The position is taken from the row view so the item click reaches the list's item
        // listener with the correct position and id.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void externalAppOpensFilledUrl() throws Exception {
        Activity company = openCompany("Acme Industrial");
        pickOption(company, "Credit scoring");
        Activity web = AppLauncher.startNext();
        assertEquals(ExternalWebViewActivity.class, web.getClass());
        // The web view's shadow reports the last URL passed to loadUrl.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The stored URL's fields come out filled: user 1, Ana's login, and a version parameter
        // after them.
        assertTrue(url, url.startsWith("https://scoring.example/account?user=1&login=ana.garcia@example.com&version="));
        // No bracketed field and no embedded_ marker may remain unfilled in the URL.
        assertTrue(url, !url.contains("[") && !url.contains("embedded_"));
    }
}
