package com.veldatia.forcemanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Class that represents the audit data of a entity
 *
 * @property created The data of the user that create the entity
 * @property modified The data of the user that modifies the entity
 */
data class Audit(
    @SerializedName("created") var created: AuditData? = null,
    @SerializedName("modified") var modified: AuditData? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each AuditData is preceded by a 0/1 presence flag so that a null value survives the
        // parcel.
        if (created == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            created?.writeToParcel(dest, flags)
        }
        if (modified == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            modified?.writeToParcel(dest, flags)
        }
    }

    companion object {
        private const val serialVersionUID = 2291390554146041891L

        @JvmField
        val CREATOR: Parcelable.Creator<Audit> = Creator()
    }

    class Creator : Parcelable.Creator<Audit> {
        /**
         * Arguments are evaluated left to right, so each flag is read just before its own data:
         * created first, then modified, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = Audit(
            if (parcel.readInt() == 0) null else AuditData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AuditData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(i: Int) = arrayOfNulls<Audit>(i)
    }
}
