/*
 * Scene data holding a text string and an array of text parameters, both marked Transform and
 * mapped to the JSON keys text and textParams.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.Transform
import com.veldatia.forcemanager.repository.network.utils.literals.TransformBlend

/**
 * Open, so other scene data types can extend it.
 */
open class InteractionData(
    textParams: Array<String>,
    text: String
) : BaseSceneData() {

    @SerializedName("textParams")
    @Transform
    @TransformBlend
    val textParams = textParams

    @SerializedName("text")
    @Transform
    val text = text
}
