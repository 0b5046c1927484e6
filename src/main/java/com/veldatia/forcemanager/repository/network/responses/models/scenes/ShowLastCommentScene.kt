/*
 * Scene wrapper for the last comment, with ShowLastCommentData mapped to the JSON key data and
 * marked TransformFlag.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ShowLastCommentScene(sceneData: ShowLastCommentData) : StandardScene(SCENE_TYPE) {

    companion object {
        const val SCENE_TYPE = "showLastComment"
    }

    /**
     * The declared type lets callers reach body.entity as an ActivityEntity without casting.
     */
    @SerializedName("data") @TransformFlag
    override val sceneData: ShowLastCommentData = sceneData
}
