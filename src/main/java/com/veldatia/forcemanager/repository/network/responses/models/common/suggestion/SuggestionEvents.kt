/*
 * Suggestion whose "data" holds a SuggestionEventsData, an events count kept as a string.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common.suggestion

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class SuggestionEvents(
    @SerializedName("data")
    @TransformFlag
    override val data: SuggestionEventsData,
) : BaseSuggestion()
