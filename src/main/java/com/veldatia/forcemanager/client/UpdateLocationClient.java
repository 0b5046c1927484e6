/*
 * Reports the device location to the server when it has moved far enough and enough time has
 * passed since the last report. The constructor acquires a partial wake lock that run releases in
 * a finally block, so the CPU stays awake from construction until the report attempt ends. execute
 * measures the distance from the last reported position stored in Settings. sendData then checks
 * the auth hash, the report period and the logging permission before calling the logging service,
 * and a successful send updates the stored position.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.location.Location;
import android.os.PowerManager;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.DevicePosition;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UpdateLocationClient extends BaseClient {
    Context context;
    Location loc;
    /**
     * Outcome of the last run, returned by getResult; false until run finishes.
     */
    boolean result = false;

    private PowerManager.WakeLock wakeLock;


    private static final String LOGTAG = UpdateLocationClient.class.getName();

    public UpdateLocationClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.context = context;

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
        // The lock is acquired without a timeout, so every instance must be run for it to be
        // released.
        wakeLock.acquire();
    }

    public void setLoc(Location loc) {
        this.loc = loc;
    }

    @Override
    public void run() {
        try {
            result = execute(context, loc);
        } finally {
            wakeLock.release();
        }
    }

    public static boolean execute(Context context, Location location) {
        // Current time in milliseconds, held as a double and later formatted as the report's date.
        double _time = System.currentTimeMillis();
        double geoLat = location.getLatitude();
        double geoLon = location.getLongitude();
        double distanceLogLocation = getMetersDistance(geoLat, geoLon, Settings.getLastReportedLocationLat(context), Settings.getLastReportedLocationLon(context));

        // Threshold in meters from settings, default 50. A move at or below it counts as success
        // without any request, so callers see true.
        if (distanceLogLocation > Settings.getParameterInteger(context, "LogLocationCoordinatesMeters", 50)) {
            boolean requestResult = sendData(context, geoLat, geoLon, _time);

            // The stored position advances only on success, so after a failed send the next call
            // still measures from the old position.
            if (requestResult) {
                Settings.setLastReportedLocationLat(context, geoLat);
                Settings.setLastReportedLocationLon(context, geoLon);
            }
            return requestResult;
        } else {
            DebugLog.d(LOGTAG, "Not sended the location because distance is : " + distanceLogLocation);
            return true;
        }
    }

    /**
     * Haversine distance on a sphere of radius 6371 km, scaled to meters. The formula is symmetric
     * in its two points, so the order of the pairs does not change the result. Example: two points
     * one degree of latitude apart on one meridian give about 111195 meters.
     */
    private static double getMetersDistance(double lat2, double lon2, double lat1, double lon1) {
        double R = 6371;
        double dLat = Math.toRadians(lat1 - lat2);
        double dLon = Math.toRadians(lon1 - lon2);
        double lat1PI = Math.toRadians(lat2);
        double lat2PI = Math.toRadians(lat1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(lat1PI) * Math.cos(lat2PI);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return R * c * 1000.0d;
    }

    public static boolean sendData(Context context, double geoLat, double geoLon, double _time) {
        String hash = Settings.getAuthHashExternalOverAuthHash(context);

        // Without an auth hash nothing is sent, and false is returned.
        if (hash == null || Settings.getAuthHashExternalOverAuthHash(context).length() <= 0) {
            return false;
        }

        // The minimum period comes from settings in seconds, default 900, and is multiplied by
        // 1000 to compare with milliseconds. Example: a last log 600000 ms ago is under 900000, so
        // the call returns false.
        if (System.currentTimeMillis() - Settings.getTimeLogDevice(context) < (Settings.getParameterInteger(context, "LogLocationCoordinatesPeriodSeconds", 900)) * 1000) {
            return false;
        }

        // DateFormat formats a Number as milliseconds since the epoch, in the device's default
        // time zone.
        String _datetime = new SimpleDateFormat("dd/MM/yy HH:mm").format(_time);
        // When logging is not allowed, true is returned without a request, so execute still stores
        // the new position.
        if (Settings.getAllowLogDevicePosition(context)) {
            DebugLog.d(LOGTAG, "Log location web service request: lat: " + geoLat + "  lon: " + geoLon);

            DevicePosition data = null;
            try {
                String serialNumber = "";
                String udid = "";
                String deviceId = "";
                String deviceName = "";
                data = SoapManager.logDevicePosition(context, geoLat, geoLon, serialNumber, udid, deviceId, deviceName, _datetime);
                // The log time is saved as soon as the call returns and before data is checked, so
                // a null result still starts a new waiting period; an exception skips this line.
                Settings.setTimeLogDevice(context, Calendar.getInstance().getTimeInMillis());
            } catch (Exception ex) {
                data = null;
            }

            if (data != null) {
                DebugLog.d(LOGTAG, "Log location web service result: true");
                DebugLog.d(LOGTAG, "Device Position: " + data.getGeoLat() + ", " + data.getGeoLon());
                return true;
            } else {
                DebugLog.d(LOGTAG, "Log location web service result: false");
                return false;
            }

        } else {
            DebugLog.d(LOGTAG, "Log location not available for timetable");
            return true;
        }
    }

    @Override
    public Object getResult() {
        return result;
    }
}
