/*
 * Scene wrapper for a form input list whose payload Gson maps to the JSON key data.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

/**
 * The literal given to StandardScene equals SCENE_TYPE, so change both together.
 */
class FormInputListScene(sceneData: FormInputListSceneData) : StandardScene("formInputList") {

    companion object {
        const val SCENE_TYPE = "formInputList"
    }

    @SerializedName("data")
    @TransformFlag
    override val sceneData = sceneData
}
