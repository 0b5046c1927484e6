/*
 * Collects the user id, user name, implementation id, language, web-service endpoint and app
 * version from Settings via the application context, and returns them as one JSON string.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session data handed to the external apps opened from the menu, as JSON.
 */
public class ShareManager {

    private ShareManager() {
    }

    public static String getSharedJSON() {
        Context context = App.getAppContext();
        JSONObject json = new JSONObject();
        try {
            // Numeric ids are stored as strings, so readers receive text rather than JSON numbers.
            json.put("userId", String.valueOf(Settings.getUserId(context)));
            json.put("userName", Settings.getUserName(context));
            json.put("implementationId", String.valueOf(Settings.getUserImplementationId(context)));
            json.put("language", Settings.getUserLanguage(context));
            json.put("endpoint", SoapMethod.getDefaultWebServiceEndpointPublic(context));
            json.put("version", Settings.getVersion(context));
        } catch (JSONException e) {
            // On a JSON error an empty object is returned rather than a partly filled one.
            return "{}";
        }
        return json.toString();
    }
}
