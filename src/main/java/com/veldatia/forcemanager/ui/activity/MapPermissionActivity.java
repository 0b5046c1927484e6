package com.veldatia.forcemanager.ui.activity;

import android.Manifest;

import com.veldatia.forcemanager.broadcastreceiver.LocationBroadCastReceiver;
import com.veldatia.forcemanager.managers.AndroidPermissionManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.location.NativeLocationTO;

/**
 * Activity twin of MapPermissionFragment: asks for location, and once granted listens to location
 * updates until destroyed. Also answers the update/delete permission checks of the screens.
 */
public abstract class MapPermissionActivity extends PermissionActivity
        implements AndroidPermissionManager.OnAndroidPermissionMap, LocationManager.LocationManagerListener {

    private LocationBroadCastReceiver locationBroadCastReceiver;

    /**
     * True from the moment permission is requested until the first location update arrives.
     */
    protected boolean scheduleMapCenterAction;

    @Override
    protected void onDestroy() {
        if (locationBroadCastReceiver != null) {
            locationBroadCastReceiver.removeLocationManagerListeners(this);
            locationBroadCastReceiver.unregisterActivity(this);
            locationBroadCastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAndroidPermissionGranted(String permission, int requestCode) {
        super.onAndroidPermissionGranted(permission, requestCode);
        if (AndroidPermissionManager.isAnyLocationPermissionEnabled(permission)) {
            onPermissionMapGranted();
        }
    }

    /**
     * Subclasses that override this must call super, or onChangeLocation never arrives.
     */
    protected void onPermissionMapGranted() {
        if (locationBroadCastReceiver != null) {
            return;
        }
        locationBroadCastReceiver = new LocationBroadCastReceiver();
        locationBroadCastReceiver.setLocationManagerListeners(this);
        locationBroadCastReceiver.registerActivity(this);
    }

    @Override
    public void requestAndroidMapPermission() {
        scheduleMapCenterAction = true;
        AndroidPermissionManager.getInstance().askPermissions(this,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onChangeLocation(NativeLocationTO location) {
        scheduleMapCenterAction = false;
    }

    protected boolean hasUpdatePermission(int entityType) {
        return PermissionsManager.updateEntity(this, entityType);
    }

    protected boolean hasDeletePermission(int entityType) {
        return PermissionsManager.deleteEntity(this, entityType);
    }
}
