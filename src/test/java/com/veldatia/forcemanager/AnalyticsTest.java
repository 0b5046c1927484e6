/*
 * Checks that the Analytics list opens a dashboard in the BI web view only when the device has a
 * network. The test reaches the list from the logged-in dashboard's drawer, then taps "Team
 * activity" twice: once offline, expecting a Snackbar and no started activity, and once with the
 * network restored, expecting the web view. startNext builds whatever the app last asked to start,
 * so the queue of started intents is drained before the offline tap. start and stop reset the
 * settings, backend configuration and Koin that AppLauncher shares across tests.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.google.android.material.snackbar.Snackbar;
import com.veldatia.forcemanager.ui.ForceBIWebViewActivity;
import com.veldatia.forcemanager.ui.activity.AnalyticsListActivity;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's "Metrics and reports", then Analytics, lists the dashboards; one opens in the BI web view (offline, the tap only tells so). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void dashboardOpensInWebView() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openDrawer(dash);
        ((MenuDashBoard) dash.findViewById(R.id.menu_dashboard_list_view)).getSection(46).getView().performClick();
        // The analytics entry exists only after the section's content has been built, so the test
        // waits up to 5 seconds rather than clicking at once.
        AppLauncher.idleUntil(() -> dash.findViewById(R.id.layout_analytics) != null, 5);
        dash.findViewById(R.id.layout_analytics).performClick();
        Activity list = AppLauncher.startNext();
        assertEquals(AnalyticsListActivity.class, list.getClass());
        AppLauncher.find(list, "Sales");
        // Empties the queue of started intents, so that the peek after the offline tap sees only
        // what that tap started.
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ConnectivityManager connectivity = list.getSystemService(ConnectivityManager.class);
        // Kept so that the online tap can restore the device's original network.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppLauncher.find(list, "Team activity").performClick();
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.first(list.getWindow().getDecorView(), Snackbar.SnackbarLayout.class) != null, 10));
        // Offline, the tap only shows the Snackbar and must not start the web view.
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        AppLauncher.find(list, "Team activity").performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Activity web = AppLauncher.startNext();
        assertEquals(ForceBIWebViewActivity.class, web.getClass());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is the failure message, so a wrong dashboard id shows what was actually loaded.
        assertTrue(url, url.contains("/fmbusinessintelligence/dashboards/1512"));
    }
}
