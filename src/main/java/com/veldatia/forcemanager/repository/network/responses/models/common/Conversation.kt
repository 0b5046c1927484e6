/*
 * Gson model of a conversation: context stays an unparsed JsonObject, and the scene list is read
 * from the "displayingDevice" key rather than a "scenes" key.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene

class Conversation(
    @SerializedName("context")
    val context: JsonObject,
    @Expose
    @SerializedName("displayingDevice")
    val scenes: List<BaseScene>
)
