package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

/**
 * Both lists default to empty, so a default instance serializes two empty arrays.
 */
data class DanaAudioCardsSave(
    @SerializedName("completed")
    val completed: List<String> = ArrayList(),

    @SerializedName("discarded")
    val discarded: List<String> = ArrayList()
)
