/*
 * Outer layer of the summary-event chain: the JSON "data" object becomes a ShowSummaryEventData,
 * whose body holds the EventSummary list, and the constructor passes "showSummaryEvent" as the
 * scene type.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ShowSummaryEventScene (
    @SerializedName("data")
    @TransformFlag
    override val sceneData: ShowSummaryEventData
): StandardScene(SCENE_TYPE) {
    companion object {
        const val SCENE_TYPE = "showSummaryEvent"
    }
}
