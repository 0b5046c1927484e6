package com.veldatia.forcemanager.repository.network.responses.models.common.suggestion

import com.google.gson.annotations.SerializedName

/**
 * isEmpty is a text comparison that tolerates a null count; "0" is empty but " 0" is not.
 */
open class SuggestionOpportunitiesData(
    @SerializedName("count")
    val count: String
) : SuggestionDataBase() {
    /** Return true if the count opportunities is empty. */
    fun isEmpty() = "0" == count

    companion object {
        const val TYPE = "opportunities"
    }
}
