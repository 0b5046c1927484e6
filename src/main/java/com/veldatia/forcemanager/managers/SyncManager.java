/*
 * Starts background synchronisation with the server and offers a manual refresh dialog. Each
 * request records its start time and hands a service code in a Bundle to sync on a new
 * single-thread executor. sync first pushes pending local changes, then, unless only those were
 * asked for, pulls the service's data page by page, saving each page and its offset, and finally
 * stores the server sync date and queues the file upload work. A shared atomic counter tracks runs
 * started this way, and the static isRunning flag is checked around each page so a pull can be
 * stopped partway.
 */
package com.veldatia.forcemanager.managers;

import android.accounts.AuthenticatorException;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.GetSyncDataClient;
import com.veldatia.forcemanager.client.parsers.json.SyncDataSaveService;
import com.veldatia.forcemanager.exceptions.CredentialsException;
import com.veldatia.forcemanager.model.DTO.SyncData;
import com.veldatia.forcemanager.model.cache.syncprocess.SyncPendingCrudManager;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Connectivity;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.workers.UploadFileWorker;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncManager {
    final static public String SYNC_EXTRAS_SERVICE = "service";
    /**
     * Service codes travel in the Bundle under SYNC_EXTRAS_SERVICE and key the per-service sync
     * times and offsets kept in Settings.
     */
    public final static int SYNC_ALL_DELETED = -1;
    public final static int SYNC_CALENDAR_AND_TASK = -5;
    public final static int SYNC_PENDING_CRUD = -9;
    private final static String TAG = "SyncManager";
    /**
     * Read before and after fetching each page; sync sets it back to true when it starts, so
     * clearing it only stops a pull already under way.
     */
    static boolean isRunning = true;

    public static void syncData(Context context) {
        DebugLog.i(TAG, "syncData called");
        syncByService(context, SYNC_ALL_DELETED);
    }

    public static void syncPendingCrud(Context context) {
        syncByService(context, SYNC_PENDING_CRUD);
    }

    public static void syncPendingCrud(Context context, Callback.Success successCallback) {
        syncByService(context, SYNC_PENDING_CRUD, successCallback);
    }

    /**
     * The init time is stored before the task is queued, so it marks the request, not the moment
     * the pull begins. A new executor is built per call and shut down right after execute, which
     * lets the queued task finish and then ends its thread; two calls therefore run on separate
     * threads and can overlap.
     */
    public static void syncByService(Context context, int syncService) {
        Settings.setLastInitSyncTime(context,
                syncService,
                Calendar.getInstance().getTimeInMillis());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> runSync(context,
                getSyncBundle(syncService),
                null));
        executor.shutdown();
    }

    public static void syncByService(Context context, int syncService, Callback.Success successCallback) {
        Settings.setLastInitSyncTime(context,
                syncService,
                Calendar.getInstance().getTimeInMillis());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> runSync(context,
                getSyncBundle(syncService),
                successCallback));
        executor.shutdown();
    }

    /**
     * Counts only runs started through runSync; a direct call to the public sync is not counted,
     * so isSyncRunning reports nothing about it.
     */
    private static final java.util.concurrent.atomic.AtomicInteger runningSyncs = new java.util.concurrent.atomic.AtomicInteger();

    private static void runSync(Context context, Bundle extras, Callback.Success successCallback) {
        // Incremented before and decremented in finally, so the count also drops when sync throws
        // something its own catch does not handle.
        runningSyncs.incrementAndGet();
        try {
            sync(context, extras, successCallback);
        } finally {
            runningSyncs.decrementAndGet();
        }
    }

    public static boolean isSyncRunning(Context context) {
        return runningSyncs.get() > 0;
    }

    public static void syncEntities(Context context) {
        syncByService(context, SYNC_ALL_DELETED);
    }

    public static void countConnection(Context context) {
        com.veldatia.forcemanager.workers.CountItemsToSyncWorker.initOneTimeWorkRequest(context, ExistingWorkPolicy.REPLACE);
    }

    public static void changePeriodicSync(Context context) {
        com.veldatia.forcemanager.workers.SyncDataWorker.initPeriodicWorkRequest(context);
    }

    /**
     * Of these extras, sync reads only the service int.
     */
    private static Bundle getSyncBundle(int syncService) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putInt(SYNC_EXTRAS_SERVICE, syncService);
        return bundle;
    }

    /**
     * Connectivity is checked once before asking and again in the accept action, because the
     * connection can drop while the dialog is open.
     */
    public static void updateCacheLocal(Context context) {
        if (!Util.isDataConnectionEnabled(context) || !Connectivity.isConnectedFast(context)) {
            ToastUtils.makeTextAndShowLong(context, R.string.key_warning_data_service_required);
        } else {
            DialogManager.createDialog(context,
                    "",
                    StringsManager.getString(context, R.string.key_confirm_synchronize),
                    true,
                    StringsManager.getString(context, R.string.key_label_accept),
                    StringsManager.getString(context, R.string.key_action_cancel),
                    "",
                    () -> {
                        if (Util.isDataConnectionEnabled(context)) {
                            IntentManager.getLogPhoneCall(context);
                            syncByService(context, SYNC_ALL_DELETED);
                            RatesManager.getRatesFromServerIfNeeded(context, true);
                        } else {
                            ToastUtils.makeTextAndShowShort(context, R.string.key_error_no_data_service);
                        }
                    },
                    null,
                    null,
                    null,
                    -1,
                    null,
                    null,
                    null)
                    .show();
        }
    }

    /**
     * Pending local changes are always pushed first. The callback is given the value
     * doPendingCrud passes back.
     */
    public static void sync(Context context, Bundle extras, Callback.Success successCallback) {
        // Bundle.getInt yields 0 when the key is absent, so a bundle without it runs as service 0.
        final int service = extras.getInt(SYNC_EXTRAS_SERVICE);
        isRunning = true;

        // Pending changes are pushed for every service code; the success callback, when given,
        // receives the value doPendingCrud reports.
        SyncPendingCrudManager.doPendingCrud(context, false, ok -> {
            if (successCallback != null) {
                successCallback.completion(ok);
            }
        });

        // SYNC_PENDING_CRUD ends after the push, with no pull and no settings written.
        if (SYNC_PENDING_CRUD == service) {
            return;
        }

        GetSyncDataClient client = new GetSyncDataClient(context, service);
        try {
            // Not being logged in raises an exception that the catch below only logs, so nothing
            // is fetched.
            if (!Settings.getLogged(context)) {
                throw new AuthenticatorException("not Authenticated");
            }

            // The client resumes from the service's last sync time and from the offset stored as
            // its error offset.
            client.setLastSyncDate(Settings.getLastSyncTime(context, service));
            client.setOffset(Settings.getLastErrorOffSet(context, service));
            SyncData newSync;

            do {
                if (!SyncManager.isRunning) {
                    throw new AuthenticatorException(StringsManager.getString(context, R.string.key_label_sync_stopped));
                }
                newSync = client.getNextSyncFileFromServer();
                // A non-empty Error aborts the pull. Codes "-2", "-6", "-7" and "-9" become a
                // CredentialsException; any other code becomes a plain Exception carrying that
                // code as its message.
                if (!TextUtils.isEmpty(newSync.Error)) { // There have been some errors
                    if (!newSync.Error.equals("-2") && !newSync.Error.equals("-6") && !newSync.Error.equals("-7") && !newSync.Error.equals("-9")) {
                        throw new Exception(newSync.Error);
                    } else {
                        throw new CredentialsException();
                    }
                }
                if (!SyncManager.isRunning) {
                    throw new AuthenticatorException(StringsManager.getString(context, R.string.key_label_sync_stopped));
                }
                // Each page is saved and its offset stored before the next is fetched, so a later
                // failure leaves earlier pages saved.
                SyncDataSaveService.saveSyncedData(context, newSync);
                Settings.setLastOffSet(context, client.getOffset(), service);
            } while (!newSync.isPaginationFinished()); // Continue while there are still synchronization file parts from server
            SyncData allFilesSync = new SyncData();
            allFilesSync.SyncDate = newSync.SyncDate; // Server Time to use next sync
            // Reached only after a page reports pagination finished; that page's server SyncDate
            // becomes the starting point of the next pull, and the stored error offset is cleared.
            Settings.setLastSyncTime(context, newSync.SyncDate, service);
            Settings.removeLastErrorOffSet(context, service);
            UploadFileWorker.initOneTimeWorkRequest(context, ExistingWorkPolicy.REPLACE);
        } catch (Exception e) {
            DebugLog.e(TAG, e.getMessage());
            // For example, Error "-6" while Settings still says logged in opens the login screen;
            // every other failure is only logged.
            if ( e instanceof CredentialsException && Settings.getLogged(context) ) {
                IntentManager.openLogin(context, true);
            }
        }
    }
}
