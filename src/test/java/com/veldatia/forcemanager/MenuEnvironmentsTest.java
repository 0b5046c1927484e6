/*
 * Logs in a user with several environments and reads the drawer's environment row through the
 * MultiEnvironmentSection in the menu's section list; it starts as ALL and the Accounts list shows
 * Acme Industrial. Tapping the row opens the picker, where Madrid is tapped before going back. The
 * picker's result is then handed to the dashboard by hand. Afterwards the row must read BARCELONA,
 * and the list must show Delta Software and lose Acme Industrial.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.MultiEnvironmentValueListViewActivity;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;
import com.veldatia.forcemanager.ui.widget.menu.MultiEnvironmentSection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

/**
 * Environments: for a user with several environments, the drawer's environment row opens the environment
 * picker; leaving only another environment checked changes the drawer's row and the lists to that environment.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuEnvironmentsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void pickingAnotherEnvironmentChangesDrawerAndLists() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        MenuDashBoard menu = dash.findViewById(R.id.menu_dashboard_list_view);
        // findFirst().get() throws if the menu holds no MultiEnvironmentSection, so the test fails
        // here; the row view is kept so later reads see its current text.
        View row = menu.mSectionList.stream().filter(s -> s instanceof MultiEnvironmentSection).findFirst().get().getView();
        // A Supplier, so each call reads the row's text anew after the environment changes.
        Supplier<String> shown = () -> ((TextView) row.findViewById(R.id.section_multi_environment_text)).getText().toString();
        assertEquals("ALL", shown.get());
        AppLauncher.openSection(dash, "Accounts");
        // the Accounts list shows once the drawer has slid away (the dashboard shows Acme too)
        assertTrue(AppLauncher.idleUntil(() -> !((androidx.drawerlayout.widget.DrawerLayout) dash.findViewById(R.id.drawer_layout)).isDrawerVisible(androidx.core.view.GravityCompat.START), 10));
        AppLauncher.find(dash, "Acme Industrial");
        AppLauncher.openDrawer(dash);
        row.performClick();
        Activity picker = AppLauncher.startNext();
        assertEquals(MultiEnvironmentValueListViewActivity.class, picker.getClass());
        // Tapping the Madrid row toggles it, leaving BARCELONA as the environment the row is
        // expected to show below.
        AppLauncher.tapRow(picker, picker.findViewById(R.id.crud_valuelist_fragment_recyclerView), "Madrid");
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the picker's
        // result code and intent are delivered to the dashboard explicitly before it is resumed.
        shadowOf(dash).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppLauncher.resume(dash);
        // The wait's own result is ignored; the assertEquals after it reports the text actually
        // shown if the change never came.
        AppLauncher.idleUntil(() -> shown.get().equals("BARCELONA"), 10);
        assertEquals("BARCELONA", shown.get());
        AppLauncher.find(dash, "Delta Software");
        // The lists may refresh later than the drawer row, so Acme Industrial's removal gets its
        // own wait.
        assertTrue(AppLauncher.idleUntil(() -> !AppLauncher.visibleTexts(dash).contains("Acme Industrial"), 30));
    }
}
