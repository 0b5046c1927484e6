/*
 * Fetches sync permissions through SyncConfigManager2's API client and token, and returns the
 * response body on success.
 */
package com.veldatia.forcemanager.managers

import com.veldatia.forcemanager.model.sync.SyncConfigPermissions
import com.veldatia.forcemanager.utils.DebugLog

suspend fun fetchSyncPermissions(throwException: Boolean): SyncConfigPermissions? {
    DebugLog.d("SYNCCONFIG", "Call permissions")
    return with(SyncConfigManager2.fmApi.getSyncPermissions((SyncConfigManager2.apiToken))) {
        if (isSuccessful)
            body()
        else {
            // A failed response either throws a generic Exception or yields null, as the caller
            // chooses.
            if (throwException)
                throw Exception("")
            else
                null
        }
    }
}
