package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldatia.forcemanager.ui.activity.NotificacionesListActivity;
import com.veldatia.forcemanager.ui.widget.ForceManagerToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J26: the dashboard's toolbar bell opens the notifications list (one login per JVM, so J38 and J20 have their own classes). */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void bellOpensNotifications() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        ForceManagerToolBar bar = dash.findViewById(R.id.toolbarFM);
        bar.getToolbar().getMenu().findItem(R.id.action_notification).getActionView().performClick();
        Activity list = AppLauncher.startNext();
        assertEquals(NotificacionesListActivity.class, list.getClass());
        assertTrue(AppLauncher.visibleTexts(list).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(list).contains("Blue Harbor fleet tracking was assigned to you"), 30));
    }
}
