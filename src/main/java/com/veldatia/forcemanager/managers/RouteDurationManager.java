/*
 * Computes the travel time from the device's last known location to a target point, calling
 * SoapManager.getGeoDistance on a background thread. The result goes to Callback.handleCallback
 * together with a main-looper Handler. calculateDuration uses one shared executor and shuts down
 * the previous one before each request, while calculateDurationMultiple creates a fresh executor
 * per call that nothing else stops. The work runs in run, which is synchronized on the class, so
 * requests from both paths execute one at a time. Small helpers open navigation options and turn a
 * duration in seconds into minutes left or an arrival time.
 */
package com.veldatia.forcemanager.managers;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RouteDurationManager {
    /**
     * Used only by calculateDuration and replaced on each of its calls.
     */
    private static ExecutorService processingService;


    private  RouteDurationManager(){ }

    public static void calculateDuration(Context context, String destination, double latitude, double longitude, boolean isMagicCard, Callback.SuccessObjectException<String> callback){
        // A magic card request outside the dashboard is dropped without calling the callback.
        if (isMagicCard && !App.isOnDashboard) {
            Log.d("TAG", "attempting to call distance matrix from magic card when no in dashboard");
            return;
        }

        Log.d("ROUTE", "isMagicCard: " + isMagicCard);

        Handler handler = new Handler(Looper.getMainLooper());

        if (processingService != null ) {
            // shutdownNow interrupts a running request and discards any queued one.
            processingService.shutdownNow();
        }

        // After shutdownNow, isShutdown is true, so every call that reaches this point gets a new
        // executor.
        if (processingService == null || processingService.isShutdown()) {
            processingService = Executors.newSingleThreadExecutor();
        }

        processingService.execute(() -> {
            run(context, latitude, longitude, destination, handler, callback);
        });
    }

    public static void calculateDurationMultiple(Context context, String destination, double latitude, double longitude, Callback.SuccessObjectException<String> callback){

        Handler handler = new Handler(Looper.getMainLooper());


        ExecutorService processingServicex = Executors.newSingleThreadExecutor();

        processingServicex.execute(() -> {
            run(context, latitude, longitude, destination, handler, callback);
        });
        // shutdown lets the submitted task finish and then ends the thread.
        processingServicex.shutdown();
    }

    private static synchronized void run(Context context, double latitude, double longitude, String destination, Handler handler, Callback.SuccessObjectException<String> callback) {


        // Without a last known location, the callback gets failure, an empty string and the
        // no-location exception.
        Location currentPosition = LocationManager.getLastKnownLocation(context);

        if (currentPosition != null) {
            Log.d("Route", "routeManager calculate duration");
            // The target coordinates go first and the current position second. On failure the
            // exception always carries the no-location message, whatever the cause.
            SoapManager.getGeoDistance(
                    context,
                    String.valueOf(latitude),
                    String.valueOf(longitude),
                    String.valueOf(currentPosition.getLatitude()),
                    String.valueOf(currentPosition.getLongitude()),
                    destination,
                    ((success, object) -> Callback.handleCallback(
                            handler,
                            callback,
                            success,
                            object,
                            success ? null : new Exception(StringsManager.getString(context, R.string.key_placeholder_without_location))
                    )));
        } else {
            Callback.handleCallback(
                    handler,
                    callback,
                    false,
                    "",
                    new Exception(StringsManager.getString(context, R.string.key_placeholder_without_location))
            );
        }
    }

    public static void openRoute(double latitude, double longitude, String directionsMode, Context context) {
        try {
            // The cast needs an Activity context; any other context throws, and the catch below
            // logs it.
            BottomSheetDialogManager.showNavigationOptions(
                    (Activity) context,
                    String.valueOf(latitude),
                    String.valueOf(longitude),
                    directionsMode
            );

        } catch (Exception e) {
            DebugLog.e("RouteDurationManager", e.getMessage());
            e.printStackTrace();
        }
    }

    public static long getAvailableMinutes(long timestamp, long value) {
        // value is a duration in seconds and timestamp is epoch millis. The result is the duration
        // minus the time remaining, in whole minutes truncated toward zero: value 600 with a
        // timestamp 30 minutes ahead gives (600000 - 1800000) / 1000 / 60 = -20.
        return (((value * 1000) - (timestamp - System.currentTimeMillis())) / 1000 / 60);
    }

    public static String getArrivingTimeText(long value) {
        // Now plus value seconds, shown as 12-hour hh:mm with an AM/PM marker.
        return FormatsUtils.getFormattedDate(
                System.currentTimeMillis() + (value * 1000),
                "hh:mm a"
        );
    }
}
