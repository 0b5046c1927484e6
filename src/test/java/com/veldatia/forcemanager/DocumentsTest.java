package com.veldatia.forcemanager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J19: the drawer's documents list. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void documentsListShowsSeedDocuments() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        ((MenuDashBoard) dash.findViewById(R.id.menu_dashboard_list_view)).getSection(11).getView().performClick();
        assertTrue(AppLauncher.visibleTexts(dash).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(dash).contains("Price list 2025.pdf"), 30));
        assertTrue(AppLauncher.visibleTexts(dash).contains("Brochures"));
    }
}
