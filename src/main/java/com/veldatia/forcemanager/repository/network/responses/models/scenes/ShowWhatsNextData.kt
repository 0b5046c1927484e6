/*
 * Gson reads the JSON "body" object into a ShowWhatsNextBody, which overrides the body property of
 * StandardSceneData.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardSceneData

class ShowWhatsNextData(
    @SerializedName("body")
    override val body: ShowWhatsNextBody
): StandardSceneData()
