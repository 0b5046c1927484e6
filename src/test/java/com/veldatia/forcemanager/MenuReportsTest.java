package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldatia.forcemanager.ui.activity.InformesListActivity;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J20: the drawer's "Metrics and reports", then Reports, lists the server's reports. */
@RunWith(RobolectricTestRunner.class)
public class MenuReportsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void metricsOpensReports() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        MenuDashBoard menu = dash.findViewById(R.id.menu_dashboard_list_view);
        menu.getSection(46).getView().performClick();
        AppLauncher.idleUntil(() -> dash.findViewById(R.id.layout_reports) != null, 5);
        dash.findViewById(R.id.layout_reports).performClick();
        Activity list = AppLauncher.startNext();
        assertEquals(InformesListActivity.class, list.getClass());
        assertTrue(AppLauncher.visibleTexts(list).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(list).contains("Sales pipeline"), 30));
    }
}
