package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.veldatia.forcemanager.ui.activity.InformesListActivity;
import com.veldatia.forcemanager.ui.activity.ReportsDetailActivity2;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J20: the drawer's "Metrics and reports", then Reports, lists the server's reports; a report's rows computed by the server. */
@RunWith(RobolectricTestRunner.class)
public class MenuReportsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
        System.setProperty("javax.xml.parsers.SAXParserFactory", AppLauncher.AndroidSaxParserFactory.class.getName());
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    private static Activity reports() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        MenuDashBoard menu = dash.findViewById(R.id.menu_dashboard_list_view);
        menu.getSection(46).getView().performClick();
        AppLauncher.idleUntil(() -> dash.findViewById(R.id.layout_reports) != null, 5);
        dash.findViewById(R.id.layout_reports).performClick();
        Activity list = AppLauncher.startNext();
        assertEquals(InformesListActivity.class, list.getClass());
        assertTrue(AppLauncher.visibleTexts(list).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(list).contains("Sales pipeline"), 30));
        return list;
    }

    @Test
    public void reportWithoutParametersShowsItsRows() throws Exception {
        Activity list = reports();
        View row = AppLauncher.find(list, "Sales pipeline");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        row.performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity report = AppLauncher.startNext();
        assertEquals(ReportsDetailActivity2.class, report.getClass());
        AppLauncher.find(report, "Proposal");
        AppLauncher.find(report, "Open");
    }

    @Test
    public void reportWithParametersShowsRowsForTheGivenText() throws Exception {
        Activity list = reports();
        View row = AppLauncher.find(list, "Opportunities by reference");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        row.performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity report = AppLauncher.startNext();
        assertEquals(ReportsDetailActivity2.class, report.getClass());
        // The parameters form asks for the reference's text
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.first(report.getWindow().getDecorView(), EditText.class) != null
                && AppLauncher.first(report.getWindow().getDecorView(), EditText.class).isShown(), 30));
        AppLauncher.first(report.getWindow().getDecorView(), EditText.class).setText("fleet");
        shadowOf(report).clickMenuItem(R.id.download_report);
        AppLauncher.find(report, "Open");
        AppLauncher.find(report, "15000.00");
        assertFalse(AppLauncher.visibleTexts(report).contains("Proposal"));
    }
}
