/*
 * Detail data for form confirmation: the body comes from the "body" key and supplies the entity
 * that BaseDetailSceneData requires.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseDetailSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class FormConfirmationSceneData(
    @TransformFlag
    @SerializedName("body")
    override val body: FormConfirmationBody
) : BaseDetailSceneData() {
    /**
     * A getter, so it reads body.entity on each access instead of holding its own reference.
     */
    override val entity: BaseEntity get() = body.entity
}
