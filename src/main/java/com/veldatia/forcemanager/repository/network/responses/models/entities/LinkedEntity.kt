/*
 * Open base that pairs an entity id with its type, both empty by default. The key constants repeat
 * the fields' JSON names.
 */
package com.veldatia.forcemanager.repository.network.responses.models.entities

import com.google.gson.annotations.SerializedName

open class LinkedEntity(
    @SerializedName("id") val entityId : String = "",
    @SerializedName("type") val entityType : String = ""
) {
    companion object{
        const val KEY_ENTITY_TYPE = "type"
        private const val KEY_ENTITY_ID = "id"
    }
}
