/*
 * Talks to a companion caller app by package name: it can launch that app, or send it an explicit
 * broadcast asking it to check permissions. Broadcast targets come from getReceiverName, which
 * maps the one known package to DialerManager's receiver class. Any other package is rejected with
 * an exception before anything is sent.
 */
package com.veldatia.forcemanager2.rest.managers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExternalAppsManager {

    /**
     * Source-only marker for parameters that must hold a caller package name; it has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CALLER_PROXY_PCKG_NAME { }

    private static final String CALLER_ID_INVISIBLE_ACTIVITY = "com.veldatia.forcemanager.callerid.activites.InvisibleActivity";

    private static final String CALLER_PROXY_PCKG_NAME = "com.veldatia.forcemanager.callerid";

    private static final String CHECK_PERMISSIONS_ACTION = "com.veldatia.forcemanager.action.checkPermissions";

    public static void checkPermissions(Context context, @CALLER_PROXY_PCKG_NAME String pckgName) {
        sendBroadCast(context, pckgName, CHECK_PERMISSIONS_ACTION);
    }

    public static void openApp(Context context, @CALLER_PROXY_PCKG_NAME String pckgName) {
        Intent launchIntent;
        if (!TextUtils.isEmpty(pckgName)) {
            launchIntent = UtilsFunctions.getLaunchIntentForPackage(context, pckgName);
        } else {
            // With no package, the activity name string is used as an Intent action, not as a
            // component.
            launchIntent = new Intent(CALLER_ID_INVISIBLE_ACTIVITY);
        }
        // Launch failures, such as no matching activity, are logged instead of thrown.
        try {
            context.startActivity(launchIntent);
        } catch (Exception e) {
            Log.e("ExternalAppsManager", "openApp -> " + e.getMessage());
        }
    }

    private static void sendBroadCast(Context context, @CALLER_PROXY_PCKG_NAME String pckgName, String action) {

        Intent intent = new Intent();
        intent.setAction(action);
        String pckgAndReceiver = getReceiverName(pckgName);
        // An unknown package throws IllegalArgumentException before any broadcast is sent.
        if (TextUtils.isEmpty(pckgAndReceiver)) {
            throw new IllegalArgumentException("Package name " + pckgName + " has not any receiver assigned, check getReceiverName() method");
        }
        // Setting the component makes the broadcast explicit, so only that receiver class in that
        // package gets it.
        ComponentName name = new ComponentName(pckgName, pckgAndReceiver);
        intent.setComponent(name);
        context.sendBroadcast(intent);
    }

    private static String getReceiverName(@ExternalAppsManager.CALLER_PROXY_PCKG_NAME String pckgName) {
        String result = "";
        // Switching on a null String throws NullPointerException; any unmatched name returns the
        // empty string.
        switch (pckgName) {
            case CALLER_PROXY_PCKG_NAME:
                result = DialerManager.DIALER_CUSTOM_ACTIONS_RECEIVER;
                break;
        }
        return result;
    }
}
