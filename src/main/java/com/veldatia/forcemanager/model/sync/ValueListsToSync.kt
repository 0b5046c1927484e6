/*
 * Pairs a value list name with its last sync time, which defaults to -1.
 */
package com.veldatia.forcemanager.model.sync

import com.google.gson.annotations.SerializedName

data class ValueListsToSync(
    @SerializedName("name") val name: String = "",
    @SerializedName("lastSyncTime") val lastSyncTime: Long = -1,
)
