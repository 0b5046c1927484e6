/*
 * Mutable Gson-mapped pair of id and content; both stay null when absent.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

data class DanaAnalyzerResponseBody(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("content")
    var content: String? = null
)
