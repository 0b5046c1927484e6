/*
 * Detail scene data that stores an important-information body under the JSON key body and reads
 * entity and warning from it.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseDetailSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ShowImportantInformationDetailSceneData(body: ShowImportantInformationBody) : BaseDetailSceneData() {

    @SerializedName("body") @TransformFlag
    override val body = body

    /**
     * Returns the Account as BaseEntity; these getters have no backing field.
     */
    override val entity: BaseEntity
        get() = body.entity

    val warning: String
        get() = body.warning
}
