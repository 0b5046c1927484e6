/*
 * Schedules and runs a one-shot worker that restarts continuous location updates.
 * initOneTimeWorkRequest asks LocationManager for the last location right away and then enqueues
 * unique work. doWork removes any registered callback and quits the previous handler thread. It
 * then builds a request tuned by the power-save setting, stores the last known location when it
 * arrives, and registers the LocationManager callback on a new handler thread. That thread is kept
 * in the companion so that later runs and onStopped can stop it.
 */
package com.veldatia.forcemanager.workers

import android.content.Context
import android.net.ParseException
import android.os.HandlerThread
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.LocationManager
import com.veldatia.forcemanager.utils.DebugLog

class LocationWorker(private val mContext: Context, workerParams: WorkerParameters) :
    BaseWorker(mContext, workerParams) {

    companion object {
        /**
         * Intervals are in milliseconds. With power save on, updates come every 90 seconds and at
         * fastest every 10 seconds. With it off, the values are 10 and 5 seconds.
         */
        private const val LOCATION_INTERVAL_SAVE_POWER_ON : Long = 90000
        private const val LOCATION_FASTEST_INTERVAL_SAVE_POWER_ON : Long = 10000
        private const val LOCATION_INTERVAL_SAVE_POWER_OFF : Long = 10000
        private const val LOCATION_FASTEST_INTERVAL_SAVE_POWER_OFF : Long = 5000
        /**
         * Together with the policy passed to initOneTimeWorkRequest, this unique name decides
         * whether a new request replaces or keeps one that is already pending.
         */
        const val LOCATION_WORK_NAME: String = "locationWorkName"

        // Thread whose looper receives the current location updates.
        @Volatile
        private var mRequestThread: HandlerThread? = null

        @JvmStatic
        fun initOneTimeWorkRequest(mContext: Context?, existingWorkPolicy: ExistingWorkPolicy) {

            // A null context skips both the last-location request and the enqueue.
            if (mContext != null){

                val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext)
                LocationManager.requestLastLocation(mContext, fusedLocationProviderClient, null)

                val locationRequest: OneTimeWorkRequest =
                    OneTimeWorkRequest.from(LocationWorker::class.java)

                WorkManager.getInstance(mContext).enqueueUniqueWork(
                    LOCATION_WORK_NAME,
                    existingWorkPolicy,
                    locationRequest
                )
            }
        }
    }

    override fun doWork(): Result {
        // If the session or connection check fails, the exception leaves doWork before any
        // location call is made.
        super.doWork()

        try{

            //fusedlocationprovider client instantiation
            val fusedLocationProviderClient: FusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(mContext)

            // Removing the old callback and quitting the old thread first leaves only one update
            // stream and one looper thread alive after repeated runs.
            LocationManager.getLocationCallback(mContext)?.let {
                fusedLocationProviderClient.removeLocationUpdates(it)
            }
            mRequestThread?.quit()
            mRequestThread = null

            val locationRequest = LocationRequest()

            // configurando locationRequest

            if (Settings.isEnablePowerSave(mContext)) {
                locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                locationRequest.interval = LOCATION_INTERVAL_SAVE_POWER_ON
                locationRequest.fastestInterval = LOCATION_FASTEST_INTERVAL_SAVE_POWER_ON
            } else {
                locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                locationRequest.interval = LOCATION_INTERVAL_SAVE_POWER_OFF
                locationRequest.fastestInterval = LOCATION_FASTEST_INTERVAL_SAVE_POWER_OFF
            }

            try {
                // The listener runs later, possibly after doWork has already returned success. A
                // null result is logged and not stored.
                fusedLocationProviderClient.lastLocation
                    .addOnCompleteListener({ task ->
                        if (task.isSuccessful && task.result != null) {
                            // Task completed successfully
                            LocationManager.storeRecentLocation(
                                mContext,
                                "New",
                                task.result
                            )
                        } else {
                            // Task failed with an exception
                            DebugLog.e("LocationWorker", "Failed to get location.")
                        }
                    })
            } catch (e: java.lang.SecurityException) {

                DebugLog.e("LocationWorker", "Lost location permission." + e)
                return Result.failure()

            }

            try {

                // Updates are delivered on this thread's looper rather than the worker thread, so
                // they keep arriving after doWork returns. The thread is saved before updates are
                // requested so that onStopped or the next run can quit it.
                val mHandlerThread = HandlerThread("requestLocation")
                mHandlerThread.start()
                mRequestThread = mHandlerThread

                LocationManager.getLocationCallback(mContext)?.let {
                    fusedLocationProviderClient.requestLocationUpdates(
                        locationRequest,
                        it,
                        mHandlerThread.looper
                    )
                }

            } catch (e: java.lang.SecurityException) {

                DebugLog.e("LocationWorker", "Lost location permission. Could not request updates. " + e)
                return Result.failure()
            }

        }catch (e : ParseException){
            DebugLog.e(javaClass.simpleName, e.message)
            return Result.failure()

        }

        return Result.success()
    }

    /**
     * Called when WorkManager stops the work. It repeats the cleanup done at the start of doWork.
     */
    override fun onStopped() {
        super.onStopped()
        LocationManager.getLocationCallback(mContext)?.let {
            LocationServices.getFusedLocationProviderClient(mContext)
                    .removeLocationUpdates(it)
        }
        mRequestThread?.quit()
        mRequestThread = null
    }
}
