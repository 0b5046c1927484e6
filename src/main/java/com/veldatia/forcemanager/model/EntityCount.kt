/*
 * Carries one operation result record that Gson fills from JSON keys named in @SerializedName, and
 * that Android can pass between components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back by position in that same order, so the
 * two must always be changed together. Nullable Int fields travel as a presence flag followed by
 * the value. hashCode is written by hand over the same fields the data class compares.
 */
package com.veldatia.forcemanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EntityCount
    (
        @SerializedName("Id")
        var id: String,
        @SerializedName("Operation")
        var operation: String = "",
        @SerializedName("Position")
        var position: String? = null,
        @SerializedName("State")
        var state: String? = null,
        @SerializedName("Message")
        var message: String? = null,
        @SerializedName("ConnexionResult")
        var connexionResult: String? = null,
        @SerializedName("Result")
        var Result: Int? = null,
        @SerializedName("ErrorDetail")
        var errorDetail: String? = null,
        @SerializedName("EOF")
        var eof: Int? = null,
        @SerializedName("TotalRows")
        var totalRows: Int? = null,
        @SerializedName("ExtraInfoId3")
        var extraInfoId3: String? = null,
        @SerializedName("ExtraInfoId4")
        var extraInfoId4: String? = null,
        @SerializedName("ExtraInfoId5")
        var extraInfoId5: String? = null,
        @SerializedName("ExtraInfoId6")
        var extraInfoId6: String? = null
) : Parcelable {

    // Parcel stores no field names, so this sequence must match the argument order in
    // createFromParcel exactly; a swapped or added field shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(operation)
        parcel.writeString(position)
        parcel.writeString(state)
        parcel.writeString(message)
        parcel.writeString(connexionResult)
        // Nullable ints are written as a presence flag followed by the value
        if (Result == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(Result!!)
        }
        // errorDetail sits between Result and eof here because that is where createFromParcel
        // expects it.
        parcel.writeString(errorDetail)
        if (eof == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(eof!!)
        }
        if (totalRows == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(totalRows!!)
        }
        parcel.writeString(extraInfoId3)
        parcel.writeString(extraInfoId4)
        parcel.writeString(extraInfoId5)
        parcel.writeString(extraInfoId6)
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // Folds each field with the usual multiply-by-31 step; String fields add their hashCode and
    // Int fields add their value, with null adding 0. So a Result of null and a Result of 0 add
    // the same amount.
    override fun hashCode(): Int {
        var result1 = id.hashCode()
        result1 = 31 * result1 + operation.hashCode()
        result1 = 31 * result1 + (position?.hashCode() ?: 0)
        result1 = 31 * result1 + (state?.hashCode() ?: 0)
        result1 = 31 * result1 + (message?.hashCode() ?: 0)
        result1 = 31 * result1 + (connexionResult?.hashCode() ?: 0)
        result1 = 31 * result1 + (Result ?: 0)
        result1 = 31 * result1 + (errorDetail?.hashCode() ?: 0)
        result1 = 31 * result1 + (eof ?: 0)
        result1 = 31 * result1 + (totalRows ?: 0)
        result1 = 31 * result1 + (extraInfoId3?.hashCode() ?: 0)
        result1 = 31 * result1 + (extraInfoId4?.hashCode() ?: 0)
        result1 = 31 * result1 + (extraInfoId5?.hashCode() ?: 0)
        result1 = 31 * result1 + (extraInfoId6?.hashCode() ?: 0)
        return result1
    }

    // Naming the companion CREATOR exposes the static CREATOR field that the Android Parcelable
    // framework looks up.
    companion object CREATOR : Parcelable.Creator<EntityCount> {
        override fun createFromParcel(parcel: Parcel): EntityCount {
            // id and operation are read with !!, so a null in either slot throws
            // NullPointerException. For each nullable Int, a 0 flag means null and the value is
            // not read. A Result of 5 reads as 1 then 5, and a null Result reads only 0, so the
            // next read is errorDetail.
            return EntityCount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<EntityCount?> {
            return arrayOfNulls(size)
        }
    }
}
