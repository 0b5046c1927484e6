/*
 * Keeps the device's most recent location as JSON in shared preferences, together with the
 * location and accuracy strings saved when check-in is pressed. Fixes from the fused provider,
 * through the cached LocationCallback or through requestLastLocation's default listener, all go to
 * storeRecentLocation. That method persists the fix, uploads it when tracking is allowed and not
 * in stealth mode, and broadcasts ACTION with the location under BUNDLE_LOCATION. The readers
 * parse the stored JSON back into NativeLocationTO or Location.
 */
package com.veldatia.forcemanager.managers

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Parcelable

import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.UpdateLocationClient
import com.veldatia.forcemanager.model.location.NativeLocationTO
import com.veldatia.forcemanager.ui.presenter.BasePresenter
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.SharedPreferencesUtil

import java.util.Locale

import org.joda.time.DateTime

object LocationManager {
    const val ACTION = "com.veldatia.forcemanager.managers_ACTION"
    const val BUNDLE_LOCATION = "BUNDLE"
    /**
     * Shared mutable zoom level, 16 by default; since it lives on the object, a change is seen by
     * every reader in the process.
     */
    @JvmField
    var MAP_ZOOM: Float = 16f

    @JvmStatic
    fun getLastLocation(ctx: Context?): NativeLocationTO? {
        val lastLocation = SharedPreferencesUtil.getValue(ctx, SharedPreferencesUtil.Key.LAST_LOCATION)
        return NativeLocationTO.parseJson(lastLocation)
    }

    /**
     * Returns the intent that opens the system location settings
     */
    @JvmStatic
    fun openGpsConfig(): Intent {
        return Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        // The service lookup is cast as nullable, but the !! makes a missing location service
        // throw instead of returning false.
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager?
        return LocationManagerCompat.isLocationEnabled(locationManager!!)
    }

    interface LocationManagerListener {
        fun onChangeLocation(service: NativeLocationTO)
    }

    /**
     * Metodo para guardar la localizacion en el momento en el que el usuario pulsa el boton de "Check-in"
     */
    @JvmStatic
    fun storeLastCheckinButtonClickLocation(context: Context, location: String) {
        // Stored as a plain string, with no parsing, so the reader returns exactly the text that
        // was written.
        SharedPreferencesUtil.write(
            context,
            SharedPreferencesUtil.Key.LAST_CHECKIN_CLICK_LOCATION,
            location
        )
    }

    @JvmStatic
    fun getLastCheckinButtonClickLocation(ctx: Context?): String? {
        return SharedPreferencesUtil.getValue(
            ctx,
            SharedPreferencesUtil.Key.LAST_CHECKIN_CLICK_LOCATION
        )
    }

    /**
     * Metodo para guardar la precision de la localizacion en el momento en el que el usuario pulsa el boton de "Check-in"
     */
    @JvmStatic
    fun storeLastCheckinButtonClickAccuracy(context: Context, accuracy: String) {
        SharedPreferencesUtil.write(
            context,
            SharedPreferencesUtil.Key.LAST_CHECKIN_CLICK_ACCURACY,
            accuracy
        )
    }

    @JvmStatic
    fun getLastCheckinButtonClickAccuracy(ctx: Context?): String? {
        return SharedPreferencesUtil.getValue(
            ctx,
            SharedPreferencesUtil.Key.LAST_CHECKIN_CLICK_ACCURACY
        )
    }

    /**
     * Guarda en local la posicion si no es null, la envia al servidor si el seguimiento
     * esta permitido y no se esta en modo oculto, y notifica el cambio por broadcast.
     */
    @JvmStatic
    fun storeRecentLocation(
        context: Context,
        nameProvider: String?,
        location: Location?
    ) {
        // A null location does nothing at all: no write, no upload and no broadcast.
        if (location != null) {
            val service =
                NativeLocationTO(nameProvider, location)
            // serializeSpecialFloatingPointValues lets Gson write NaN or Infinity fields instead
            // of throwing while serializing.
            val gson: Gson =
                GsonBuilder().serializeSpecialFloatingPointValues().create()
            SharedPreferencesUtil.write(
                context,
                SharedPreferencesUtil.Key.LAST_LOCATION,
                gson.toJson(service)
            )
            // Upload needs both stealth mode off and the GeoTrackViewEnabled permission; the local
            // write and the broadcast happen either way.
            if (!Settings.getStealthMode(context)) {
                if (Settings.getPermissionValue(context, "GeoTrackViewEnabled")) {
                    val updateLocationRequest = UpdateLocationClient(
                        context,
                        BasePresenter.threadExecutor,
                        BasePresenter.mainThread
                    )
                    updateLocationRequest.setLoc(location)
                    updateLocationRequest.execute()
                }
            }
            notifyChangeLocation(context, service)
        }
    }

    private fun notifyChangeLocation(ctx: Context, service: NativeLocationTO) {
        val intent = Intent()
        intent.setAction(ACTION)
        // The Parcelable cast selects the putExtra(String, Parcelable) overload, so receivers read
        // the extra with BUNDLE_LOCATION as a parcelable.
        intent.putExtra(BUNDLE_LOCATION, service as Parcelable)
        ctx.sendBroadcast(intent)
    }

    /**
     * Obtener la localizacion guardada en el ultimo momento que se llama a storeRecentLocation desde otros apartados de la app
     *
     * @param ctx : si no se le inserta el contexto se genera desde la app
     */
    @JvmStatic
    fun getLastKnownLocation(ctx: Context?): Location? {
        val nativeLocationTO = getLastKnownLocationNative(ctx)
        return nativeLocationTO?.location
    }

    @JvmStatic
    fun getLastKnownLocationNative(ctx: Context?): NativeLocationTO? {
        // A null context falls back to the application context, and when nothing is stored yet it
        // returns null without calling parseJson.
        val ctxLocal = ctx ?: App.getAppContext()
        val latLong =
            SharedPreferencesUtil.getValue(ctxLocal, SharedPreferencesUtil.Key.LAST_LOCATION)
        return if (latLong != null) {
            NativeLocationTO.parseJson(latLong)
        } else null
    }

    @JvmStatic
    val userCountryFromLocale: String
        /**
         * Devuelve el país deducido a nivel telefono por el locale
         */
        get() {
            var country = ""
            try {
                // Gives the default locale's country name in that locale's language, e.g. "United
                // States" for en_US; it is empty when the locale has no country or the call
                // throws.
                country = Locale.getDefault().displayCountry
            } catch (e: Exception) {
                DebugLog.e("LocationManager", e.message)
            }
            return country
        }
    private var locationCallback: LocationCallback? = null

    fun getLocationCallback(mContext: Context): LocationCallback? {
        // Created only on the first call and cached on the object, so it keeps the first context
        // it was given; later calls with other contexts get the same callback back.
        if (null == locationCallback) locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // lastLocation may be null; the trace then prints nulls and storeRecentLocation
                // ignores the fix.
                val loc = locationResult.lastLocation
                val traceLog =
                    DateTime.now().toString() + " : " + loc?.latitude + " , " + loc?.longitude + " " + loc?.accuracy
                DebugLog.d(javaClass.simpleName, traceLog)
                storeRecentLocation(mContext, "New", loc)
            }
        }
        return locationCallback
    }

    @JvmStatic
    fun requestLastLocation(
        mContext: Context,
        fusedLocationProviderClient: FusedLocationProviderClient,
        successListener: OnSuccessListener<Location>?
    ) {
        // Having either fine or coarse permission is enough; with neither, it returns silently and
        // no listener is ever called.
        if (ActivityCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // With no listener supplied, the default stores the fix under provider "New"; a null
        // result from the task is dropped by storeRecentLocation.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener(
            successListener ?: OnSuccessListener { loc: Location? ->
                storeRecentLocation(
                    mContext,
                    "New",
                    loc
                )
            })
    }
}
