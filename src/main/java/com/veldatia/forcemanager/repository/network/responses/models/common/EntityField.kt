/*
 * Gson model of one named field and its value, read from the "field" and "value" keys.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common

import com.google.gson.annotations.SerializedName

class EntityField(
    @SerializedName("field")
    val fieldName: String,

    @SerializedName("value")
    val fieldValue: String
)
