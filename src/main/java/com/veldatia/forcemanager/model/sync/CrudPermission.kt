/*
 * Holds one entity's create, update and delete flags parsed from JSON, and turns the entity string
 * into a numeric type through the entity manager.
 */
package com.veldatia.forcemanager.model.sync

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.managers.ForceManagerEntityManager

data class CrudPermission(
    @SerializedName(value = "create")
    var create: Boolean,

    @SerializedName(value = "update")
    var update: Boolean,

    @SerializedName(value = "delete")
    var delete: Boolean,

    @SerializedName(value = "entity")
    var entity: String
) {
    fun getEntityType(): Int {
        return ForceManagerEntityManager.getEntityTypeFromDeepLink(entity)
    }

    companion object {
        /**
         * Position codes 0 to 2 for create, update and delete.
         */
        const val CRUD_CREATE = 0
        const val CRUD_UPDATE = 1
        const val CRUD_DELETE = 2
    }
}
