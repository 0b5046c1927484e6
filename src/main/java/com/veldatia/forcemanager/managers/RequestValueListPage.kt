/*
 * Saves one page of a value list sync response and asks for the next page. On a missing response
 * it either throws or queues the value list for a later sync.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.sync.SyncValueLists
import com.veldatia.forcemanager.model.sync.ValueListsToSync
import com.veldatia.forcemanager.utils.DebugLog

suspend fun requestValueListPage(responseBody: SyncValueLists?, valueList: ValueListsToSync, context: Context, offset: Int, throwError: Boolean) {
    if (responseBody != null) {
        DebugLog.d("SYNCCONFIG", "Save value list ${valueList.name}")
        responseBody.saveChanges(context, valueList.name)
        // A page with 5000 items or more counts as full. For example, offset 0 leads to a request
        // at offset 5000.
        if (responseBody.countItems() >= 5000) {
            DebugLog.d("SYNCCONFIG", "Paginating value list ${valueList.name}")
            SyncConfigManager2.requestValueList(valueList, context, offset = 5000 + offset)
        }
    } else {
        // With throwError set, the exception is thrown before queuing, so the value list is not
        // added to the pending ones.
        if (throwError) {
            throw Exception("")
        }
        Settings.addValueListToSync(context, valueList)
    }
}
