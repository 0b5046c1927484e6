package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.veldatia.forcemanager.ui.activity.SalesOrderDetailSingleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J16: sales orders from the drawer's Orders list, their lines and totals. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrdersTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** Opens the drawer's Orders list on the dashboard. */
    private static Activity ordersList() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.find(dashboard, "Orders").performClick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return dashboard;
    }

    /** Clicks the list row showing the text until it opens a screen, and shows that screen. */
    private static Activity open(Activity list, String row) throws Exception {
        AppLauncher.find(list, row);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(list, row).performClick() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        return AppLauncher.startNext();
    }

    /** Issue 19: each line of SO-2024-0001 shows its total (quantity × price), not NaN. */
    @Test
    public void salesOrderDetailShowsLineTotals() throws Exception {
        Activity detail = open(ordersList(), "SO-2024-0001");
        assertEquals(SalesOrderDetailSingleActivity.class, detail.getClass());
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(detail).containsAll(java.util.List.of("€ 700", "€ 1.09K")), 30));
        assertFalse(AppLauncher.visibleTexts(detail).stream().anyMatch(t -> t.contains("NaN")));
    }
}
