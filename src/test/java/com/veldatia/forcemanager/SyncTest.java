package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.workers.SyncDataWorker;
import com.veldatia.forcemanager.workers.SyncPendingWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/**
 * Job J35: a task completed on the Tasks list while offline is kept as pending and sent by the drawer's Update data;
 * the periodic workers, run through WorkManager's test driver, send what is pending and fetch the server's changes.
 */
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

    /** Logs in, goes offline and ticks the task "Call Delta about partnership" on the Tasks list, accepting the question. */
    private static Activity completeTaskOffline() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dash, true);
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, 605) != null, 30));
        AppLauncher.network(dash, false);
        AppLauncher.find(dash, "Task").performClick();
        View row = AppLauncher.find(dash, "Call Delta about partnership");
        while (row.findViewById(R.id.checkbox_row_calenar_completed) == null) row = (View) row.getParent();
        row.findViewById(R.id.checkbox_row_calenar_completed).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> ((Agenda) EntitiesCache.getById(dash, 16, 605)).isCompletado(), 30));
        assertEquals(1, EntitiesCache.getById(dash, 16, 605).getCRUDStatus());
        return dash;
    }

    @Test
    public void taskCompletedOfflineIsSentByUpdateData() throws Exception {
        Activity dash = completeTaskOffline();
        AppLauncher.network(dash, true);
        AppLauncher.find(dash, "Update data").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, 605).getCRUDStatus() == 0, 30));
        assertTrue(((Agenda) EntitiesCache.getById(dash, 16, 605)).isCompletado());
    }

    private static UUID work(Application app, String name) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().get(0).getId();
    }

    @Test
    public void periodicWorkersSendPendingAndFetch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        completeTaskOffline();
        // The app is opened again from the launcher with WorkManager's test driver in place; the dashboard schedules the workers.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        shadowOf(app).clearNextStartedActivities();
        Activity dash = AppLauncher.launch();
        AppLauncher.network(dash, true);
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        UUID pending = work(app, SyncPendingWorker.SYNC_PENDING_WORKER_NAME);
        driver.setAllConstraintsMet(pending);
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, 605).getCRUDStatus() == 0, 30));
        String before = Settings.getLastSyncTime(app, SyncManager.SYNC_ALL_DELETED);
        UUID data = work(app, SyncDataWorker.SYNC_DATA_WORKER_NAME);
        driver.setAllConstraintsMet(data);
        assertTrue(AppLauncher.idleUntil(() -> !before.equals(Settings.getLastSyncTime(app, SyncManager.SYNC_ALL_DELETED)), 30));
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfoById(data).get().getState());
    }
}
