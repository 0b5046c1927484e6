/*
 * Holds one Gson-parsed event, mapping snake_case keys like event_id onto camelCase properties;
 * each defaults to null when its key is missing.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

data class CopilotResponse(
    @SerializedName("event_id")
    val id: String? = null,
    @SerializedName("response_id")
    val responseId: String? = null,
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("delta")
    val delta: String? = null,
    @SerializedName("artifact")
    val artifact: Map<String, Any?>? = null
)
