/*
 * Carries named boolean permissions, named string parameters and per-entity CRUD flags from JSON;
 * the LinkedHashMap fields keep entries in insertion order.
 */
package com.veldatia.forcemanager.model.sync

import com.google.gson.annotations.SerializedName

data class SyncConfigPermissions(
    @SerializedName(value = "permissions")
    val permissions: LinkedHashMap<String, Boolean>,
    @SerializedName(value = "parameters")
    val parameters: LinkedHashMap<String, String>,
    @SerializedName(value = "permissionsCRUD")
    val permissionsCRUD: List<CrudPermission>
) {
    companion object {
        /**
         * Builds an instance whose two maps and CRUD list are all empty.
         */
        fun empty(): SyncConfigPermissions {
            return SyncConfigPermissions(
                LinkedHashMap(),
                LinkedHashMap(),
                ArrayList(),
            )
        }
    }
}
