/*
 * Holds one lazily created FmApi shared across the app: the first call with a Context builds it
 * from the configured domain, and the no-argument getter returns null until then.
 */
package com.veldatia.forcemanager2.rest;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AccountManager;

public class API {

    static FmApi fmApi;

    public static FmApi getFmApi(Context context){
        if (fmApi == null) {
            // The default host has getPrefix inserted into the service name; the trailing slash
            // matters because Retrofit requires base URLs to end in '/'.
            String api = Settings.protocolHttps + "://" + Settings.getApiConfigurationParam(context, "restDomainName", "be-services" + getPrefix(context) + ".forcemanager.net") + "/";
            fmApi = new APIGenerator<FmApi>().init(api, FmApi.class);
        }

        return fmApi;
    }

    public static boolean initFmAPI(Context context){
        return getFmApi(context) != null;
    }

    public static FmApi getFmApi(){
        return fmApi;
    }

    public static String getPrefix(Context context){
        // pre is checked before sta, so it wins when both modes are enabled.
        if (AccountManager.preModeEnabled(context)) {
            return "pre";
        } else if (AccountManager.stagingModeEnabled(context)) {
            return "sta";
        } else {
            return "";
        }
    }
}
