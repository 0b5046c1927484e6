/*
 * Fetches the sync configuration from the FM API and stores the Android minimum version and banned
 * versions in Settings. The request runs on the io scheduler, and its result is handled on the
 * Android main thread. Nothing is requested unless initFMAPI succeeds and Settings reports that
 * the config is needed.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.sync.SyncConfigResponse
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.rest.API

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

object SyncConfigManager {

    /**
     * A getter with no backing field, so the bearer token is read from Settings again on every
     * access.
     */
    private val apiToken: String
        get() = Settings.getAPITokenPlusBearer(App.getAppContext())

    fun initFMAPI(): Boolean = API.initFmAPI(App.getAppContext())

    @JvmStatic
    fun getSyncConfigIfNeeded(context: Context) {
        // initFMAPI runs first, so API.getFmApi() is only reached after initialisation has
        // reported success.
        if(initFMAPI() && Settings.needToAskForSyncConfig(context)) {
            // Fire-and-forget: the returned subscription is not kept, so the call cannot be
            // cancelled from here.
            API.getFmApi().getSyncConfig(apiToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: SyncConfigResponse? ->
                        response?.minVersion?.android?.let { minVersion ->
                            Settings.setAppMinVersion(
                                context,
                                minVersion
                            )
                        }

                        // Runs even when the response or its bannedVersions is null, and passes
                        // that null straight to Settings.
                        Settings.setBannedVersions(
                            context,
                            response?.bannedVersions
                        )
                    },
                    { e: Throwable -> DebugLog.e(
                            javaClass.simpleName, "error while getSyncConfig: " + e.message)
                    }
                )
        }
    }
}
