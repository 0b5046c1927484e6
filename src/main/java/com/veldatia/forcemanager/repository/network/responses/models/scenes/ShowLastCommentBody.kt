/*
 * Body holding one ActivityEntity under the JSON key entity, with no companion key constants,
 * unlike its sibling bodies.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.ActivityEntity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBody

class ShowLastCommentBody(entity: ActivityEntity) : BaseBody() {

    @SerializedName("entity")
    val entity = entity

}
