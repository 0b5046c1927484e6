/*
 * Holds account details as nullable fields that default to empty strings, with country defaulting
 * to -1; Gson reads both address lines from keys spelled adress.
 */
package com.veldatia.forcemanager.client.rest

import com.google.gson.annotations.SerializedName

data class AccountInfo (
    val name: String? = "",
    val vatNumber: String? = "",
    val phone: String? = "",
    @SerializedName("adressLine1") val addressLine1: String? = "",
    @SerializedName("adressLine2") val addressLine2: String? = "",
    val town: String? = "",
    val region: String? = "",
    val country: Int? = -1,
    val companyImage: String? = ""
)
