/*
 * Wraps one calendar attendee's fields as a list row model that can be parcelled between screens
 * and sorted. A null address, phone or company reads back as an empty string. The row title falls
 * back from name to address, and the section header comes from the attendee type. Sorting groups
 * rows by type, then by status, then by title.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.view_model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.TwoLinesRowInterface
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.ui.strings.StringsManager

abstract class BaseAttendeeViewModel(
    private val mId: Long,
    private val mAttendeeType: Attendee.AttendeeType,
    private val mAddress: String?,
    private val mName: String?,
    private val mPhone: String?,
    private val mCompany: String?,
    private val mStatus: Attendee.AttendeeStatus
): TwoLinesRowInterface, Comparable<BaseAttendeeViewModel>, Parcelable {

    val id get() = mId
    val address get() = mAddress ?: ""
    val attendeeType get() = mAttendeeType
    val status get() = mStatus
    val phone get() = mPhone ?: ""
    val company get() = mCompany ?: ""

    /**
     * Resolves the header through the app context and yields an empty string when that context is
     * null. The inner return exits the getter directly. Headers for the user type pass
     * Settings.getUserImplementation as an extra string argument.
     */
    override val sectionTitle: String get() {
        return App.getAppContext()?.let { context: Context ->
            val keyString: Int = mAttendeeType.getHeaderLiteralKey()
            return if(mAttendeeType == Attendee.AttendeeType.ATTENDEE_TYPE_USER) {
                StringsManager.getString(context, keyString, Settings.getUserImplementation(context))
            } else {
                StringsManager.getString(context, keyString)
            }
        } ?: ""
    }

    /**
     * A null or empty name falls back to the address, then to an empty string. For example, name
     * "" with address "desk" gives "desk".
     */
    override val title: String get() =
        if (!mName.isNullOrEmpty())  mName
        else mAddress ?: ""

    override val lettersFromTitle: String get() = title.take(1) // First character, empty for an empty title

    /**
     * Writes the id, the type value, four nullable strings and the status value in this fixed
     * order. Whatever reads the parcel must read them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(mId)
        dest.writeInt(mAttendeeType.value)
        dest.writeString(mAddress)
        dest.writeString(mName)
        dest.writeString(mPhone)
        dest.writeString(mCompany)
        dest.writeInt(mStatus.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ties fall through to the next key. Two attendees with equal type and status are ordered by
     * title, using case-sensitive String.compareTo.
     */
    override fun compareTo(other: BaseAttendeeViewModel): Int {
        var comparissonResult = this.attendeeType.getDisplayOrder().compareTo(other.attendeeType.getDisplayOrder())

        if (comparissonResult == 0) {
            comparissonResult = this.status.getDisplayOrder().compareTo(other.status.getDisplayOrder())
        }

        if (comparissonResult == 0) {
            comparissonResult = this.title.compareTo(other.title) // Compare titles alphabetically
        }

        return comparissonResult
    }
}
