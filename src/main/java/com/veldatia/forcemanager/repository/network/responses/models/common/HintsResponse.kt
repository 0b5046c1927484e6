/*
 * Wraps a list of hint strings; hints is null when the JSON omits them.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common

import com.google.gson.annotations.SerializedName

data class HintsResponse(
    @SerializedName("hints")
    val hints: List<String>? = null
)
