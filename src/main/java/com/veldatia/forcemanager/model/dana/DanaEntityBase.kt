/*
 * Id-and-description pair that DanaAudioRequestForm uses for all of its entity references.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

data class DanaEntityBase(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("description")
    var description: String? = null
)
