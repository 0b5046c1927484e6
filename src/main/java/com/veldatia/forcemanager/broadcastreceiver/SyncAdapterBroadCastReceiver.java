/*
 * Carries sync progress between components as broadcasts on one action string. The static notify
 * methods build an Intent whose BUNDLE_FLAG extra holds a status code, plus the service code and,
 * for finish or error, a date string or a serialized exception, and send it through a Context. A
 * concrete subclass registered on an Activity receives these, and onReceive reads the status back
 * and dispatches to the matching abstract receive method. registerActivity must come before any
 * delivery, and each registration should be paired with unregisterActivity on the same Activity.
 */
package com.veldatia.forcemanager.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public abstract class SyncAdapterBroadCastReceiver extends BroadcastReceiver {
    public static final String TAG = "MYRECEIVER";

    /**
     * Status codes written to BUNDLE_FLAG by the notify methods and switched on in onReceive; they
     * must stay distinct and must not equal -1, the default onReceive uses when the extra is
     * absent.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_FINISH = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_SAVE = 3;

    /**
     * The sender's Intent and the registration filter share this one action; changing it on only
     * one side stops delivery.
     */
    public static final String ACTION = "android.intent.action.contactsSyncAdapter_ACTION";

    public static final String BUNDLE_FLAG = "BUNDLE";
    public static final String BUNDLE_FINISH_DATE = "FINISH_DATE";
    public static final String BUNDLE_ERROR = "ERROR";
    public static final String BUNDLE_SERVICE = "BUNDLE_SERVICE";


    protected SyncAdapterBroadCastReceiver() {
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Both extras default to -1 when missing, so a broadcast without BUNDLE_FLAG matches no
        // case and no callback runs, and a missing service code reaches the callbacks as -1.
        int service = intent.getIntExtra(BUNDLE_SERVICE, -1);
        int status = intent.getIntExtra(BUNDLE_FLAG, -1);
        switch (status) {
            case STATUS_ERROR:
                // The exception travels as a Serializable extra, so notifyError needs a
                // serializable exception; a missing extra yields null here.
                Exception exc = (Exception) intent.getSerializableExtra(BUNDLE_ERROR);
                receiveError(context, service, exc);
                break;
            case STATUS_FINISH:
                String date_finish = intent.getStringExtra(BUNDLE_FINISH_DATE);
                receiveFinish(context, service, date_finish);
                break;
            case STATUS_INIT:
                receiveInit(context, service);
                break;
            case STATUS_SAVE:
                receiveSave(context, service);
                break;
        }
    }

    protected abstract void receiveError(Context context, int service, Exception exc);

    protected abstract void receiveFinish(Context context, int service, String updateDate);

    protected abstract void receiveInit(Context context, int service);

    protected abstract void receiveSave(Context context, int service);

    /**
     * At API level TIRAMISU and above the receiver is registered as not exported, so only
     * broadcasts from within the app reach it; lower levels use the two-argument form without that
     * flag.
     */
    public void registerActivity(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, new IntentFilter(ACTION));
        }
    }

    /**
     * Android throws IllegalArgumentException if this receiver is not registered on this Activity,
     * so call this once for each successful registerActivity.
     */
    public void unregisterActivity(final Activity activity) {
        activity.unregisterReceiver(this);
    }

    /**
     * Each notify method sends an implicit broadcast with ACTION; the status constant it puts in
     * BUNDLE_FLAG decides which receive method a registered subclass gets.
     */
    public static void notifyFinish(Context context, int service_code, String dateUpdate) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra(BUNDLE_FLAG, STATUS_FINISH);
        intent.putExtra(BUNDLE_FINISH_DATE, dateUpdate);
        intent.putExtra(BUNDLE_SERVICE, service_code);
        context.sendBroadcast(intent);
    }

    public static void notifyInit(Context context, int service) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra(BUNDLE_FLAG, STATUS_INIT);
        intent.putExtra(BUNDLE_SERVICE, service);
        context.sendBroadcast(intent);
    }

    public static void notifySave(Context context, int service) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra(BUNDLE_FLAG, STATUS_SAVE);
        intent.putExtra(BUNDLE_SERVICE, service);
        context.sendBroadcast(intent);
    }

    public static void notifyError(Context context, int service, Exception exc) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra(BUNDLE_FLAG, STATUS_ERROR);
        intent.putExtra(BUNDLE_ERROR, exc);
        intent.putExtra(BUNDLE_SERVICE, service);
        context.sendBroadcast(intent);
    }

}
