/*
 * Payload of an assistant talk scene: an introduction interaction, a list of interactions read
 * from the "voice" key into voices, and an array of action strings.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.common.Interaction
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.Transform
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * absent from the JSON keep these defaults when Gson builds the object through it.
 */
class AssistantTalkData(
    @TransformFlag
    @SerializedName("introduction")
    val introduction: Interaction = Interaction(),
    @Transform
    @SerializedName("voice")
    val voices: List<Interaction> = emptyList(),
    @Transform
    @SerializedName("actions")
    val actions: Array<String> = emptyArray()
) : BaseSceneData()
