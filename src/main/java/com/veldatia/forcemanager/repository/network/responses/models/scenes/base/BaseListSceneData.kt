/*
 * Scene data for list scenes: it gives the abstract body the type EntityListBody and maps it to
 * the JSON key held in StandardSceneData.KEY_BODY.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes.base

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.EntityListBody
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class BaseListSceneData (
    @SerializedName(StandardSceneData.KEY_BODY)
    @TransformFlag
    override val body: EntityListBody
): StandardSceneData()
