/*
 * Maps a JSON opportunity record from Spanish keys to Kotlin fields through Gson. The value and
 * ratio stay strings, so any arithmetic must parse them first.
 */
package com.veldatia.forcemanager.repository.network.responses.models.entities

import com.google.gson.annotations.SerializedName

/**
 * Unlike Event, this class has no coordinates and does not implement MapsNavigable.
 */
data class Opportunity(
    @SerializedName("dblValor") val dblValue : String,
    @SerializedName("dtprevfechaventa") val date : String,
    @SerializedName("estado") val state : String,
    @SerializedName("expired") val isExpired : Boolean,
    @SerializedName("ratio") val ratio : String,
    @SerializedName("symbolCurrency") val symbolCurrency : String,
    @SerializedName("empresa_1") val company : String,
    @SerializedName("responsable") val owner : String
) : BaseEntity(){
    companion object{
        const val TYPE = "opportunities"
    }
}
