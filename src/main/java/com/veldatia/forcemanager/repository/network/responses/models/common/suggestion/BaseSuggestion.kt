/*
 * Base of the suggestion models: each subclass supplies its own typed data, while introduction,
 * type and voice interactions are shared and default to empty values.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common.suggestion

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.common.Interaction
import com.veldatia.forcemanager.repository.network.utils.literals.Transform
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

abstract class BaseSuggestion(
    @SerializedName("introduction")
    @TransformFlag
    val introduction: Interaction = Interaction(),

    @SerializedName(KEY_SUGGESTION_TYPE)
    val type: String = "",

    @SerializedName(KEY_VOICE)
    @Transform
    val voices: List<Interaction> = emptyList()
) {
    /**
     * Each subclass overrides this with its own SuggestionDataBase subtype, read from its "data"
     * key.
     */
    abstract val data: SuggestionDataBase

    companion object {
        const val KEY_SUGGESTION_TYPE = "type"
        const val KEY_VOICE = "voice"
    }
}
