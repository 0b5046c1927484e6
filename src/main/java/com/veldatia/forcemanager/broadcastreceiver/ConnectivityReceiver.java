/*
 * Reacts to connectivity broadcasts. The active network is first handed to one listener held in a
 * static field. Then, unless the broadcast reports no connectivity, pending changes are synced and
 * the push token is set up, in that order. A static isRunning flag stops a second broadcast from
 * starting that work while one is under way. A null intent, missing extras or a no-connectivity
 * flag instead set the offline flag in Settings.
 */
package com.veldatia.forcemanager.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.broadcastreceiver.interfaces.IConnectivity;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.push.PushTokenManager;
import com.veldatia.forcemanager.utils.DebugLog;

public class ConnectivityReceiver extends BroadcastReceiver {

    private static IConnectivity iConnectivity;
    private static boolean isRunning = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        //  notify the connectivity to the IConnectivity interface implementations
        if(iConnectivity != null){
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when no network is active; the listener gets that null unchanged.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            iConnectivity.onConnectivityChange(networkInfo);
        }
        // synchronize pending changes and set up the push token
        if(intent != null && intent.getExtras() != null && !intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY)) {
            if(!isRunning){
                try
                {
                    isRunning = true;
                    // If syncing throws, setUpToken is skipped for this broadcast; the exception
                    // is only logged, and finally clears the flag.
                    SyncManager.syncPendingCrud(context);
                    PushTokenManager.setUpToken(context);
                    isRunning = false;
                }
                catch(Exception ex){
                    DebugLog.e(this.getClass().getSimpleName(),ex.getMessage());
                }
                finally {
                    isRunning = false;
                }
            }
        }
        else {
            //  flag that this device has visited offline mode
            Settings.offlineRequestsCounter = true;
        }
    }

    public void setIConnectivity(IConnectivity iConnectivity) {
        ConnectivityReceiver.iConnectivity = iConnectivity;
    }
}
