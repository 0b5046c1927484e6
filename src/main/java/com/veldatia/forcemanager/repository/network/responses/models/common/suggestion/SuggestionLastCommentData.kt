/*
 * Data of the "lastComment" suggestion type: one string read from the "Gestiones_FechaGestion"
 * JSON key.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common.suggestion

import com.google.gson.annotations.SerializedName

open class SuggestionLastCommentData(
    @SerializedName("Gestiones_FechaGestion")
    val gestionesFechaGestion: String
) : SuggestionDataBase() {

    companion object {
        const val TYPE = "lastComment"
    }
}
