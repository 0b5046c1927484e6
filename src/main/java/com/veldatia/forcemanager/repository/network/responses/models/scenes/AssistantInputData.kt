/*
 * Scene data for AssistantInputScene, overriding the body with an AssistantInputBody read from the
 * "body" key so callers get its type without a cast.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class AssistantInputData(
    @TransformFlag
    @SerializedName("body")
    override val body: AssistantInputBody
) : StandardSceneData()
