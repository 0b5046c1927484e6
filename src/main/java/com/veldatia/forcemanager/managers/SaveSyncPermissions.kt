/*
 * Fetches permissions only when the sync response marks them as changed, then saves each non-empty
 * part to Settings.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.sync.SyncConfigResponse
import com.veldatia.forcemanager.utils.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun saveSyncPermissions(
    scope: CoroutineScope,
    syncConfigResponse: SyncConfigResponse,
    throwException: Boolean,
    context: Context
) {
    // If changedPermission is false, the else branch evaluates null ?: return, so the function
    // exits without fetching.
    val fetchPermissions = if (syncConfigResponse.changedPermission)
        scope.async { fetchSyncPermissions(throwException) }
    else null ?: return

    val permissions = fetchPermissions.await()
    // A null result from a failed fetch saves nothing.
    permissions?.let {
        DebugLog.d("SYNCCONFIG", "Save permissions")
        // Empty parts are skipped, so Settings keeps what it already holds for them.
        if (it.permissions.isNotEmpty())
            Settings.setPermissions(context, it.permissions)
        if (it.parameters.isNotEmpty())
            Settings.setParameters(context, it.parameters)
        if (it.permissionsCRUD.isNotEmpty())
            Settings.setCrudPermissions(context, it.permissionsCRUD)
    }
}
