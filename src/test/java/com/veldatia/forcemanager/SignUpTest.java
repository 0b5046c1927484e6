/*
 * Walks the trial sign-up end to end under Robolectric: three sign-up pages with their checks, the
 * location question, the rocket screen, the new user's dashboard, and deleting sample data, which
 * ends on a new dashboard start. The single test moves between activities through AppLauncher's
 * next and startNext. It delivers activity results and permission answers by hand through
 * Robolectric shadows, and waits for asynchronous work with idleUntil.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.crud.activities.SignUpActivity;
import com.veldatia.forcemanager.ui.crud.activities.SignUpRocketActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * "Create account" opens the sign-up pages; the email page rejects a bad or taken email, the contact page a
 * short password; the trial account the stand-in creates is logged in, reaches the dashboard and deletes its sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void createAccountGoesThroughThePagesToTheNewUsersDashboard() throws Exception {
        // The application's shadow is used to read and drop queued activity starts and to grant
        // permissions.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Activity start = AppLauncher.launch();
        start.findViewById(R.id.activity_login_or_signup_trial_button).performClick();
        Activity signUp = AppLauncher.startNext();
        assertEquals(SignUpActivity.class, signUp.getClass());
        // The email field is a compound view, so its EditText is found inside it by the shared
        // editText id.
        EditText email = signUp.findViewById(R.id.fragment_first_page_signup_email).findViewById(R.id.editText);
        assertEquals(StringsManager.getString(signUp, "action_next"),
                ((TextView) signUp.findViewById(R.id.fragment_first_page_signup_next_button)).getText().toString());
        // Each step pairs an input with the text expected after Next: a malformed address gets the
        // format error, Ana's existing address gets error_server_51, and a new address reaches the
        // contact page title. The order matters because the same field is reused and only the last
        // step moves to page two.
        for (String[] step : new String[][]{{"not-an-email", signUp.getString(R.string.error_invalid_email_format)},
                {"ana.garcia@example.com", signUp.getString(R.string.error_server_51)},
                {"new.user@example.com", StringsManager.getString(signUp, R.string.key_title_contact_info_signup)}}) {
            email.setText(step[0]);
            signUp.findViewById(R.id.fragment_first_page_signup_next_button).performClick();
            // The expected text serves both as the assertion message and as the text waited for on
            // screen.
            assertTrue(step[1], AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(signUp).contains(step[1]), 30));
        }
        ((EditText) signUp.findViewById(R.id.fragment_second_page_signup_name).findViewById(R.id.editText)).setText("Nuria Vidal");
        EditText password = signUp.findViewById(R.id.edittext_password);
        password.setText("short");
        signUp.findViewById(R.id.fragment_second_page_signup_next_button).performClick();
        // This is checked at once, without waiting, so the five-character password is refused
        // before anything asynchronous runs.
        assertTrue(signUp.findViewById(R.id.errorText).isShown());
        password.setText("Secret123!");
        signUp.findViewById(R.id.fragment_second_page_signup_next_button).performClick();
        // Valid name and password lead to the third page. The test waits, up to 10, for that
        // page's company field to exist.
        assertTrue(AppLauncher.idleUntil(() -> signUp.findViewById(R.id.fragment_third_page_signup_company) != null, 10));
        assertEquals(StringsManager.getString(signUp, "title_create_account_signup"),
                ((TextView) signUp.findViewById(R.id.fragment_third_page_signup_button)).getText().toString());
        ((EditText) signUp.findViewById(R.id.fragment_third_page_signup_company).findViewById(R.id.editText)).setText("Vidal Consulting");
        // Ticks the terms and conditions before the create button is pressed.
        signUp.findViewById(R.id.fragment_third_page_signup_team_terms_and_conditions).performClick();
        signUp.findViewById(R.id.fragment_third_page_signup_button).performClick();

        // the location question, answered Deny on the system's permission dialog; its result goes back to the sign-up
        Activity ask = AppLauncher.next();
        ask.findViewById(R.id.ask_location_button).performClick();
        // Drops the start the button queued, so later waits see only newer starts.
        app.getNextStartedActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, given for each of two permissions, which answers
        // Deny.
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        assertTrue(ask.isFinishing());
        // Hands the finished screen's result back to the sign-up activity by hand, since it does
        // not arrive on its own here.
        shadowOf(signUp).receiveResult(ask.getIntent(), shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        Activity rocket = AppLauncher.next();
        assertEquals(SignUpRocketActivity.class, rocket.getClass());
        // the window manager shows the window (Robolectric's stays hidden), so the rocket's animation plays to its end
        rocket.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        Activity location = AppLauncher.next();
        // Granting both location permissions before the tap answers this second location request
        // with an allow, which leads on to the dashboard.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        location.findViewById(R.id.ask_location_button).performClick();
        Activity dash = AppLauncher.next();
        assertEquals(MainDashBoardActivity.class, dash.getClass());
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "new.user@example.com");
        // The drawer's name text carries a trailing space, so the exact string is matched.
        assertTrue(AppLauncher.visibleTexts(dash).contains("Nuria Vidal "));

        // Delete sample data: confirmed, deleted on the stand-in, the app logs in again and reopens the dashboard
        AppLauncher.openSection(dash, StringsManager.getString(dash, R.string.key_label_delete_sample_data));
        Activity delete = AppLauncher.next();
        delete.findViewById(R.id.fragment_delete_sample_data_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String deleted = StringsManager.getString(delete, R.string.key_succes_delete_sample_data);
        // The success toast marks the end of the deletion request.
        assertTrue(AppLauncher.idleUntil(() -> deleted.equals(ShadowToast.getTextOfLatestToast()), 30));
        Intent next; // the dashboard's system permission request is no activity of the app
        // Waits for each queued start and takes it. Starts without a component are skipped until
        // one names an activity class.
        do assertTrue(AppLauncher.idleUntil(() -> app.peekNextStartedActivity() != null, 30));
        while ((next = app.getNextStartedActivity()).getComponent() == null);
        // After the deletion the app starts the dashboard again.
        assertEquals(MainDashBoardActivity.class.getName(), next.getComponent().getClassName());
        // The delete screen closes itself once the deletion completes.
        assertTrue(delete.isFinishing());
    }
}
