/*
 * Holds one timeline participant, mapped from JSON by Gson key names and passable as a Parcelable.
 */
package com.veldatia.forcemanager.model.activity_timeline

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The mentioned flag is read from the JSON key mencioned.
 */
@Parcelize
data class TimelineParticipant (
    @SerializedName("id") var id: Long,
    @SerializedName("name") var name: String = "",
    @SerializedName("owner") var owner: Boolean = false,
    @SerializedName("mencioned") val mentioned: Boolean = false,
)  : Parcelable
