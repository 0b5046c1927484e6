package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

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

/** Jobs J02 and J05: after logging in, the user accepts the pending agreement and reaches the dashboard; a session the server forgot is renewed. */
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

    /** The stand-in restarts, forgetting its sessions: the Analytics list's call, refused (401), logs in again and the list shows. */
    @Test
    public void sessionForgottenByRestartedServerIsRenewed() throws Exception {
        Activity dash = toDashboard("luis.martin@example.com");
        AppLauncher.openDrawer(dash);
        int port = AppLauncher.shared.getPort();
        AppLauncher.shared.stop();
        AppLauncher.shared = Server.start(port);
        ((MenuDashBoard) dash.findViewById(R.id.menu_dashboard_list_view)).getSection(46).getView().performClick();
        AppLauncher.idleUntil(() -> dash.findViewById(R.id.layout_analytics) != null, 5);
        dash.findViewById(R.id.layout_analytics).performClick();
        AppLauncher.find(AppLauncher.startNext(), "Sales");
    }
}
