/*
 * Body of a form confirmation scene, pairing the confirmed BaseEntity read from KEY_ENTITY with a
 * type string read from KEY_TYPE.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBody

class FormConfirmationBody(
    @SerializedName(KEY_ENTITY)
    val entity: BaseEntity,
    @SerializedName(KEY_TYPE)
    val type: String
) : BaseBody() {
    companion object {
        const val KEY_TYPE: String = "type"
        const val KEY_ENTITY: String = "entity"
    }
}
