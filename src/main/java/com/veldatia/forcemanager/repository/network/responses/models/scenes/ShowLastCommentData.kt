/*
 * Scene data for the last comment, storing a ShowLastCommentBody under the JSON key body without a
 * TransformFlag mark.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardSceneData

class ShowLastCommentData(body: ShowLastCommentBody) : StandardSceneData() {

    @SerializedName("body")
    override val body: ShowLastCommentBody = body


}
