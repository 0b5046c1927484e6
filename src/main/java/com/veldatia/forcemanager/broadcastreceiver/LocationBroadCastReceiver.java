/*
 * Relays location updates to registered listeners. An activity registers the receiver for the
 * "com.veldatia.forcemanager.managers_ACTION" action as not exported, so only broadcasts from this
 * app arrive. Each broadcast carrying a NativeLocationTO under the "BUNDLE" extra is passed to
 * every listener, in the order they were added. The listener list belongs to the instance and
 * holds no duplicates.
 */
package com.veldatia.forcemanager.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.location.NativeLocationTO;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class LocationBroadCastReceiver extends BroadcastReceiver {

    /**
     * Insertion order decides the order of notification, and duplicates are rejected using the
     * listener's equals.
     */
    private List<LocationManager.LocationManagerListener> locationManagerListeners;

    public LocationBroadCastReceiver() {
        this.locationManagerListeners = new ArrayList<>();
    }

    public void registerActivity(Activity activity) {
        ContextCompat.registerReceiver(
                activity,
                this,
                new IntentFilter("com.veldatia.forcemanager.managers_ACTION"),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    public void unregisterActivity(Activity activity) {
        // Failures such as unregistering a receiver that was never registered are only logged, so
        // repeated calls do not throw.
        try {
            activity.unregisterReceiver(this);
        }catch (Exception e){
            DebugLog.e(getClass().getSimpleName(), "unregisterActivity" + e.getMessage());
        }
    }

    public void setLocationManagerListeners(LocationManager.LocationManagerListener locationManagerListener) {
        if (!locationManagerListeners.contains(locationManagerListener)) {
            this.locationManagerListeners.add(locationManagerListener);
        }
    }

    public void removeLocationManagerListeners(LocationManager.LocationManagerListener locationManagerListener) {
        // Removing a listener that is not in the list leaves the list unchanged.
        locationManagerListeners.remove(locationManagerListener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NativeLocationTO location = null;
        // A broadcast without the extra, or with a null parcelable, reaches no listener.
        if (intent.hasExtra("BUNDLE")) {
            location = intent.getParcelableExtra("BUNDLE");
        }
        if (location != null) {
            for (LocationManager.LocationManagerListener mapLocationUpdateListener : locationManagerListeners) {
                mapLocationUpdateListener.onChangeLocation(location);
            }
        }
    }
}
