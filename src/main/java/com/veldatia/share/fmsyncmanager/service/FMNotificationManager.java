/*
 * Builds and returns the summary notification from
 * com.veldatia.forcemanager.managers.FMNotificationManager; the private constructor keeps this
 * class static-only.
 */
package com.veldatia.share.fmsyncmanager.service;

import android.app.Notification;
import android.content.Context;

public class FMNotificationManager {

    private FMNotificationManager() {}

    public static Notification getNotification(Context context) {
        return com.veldatia.forcemanager.managers.FMNotificationManager.getSummaryNotificationBuild(context).build();
    }
}
