/*
 * Attendee item for the event detail screen, adding a free-text description to
 * BaseAttendeeViewModel. Its subtitle combines description and company depending on the attendee
 * type, and its right icon is the overflow icon. Parcelling appends the description after the base
 * fields, and the Parcel constructor reads it last, turning a null string into an empty one.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.view_model

import android.os.Parcel
import android.os.Parcelable
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.managers.SoapManager

class AttendeeDetailViewModel(
    mId: Long,
    mAttendeeType: Attendee.AttendeeType,
    mAddress: String?,
    mName: String?,
    mPhone: String?,
    mCompany: String?,
    mStatus: Attendee.AttendeeStatus,
    private val mAttendeeDescription: String = ""
): BaseAttendeeViewModel(mId, mAttendeeType, mAddress, mName, mPhone, mCompany, mStatus) {

    /**
     * The description is read after all base fields, matching writeToParcel; a null string becomes
     * "" so mAttendeeDescription is never null.
     */
    constructor(source: Parcel): this(
        source.readLong(),
        Attendee.AttendeeType.getAttendeeTypeFromInt(source.readInt()),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        Attendee.AttendeeStatus.getAttendeeStatusFromInt(source.readInt()),
        source.readString() ?: ""
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseAttendeeViewModel> = object : Parcelable.Creator<BaseAttendeeViewModel> {
            override fun createFromParcel(source: Parcel): AttendeeDetailViewModel = AttendeeDetailViewModel(source)
            override fun newArray(size: Int): Array<BaseAttendeeViewModel?> = arrayOfNulls(size)
        }
    }

    override val logoUrl: String
        get() = SoapManager.getLogoPhotoURL(null, id.toString(), attendeeType.getEntityType())

    override val subtitle: String
        get() {
            val hasDescription = mAttendeeDescription.isNotEmpty()
            val hasCompany = company.isNotEmpty()
            // The when has no else and is used as a value, so it must cover every AttendeeType; a
            // new type needs its own branch here.
            val subtitle = when(attendeeType) {
                // External users get an empty subtitle rather than the "-" placeholder the other
                // types use.
                Attendee.AttendeeType.ATTENDEE_TYPE_EXTERNAL_USER -> ""
                // For a contact with description "Buyer" and company "North" this gives "Buyer
                // (North)"; company alone gives "North", description alone gives "Buyer", and
                // neither gives "-".
                Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT -> {
                    if (hasCompany) {
                        if (hasDescription) "$mAttendeeDescription (${company})"
                        else company
                    }else {
                        (if (hasDescription) mAttendeeDescription else "-")
                    }
                }
                Attendee.AttendeeType.ATTENDEE_TYPE_USER -> (if (hasDescription) mAttendeeDescription else "-")
            }
            return subtitle
        }

    override val rightIcon: Int?
        get() = R.drawable.ic_more_vert

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The description is written last so it lines up with the final read in the Parcel
        // constructor.
        dest.writeString(mAttendeeDescription)
    }

}
