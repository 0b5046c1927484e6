package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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

/** Job J35: the drawer's Update data sends a task completed while offline and the local row shows it synced. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void updateDataSendsPendingChange() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        shadowOf(dash.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, 605) != null, 30));
        Agenda task = (Agenda) EntitiesCache.getById(dash, 16, 605);
        task.setCompletado(true);
        task.setCRUDStatus(1);
        EntitiesCache.createEntity(dash, task, true);
        assertEquals(1, EntitiesCache.getById(dash, 16, 605).getCRUDStatus());
        AppLauncher.find(dash, "Update data").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, 605).getCRUDStatus() == 0, 30));
    }
}
