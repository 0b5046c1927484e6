/*
 * Body of an entity list scene: the entities read from KEY_ENTITIES and a sceneSubType string that
 * callers can compare with the subtype constants below.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBody

class EntityListBody(
    @SerializedName(KEY_ENTITIES)
    val entities: List<BaseEntity>,
    @SerializedName(KEY_SUB_TYPE)
    val sceneSubType: String
) : BaseBody() {
    companion object {
        const val KEY_ENTITIES: String = "entities"
        const val KEY_SUB_TYPE: String = "sceneSubType"
        /**
         * These are the only two subtype values defined here, but sceneSubType holds whatever
         * string the JSON sends.
         */
        const val GENERIC_ROW_SUBTYPE: String = "genericRow"
        const val PROXIMITY_SUBTYPE: String = "accountsProximity"
    }
}
