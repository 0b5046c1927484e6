package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldatia.forcemanager.ui.activity.MultiEnvironmentValueListViewActivity;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;
import com.veldatia.forcemanager.ui.widget.menu.MultiEnvironmentSection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J38: for a user with several environments, the drawer's environment row opens the environment picker. */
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
    public void drawerOpensEnvironmentPicker() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        MenuDashBoard menu = dash.findViewById(R.id.menu_dashboard_list_view);
        menu.mSectionList.stream().filter(s -> s instanceof MultiEnvironmentSection).findFirst().get().getView().performClick();
        Activity picker = AppLauncher.startNext();
        assertEquals(MultiEnvironmentValueListViewActivity.class, picker.getClass());
        assertTrue(AppLauncher.visibleTexts(picker).contains("Barcelona"));
    }
}
