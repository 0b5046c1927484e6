/*
 * Detail scene data storing a ShowEntityDetailBody under the JSON key body.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseDetailSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ShowEntityDetailSceneData(body: ShowEntityDetailBody) : BaseDetailSceneData() {

    @SerializedName("body") @TransformFlag
    override val body = body

    /**
     * Getter with no backing field: it reads body.entity on each access and adds no JSON field of
     * its own.
     */
    override val entity: BaseEntity
        get() = body.entity

}
