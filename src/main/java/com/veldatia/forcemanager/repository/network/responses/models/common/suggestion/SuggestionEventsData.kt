package com.veldatia.forcemanager.repository.network.responses.models.common.suggestion

import com.google.gson.annotations.SerializedName

/**
 * isEmpty compares text, so only exactly "0" is empty and "00" is not.
 */
open class SuggestionEventsData(
    @SerializedName("count")
    val count: String
) : SuggestionDataBase() {
    /** Return true if the count events is empty. */
    fun isEmpty() = "0" == count

    companion object {
        const val TYPE = "events"
    }
}
