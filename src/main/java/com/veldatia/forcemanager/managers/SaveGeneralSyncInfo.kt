/*
 * Copies the general sections of a sync-config response into Settings, leaving a setting untouched
 * whenever its section is null.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.sync.SyncConfigResponse

fun saveGeneralSyncInfo(syncConfigResponse: SyncConfigResponse, context: Context) = syncConfigResponse.run {
    // Only the Android entry is stored, and only when both levels are non-null.
    minVersion?.let { it.android?.let { android -> Settings.setAppMinVersion(context, android) } }
    Settings.setBannedVersions(context, bannedVersions)
    features?.let { Settings.setFeatures(context, it) }
    apiConfiguration?.let { Settings.setApiConfiguration(context, it) }
    externalApps?.let { Settings.setExternalApps(context, it) }
    views?.let { Settings.setFilterViews(context, it) }
    permissions?.let { Settings.setConfigPermissions(context, it) }
}
