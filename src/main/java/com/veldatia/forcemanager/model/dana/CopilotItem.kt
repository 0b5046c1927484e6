package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

/**
 * Conversation item of a copilot request: who sends it, its kind and its content map.
 */
data class CopilotItem(
    @SerializedName("role")
    val role: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("content")
    val content: Map<String, Any?>? = null
)
