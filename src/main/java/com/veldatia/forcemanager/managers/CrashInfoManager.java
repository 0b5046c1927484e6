/*
 * Builds a one-line description of the logged-in user (name, user id and environment id) for crash
 * reports, or a fixed "not logged" text.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;

import com.veldatia.forcemanager.Settings;

public class CrashInfoManager {

    /**
     * Genera la informacion del usuario logueado para los reportes de crash.
     */
    public static String getCrashInfo(Context context) {
        String result;

        if (Settings.getLogged(context)) {
            result = " - User: " + Settings.getUserName(context)
                    + " - UserId : " + Settings.getUserId(context)
                    + " - IdImplementacion: " + Settings.getUserEnvironmentId(context);
        } else {
            result = " Not logged user ";
        }
        return result;
    }
}
