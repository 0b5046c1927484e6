/*
 * Models one conversation participant parsed by Gson; as a Parcelable, the creator rebuilds it by
 * reading the id and two name strings in the order writeToParcel writes them.
 */
package com.veldatia.forcemanager.model.activity_timeline

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConversationParticipant(
        @SerializedName("UserId") var id: Long,
        @SerializedName("Name") var name: String = "",
        @SerializedName("Surname") var surname: String = "") : Parcelable {

    /**
     * Joins with one space, so an empty surname leaves a trailing space, e.g. "Ana ".
     */
    val fullName get() = "$name $surname"

    companion object CREATOR : Parcelable.Creator<ConversationParticipant> {

        override fun createFromParcel(parcel: Parcel) = ConversationParticipant(
                parcel.readLong(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<ConversationParticipant>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(surname)
    }

    override fun describeContents() = 0
}
