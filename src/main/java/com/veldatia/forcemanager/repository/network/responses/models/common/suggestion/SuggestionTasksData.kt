package com.veldatia.forcemanager.repository.network.responses.models.common.suggestion

import com.google.gson.annotations.SerializedName

/**
 * The count is never parsed, so only the literal "0" makes isEmpty true.
 */
open class SuggestionTasksData(
    @SerializedName("count")
    val count: String
) : SuggestionDataBase() {
    /** Return true if the count tasks is empty. */
    fun isEmpty() = "0" == count

    companion object {
        const val TYPE = "tasks"
    }
}
