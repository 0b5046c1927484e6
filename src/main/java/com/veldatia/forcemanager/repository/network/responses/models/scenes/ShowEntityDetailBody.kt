/*
 * Body carrying one entity, which Gson reads and writes under the key held in KEY_ENTITY.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBody

class ShowEntityDetailBody(entity: BaseEntity) : BaseBody() {

    companion object {

        const val KEY_ENTITY = "entity"
    }

    /**
     * Typed as BaseEntity, so any entity subclass fits this field.
     */
    @SerializedName(KEY_ENTITY)
    val entity = entity
}
