package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.veldatia.forcemanager.ui.activity.LoginOrSignupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each test builds a new App, and App starts Koin: stop it as the process would end. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void freshInstallStartedFromLauncherLandsOnLogin() throws Exception {
        Activity shown = AppLauncher.launch();
        assertEquals(LoginOrSignupActivity.class, shown.getClass());
    }
}
