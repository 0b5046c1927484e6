/*
 * Applies one value list's created, updated and deleted entries from a sync to the local list
 * cache. Created and updated entries are written with the same cache call, and deleted entries are
 * removed afterwards.
 */
package com.veldatia.forcemanager.model.sync

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.model.DTO.Values
import com.veldatia.forcemanager.model.ValuesListManager
import com.veldatia.forcemanager.model.cache.ListOfValuesCache

data class SyncValueLists(
    @SerializedName("created") val created : ArrayList<Values>,
    @SerializedName("updated") val updated : ArrayList<Values>,
    @SerializedName("deleted") val deleted : ArrayList<Values>,
) {
    /**
     * Counts entries across all three lists, for example 2 created, 1 updated and 0 deleted gives
     * 3.
     */
    fun countItems(): Int {
        return created.size + updated.size + deleted.size
    }

    /**
     * ValuesListManager.removeValueListFromMap runs before any cache call, so it runs even when
     * all three lists are empty, and an empty list triggers no cache call.
     */
    fun saveChanges(context: Context, listName: String)
    {
        ValuesListManager.removeValueListFromMap(listName)
        if (created.isNotEmpty()) {
            ListOfValuesCache.setValueListForce(context, listName, created)
        }
        if (updated.isNotEmpty()) {
            ListOfValuesCache.setValueListForce(context, listName, updated)
        }
        if (deleted.isNotEmpty()) {
            ListOfValuesCache.deletePreviousValues(context, listName, deleted)
        }
    }
}
