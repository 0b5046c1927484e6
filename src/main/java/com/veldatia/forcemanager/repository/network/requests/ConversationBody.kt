/*
 * Gson request body for one conversation turn; context has no SerializedName, so Gson writes it
 * under its field name.
 */
package com.veldatia.forcemanager.repository.network.requests

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class  ConversationBody(
        @SerializedName("text") val text : String,
        private val context : JsonObject?,
        @SerializedName("id") var id: String,
        @SerializedName("language") val language : String,
        @SerializedName("device") val device: Device
)
