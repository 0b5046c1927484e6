/*
 * Shows a location-permission prompt whose button asks for the map permission through
 * MapPermissionActivity, then closes once that permission flow ends. Back presses are swallowed,
 * so the permission callbacks are the only way this screen finishes.
 */
package com.veldatia.forcemanager.tour.ui

import android.os.Bundle

import com.google.android.gms.location.LocationServices
import com.veldatia.forcemanager.databinding.ActivityAskLocationPermissionBinding
import com.veldatia.forcemanager.managers.LocationManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.activity.MapPermissionActivity

open class AskLocationPermissionActivity: MapPermissionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAskLocationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.askLocationButton.setOnClickListener { onPositive() }

    }

    protected open fun onPositive() {
        // Logs the sign-up ask-location event to the MixPanel tracker before the system request is
        // shown.
        TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getSignupFunctionality(TrackerMixPanelManager.FB_FUNCTIONALITY.ASK_LOCATION_SIGNUP), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
        requestAndroidMapPermission()
    }


    override fun handleOnBackPressed() {
        // do nothing
    }


    override fun onAndroidPermissionDenied(permission: String, requestCode: Int) {
        super.onAndroidPermissionDenied(permission, requestCode)
        // Denial closes the screen only after the base class has handled it.
        finish()
    }

    override fun onPermissionMapGranted() {
        super.onPermissionMapGranted()
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // finish runs only inside the last-location callback, so the screen stays open until that
        // lookup answers.
        LocationManager.requestLastLocation(this, fusedLocationProviderClient) { location ->
            // Store the location as "New"
            LocationManager.storeRecentLocation(this, "New", location)
            finish()
        }
    }



}
