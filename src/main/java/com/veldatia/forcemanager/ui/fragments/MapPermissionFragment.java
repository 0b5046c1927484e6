/*
 * Asks for location permission and, once it is granted, registers a broadcast receiver that
 * reports location changes back to this fragment. scheduleMapCenterAction is set when permission
 * is requested and cleared by the first location change. It is protected so subclasses can see
 * whether centering is still pending. onDetach removes the listener and unregisters the receiver.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.Manifest;

import com.veldatia.forcemanager.broadcastreceiver.LocationBroadCastReceiver;
import com.veldatia.forcemanager.managers.AndroidPermissionManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.location.NativeLocationTO;

public class MapPermissionFragment extends PermissionFragment implements AndroidPermissionManager.OnAndroidPermissionMap, LocationManager.LocationManagerListener {

    private LocationBroadCastReceiver locationBroadCastReceiver;
    protected boolean scheduleMapCenterAction;

    @Override
    public void onDetach() {
        if(locationBroadCastReceiver!=null){
            locationBroadCastReceiver.removeLocationManagerListeners(this);
            locationBroadCastReceiver.unregisterActivity(getActivity());
        }
        super.onDetach();
    }

    @Override
    public void onAndroidPermissionGranted(String permission, int requestCode) {
        // Either fine or coarse location is enough to start location updates.
        if(AndroidPermissionManager.isAnyLocationPermissionEnabled(permission)){
            onPermissionMapGranted();
        }
    }

    protected void onPermissionMapGranted(){
        // A new receiver is created on each grant, with this fragment as its listener.
        locationBroadCastReceiver = new LocationBroadCastReceiver();
        locationBroadCastReceiver.setLocationManagerListeners(this);
        locationBroadCastReceiver.registerActivity(getActivity());
    }


    @Override
    public void requestAndroidMapPermission() {
        // Set before asking, so it is already true when the grant and the first location arrive.
        scheduleMapCenterAction = true;
        AndroidPermissionManager.getInstance().askPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onChangeLocation(NativeLocationTO location) {
        scheduleMapCenterAction = false;
    }

}
