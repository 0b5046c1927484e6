/*
 * Pairs a field name with its last sync time, defaulting to an empty name and -1.
 */
package com.veldatia.forcemanager.model.sync

import com.google.gson.annotations.SerializedName

data class FieldsToSync(
    @SerializedName(value = "name")
    val name: String = "",
    @SerializedName(value = "lastSyncTime")
    val lastSyncTime: Long = -1L,
)
