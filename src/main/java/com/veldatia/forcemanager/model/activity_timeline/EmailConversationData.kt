/*
 * Holds one email activity for the timeline, filled from JSON through the Gson field names and
 * passed between Android components as a Parcelable. The ConversationData methods give its type
 * id, sent or received subtype and display labels, looking text up through StringsManager.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order and types, or each
 * later field is read from the wrong slot.
 */
package com.veldatia.forcemanager.model.activity_timeline

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.strings.StringsManager

/**
 * Constructor defaults are -1 for every id and an empty string for every text field; only the
 * account, contact and opportunity names may hold null.
 */
data class EmailConversationData(
    @SerializedName("EmailActivityTypeSFM")
    var typeSFM: Int, @SerializedName("EmailType")
    var emailType: Int, @SerializedName("EmailAddress")
    var emailAddress: String = "", @SerializedName("EmailAccountId")
    var accountId: Long = -1, @SerializedName("EmailAccount")
    var accountName: String? = "", @SerializedName("EmailContactId")
    var contactId: Long = -1, @SerializedName("EmailContact")
    var contactName: String? = "", @SerializedName("EmailUserId")
    var userId: Long = -1, @SerializedName("EmailUser")
    var userName: String = "", @SerializedName("EmailSubject")
    var subject: String = "", @SerializedName("EmailOpportunityId")
    var opportunityId: Long = -1, @SerializedName("EmailOpportunity")
    var opportunityName: String? = ""
) : Parcelable, ConversationData {

    override fun getActivityTypeSFMId(): Int {
        return this.typeSFM
    }

    override fun getActivitySubtype(): Int {
        return this.emailType
    }

    override fun getActivityTypeSFMName(): String {
        return StringsManager.getString(
            when (this.emailType) {
                0 -> R.string.key_label_emailsent
                1 -> R.string.key_label_emailreceived
                else -> -1
            }
        )
    }

    /**
     * Picks the name by precedence: with no account name it returns the opportunity name, even if
     * a contact is set. With an account but no contact it returns the account name. With both it
     * joins them, so contact C and account A give "C <from label> A". A null result becomes "".
     */
    override fun getRelatedEntityName(): String {
        return (if (this.accountName.isNullOrEmpty()) {
            this.opportunityName
        } else if (this.contactName.isNullOrEmpty()) {
            this.accountName
        } else {
            this.contactName + " " + StringsManager.getString(R.string.key_label_from) + " " + this.accountName
        }) ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written in constructor order, and the nullable names go through writeString so
     * null survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(typeSFM)
        dest.writeInt(emailType)
        dest.writeString(emailAddress)
        dest.writeLong(accountId)
        dest.writeString(accountName)
        dest.writeLong(contactId)
        dest.writeString(contactName)
        dest.writeLong(userId)
        dest.writeString(userName)
        dest.writeString(subject)
        dest.writeLong(opportunityId)
        dest.writeString(opportunityName)
    }

    companion object CREATOR : Parcelable.Creator<EmailConversationData> {
        override fun createFromParcel(parcel: Parcel): EmailConversationData {
            // Read in the same order as writeToParcel
            return EmailConversationData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EmailConversationData?> {
            return arrayOfNulls(size)
        }
    }
}
