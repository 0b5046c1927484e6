/*
 * Gson request body that pairs free text and its language with the Dependencies references.
 */
package com.veldatia.forcemanager.model.quickCreation

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so callers must supply all three.
 */
data class QuickCreationRequestBody(

    @SerializedName("language")
    val language: String,

    @SerializedName("dependencies")
    val dependencies: Dependencies,

    @SerializedName("text")
    val text: String

)
