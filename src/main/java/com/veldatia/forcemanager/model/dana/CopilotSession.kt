/*
 * Gson-mapped session record: an id plus modalities and features string lists, each null when
 * absent.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

data class CopilotSession(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("modalities")
    val modalities: List<String>? = null,

    @SerializedName("features")
    val features: List<String>? = null
)
