/*
 * Receives broadcasts from the Caller Id app and dispatches on the action string. Tracking
 * requests become analytics events, and the sync and sync-error actions toggle the shared
 * sync-error flag in CallerIdManager. A logged call is rebuilt from its extras as a PhoneCall,
 * stored through EntitiesCache, and on success its start date becomes the last-sync point. A
 * permission-info request is echoed back as a new broadcast with the same action. Several of these
 * paths clear the sync-error flag before doing their work.
 */
package com.veldatia.forcemanager.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.CallerIdManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.PhoneCall;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

/**
 * Receiver that are listening activities to Caller Id App
 */

public class CallerIdReceiver extends BroadcastReceiver {

    private static final String TAG = "CallerIdReceiver";

    public static final String LAST_DATE_MILLIS = "LAST_DATE_MILLIS";
    public static final String ID_ENTITY = "idEntity";

    public static final String GET_LOG_PHONE_CALL = "com.forcemanager.floating.view.actions.getLogPhoneCall";
    public static final String FM_ACTION_SEND_PERMISSION_INFO = "com.forcemanager.floating.view.actions.sendPermissionsInfo";

    public static final String CALLER_PROXY_PACKAGE = "com.veldatia.forcemanager.callerid";
    public static final String LOG_PHONE_CALL_RECEIVER = "com.veldatia.forcemanager.callerid.services.CallLogInfoBroadcastReceiver";
    public static final String CALL_TRACKER_TRACKING = "com.veldatia.forcemanager.action.tracking";
    public static final String CALL_TRACKER_FORCE_SYNC = "com.veldatia.forcemanager.action.logForceSync";
    public static final String CALL_TRACKER_SYNC_ERROR = "com.veldatia.forcemanager.action.syncError";

    /**
     * Extra keys the sender must use for call data; the int and long ones fall back to -1 when the
     * extra is absent.
     */
    private static final String EXTRA_NUMBER = "EXTRA_NUMBER";
    private static final String DURATION = "DURATION_SECONDS";
    private static final String DATE_MILLIS = "DATE_MILLIS";
    private static final String START_FORMATTED = "START_FORMATTED";
    private static final String END_FORMATTED = "END_FORMATTED";
    private static final String CALL_TYPE = "CALL_TYPE";
    private static final String TERMINAL_TYPE = "TERMINAL_TYPE";
    private static final String ENCODE = "ENCODE";

    public static final String FORCE_CALLS_SYNC = "com.veldatia.forcemanager.action.forceCallsSync";
    public static final String LOG_STACK_TRACE = "com.veldatia.forcemanager.action.logStackTrace";
    public static final String SAVE_LAST_DATE_SYNC_LOG_PHONE_CALL = "com.veldatia.forcemanager.action.saveLastDateSyncLogPhoneCall";

    public static final String STACK_TRACE_MESSAGE = "STACK_TRACE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG,"----> onReceive--");
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case CALL_TRACKER_TRACKING:
                        trackCallTrackerEvent(context, intent);
                        break;
                    case CALL_TRACKER_FORCE_SYNC:
                        // A forced sync from the caller app means no error is pending, so the flag
                        // is cleared; the sync-error action below sets it again.
                        CallerIdManager.setSyncError(false);
                        break;
                    case CALL_TRACKER_SYNC_ERROR:
                        CallerIdManager.setSyncError(true);
                        break;
                    case GET_LOG_PHONE_CALL:
                        manageLogPhoneCallsReceived(intent, context);
                        break;
                    case FM_ACTION_SEND_PERMISSION_INFO:
                        broadcastCallerIdStatus(intent, context);
                        break;
                    case LOG_STACK_TRACE:
                        intent.getStringExtra(STACK_TRACE_MESSAGE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void trackCallTrackerEvent(Context context, Intent intent) {
        // Only a non-null, non-empty "functionality" extra produces an event; it is built by
        // trackCallTrackerFirstOpen and sent to the tracker selected by TRACKER_MIX_PANEL.
        String functionality = intent.getStringExtra("functionality");
        if (functionality != null && !functionality.isEmpty()) {
            TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.trackCallTrackerFirstOpen(functionality), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        }
    }

    private void broadcastCallerIdStatus(Intent intent, Context context) {
        // Any permission-info exchange counts as contact from the caller app, so a pending sync
        // error is cleared first.
        CallerIdManager.setSyncError(false);
        StringBuilder logTrace = new StringBuilder("externalAppsStatus --->");
        String[] keys = intent.getStringArrayExtra("keys");

        // Enviar a CallerId la información de como vamos con el user
        Intent intentCallerId = new Intent();
        intentCallerId.setAction(intent.getAction());
        intentCallerId.putExtra("keys", intent.getStringArrayExtra("keys"));
        // needUpdate is copied with a default of false, so a missing extra reaches the receiver as
        // false rather than absent.
        intentCallerId.putExtra("needUpdate", intent.getBooleanExtra("needUpdate", false));
        intentCallerId.putExtra("package", intent.getStringExtra("package"));
        context.sendBroadcast(intentCallerId);

        // log y esas cosas para que veas
        if (keys != null && keys.length != 0) {
            logTrace.append("App permissions needed  --> ");
        } else {
            logTrace.append("No permissions needed");
        }
        if (keys != null) {
            for (String key : keys) {
                logTrace.append(String.valueOf(key));
            }
        }
    }

    private void manageLogPhoneCallsReceived(Intent intent, Context context) {
        // Chequear bandera
        if (Settings.getParameterBoolean(context, "incomingCallInformation")) {
            CallerIdManager.setSyncError(false);
            String number = intent.getStringExtra(EXTRA_NUMBER);
            // getIntExtra returns a primitive that is boxed here; a missing duration therefore
            // arrives as -1, not null, and the same holds for the call type, terminal type and
            // date.
            Integer duration = intent.getIntExtra(DURATION, -1);
            Long dateLong = intent.getLongExtra(DATE_MILLIS, -1);
            String start = intent.getStringExtra(START_FORMATTED);
            String end = intent.getStringExtra(END_FORMATTED);
            Integer callType = intent.getIntExtra(CALL_TYPE, -1);
            Integer terminalType = intent.getIntExtra(TERMINAL_TYPE, -1);
            String encode = intent.getStringExtra(ENCODE);
            Log.i(TAG, "onReceive CalledIdReceiver" + number + "-" + duration + "-" + start + "-" + end + "-" + callType + "-" + terminalType+"-"+number+"-"+encode);
            // Start and end are converted from the dd_MM_yy_HH_mm_ss pattern to
            // dd_MM_yyyy_HH_mm_ss before building the PhoneCall, so the stored dates use the
            // second pattern.
            String startFormatted = FMExtensionsKt.toAnotherDateFormat(start, UtilsFunctions.dd_MM_yy_HH_mm_ss, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, false, false);
            String endFormatted = FMExtensionsKt.toAnotherDateFormat(end, UtilsFunctions.dd_MM_yy_HH_mm_ss, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, false, false);
            PhoneCall phoneCall = new PhoneCall(number, duration, dateLong, startFormatted, endFormatted, callType, terminalType, encode);
            // A null result is treated as a failed insert and sends control to the error branch.
            Object phoneCallInserted = EntitiesCache.createEntity(context, phoneCall, false);

            if (phoneCallInserted != null) {
                // Update last date formatted of the sync
                Settings.setCallerIdLastSync(context, phoneCall.getStartDate());

                // The version string is parsed as an integer; for example "35" gives 35 < 36, so
                // IntentManager also records the date, while "36" updates only Settings.
                if (FormatsUtils.parseInt(CallerIdManager.getVersionToSendToBackend(context)) < 36) {
                    IntentManager.setLastLogPhoneCallDate(context, phoneCall.getStartDate());
                }
            } else {
                // The failure message carries the number and the converted start time and is
                // passed to logStackTrace.
                String message = "CALLER ID: Error al insertar en BD de la llamada a" + phoneCall.getNumber() + " " + startFormatted;
                UtilsFunctions.logStackTrace(context, message, true);
            }
        }
    }

}
