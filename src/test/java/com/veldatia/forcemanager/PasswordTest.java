package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.veldatia.forcemanager.ui.crud.activities.UserCrudActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J03: a login whose password has expired ends on the change-password screen. */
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

    /** The stand-in answers 402 for a user whose password has run out: the login ends on the change-password screen. */
    @Test
    public void expiredPasswordLoginOpensChangePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity login = LoginTest.logIn("expired.password@example.com", "Demo1234");
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 60));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCrudActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Settings.getLogged(login));
    }
}
