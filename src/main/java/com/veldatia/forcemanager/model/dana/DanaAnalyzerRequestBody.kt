/*
 * Gson request body: each property is sent under its own name, and Gson leaves out the null ones
 * by default. The defaults ask for streaming, prompt 0, temperature 0.2 and at most 100 tokens.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

data class DanaAnalyzerRequestBody(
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
    val entityId: String? = null,
    @SerializedName("entity")
    val entity: String? = null,
    @SerializedName("conversationId")
    val conversationId: String? = null,
    @SerializedName("message")
    var message: String? = null,
)
