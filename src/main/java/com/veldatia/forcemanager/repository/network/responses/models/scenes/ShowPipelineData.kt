/*
 * Scene data for the pipeline, storing a ShowPipelineBody under the JSON key body, unmarked by
 * TransformFlag.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardSceneData

class ShowPipelineData(body: ShowPipelineBody) : StandardSceneData() {

    @SerializedName("body")
    override val body = body
}
