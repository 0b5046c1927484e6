/*
 * Keeps a static list of listeners that are told when connectivity broadcasts arrive. Adding the
 * first listener registers a receiver on the caller's context, and removing the last one
 * unregisters it and resets the list to null. On each broadcast every listener is called, and any
 * listener called while the device is online is then removed. Listeners therefore act as one-shot
 * waits for a connection. Adding and removing are synchronized on the class.
 */
package com.veldatia.forcemanager.fmcognitive.stt_tts.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilidades para verificar el estado de la conexion.
 */
public class NetworkUtils {

    private static NetworkChangeReceiver receiver;
    private static List<NetworkChangeListener> listeners;
    /**
     * Raw action string of the connectivity broadcast, used both for the filter and to check
     * incoming intents.
     */
    private static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    public static synchronized void setConnectionChangeListener(Context context, NetworkChangeListener networkChangeListener) {
        // A null list means no receiver is registered, so only this branch registers one.
        if (NetworkUtils.listeners == null) {
            NetworkUtils.listeners = new ArrayList<>();
            NetworkUtils.listeners.add(networkChangeListener);

            IntentFilter filter = new IntentFilter(NetworkUtils.CONNECTIVITY_CHANGE);
            NetworkUtils.receiver = new NetworkChangeReceiver();
            context.registerReceiver(NetworkUtils.receiver, filter);
        } else {
            NetworkUtils.listeners.add(networkChangeListener);
        }
    }

    /**
     * When the last registered listener is removed, the receiver is unregistered and the list reset to null,
     * so the next add registers again.
     */
    public static synchronized void removeConnectionChangeListener(Context context, NetworkChangeListener networkChangeListener) {
        if (NetworkUtils.listeners != null) {
            // When other listeners remain, or this one was never added, it is only removed from
            // the list. Removing one that is absent changes nothing.
            if (NetworkUtils.listeners.size() > 1 || !NetworkUtils.listeners.contains(networkChangeListener)) {
                NetworkUtils.listeners.remove(networkChangeListener);
            } else {
                if (NetworkUtils.receiver != null) {
                    context.unregisterReceiver(NetworkUtils.receiver);
                    NetworkUtils.receiver = null;
                }
                NetworkUtils.listeners.remove(networkChangeListener);
                NetworkUtils.listeners = null;
            }
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // There is no active network info when no network is active, and that counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public interface NetworkChangeListener {
        void onNetworkChange();
    }

    private static class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (NetworkUtils.CONNECTIVITY_CHANGE.equals(intent.getAction())) {
                // Removals are collected and done after the loop, because removing from the list
                // while iterating it would fail, and the last removal also sets the list to null.
                ArrayList<NetworkChangeListener> callbackToRemove = new ArrayList<>();

                for (NetworkChangeListener listener : NetworkUtils.listeners) {
                    listener.onNetworkChange();
                    // Connectivity is checked after each callback, so a listener is dropped only
                    // if the device is online right after it was notified.
                    if (NetworkUtils.isOnline(context)) {
                        callbackToRemove.add(listener);
                    }
                }

                for (NetworkChangeListener listener : callbackToRemove) {
                    NetworkUtils.removeConnectionChangeListener(context, listener);
                }
            }
        }
    }

}
