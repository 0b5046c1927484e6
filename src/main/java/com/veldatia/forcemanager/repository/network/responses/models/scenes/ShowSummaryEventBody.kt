/*
 * Body of a summary-event scene: Gson fills entities from the JSON "entities" array, reading each
 * element as an EventSummary.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.EventSummary
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBody

class ShowSummaryEventBody(
    @SerializedName("entities")
    val entities: List<EventSummary>
): BaseBody()
