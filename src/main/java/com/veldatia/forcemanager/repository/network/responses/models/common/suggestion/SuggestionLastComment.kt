/*
 * Suggestion carrying SuggestionLastCommentData; unlike its siblings, its data has no
 * TransformFlag annotation.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common.suggestion

import com.google.gson.annotations.SerializedName

class SuggestionLastComment(
    @SerializedName("data")
    override val data: SuggestionLastCommentData,
) : BaseSuggestion()
