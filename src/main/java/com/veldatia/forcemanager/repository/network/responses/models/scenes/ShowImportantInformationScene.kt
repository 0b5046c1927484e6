/*
 * Scene wrapper for important information, mapping its detail scene data to the JSON key data and
 * passing showImportantInformation as its scene type.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ShowImportantInformationScene(sceneData: ShowImportantInformationDetailSceneData) : StandardScene(SCENE_TYPE) {

    companion object {

        const val SCENE_TYPE = "showImportantInformation"
    }

    /**
     * Its concrete type gives callers the warning getter without a cast.
     */
    @SerializedName("data") @TransformFlag
    override val sceneData = sceneData
}
