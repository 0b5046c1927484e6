/*
 * Carries the id, name and source type of the user behind a change, mapped from JSON by Gson and
 * passed as a Parcel or by Java serialization. Fields go into the parcel as a long id, then name,
 * then sourceType. The constructor and writeToParcel must keep this order, because AuditData nests
 * these fields inside its own parcel.
 */
package com.veldatia.forcemanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Usuario de auditoría.
 */
data class AuditUser(
    @SerializedName("id") var id: Long = -1,
    @SerializedName("name") var name: String = "",
    @SerializedName("sourceType") var sourceType: String = ""
) : Parcelable, Serializable {

    /**
     * readString()!! throws on a null string, but writeToParcel only ever writes the non-null name
     * and sourceType.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        name = parcel.readString()!!,
        sourceType = parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(sourceType)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AuditUser> {
        override fun createFromParcel(parcel: Parcel): AuditUser = AuditUser(parcel)
        override fun newArray(size: Int): Array<AuditUser?> = arrayOfNulls(size)
    }

    companion object {
        private const val serialVersionUID: Long = -1717512994780950531L

        @JvmField
        val CREATOR: Parcelable.Creator<AuditUser> = Creator()
    }
}
