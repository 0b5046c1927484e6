/*
 * Holds a contacting value and a field name as two strings, and implements Parcelable so Android
 * can pass it between components. writeToParcel and the Parcel constructor must keep the same
 * field order, and CREATOR rebuilds instances through that constructor.
 */
package com.veldatia.forcemanager.model

import android.os.Parcel
import android.os.Parcelable

data class ContactingField(val mContacting: String = "", val mField: String = "") :
    Parcelable {
    /**
     * Reads the strings back in the order writeToParcel wrote them, mContacting first and then
     * mField.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mContacting)
        parcel.writeString(mField)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactingField> {
        override fun createFromParcel(parcel: Parcel): ContactingField {
            return ContactingField(
                parcel
            )
        }

        override fun newArray(size: Int): Array<ContactingField?> {
            return arrayOfNulls(size)
        }
    }
}
