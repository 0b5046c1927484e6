package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.veldatia.forcemanager.ui.activity.UserDetailActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J37: Team performance lists the users and a row opens the user's detail. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void teamListOpensUser() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.find(dashboard, "Team performance").performClick();
        AppLauncher.find(dashboard, "Luis Martín").performClick();
        Activity user = AppLauncher.startNext();
        assertEquals(UserDetailActivity2.class, user.getClass());
        AppLauncher.find(user, "Luis Martín");
    }
}
