package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.LoginActivity;
import com.veldatia.forcemanager.ui.crud.activities.ForgotPasswordCrudActivity;
import com.veldatia.forcemanager.ui.crud.activities.UserCrudActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Forgot password from the login page (the stand-in keeps the request; an unknown address gets the app's
 * error); a login whose password has expired ends on the change-password screen, where a new one is changed and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /**
     * The stand-in answers 402 for a user whose password has run out: the login ends on the change-password screen, where
     * a password meeting the implementation's policy is changed; the new one then logs in.
     */
    @Test
    public void expiredPasswordLoginOpensChangePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity login = LoginTest.logIn("expired.password@example.com", "Demo1234");
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 60));
        assertEquals(UserCrudActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        assertFalse(Settings.getLogged(login));
        Activity change = AppLauncher.next();
        // the implementation's policies, got from the stand-in, are listed before the user types
        RecyclerView policies = change.findViewById(R.id.policiesWidget).findViewById(R.id.recycler_view);
        assertTrue(AppLauncher.idleUntil(() -> policies.getAdapter() != null && policies.getAdapter().getItemCount() > 0, 30));
        // the seed's policy (8 to 64 characters, one digit, one uppercase letter) reads as sentences with its numbers
        List<String> rules = List.of("At least 8 characters", "At most 64 characters", "At least one digit", "At least one uppercase letter");
        assertTrue(AppLauncher.visibleTexts(change).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(change).containsAll(rules), 10));
        for (int id : new int[]{R.id.passwordold, R.id.passwordnew, R.id.passwordconfirm}) {
            AppLauncher.first(change.findViewById(id), EditText.class).setText(id == R.id.passwordold ? "Demo1234" : "Renewed2026");
        }
        shadowOf(change).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.visibleTexts(change).toString(), AppLauncher.idleUntil(change::isFinishing, 30));
        // changed on the stand-in, the app has logged in with the new password
        assertTrue(Settings.getLogged(change));
    }

    /** The login page's link opens the forgot-password screen: an unknown address is refused, a user's is sent. */
    @Test
    public void forgotPasswordRefusesUnknownAddressAndSendsKnownOne() throws Exception {
        Activity start = AppLauncher.launch();
        start.findViewById(R.id.activity_login_or_signup_login_button).performClick();
        Activity login = AppLauncher.startNext();
        login.findViewById(R.id.textview_forgot_password).performClick();
        Activity forgot = AppLauncher.startNext();
        assertEquals(ForgotPasswordCrudActivity.class, forgot.getClass());
        EditText email = forgot.findViewById(R.id.email);
        // the screen says what to type: the account's e-mail address
        assertEquals("Email: Enter the e-mail address of your account and we will send you an e-mail to choose a new password.",
                email.getHint() + ": " + ((TextView) forgot.findViewById(R.id.fragment_2_steps_page_one_email)).getText());
        email.setText("nobody@example.com");
        forgot.findViewById(R.id.saveButton).performClick();
        assertTrue(AppLauncher.idleUntil(() -> forgot.findViewById(com.google.android.material.R.id.snackbar_text) != null, 30));
        assertEquals(StringsManager.getString(forgot, R.string.key_warning_email_suported_blank),
                ((TextView) forgot.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertFalse(forgot.isFinishing());
        email.setText("ana.garcia@example.com");
        forgot.findViewById(R.id.saveButton).performClick();
        String sent = StringsManager.getString(forgot, R.string.key_succes_new_password_email_sent);
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogShows(ShadowDialog.getLatestDialog(), sent), 30));
    }

    private static boolean dialogShows(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }

    /**
     * My profile's change password: the implementation's policy refuses a weak password; a good one is changed on the
     * stand-in, the app logs in again with it, and the old one no longer logs in.
     */
    @Test
    public void changePasswordFromProfileFollowsPolicyAndNextLoginNeedsNewOne() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, StringsManager.getString(dash, R.string.key_title_edit_profile)).performClick();
        Activity profile = AppLauncher.next();
        AppLauncher.find(profile, StringsManager.getString(profile, R.string.key_title_change_password)).performClick();
        Activity change = AppLauncher.next();
        assertEquals(UserCrudActivity.class, change.getClass());
        for (String[] attempt : new String[][]{{"weak"}, {"Better2024"}}) {
            for (int id : new int[]{R.id.passwordold, R.id.passwordnew, R.id.passwordconfirm}) {
                AppLauncher.first(change.findViewById(id), EditText.class).setText(id == R.id.passwordold ? "Demo1234" : attempt[0]);
            }
            shadowOf(change).clickMenuItem(R.id.action_entity_options);
            if (attempt[0].equals("weak")) {
                String refused = StringsManager.getString(change, R.string.key_error_required_all_password);
                assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(change).contains(refused), 30));
                assertFalse(change.isFinishing());
            }
        }
        assertTrue(AppLauncher.idleUntil(change::isFinishing, 30));
        dash.findViewById(R.id.lateral_menu_header_settings_button).performClick();
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Disconnect").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(dash::isFinishing, 30));
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the session started before the new start is left behind
        }
        // the next start opens the login page for the remembered user, whose old password no longer logs in
        Activity login = AppLauncher.launch();
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.button_login).performClick();
        View passwordStep = login.findViewById(R.id.emailPasswordContainer);
        assertTrue(AppLauncher.idleUntil(() -> passwordStep.getAlpha() == 1f, 30));
        ((EditText) login.findViewById(R.id.edittext_password)).setText("Demo1234");
        login.findViewById(R.id.button_login).performClick();
        View error = login.findViewById(R.id.error_field);
        assertTrue(AppLauncher.idleUntil(() -> error.getVisibility() == View.VISIBLE, 30));
        assertFalse(Settings.getLogged(login));
        ((EditText) login.findViewById(R.id.edittext_password)).setText("Better2024");
        login.findViewById(R.id.button_login).performClick();
        assertTrue(AppLauncher.idleUntil(login::isFinishing, 30));
    }
}
