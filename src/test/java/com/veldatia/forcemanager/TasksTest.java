package com.veldatia.forcemanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.EntitiesCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job J14: the drawer's Task section and its tasks. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** J14: the drawer's Task section lists the stand-in's tasks; ticking one and accepting marks it done, and the change reaches the stand-in. */
    @Test
    public void taskSectionListsTasksAndMarksOneDone() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppLauncher.find(dashboard, "Task").performClick();
        View name = AppLauncher.find(dashboard, "Send Acme quote");
        AppLauncher.find(dashboard, "Call Delta about partnership");
        View row = name;
        while (row.findViewById(R.id.checkbox_row_calenar_completed) == null) row = (View) row.getParent();
        row.findViewById(R.id.checkbox_row_calenar_completed).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dashboard, 16, 604) != null && ((Agenda) EntitiesCache.getById(dashboard, 16, 604)).isCompletado()
                && EntitiesCache.getById(dashboard, 16, 604).getCRUDStatus() == 0, 30));
    }
}
