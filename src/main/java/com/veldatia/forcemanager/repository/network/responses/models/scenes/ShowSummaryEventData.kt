/*
 * Wraps the summary-event body: Gson reads the JSON "body" object into a ShowSummaryEventBody,
 * which overrides the body property of StandardSceneData.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ShowSummaryEventData(
    @SerializedName("body")
    @TransformFlag
    override val body: ShowSummaryEventBody
) : StandardSceneData()
