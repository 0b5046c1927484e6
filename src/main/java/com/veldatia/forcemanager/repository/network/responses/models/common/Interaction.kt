/*
 * Gson model of a text plus two string-array parameter lists, each field tagged with the
 * Transform, TransformBlend or TransformDynamic annotations.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.utils.literals.Transform
import com.veldatia.forcemanager.repository.network.utils.literals.TransformBlend
import com.veldatia.forcemanager.repository.network.utils.literals.TransformDynamic

/**
 * Every parameter has a default, so Interaction() gives empty text and empty arrays, as
 * BaseSuggestion relies on for its introduction.
 */
open class Interaction(
    @SerializedName(KEY_TEXT)
    @Transform
    val text: String = "",

    @SerializedName(KEY_PARAMS)
    @Transform
    @TransformBlend
    val textParams: Array<String> = emptyArray(),

    @SerializedName(KEY_DYNAMIC_PARAMS)
    @TransformDynamic
    val dynamicParams: Array<String> = emptyArray(),
) {
    /**
     * These constants name the JSON keys in the annotations above, so changing one changes which
     * key is read from the response.
     */
    companion object {
        const val KEY_TEXT = "text"
        const val KEY_PARAMS = "textParams"
        const val KEY_DYNAMIC_PARAMS = "dynamicParams"
    }
}
