package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

/**
 * One event of a copilot request stream (session update, conversation item, response.create),
 * also used to read the session event the server answers with.
 */
data class CopilotModel(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("session")
    val session: CopilotSession? = null,

    @SerializedName("item")
    val item: CopilotItem? = null
)
