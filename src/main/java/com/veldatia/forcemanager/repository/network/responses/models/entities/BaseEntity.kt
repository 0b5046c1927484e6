/*
 * Base for the entity models: it holds a name and two labels that Gson reads from the companion's
 * keys, each defaulting to an empty string, and it extends LinkedEntity.
 */
package com.veldatia.forcemanager.repository.network.responses.models.entities

import com.google.gson.annotations.SerializedName

open class BaseEntity(
    @SerializedName(KEY_ENTITY_NAME) val name: String = "",
    @SerializedName(KEY_FIRST_LABEL) val firstLabel: String = "",
    @SerializedName(KEY_SECOND_LABEL) val secondLabel: String = ""
) : LinkedEntity() {
    companion object {
        const val KEY_ENTITY_NAME = "name"
        const val KEY_FIRST_LABEL = "firstLabel"
        const val KEY_SECOND_LABEL = "secondLabel"
    }
}
