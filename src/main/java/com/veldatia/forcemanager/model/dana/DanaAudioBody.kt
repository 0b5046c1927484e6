/*
 * Mutable Gson body preset to m4a audio, streaming, suggestions and UTC on, with an empty
 * conversation id; other fields start null.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so DanaAudioBody() builds a ready preset body.
 */
data class DanaAudioBody(

    @SerializedName("entity")
    var entity: String? = null,

    @SerializedName("audioFormat")
    var audioFormat: String? = "m4a",

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("stream")
    var stream: Boolean = true,

    @SerializedName("suggestions")
    var suggestions: Boolean? = true,

    @SerializedName("form")
    var form: DanaAudioForm? = null,

    @SerializedName("timeZone")
    var timeZone: String? = null,

    @SerializedName("conversationId")
    var conversationId: String = "",

    @SerializedName("useUTC")
    var useUTC: Boolean = true
)
