/*
 * Base data for standard scenes: an introduction interaction, a list of voice interactions, action
 * names and an abstract body. Each subclass types that body and maps it to the KEY_BODY key, as
 * BaseListSceneData does.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes.base

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.common.Interaction
import com.veldatia.forcemanager.repository.network.utils.literals.Transform
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

abstract class StandardSceneData(
    @SerializedName(KEY_INTRODUCTION)
    @TransformFlag
    val introduction: Interaction = Interaction(),
    @SerializedName(KEY_VOICES)
    @Transform
    val voices: List<Interaction> = emptyList(),
    @SerializedName("actions")
    @Transform
    val actions: Array<String> = arrayOf()
)
    : BaseSceneData() {
    abstract val body: BaseBody

    companion object {
        const val KEY_INTRODUCTION = "introduction"
        /**
         * The JSON key is the singular "voice" although the property is a list.
         */
        const val KEY_VOICES = "voice"
        const val KEY_BODY = "body"
    }
}
