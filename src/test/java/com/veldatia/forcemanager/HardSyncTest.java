/*
 * Logs in a user who is sent to the sync screen, runs that screen's sync until EntitiesCache holds
 * the entry looked up with 16 and 605, and checks that back then starts the dashboard. Screen
 * changes are seen through the Robolectric application's queue of started intents, and
 * AppLauncher.startNext turns the next one into a running activity.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.activity.SyncActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user allowed the hard sync is taken to the download screen after login; its sync fills the local cache, then back leads on to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class HardSyncTest {

    @Before
    public void start() throws Exception {
        // AppLauncher.startTest prepares the shared app state before each test, and endTest below
        // tears it down, so no test sees another's login or cache.
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void hardSyncFillsCacheThenDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity login = LoginTest.logIn("hard.sync@example.com", "Demo1234");
        // The login answer arrives asynchronously, so the test waits, with a limit of 60, until
        // some screen has been started; peek leaves the intent queued for startNext.
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 60));
        Activity sync = AppLauncher.startNext();
        assertEquals(SyncActivity.class, sync.getClass());
        LocalCacheTest.online(sync);
        // The entry must be absent before the sync so that finding it afterwards can only come
        // from this sync.
        assertNull(EntitiesCache.getById(sync, 16, 605));
        AppLauncher.find(sync, StringsManager.getString(sync, R.string.key_action_sync)).performClick();
        // The download is given a larger limit, 90, than the login wait.
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(sync, 16, 605) != null, 90));
        sync.onBackPressed();
        // getNextStartedActivity removes the intent it returns, unlike the peek used earlier.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainDashBoardActivity.class.getName(), next.getComponent().getClassName());
        // The logged flag is still read through the login activity, which the sync screen has
        // replaced.
        assertTrue(Settings.getLogged(login));
    }
}
