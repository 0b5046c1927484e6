/*
 * Holds the welcome scene's JSON fields: action strings, a text with its params, and dynamic
 * params, each defaulting to an empty array or string.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.Transform
import com.veldatia.forcemanager.repository.network.utils.literals.TransformBlend
import com.veldatia.forcemanager.repository.network.utils.literals.TransformDynamic

/**
 * Built with no arguments, it has empty text, so WelcomeScene.mustBeDrawn returns false for it.
 */
class WelcomeSceneData(
    @SerializedName("actions")
    @Transform
    val actions: Array<String> = arrayOf(),
    @SerializedName("text")
    @Transform
    val text: String = "",
    @SerializedName("textParams")
    @Transform
    @TransformBlend
    val textParams: Array<String> = arrayOf(),
    @SerializedName("dynamicParams")
    @TransformDynamic
    val dynamicParams: Array<String> = arrayOf()
) : BaseSceneData()
