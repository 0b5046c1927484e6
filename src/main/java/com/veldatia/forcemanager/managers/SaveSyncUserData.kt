/*
 * Fetches user data in the given scope, waits for it, and stores the map in Settings when it is
 * present.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.utils.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun saveSyncUserData(scope: CoroutineScope, throwException: Boolean, context: Context) {
    val fetchUserData = scope.async { fetchSyncUserData(throwException) }
    val userData = fetchUserData.await()
    // A null result, which comes from a failed request with throwException false, skips saving.
    userData?.let {
        Settings.setUserData(context, it)
        DebugLog.d("SYNCCONFIG", "Save user data")
    }
}
