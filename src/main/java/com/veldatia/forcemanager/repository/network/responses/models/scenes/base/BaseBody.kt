/*
 * Holds the parts shared by scene bodies parsed from JSON: suggestions, action names and a linked
 * entity, each read from the key held in the companion.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes.base

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.BaseSuggestion
import com.veldatia.forcemanager.repository.network.responses.models.entities.LinkedEntity
import com.veldatia.forcemanager.repository.network.utils.literals.Transform

open class BaseBody (
    @SerializedName(KEY_SUGGESTIONS)
    @Transform
    val suggestions: List<BaseSuggestion> = emptyList(),
    @SerializedName(KEY_ACTIONS)
    @Transform
    val actions: Array<String>? = emptyArray(),
    @SerializedName(KEY_LINKED)
    val linked: LinkedEntity = LinkedEntity()
) {
    companion object {
        const val KEY_SUGGESTIONS = "suggestion"
        const val KEY_ACTIONS = "actions"
        const val KEY_LINKED = "linked"
    }
}
