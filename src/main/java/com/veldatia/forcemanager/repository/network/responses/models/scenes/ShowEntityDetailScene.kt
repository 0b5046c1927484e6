/*
 * Scene wrapper for showing one entity's detail, with its ShowEntityDetailSceneData payload mapped
 * to the JSON key data.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ShowEntityDetailScene(sceneData: ShowEntityDetailSceneData) : StandardScene(SCENE_TYPE) {

    companion object {
        const val SCENE_TYPE = "ShowEntityDetail"
    }

    /**
     * Its concrete type lets callers reach entity without a cast.
     */
    @SerializedName("data") @TransformFlag
    override val sceneData = sceneData
}
