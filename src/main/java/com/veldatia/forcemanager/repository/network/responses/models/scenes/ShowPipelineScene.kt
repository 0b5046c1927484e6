/*
 * Models a pipeline scene: Gson reads the JSON "data" object into a ShowPipelineData, and the
 * constructor hands the on-time type string to the base class.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ShowPipelineScene(
    @SerializedName("data")
    @TransformFlag
    override val sceneData: ShowPipelineData
): StandardScene(ON_TIME_TYPE) {
    companion object {
        const val ON_TIME_TYPE = "showPipelineOnTime"
        const val EXPIRED_TYPE = "showPipelineExpired"

        /**
         * Holds both type strings, but only the on-time one is passed to the base constructor.
         */
        val SCENE_TYPES = listOf(ON_TIME_TYPE, EXPIRED_TYPE)
    }
}
