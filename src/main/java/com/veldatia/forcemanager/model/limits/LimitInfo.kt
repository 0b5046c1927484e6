/*
 * Gson model for one limit, described by its code, its labels and its type, and pairing its value
 * with limitUsed.
 */
package com.veldatia.forcemanager.model.limits

import com.google.gson.annotations.SerializedName

data class LimitInfo(
    @SerializedName("itemCode")
    val itemCode: String,
    @SerializedName("labelName")
    val labelName: String,
    @SerializedName("labelDescription")
    val labelDescription: String,
    @SerializedName("labelHelpText")
    val labelHelpText: String,
    @SerializedName("value")
    val value: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("limitUsed")
    val limitUsed: Int,)
