/*
 * Logs the value list's name, then asks SyncConfigManager2 to request that list starting at offset
 * 0.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

import com.veldatia.forcemanager.model.sync.ValueListsToSync
import com.veldatia.forcemanager.utils.DebugLog

suspend fun requestValueListFor(valueList: ValueListsToSync, context: Context) {
    DebugLog.d("SYNCCONFIG", "Obtain value list ${valueList.name}")
    SyncConfigManager2.requestValueList(valueList, context, 0)
}
