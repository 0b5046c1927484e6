/*
 * Drives the onboarding login with an email and password and checks both outcomes: a correct
 * password leaves the login screen for one of three next screens, and a wrong one keeps it with an
 * error under the password field. The logIn helper is shared, so HardSyncTest follows the same
 * steps. logIn returns right after the second submit, and each caller waits for whatever result it
 * expects.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.forcemanager.tour.ui.LocationPermissionActivity;
import com.veldatia.forcemanager.ui.ContractWebActivity;
import com.veldatia.forcemanager.ui.activity.LoginActivity;
import com.veldatia.forcemanager.ui.activity.SyncActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A user logs in from the onboarding screen with email and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void seedUserWithRightPasswordIsLoggedIn() throws Exception {
        Activity login = logIn("ana.garcia@example.com", "Demo1234");
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        String next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
        // Which screen follows depends on the account, so any of the three is accepted, and the
        // class name is the failure message.
        assertTrue(next, List.of(ContractWebActivity.class.getName(), SyncActivity.class.getName(),
                LocationPermissionActivity.class.getName()).contains(next));
        // The logged flag is set except when the contract page comes next, which the user must
        // still accept.
        assertEquals(!next.equals(ContractWebActivity.class.getName()), Settings.getLogged(login));
        assertEquals("ana.garcia@example.com", Settings.getUserName(login));
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsErrorAndStaysOnLogin() throws Exception {
        Activity login = logIn("ana.garcia@example.com", "Wrong1234");
        TextView error = login.findViewById(R.id.error_field);
        assertTrue(AppLauncher.idleUntil(() -> error.getVisibility() == View.VISIBLE, 30));
        assertEquals("The e-mail or password is not correct", error.getText().toString());
        // the error is drawn under the password field, not over it
        Rect field = new Rect(), shown = new Rect();
        // Both views must be visible, and the error's top edge must not be above the password
        // field's bottom edge.
        assertTrue(login.findViewById(R.id.edittext_password).getGlobalVisibleRect(field) && error.getGlobalVisibleRect(shown) && shown.top >= field.bottom);
        assertFalse(Settings.getLogged(login));
        assertFalse(login.isFinishing());
    }

    static Activity logIn(String email, String password) throws Exception {
        Activity start = AppLauncher.launch();
        // Replaces the default handler with one that only prints, so an exception on a background
        // thread is shown without ending the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        start.findViewById(R.id.activity_login_or_signup_login_button).performClick();
        Activity login = AppLauncher.startNext();
        assertEquals(LoginActivity.class, login.getClass());
        View emailField = login.findViewById(R.id.login_text);
        ((EditText) emailField.findViewById(R.id.edittext)).setText(email);
        // The same button first submits the email, and the password step then appears.
        login.findViewById(R.id.button_login).performClick();
        View passwordStep = login.findViewById(R.id.emailPasswordContainer);
        // The password step fades in, so the password is typed only once its alpha is exactly 1.
        assertTrue(AppLauncher.idleUntil(() -> passwordStep.getAlpha() == 1f, 30));
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        // The second click submits the password, and the result arrives asynchronously.
        login.findViewById(R.id.button_login).performClick();
        return login;
    }
}
