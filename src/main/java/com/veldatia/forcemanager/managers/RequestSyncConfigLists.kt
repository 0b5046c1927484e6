/*
 * Requests all fields from offset 0 without throwing, then requests one extra value list when
 * multiple environments exist.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

import com.veldatia.forcemanager.model.sync.ValueListsToSync

// Se pide cada field (sin importar si cambió o no)
suspend fun requestSyncConfigLists(context: Context) {
    SyncConfigManager2.requestAllFields(
        context = context,
        offset = 0,
        throwException = false
    )
    if (MultiEnvironmentManager.hasMultiEnvironment(context))
        // This call passes true as the fourth argument, unlike the three-argument call in
        // requestValueListFor.
        SyncConfigManager2.requestValueList(
            ValueListsToSync("tblSucursales"),
            context,
            0,
            true
        )
}
