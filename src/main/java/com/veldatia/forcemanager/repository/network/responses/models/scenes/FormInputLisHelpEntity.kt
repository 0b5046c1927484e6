/*
 * Help content for a form input list: a title read from KEY_TITLE and example strings read from
 * KEY_EXAMPLES.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.utils.literals.Transform

/**
 * All parameters are defaulted, so Kotlin adds a no-argument constructor, and absent keys stay
 * empty.
 */
class FormInputLisHelpEntity(
    @SerializedName(KEY_EXAMPLES)
    @Transform
    val examples: Array<String> = arrayOf(),
    @SerializedName(KEY_TITLE)
    @Transform
    val title: String = ""
) {
    companion object {
        const val KEY_TITLE: String = "title"
        const val KEY_EXAMPLES: String = "examples"
    }
}
