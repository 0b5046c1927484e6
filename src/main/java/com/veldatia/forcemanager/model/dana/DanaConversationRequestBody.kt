/*
 * Gson request body with the same defaults as the analyzer body, but entityId is a Long and
 * conversationId as well as message can be reassigned after construction, so one body can carry an
 * id learned later in a conversation.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

data class DanaConversationRequestBody(
    @SerializedName("stream")
    val stream: Boolean? = true,
    @SerializedName("idPrompt")
    val idPrompt: Int? = 0,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("temperature")
    val temperature: Double? = 0.2,
    @SerializedName("maxTokens")
    val maxTokens: Int? = 100,
    @SerializedName("entityId")
    val entityId: Long? = null,
    @SerializedName("entity")
    val entity: String? = null,
    @SerializedName("conversationId")
    var conversationId: String? = null,
    @SerializedName("message")
    var message: String? = null,
)
