/*
 * Describes one dashboard card that Gson reads from or writes to JSON, with a
 * DanaAudioDashboardForm nested under form and a DanaAudioForm nested under params.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any property whose key is missing from the
 * JSON stays null.
 */
data class DanaAudioDashboardCard(
    @SerializedName("text")             var text: String? = null,
    @SerializedName("summarize")        var summarize: String? = null,
    @SerializedName("conversationId")   var conversationId: String? = null,
    @SerializedName("state")            var state: String? = null,
    @SerializedName("form")             var form: DanaAudioDashboardForm? = null,
    @SerializedName("date")             var date: String? = null,
    @SerializedName("userId")           var userId: Int? = null,
    @SerializedName("params")           var params: DanaAudioForm? = null,
    @SerializedName("pending")          var pending: List<String>? = null
)
