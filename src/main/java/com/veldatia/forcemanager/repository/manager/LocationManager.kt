/*
 * Tracks the device position through the fused location provider and pushes each fix into the
 * repository layer. Callers start and stop updates with a Context, and start always removes the
 * shared callback first, so one callback instance is registered at a time. Each result is stored
 * in lastLocationKnown and, when RepositoryManager has a model repository, triggers a hints fetch
 * and updates the configured device's coordinates.
 */
package com.veldatia.forcemanager.repository.manager

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.veldatia.forcemanager.repository.utils.logInfo

private const val FASTEST_INTERVAL = 10000L
private const val INTERVAL = 10000L
private const val MIN_METERS_DISPLACEMENT = 500f

object LocationManager {

    /**
     * Null until the first update arrives; stopLocationUpdates does not clear it.
     */
    var lastLocationKnown: Location? = null

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            lastLocationKnown = locationResult.lastLocation
            logInfo(this, "received new location -> latitude ${lastLocationKnown?.latitude}, longitude ${lastLocationKnown?.longitude}")
            // Without a model repository the fix is only stored and logged.
            RepositoryManager.modelRepository?.apply {
                fetchHints()
                getConfig().device.updateLatLong(lastLocationKnown)
            }
        }
    }

    fun startLocationUpdates(context: Context) {
        stopLocationUpdates(context)
        logInfo(this, "***** Starting location updates *****")
        val locationProvider = getLocationProvider(context)
        val locationRequest = setupLocationRequest()
        // Results are delivered on the looper of the thread that calls this method.
        locationProvider.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
    }

    fun stopLocationUpdates(context: Context) {
        getLocationProvider(context).removeLocationUpdates(locationCallback)
        logInfo(this, "***** Stopping location updates *****")
    }

    private fun getLocationProvider(context: Context): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Asks for balanced-power fixes at most every 10 seconds, and only after the device has moved
     * at least 500 metres.
     */
    private fun setupLocationRequest(): LocationRequest {
        val locationRequest = LocationRequest()
        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        locationRequest.interval = INTERVAL
        locationRequest.fastestInterval = FASTEST_INTERVAL
        locationRequest.smallestDisplacement = MIN_METERS_DISPLACEMENT
        return locationRequest
    }
}
