/*
 * Provides one shared receiver that wakes a single listener whenever a broadcast with
 * BROADCAST_NOTIFICATION_ACTION arrives. registerActivity registers it as exported and stores the
 * listener, and unregisterActivity reverses both steps. Only one listener is held at a time, so
 * registering from a second activity replaces the first activity's listener.
 */
package com.veldatia.forcemanager.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

//Controla cuando se recibe una notificación y avisa a la interfaz para actualizar.
public class NotificationBroadCastReceiver extends BroadcastReceiver {
    public static final String BROADCAST_NOTIFICATION_ACTION = "com.veldatia.notification.bell";
    /**
     * Created lazily by getInstance and then reused by every caller.
     */
    public static NotificationBroadCastReceiver mInstance;
    OnNotificationListener listener;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized NotificationBroadCastReceiver getInstance() {
        if (mInstance == null) {
            mInstance = new NotificationBroadCastReceiver();

        }
        return mInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The intent's content is not read; a broadcast that arrives while no listener is set is
        // dropped.
        if (listener != null) {
            listener.onReceivedNotification();
        }


    }


    public void registerActivity(Activity activity, OnNotificationListener notificationListener) {
        ContextCompat.registerReceiver(activity, this, new IntentFilter(BROADCAST_NOTIFICATION_ACTION), ContextCompat.RECEIVER_EXPORTED);
        setListener(notificationListener);
    }

    public void unregisterActivity(Activity activity) {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, in
        // which case the listener below is not cleared.
        activity.unregisterReceiver(this);
        setListener(null);
    }

    public OnNotificationListener getListener() {
        return listener;
    }

    public void setListener(OnNotificationListener listener) {
        this.listener = listener;
    }


    /**
     * The callback carries no data, so the interface must fetch whatever it needs to refresh.
     */
    public interface OnNotificationListener {
        void onReceivedNotification();
    }
}
