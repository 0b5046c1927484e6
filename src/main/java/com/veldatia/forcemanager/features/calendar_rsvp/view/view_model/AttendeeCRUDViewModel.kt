/*
 * Attendee item used while creating or editing an event, adding optional event start and end times
 * to BaseAttendeeViewModel. Both times default to -1, meaning not set, and availability is offered
 * only for internal users once both are set. Parcelling writes the base fields first and then the
 * two times, and the Parcel constructor reads them back in that same order.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.view_model

import android.os.Parcel
import android.os.Parcelable
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.managers.SoapManager

class AttendeeCRUDViewModel(
    mId: Long,
    mAttendeeType: Attendee.AttendeeType,
    mAddress: String?,
    mName: String?,
    mPhone: String?,
    mCompany: String?,
    mStatus: Attendee.AttendeeStatus,
    mEventInitTime: Long = -1,
    mEventEndTime: Long = -1
): BaseAttendeeViewModel(mId, mAttendeeType, mAddress, mName, mPhone, mCompany, mStatus) {
    /**
     * Reads the base fields (id, type as int, four strings, status as int) and then the start and
     * end times, in the order writeToParcel writes them; changing either side alone shifts every
     * later value.
     */
    constructor(source: Parcel): this(
        source.readLong(),
        Attendee.AttendeeType.getAttendeeTypeFromInt(source.readInt()),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        Attendee.AttendeeStatus.getAttendeeStatusFromInt(source.readInt()),
        source.readLong(),
        source.readLong()
    )

    private var mEventInitTime: Long = mEventInitTime
    private var mEventEndTime: Long = mEventEndTime

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android's Parcelable mechanism looks
         * up on the class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BaseAttendeeViewModel> = object : Parcelable.Creator<BaseAttendeeViewModel> {
            override fun createFromParcel(source: Parcel): AttendeeCRUDViewModel = AttendeeCRUDViewModel(source)
            override fun newArray(size: Int): Array<BaseAttendeeViewModel?> = arrayOfNulls(size)
        }
    }

    override val logoUrl: String
        get() = SoapManager.getLogoPhotoURL(null, id.toString(), attendeeType.getEntityType())

    override val subtitle: String
        get() = "-"

    override val rightIcon: Int?
        get() = R.drawable.ic_close

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeLong(mEventInitTime)
        dest.writeLong(mEventEndTime)
    }

    fun setNewEventInitTime(newInitTime: Long) {
        mEventInitTime = newInitTime
    }

    fun getEventInitTime() = mEventInitTime

    fun setNewEventEndTime(time: Long) {
        mEventEndTime = time
    }

    fun getEventEndTime() = mEventEndTime

    /**
     * True only when both times differ from -1 and the type is ATTENDEE_TYPE_USER; for example, an
     * attendee created from the email screen keeps -1 times and gets false.
     */
    fun mustShowAvailability(): Boolean {
        return getEventInitTime() != -1L && getEventEndTime() != -1L && attendeeType == Attendee.AttendeeType.ATTENDEE_TYPE_USER
    }

}
