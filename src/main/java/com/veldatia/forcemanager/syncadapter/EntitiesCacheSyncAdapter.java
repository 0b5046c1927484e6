/*
 * Runs a background sync of the entity cache for the Android sync framework. Each run first
 * executes pending local CRUD work and then, unless the sync type is -9, fetches sync files from
 * the server and saves each one into local tables until the server marks the end. Progress goes
 * out as broadcasts at init, save, finish and error. The sync date, offset and clock difference
 * are stored in Settings per sync type, and a cancel flips the shared volatile running flag that
 * the fetch loop checks.
 */
package com.veldatia.forcemanager.syncadapter;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.broadcastreceiver.SyncAdapterBroadCastReceiver;
import com.veldatia.forcemanager.client.GetSyncDataClient;
import com.veldatia.forcemanager.client.parsers.json.SyncDataSaveService;
import com.veldatia.forcemanager.exceptions.CredentialsException;
import com.veldatia.forcemanager.managers.FMNotificationManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.DTO.SyncData;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.syncprocess.SyncPendingCrudManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.LogFile;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.workers.UploadImageWorker;

import java.util.Calendar;

public class EntitiesCacheSyncAdapter extends AbstractThreadedSyncAdapter {


    public static final String SYNC_EXTRAS_SERVICE = "service";
    public static final String SYNC_SETUP = "firstSync";

    private CacheOpenHelper cacheOpenHelper;

    /**
     * Written by the cancel callbacks and read by the sync thread, hence volatile. It is reset to
     * true at the start of every onPerformSync, so an earlier cancel does not block the next run.
     */
    volatile boolean isRunning = true;

    public EntitiesCacheSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);

    }

    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
        doActionOnSyncCanceled();


    }

    @Override
    public void onSyncCanceled(Thread thread) {
        super.onSyncCanceled(thread);
        doActionOnSyncCanceled();
    }

    /**
     * Both onSyncCanceled overloads end here. Clearing the flag stops the loop only at its next
     * check, so a fetch or save already under way runs to completion.
     */
    private void doActionOnSyncCanceled() {
        isRunning = false;
        try {
            finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        FMNotificationManager.clear(getContext(), 1);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        syncResult.tooManyRetries = false;


        int typeOfSync = getServiceFromExtras(extras);
        isRunning = true;


        notifyInit(typeOfSync);


        if (cacheOpenHelper == null)
            cacheOpenHelper = new CacheOpenHelper(getContext());


        //Ejecuta el crud pendiente si hubiera.
        SyncPendingCrudManager.doPendingCrud(getContext());

        // Type -9 skips the server exchange, so such a run only does the pending CRUD above and
        // writes the finish log.
        if (-9 != typeOfSync) {
            //Inicio servicio de sincronizacion
            GetSyncDataClient getSyncDataClient = new GetSyncDataClient(getContext(), typeOfSync);


            try {
                if (!isAuthenticated()) {
                    throw new AuthenticatorException("not Authenticated");
                }


                getSyncDataClient.setLastSyncDate(Settings.getLastSyncTime(getContext(), typeOfSync));
                getSyncDataClient.setOffset(Settings.getLastErrorOffSet(getContext(), typeOfSync));

                SyncData syncDataFile;


                // One iteration per server file. The running flag is checked before the fetch and
                // again before the save, and the client's offset is stored after every saved file.
                do {
                    if (!isRunning)
                        throw new AuthenticatorException(StringsManager.getString(getContext(), R.string.key_label_sync_stopped));

                    //Traigo todos los datos del server a un archivo.

                    syncDataFile = getSyncDataClient.getNextSyncFileFromServer();

                    if (!TextUtils.isEmpty(syncDataFile.Error)) {
                        // These error codes raise CredentialsException. The catch below then
                        // clears the logged-in flag, so later runs stop at the isAuthenticated
                        // check. Any other non-empty error ends the run as a plain exception.
                        if (syncDataFile.Error.equals("-2") || syncDataFile.Error.equals("-6") || syncDataFile.Error.equals("-7") || syncDataFile.Error.equals("-9")) {
                            throw new CredentialsException();
                        } else
                            throw new Exception(syncDataFile.Error);
                    }

                    if (!isRunning)
                        throw new AuthenticatorException(StringsManager.getString(getContext(), R.string.key_label_sync_stopped));

                    notifySave(typeOfSync);
                    //Guarda la información en las tablas
                    SyncDataSaveService.saveSyncedData(getContext(), syncDataFile);


                    Settings.setLastOffSet(getContext(), getSyncDataClient.getOffset(), typeOfSync);
                } while (syncDataFile.blnEndOfSync != 1);

                SyncData syncData = new SyncData();
                syncData.SyncDate = syncDataFile.SyncDate;


                notifyFinish(syncDataFile.SyncDate, typeOfSync);

                // A server interval above 10 minutes makes SyncManager change the periodic sync.
                if (syncDataFile.nextSyncMinutes > 10)
                    SyncManager.changePeriodicSync(getContext());
                final Calendar now = Calendar.getInstance();
                Calendar r = DateUtils.getCalendar(syncDataFile.SyncDate, UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
                // Device time minus server time in milliseconds. A device at 12:00:05 and a
                // SyncDate of 12:00:00 give 5000, so the value is positive when the device clock
                // is ahead.
                final long difServerTime = now.getTimeInMillis() - r.getTimeInMillis();

                Settings.setDifServerTime(getContext(), difServerTime, typeOfSync);

                // The sync date advances and the error offset is removed only after the whole loop
                // succeeds, so a failed run leaves the old date for the next run.
                Settings.setLastSyncTime(getContext(), syncDataFile.SyncDate, typeOfSync);
                Settings.removeLastErrorOffSet(getContext(), typeOfSync);

                //Inicia el worker para subir las imagenes en segundo Plano
                UploadImageWorker.initOneTimeWorkRequest(getContext(), ExistingWorkPolicy.REPLACE);


            } catch (Exception e) {
                // Every failure lands here, including a cancel, which is raised as
                // AuthenticatorException. Each is logged and broadcast as an error, and only a
                // credential failure logs the user out.
                DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
                LogFile.appendLog("Error : " + e.getMessage(), "sdcard/Syncro.txt");
                notifyError(typeOfSync, e);
                if (e instanceof CredentialsException) {
                    Settings.setLogged(getContext(), false);
                }


            }
        }
        // Runs after a success, a failure or a -9 run alike, then closes the helper.
        LogFile.appendLog("Finish Sync at: " + DateUtils.convertMillisToDate(System.currentTimeMillis(), UtilsFunctions.dd_MM_yy_HH_mm, false), "sdcard/Syncro.txt");
        cacheOpenHelper.close();

    }

    private boolean isAuthenticated() {
        return Settings.getLogged(getContext());
    }

    /**
     * The hard-sync permission overrides the extras and always yields -2. Otherwise only -9, -4
     * and -5 pass through, and any other value becomes -1, including a missing key, for which
     * Bundle.getInt returns 0.
     */
    public int getServiceFromExtras(Bundle extras) {
        //Check if is allowed Hard Syncs by Permissions
        if (PermissionsManager.getHardSyncAllowed(getContext()))
            return -2;
        if (extras.getInt(EntitiesCacheSyncAdapter.SYNC_EXTRAS_SERVICE) == -9)
            return -9;
        if (extras.getInt(EntitiesCacheSyncAdapter.SYNC_EXTRAS_SERVICE) == -4)
            return -4;
        if (extras.getInt(EntitiesCacheSyncAdapter.SYNC_EXTRAS_SERVICE) == -5)
            return -5;
        return -1;
    }

    private void notifyFinish(String syncDate, int typeOfSync) {
        SyncAdapterBroadCastReceiver.notifyFinish(getContext(), typeOfSync, syncDate);
    }

    private void notifyInit(int typeOfSync) {
        SyncAdapterBroadCastReceiver.notifyInit(getContext(), typeOfSync);
    }


    private void notifySave(int typeOfSync) {
        SyncAdapterBroadCastReceiver.notifySave(getContext(), typeOfSync);
    }

    private void notifyError(int typeOfSync, Exception e1) {
        SyncAdapterBroadCastReceiver.notifyError(getContext(), typeOfSync, e1);
        FMNotificationManager.clear(getContext(), 1);
    }
}
