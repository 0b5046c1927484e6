package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.veldatia.forcemanager.managers.ErrorSyncManager;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.SyncError;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.tour.ui.NotificationPermissionActivity;
import com.veldatia.forcemanager.workers.SyncDataWorker;
import com.veldatia.forcemanager.workers.SyncPendingWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/**
 * A task completed on the Tasks list while offline is kept as pending and sent by the drawer's Update data;
 * the periodic workers, run through WorkManager's test driver, send what is pending and fetch the server's changes;
 * a change the server refuses (the task was deleted there meanwhile) is kept in the drawer's Sync errors list, where
 * a tap sends it again and, once refused again, its detail drops it.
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

    /**
     * Logs in, goes offline and ticks the task (its subject and id) on the Tasks list, accepting the question. Each test
     * ticks a task of its own: the class's stand-in keeps a task done once it is sent.
     */
    private static Activity completeTaskOffline(String subject, long id) throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dash, true);
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, id) != null, 30));
        AppLauncher.network(dash, false);
        AppLauncher.openSection(dash, "Task");
        View row = AppLauncher.find(dash, subject);
        while (row.findViewById(R.id.checkbox_row_calenar_completed) == null) row = (View) row.getParent();
        row.findViewById(R.id.checkbox_row_calenar_completed).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> ((Agenda) EntitiesCache.getById(dash, 16, id)).isCompletado(), 30));
        assertEquals(1, EntitiesCache.getById(dash, 16, id).getCRUDStatus());
        return dash;
    }

    /** The task ticked offline is sent by Update data, whose download, after the send, brings it back still done. */
    @Test
    public void taskCompletedOfflineIsSentByUpdateData() throws Exception {
        Activity dash = completeTaskOffline("Call Delta about partnership", 605);
        String before = Settings.getLastSyncTime(dash, SyncManager.SYNC_ALL_DELETED);
        AppLauncher.network(dash, true);
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Update data").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, 605).getCRUDStatus() == 0, 30));
        assertTrue(AppLauncher.idleUntil(() -> !before.equals(Settings.getLastSyncTime(dash, SyncManager.SYNC_ALL_DELETED)), 30));
        assertTrue(((Agenda) EntitiesCache.getById(dash, 16, 605)).isCompletado());
    }

    private static UUID work(Application app, String name) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().get(0).getId();
    }

    @Test
    public void periodicWorkersSendPendingAndFetch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        completeTaskOffline("Send Acme quote", 604);
        // The app is opened again from the launcher with WorkManager's test driver in place; the dashboard schedules the workers.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        shadowOf(app).clearNextStartedActivities();
        Activity dash = AppLauncher.launch();
        AppLauncher.network(dash, true);
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        UUID pending = work(app, SyncPendingWorker.SYNC_PENDING_WORKER_NAME);
        driver.setAllConstraintsMet(pending);
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, 604).getCRUDStatus() == 0, 30));
        String before = Settings.getLastSyncTime(app, SyncManager.SYNC_ALL_DELETED);
        UUID data = work(app, SyncDataWorker.SYNC_DATA_WORKER_NAME);
        driver.setAllConstraintsMet(data);
        assertTrue(AppLauncher.idleUntil(() -> !before.equals(Settings.getLastSyncTime(app, SyncManager.SYNC_ALL_DELETED)), 30));
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfoById(data).get().getState());
    }

    /** The same user, on the web app, deletes the task: a DeleteEntity call to the server with the user's key. */
    private static void deleteTaskOnServer(Application app, String login, long id) throws Exception {
        StringBuilder key = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest((login + "|Demo1234").getBytes(StandardCharsets.UTF_8))) {
            key.append(Integer.toString(b & 0xff, 16));
        }
        String body = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><DeleteEntity>"
                + "<strUserKey>" + key + "</strUserKey><entityType>AGENDA</entityType><entityId>" + id + "</entityId>"
                + "</DeleteEntity></soap:Body></soap:Envelope>";
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:"
                + Settings.getApiConfigurationParam(app, "apiPort", "") + "/web.asmx").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("deleted"));
    }

    /** The same user, on the web app, renames an event: an UpdateEntity call to the server with the user's key. */
    private static void renameEventOnServer(Application app, String login, long id, String subject) throws Exception {
        StringBuilder key = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest((login + "|Demo1234").getBytes(StandardCharsets.UTF_8))) {
            key.append(Integer.toString(b & 0xff, 16));
        }
        String body = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><UpdateEntity>"
                + "<strUserKey>" + key + "</strUserKey><entityType>AGENDA</entityType><entityId>" + id + "</entityId>"
                + "<entityXml><![CDATA[<field name='Asunto' value='" + subject + "' />]]></entityXml>"
                + "</UpdateEntity></soap:Body></soap:Envelope>";
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:"
                + Settings.getApiConfigurationParam(app, "apiPort", "") + "/web.asmx").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("updated"));
    }

    /** An event renamed on the server after the login's sync comes with Update data's download, and the Agenda shows it. */
    @Test
    public void eventChangedOnServerIsFetchedByUpdateData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dash, true);
        AppLauncher.openSection(dash, "Agenda");
        AppLauncher.find(dash, "Demo at Acme");
        String before = Settings.getLastSyncTime(dash, SyncManager.SYNC_ALL_DELETED);
        renameEventOnServer(app, "ana.garcia@example.com", 601, "Product demo at Acme");
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Update data").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> !before.equals(Settings.getLastSyncTime(dash, SyncManager.SYNC_ALL_DELETED)), 30));
        assertTrue(AppLauncher.idleUntil(() -> "Product demo at Acme".equals(((Agenda) EntitiesCache.getById(dash, 16, 601)).getAsunto()), 30));
        AppLauncher.openSection(dash, "Agenda");
        AppLauncher.find(dash, "Product demo at Acme");
    }

    /**
     * The pending worker (run as WorkManager would, on the app opened again) sends the task ticked offline, which the
     * server refuses as it was deleted there meanwhile; the pending worker fetches nothing, so the refusal stays in the
     * errors list (Update data's own fetch would bring the deletion, which drops it).
     */
    @Test
    public void refusedChangeLandsInErrorsListAndIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        completeTaskOffline("Renew Blue Harbor support", 607);
        deleteTaskOnServer(app, "ana.garcia@example.com", 607);
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        shadowOf(app).clearNextStartedActivities();
        Activity permission = AppLauncher.launch();
        assertEquals(NotificationPermissionActivity.class, permission.getClass());
        permission.findViewById(R.id.ask_notification_button).performClick();
        Activity dash = AppLauncher.next();
        AppLauncher.network(dash, true);
        UUID pending = work(app, SyncPendingWorker.SYNC_PENDING_WORKER_NAME);
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(pending);
        assertTrue(AppLauncher.idleUntil(() -> !ErrorSyncManager.getErrors(dash).isEmpty(), 30));
        assertTrue(ErrorSyncManager.getErrors(dash).get(0).getErrorException().contains("not found-SERVER-ERROR-"));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Sync errors").performClick();
        Activity errors = AppLauncher.next();
        AppLauncher.find(errors, "Renew Blue Harbor support");
        View list = AppLauncher.clickable(errors, "Renew Blue Harbor support");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        // The first tap sends the change again; the server refuses it again and the row shows the error.
        AppLauncher.tapRow(errors, list, "Renew Blue Harbor support");
        assertTrue(AppLauncher.idleUntil(() -> {
            List<SyncError> kept = ErrorSyncManager.getErrors(dash);
            SyncError error = kept.isEmpty() ? null : kept.get(0);
            return error != null && error.getErrorState() == ErrorSyncManager.ErrorState.SYNC_ERROR.getValue() && error.getNumberAttempts() > 1;
        }, 30));
        // Once its state shows the error, the tap opens the error's detail, whose Discard drops the change.
        AppLauncher.idleUntil(() -> false, 2);
        AppLauncher.tapRow(errors, list, "Renew Blue Harbor support");
        assertTrue(AppLauncher.idleUntil(() -> ((FragmentActivity) errors).getSupportFragmentManager().findFragmentByTag("ErrorSyncDetailFragment") != null, 10));
        DialogFragment detail = (DialogFragment) ((FragmentActivity) errors).getSupportFragmentManager().findFragmentByTag("ErrorSyncDetailFragment");
        AppLauncher.idleUntil(() -> detail.getDialog() != null && detail.getDialog().isShowing(), 10);
        detail.getDialog().findViewById(R.id.discard).performClick();
        assertTrue(AppLauncher.idleUntil(() -> ErrorSyncManager.getErrors(dash).isEmpty(), 30));
        assertEquals(0, EntitiesCache.getById(dash, 16, 607).getCRUDStatus());
    }

    /**
     * Offline, a tap on the refused change's row only says that there is no connection: the change is still to be sent,
     * and the tap made once the device is online again sends it (the server refuses it again).
     */
    @Test
    public void errorTappedOfflineIsSentByALaterTap() throws Exception {
        AppLauncher.restartStandIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            completeTaskOffline("Renew Blue Harbor support", 607);
            deleteTaskOnServer(app, "ana.garcia@example.com", 607);
            WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                    WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
            shadowOf(app).clearNextStartedActivities();
            Activity permission = AppLauncher.launch();
            permission.findViewById(R.id.ask_notification_button).performClick();
            Activity dash = AppLauncher.next();
            AppLauncher.network(dash, true);
            UUID pending = work(app, SyncPendingWorker.SYNC_PENDING_WORKER_NAME);
            WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(pending);
            assertTrue(AppLauncher.idleUntil(() -> !ErrorSyncManager.getErrors(dash).isEmpty(), 30));
            while (shadowOf(app).getNextStartedActivity() != null) ;
            AppLauncher.openDrawer(dash);
            AppLauncher.find(dash, "Sync errors").performClick();
            Activity errors = AppLauncher.next();
            AppLauncher.find(errors, "Renew Blue Harbor support");
            View list = AppLauncher.clickable(errors, "Renew Blue Harbor support");
            while (!(list instanceof RecyclerView)) list = (View) list.getParent();
            AppLauncher.network(errors, false);
            AppLauncher.tapRow(errors, list, "Renew Blue Harbor support");
            AppLauncher.idleUntil(() -> false, 1);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppLauncher.idleUntil(() -> false, 2);
            AppLauncher.network(errors, true);
            AppLauncher.tapRow(errors, list, "Renew Blue Harbor support");
            assertTrue(AppLauncher.idleUntil(() -> {
                List<SyncError> kept = ErrorSyncManager.getErrors(dash);
                return !kept.isEmpty() && kept.get(0).getNumberAttempts() > 1;
            }, 30));
        } finally {
            AppLauncher.restartStandIn();
        }
    }
}
