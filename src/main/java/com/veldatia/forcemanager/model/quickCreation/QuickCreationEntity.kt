/*
 * Gson model of a name and id pair; both default to empty strings rather than null.
 */
package com.veldatia.forcemanager.model.quickCreation

import com.google.gson.annotations.SerializedName

data class QuickCreationEntity(

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("id")
    val id: String? = ""

)
