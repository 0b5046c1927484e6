/*
 * Fetches the user's sync data as a concurrent map keyed by string, using SyncConfigManager2's API
 * client and token.
 */
package com.veldatia.forcemanager.managers

import com.veldatia.forcemanager.utils.DebugLog

import java.util.concurrent.ConcurrentHashMap

suspend fun fetchSyncUserData(throwException: Boolean): ConcurrentHashMap<String, Any>? {
    DebugLog.d("SYNCCONFIG", "Call user data")
    return with(SyncConfigManager2.fmApi.getSyncUserData((SyncConfigManager2.apiToken))) {
        if (isSuccessful)
            body()
        else {
            // With throwException false, a failure comes back as null rather than as an error.
            if (throwException)
                throw Exception("")
            else
                null
        }
    }
}
