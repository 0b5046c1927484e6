/*
 * Groups the custom and standard field schemas for one kind of change (created, updated or
 * deleted) as SyncConfigFields uses them.
 */
package com.veldatia.forcemanager.model.sync

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.model.ExtraFieldEntry
import com.veldatia.forcemanager.model.StandardFieldEntry

data class FieldSchemas(
    @SerializedName(value = "customFieldsSchemas")
    val customFieldsSchemas: ArrayList<ExtraFieldEntry>,

    @SerializedName(value = "standardFieldsSchemas")
    val standardFieldsSchemas: ArrayList<StandardFieldEntry>
) {
    /**
     * True when either list has an entry; two empty lists leave nothing to apply.
     */
    fun hasInfo(): Boolean {
        return customFieldsSchemas.isNotEmpty() || standardFieldsSchemas.isNotEmpty()
    }
}
