package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.veldatia.forcemanager.tour.ui.LocationPermissionActivity;
import com.veldatia.forcemanager.tour.ui.NotificationPermissionActivity;
import com.veldatia.forcemanager.ui.ContractWebActivity;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;
import com.veldatia.forcemanager.stub.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After logging in, the user accepts the pending agreement and reaches the dashboard; a session the server forgot is renewed. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** Logs the seed user in and follows the screens after login (agreement, permissions) to the dashboard. */
    static Activity toDashboard(String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Object permissions = Settings.getPermissions(app), userData = Settings.getUserData(app);
        Activity current = LoginTest.logIn(email, "Demo1234");
        // The login's config sync saves the user's permissions and data after the login has answered, while the user reads
        // the pages that follow; the dashboard builds its drawer from them
        assertTrue(AppLauncher.idleUntil(() -> Settings.getPermissions(app) != permissions && Settings.getUserData(app) != userData, 60));
        for (int step = 0; step < 10 && !(current instanceof MainDashBoardActivity); step++) {
            String from = current.getClass().getName();
            assertTrue(from, AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 60));
            current = AppLauncher.startNext();
            if (current instanceof ContractWebActivity) {
                current.findViewById(R.id.accept).performClick();
            } else if (current instanceof LocationPermissionActivity) {
                shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                current.findViewById(R.id.ask_location_button).performClick();
            } else if (current instanceof NotificationPermissionActivity) {
                shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
                current.findViewById(R.id.ask_notification_button).performClick();
            }
        }
        return current;
    }

    @Test
    public void userAcceptsAgreementAndReachesDashboard() throws Exception {
        Activity current = toDashboard("ana.garcia@example.com");
        assertEquals(MainDashBoardActivity.class, current.getClass());
        assertTrue(Settings.getLogged(current));
    }

    /** Whether the first view gets room on screen, apart from the second. */
    private static boolean apart(View shown, View other) {
        Rect rect = new Rect(), otherRect = new Rect();
        return shown.getGlobalVisibleRect(rect) && !(other.getGlobalVisibleRect(otherRect) && Rect.intersects(rect, otherRect));
    }

    /** The stand-in restarts, forgetting its sessions: the Analytics list's call, refused (401), logs in again and the list shows. */
    @Test
    public void sessionForgottenByRestartedServerIsRenewed() throws Exception {
        Activity dash = toDashboard("luis.martin@example.com");
        // the dashboard's cards draw their texts apart: the billboard's subject below its message, the campaign's
        // progress beside its title, and the goals card its goal's period once scrolled to
        AppLauncher.find(dash, "Quarterly kickoff");
        AppLauncher.find(dash, "Renewal survey");
        assertTrue(AppLauncher.idleUntil(() -> apart(dash.findViewById(R.id.widget_notification_dashboard_notification_title),
                dash.findViewById(R.id.widget_notification_dashboard_message)), 10));
        View campaigns = dash.findViewById(R.id.main_dashboard_campaigns_widget);
        assertTrue(AppLauncher.idleUntil(() -> apart(campaigns.findViewById(R.id.tv_message), campaigns.findViewById(R.id.campaign_percent)), 10));
        View goals = dash.findViewById(R.id.main_dashboard_magic_agenda_goal_widget);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(dash).contains("Annually"), 30));
        AppLauncher.first(dash.findViewById(R.id.fragment_main_dashboard_refresh_layout), NestedScrollView.class).scrollTo(0, goals.getTop());
        assertTrue(AppLauncher.idleUntil(() -> goals.findViewById(R.id.tv_widget_kpi_row_period).getGlobalVisibleRect(new Rect()), 10));
        AppLauncher.openDrawer(dash);
        // the drawer's sections are rows one under another in its scroll view
        View accounts = ((MenuDashBoard) dash.findViewById(R.id.menu_dashboard_list_view)).getSection(1).getView();
        assertTrue(AppLauncher.idleUntil(() -> accounts.getGlobalVisibleRect(new Rect()), 10));
        int port = AppLauncher.shared.getPort();
        AppLauncher.shared.stop();
        AppLauncher.shared = Server.start(port);
        ((MenuDashBoard) dash.findViewById(R.id.menu_dashboard_list_view)).getSection(46).getView().performClick();
        AppLauncher.idleUntil(() -> dash.findViewById(R.id.layout_analytics) != null, 5);
        dash.findViewById(R.id.layout_analytics).performClick();
        AppLauncher.find(AppLauncher.startNext(), "Sales");
    }
}
