/*
 * Callback contract that receives the current NetworkInfo whenever connectivity changes.
 */
package com.veldatia.forcemanager.broadcastreceiver.interfaces;

import android.net.NetworkInfo;

public interface IConnectivity {
    void onConnectivityChange(NetworkInfo networkInfo);
}
