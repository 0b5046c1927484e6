/*
 * Suggestion whose data is a NotParsedSuggestionData, which adds no fields beyond its base class.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common.suggestion

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class NotParsedSuggestion(
    @SerializedName("data")
    @TransformFlag
    override val data: NotParsedSuggestionData,
) : BaseSuggestion()
