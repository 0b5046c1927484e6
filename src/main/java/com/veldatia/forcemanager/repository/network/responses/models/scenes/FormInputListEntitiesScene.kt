/*
 * Models the form input list scene, whose "data" payload uses the same BaseListSceneData type as
 * EntityListScene.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseListSceneData
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class FormInputListEntitiesScene(
    @TransformFlag
    @SerializedName("data")
    override val sceneData: BaseListSceneData
) : StandardScene("formInputListEntities") {
    companion object {
        /**
         * Kept equal to the type string passed to StandardScene.
         */
        const val SCENE_TYPE: String = "formInputListEntities"
    }
}
