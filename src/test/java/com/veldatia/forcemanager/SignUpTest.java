package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.veldatia.forcemanager.stub.Server;
import com.veldatia.forcemanager.ui.crud.activities.SignUpActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/** Job J04: "Create account" opens the sign-up pages; the email page rejects a bad or taken email. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private Server server;

    @After
    public void stop() {
        GlobalContext.INSTANCE.stopKoin();
        server.stop();
    }

    @Test
    public void createAccountChecksEmailThenShowsContactPage() throws Exception {
        AppLauncher.installKeyStore();
        server = AppLauncher.startServer();
        Activity start = AppLauncher.launch();
        start.findViewById(R.id.activity_login_or_signup_trial_button).performClick();
        Activity signUp = AppLauncher.startNext();
        assertEquals(SignUpActivity.class, signUp.getClass());
        EditText email = signUp.findViewById(R.id.fragment_first_page_signup_email).findViewById(R.id.editText);
        for (String[] step : new String[][]{{"not-an-email", signUp.getString(R.string.error_invalid_email_format)},
                {"ana.garcia@example.com", signUp.getString(R.string.error_server_51)},
                {"new.user@example.com", StringsManager.getString(signUp, R.string.key_title_contact_info_signup)}}) {
            email.setText(step[0]);
            signUp.findViewById(R.id.fragment_first_page_signup_next_button).performClick();
            assertTrue(step[1], AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(signUp).contains(step[1]), 30));
        }
        assertTrue(signUp.findViewById(R.id.fragment_second_page_signup_password).isShown());
    }
}
