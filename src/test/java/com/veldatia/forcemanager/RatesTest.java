/*
 * Runs one Robolectric test that takes a signed-in dashboard to the Orders list, presses its add
 * button and checks that the sales-order form it opens shows Distributors; AppLauncher sets up and
 * tears down around each test.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.veldatia.forcemanager.ui.crud.activities.SalesOrderCrudActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rates snapshot (EntitySnapshot "rates") that the dashboard downloads from the stand-in feeds the rates a new sales order offers. */
@RunWith(RobolectricTestRunner.class)
public class RatesTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void salesOrderFormOffersTheDownloadedRate() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Orders").performClick();
        AppLauncher.find(dashboard, "SO-2024-0001");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        dashboard.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity crud = AppLauncher.startNext();
        assertEquals(SalesOrderCrudActivity.class, crud.getClass());
        // Distributors is the rate the form should offer.
        AppLauncher.find(crud, "Distributors");
    }
}
