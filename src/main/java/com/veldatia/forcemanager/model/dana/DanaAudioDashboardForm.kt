/*
 * Holds the form part of a dashboard card, mapped to JSON by Gson.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

/**
 * Suggestion entries are untyped maps, and every field may stay null.
 */
data class DanaAudioDashboardForm(
    @SerializedName("entity")       var entity: String? = null,
    @SerializedName("form")         var form: DanaAudioForm? = null,
    @SerializedName("suggestion")   var suggestion: List<Map<String, Any>>? = null,
    @SerializedName("uuid")         var uuid: String? = null
)
