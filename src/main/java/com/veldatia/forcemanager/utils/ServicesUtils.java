/*
 * Helps foreground services share one setup: a start helper, a creation log line, and one cached
 * notification with a fixed id that every service can post.
 */
package com.veldatia.forcemanager.utils;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.veldatia.share.fmsyncmanager.service.FMNotificationManager;

public class ServicesUtils {
    private static Notification notification;

    private ServicesUtils(){}
    public static void startServiceSafely(Context context, Intent intent, String tag) {
        Log.d("TAG", "-Services-service started: " + tag);
        // On Android 8 and later the started service must call startForeground soon after it
        // starts, for example with getNotification and getNotificationId.
        ContextCompat.startForegroundService(context, intent);
    }

    public static void logService(Class Class) {
        Log.d("TAG", "-Services-service onCreate: " + Class.getSimpleName());
    }

    /***
     * Shared notification for foreground services
     */
    public static Notification getNotification(Context context) {
        // The notification is built once and cached, so the context is only used on the first
        // call.
        if (notification == null)
            notification = FMNotificationManager.getNotification(context);
        return notification;
    }

    public static int getNotificationId() {
        // this is a shared notification so all foreground service are using id 1
        return 1;
    }



}
