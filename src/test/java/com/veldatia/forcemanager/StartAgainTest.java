package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.veldatia.forcemanager.tour.ui.LocationPermissionActivity;
import com.veldatia.forcemanager.tour.ui.NotificationPermissionActivity;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A logged-in user starts the app again, also after an update; the stand-in's minimum version makes the
 * dashboard ask for an update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartAgainTest.ShadowGmsRpc.class, instrumentedPackages = "com.google.firebase.messaging")
public class StartAgainTest {

    /**
     * Stands in for Google Play services' token registration, which a Robolectric device lacks: the Firebase messaging
     * library's call to it answers with a registration token for this device.
     */
    @Implements(className = "com.google.firebase.messaging.GmsRpc", isInAndroidSdk = false)
    public static class ShadowGmsRpc {
        /** Set by a test whose device gets no token (Google Play services can't reach its server): the request fails so. */
        static Exception failure;

        @Implementation
        protected Task<String> getToken() {
            return failure == null ? Tasks.forResult("robolectric-device-registration-token") : Tasks.forException(failure);
        }
    }

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        ShadowGmsRpc.failure = null;
        AppLauncher.endTest();
    }

    @Test
    public void loggedInUserStartsStraightOnDashboard() throws Exception {
        Activity first = DashboardTest.toDashboard("ana.garcia@example.com");
        first.finish();
        Activity again = startAgain();
        assertEquals(MainDashBoardActivity.class, again.getClass());
        assertFalse(updateDialogShows(again));
    }

    /**
     * After an update the stored version is the old one: the start asks Firebase for the push token, re-reads the sync
     * config, value lists and strings from the stand-in, and goes on through the tour page to the dashboard.
     */
    @Test
    public void startAfterUpdateReadsServerDataAgainThenShowsDashboard() throws Exception {
        Activity again = startAfterUpdate();
        assertEquals(MainDashBoardActivity.class, again.getClass());
        assertEquals("4.5.2", Settings.getVersion(again));
        assertTrue(Settings.getLogged(again));
    }

    /** After an update, a push token request that fails (no network for it) leaves the start going on to the dashboard. */
    @Test
    public void startAfterUpdateGoesOnWhenThePushTokenFails() throws Exception {
        ShadowGmsRpc.failure = new IOException("SERVICE_NOT_AVAILABLE");
        Activity again = startAfterUpdate();
        assertEquals(MainDashBoardActivity.class, again.getClass());
        assertEquals("4.5.2", Settings.getVersion(again));
    }

    /** Ana's dashboard, then the app started again as after an update (an older stored version), through to the dashboard. */
    private static Activity startAfterUpdate() throws Exception {
        Activity first = DashboardTest.toDashboard("ana.garcia@example.com");
        // the update ends the old app's process: its dashboard goes to the background and is gone
        ReflectionHelpers.callInstanceMethod(Activity.class, first, "performPause");
        first.finish();
        Settings.setVersion(first, "4.5.1");
        Activity again = startAgain();
        for (int step = 0; step < 5 && !(again instanceof MainDashBoardActivity); step++) {
            if (again instanceof LocationPermissionActivity) {
                again.findViewById(R.id.ask_location_button).performClick();
            }
            again = AppLauncher.next();
        }
        return again;
    }

    @Test
    public void versionBelowServersMinimumShowsMustUpdateDialog() throws Exception {
        Activity dash = DashboardTest.toDashboard("old.client@example.com");
        assertEquals(MainDashBoardActivity.class, dash.getClass());
        assertTrue(AppLauncher.idleUntil(() -> updateDialogShows(dash), 30));
    }

    /**
     * Starts the app again from the launcher, after what the first session started (left behind as a process leaves
     * it); the dashboard asks for the notification permission on each start while its screen is enabled.
     */
    static Activity startAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // dropped
        }
        Activity again = AppLauncher.launch();
        if (again instanceof NotificationPermissionActivity) {
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            again.findViewById(R.id.ask_notification_button).performClick();
            again = AppLauncher.startNext();
        }
        return again;
    }

    private static boolean updateDialogShows(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        String title = StringsManager.getString(activity, R.string.key_title_update_forcemanager);
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }
}
