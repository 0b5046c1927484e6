/*
 * Drives a logged-in user from the dashboard through the drawer's Disconnect and its confirmation
 * dialog, then checks that the dashboard finishes, LoginOrSignupActivity starts next, and the
 * logged flag and API token are cleared.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.ui.activity.LoginOrSignupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's Disconnect logs the user out and lands on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void disconnectLogsOutToLogin() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        dash.findViewById(R.id.lateral_menu_header_settings_button).performClick();
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Disconnect").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout completes only after pending work runs, so idleUntil polls for the dashboard to
        // finish (limit 30) before the next started activity is read.
        assertTrue(AppLauncher.idleUntil(dash::isFinishing, 30));
        assertEquals(LoginOrSignupActivity.class, AppLauncher.startNext().getClass());
        assertFalse(Settings.getLogged(dash));
        // The token is expected to be an empty string after logout, not merely changed.
        assertEquals("", Settings.getAPIToken(dash));
    }
}
