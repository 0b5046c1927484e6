/*
 * Holds the short form of an event as Gson reads it, with flags for check-in, expiry and a left
 * comment. The timeZone default applies only when the class is built in Kotlin.
 */
package com.veldatia.forcemanager.repository.network.responses.models.entities

import com.google.gson.annotations.SerializedName

data class EventSummary(
    @SerializedName("asunto") val subject : String,
    @SerializedName("checkInDone") val isCheckinDone : Boolean,
    @SerializedName("hFin") val timeEnd : String,
    @SerializedName("hIni") val timeStart : String,
    @SerializedName("isExpired") val isExpired : Boolean,
    @SerializedName("leftComment") val hasComment : Boolean,
    @SerializedName("name") val name : String,
    @SerializedName("timeZone") val timeZone : String = ""
)
