/*
 * Passes device location changes from a LocationBroadCastReceiver to a LocationViewPresenter, but
 * only once the device has moved past a minimum distance from a reference point. The reference
 * point starts as the LatLng given to the constructor and moves to each reported fix. reset moves
 * it back to the last known location. start registers the receiver with the activity and
 * subscribes this listener; stop undoes both.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.veldatia.forcemanager.broadcastreceiver.LocationBroadCastReceiver;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.location.NativeLocationTO;
import com.veldatia.forcemanager.ui.presenter.interfaces.LocationViewPresenter;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class LocationPresenter implements LocationManager.LocationManagerListener {

    private LatLng currentLastLng;

    /**
     * Threshold in the unit returned by UtilsFunctions.calculateDistance; a fix at exactly this
     * distance is not reported.
     */
    private final double MIN_UPDATE_DISTANCE = 0.2;

    private LocationBroadCastReceiver locationBroadCastReceiver;

    private LocationViewPresenter locationViewPresenter;
    private Activity activity;

    public LocationPresenter(Activity activity, LatLng lastLatLng, LocationViewPresenter locationViewPresenter) {
        currentLastLng = lastLatLng;
        this.locationViewPresenter = locationViewPresenter;
        this.activity = activity;
    }

    /**
     * Must run before stop, which uses the receiver created here; each call creates and registers
     * a new receiver.
     */
    public void start() {
        locationBroadCastReceiver = new LocationBroadCastReceiver();
        locationBroadCastReceiver.setLocationManagerListeners(this);
        locationBroadCastReceiver.registerActivity(activity);
    }

    public void stop() {
        locationBroadCastReceiver.removeLocationManagerListeners(this);
        locationBroadCastReceiver.unregisterActivity(activity);
    }

    /**
     * methods from LocationManager.LocationManagerListener
     */
    @Override
    public void onChangeLocation(NativeLocationTO currentLocation) {
        // Null fixes are ignored and leave the reference point unchanged.
        if (currentLocation != null) {

            Double distance = UtilsFunctions.calculateDistance(
                    currentLocation.getLatitude(), currentLocation.getLongitude(),
                    currentLastLng.latitude, currentLastLng.longitude
            );

            // A fix is reported only when it is more than MIN_UPDATE_DISTANCE from the reference
            // point, which then moves to it. Smaller steps add up until they pass the threshold.
            if (distance > MIN_UPDATE_DISTANCE) {
                currentLastLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                locationViewPresenter.locationChanged(currentLocation);
                locationViewPresenter.showLocationChangedMessage("");
            }
        }
    }

    /**
     * Moves the reference point to the last known location, so the next fix is measured from there
     * rather than from the last reported fix.
     */
    public void reset() {
        Location lastLocation = LocationManager.getLastKnownLocation(activity);
        currentLastLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

    }
}
