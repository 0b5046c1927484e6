/*
 * Holds a modification date and an optional AuditUser, which Gson maps from the JSON keys "date"
 * and "user" and which is passed on as an Android Parcel or by Java serialization. writeToParcel
 * writes the date, then a 0/1 presence flag, then the user's own fields, and the private Parcel
 * constructor reads them back in that same order, so both must change together.
 */
package com.veldatia.forcemanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Información de auditoría: fecha de modificación y usuario modificador.
 */
data class AuditData(
    @SerializedName("date") var date: String = "",
    @SerializedName("user") var user: AuditUser? = null
) : Parcelable, Serializable {

    /**
     * A 0 flag yields a null user; any other value hands the parcel to AuditUser's creator, which
     * reads the user's fields from the current position.
     */
    private constructor(parcel: Parcel) : this(
        date = parcel.readString()!!,
        user = if (parcel.readInt() == 0) null else AuditUser.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        // The local copy allows the smart cast to non-null, which the mutable user property would
        // not allow.
        val u = user
        if (u == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            u.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AuditData> {
        override fun createFromParcel(parcel: Parcel): AuditData = AuditData(parcel)
        override fun newArray(size: Int): Array<AuditData?> = arrayOfNulls(size)
    }

    companion object {
        private const val serialVersionUID: Long = 7874984990798992984L

        @JvmField
        val CREATOR: Parcelable.Creator<AuditData> = Creator()
    }
}
