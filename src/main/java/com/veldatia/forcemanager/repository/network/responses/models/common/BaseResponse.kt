/*
 * Gson model pairing a response id with the conversation it carries.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common

import com.google.gson.annotations.SerializedName

class BaseResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("conversation")
    val conversation: Conversation
)
