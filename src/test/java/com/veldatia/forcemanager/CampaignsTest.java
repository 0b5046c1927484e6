package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.veldatia.forcemanager.ui.WelcomeCampaignDetailActivity;
import com.veldatia.forcemanager.ui.activity.CampaignDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J23: for a user with the Campaigns permission, the drawer's Campaigns lists the ongoing campaigns; a row opens its welcome page (owner) and then its detail. */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void ongoingCampaignsListOpensDetail() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.find(dash, "Campaigns").performClick();
        AppLauncher.find(dash, "Renewal survey").performClick();
        assertFalse(AppLauncher.visibleTexts(dash).contains("Winter fair"));
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity welcome = AppLauncher.startNext();
        assertEquals(WelcomeCampaignDetailActivity.class, welcome.getClass());
        AppLauncher.find(welcome, "Ana García");
        welcome.findViewById(R.id.confirm_button).performClick();
        Activity detail = AppLauncher.startNext();
        assertEquals(CampaignDetailActivity.class, detail.getClass());
        AppLauncher.find(detail, "Renewal survey");
    }
}
