package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldatia.forcemanager.stub.Server;
import com.veldatia.forcemanager.ui.activity.NotificacionesListActivity;
import com.veldatia.forcemanager.ui.widget.ForceManagerToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J26: the dashboard's toolbar bell opens the notifications list (one login per JVM, so J38 and J20 have their own classes). */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private Server server;

    static Server start() throws Exception {
        AppLauncher.installKeyStore();
        Settings.setRegistrationId(RuntimeEnvironment.getApplication(), "robolectric-push-token");
        return AppLauncher.startServer();
    }

    static void stop(Server server) {
        GlobalContext.INSTANCE.stopKoin();
        server.stop();
    }

    @Before
    public void startServer() throws Exception {
        server = start();
    }

    @After
    public void stopServer() {
        stop(server);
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
