/*
 * Carries an activity's type, account, contact, user and opportunity ids and names, filled from
 * JSON through Gson's serialized names, and exposes some of them through the ConversationData
 * getters. It is Parcelable: writeToParcel writes the eleven fields in constructor order and
 * Creator reads them back in that same order, so the two lists must change together.
 */
package com.veldatia.forcemanager.model.activity_timeline

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.strings.StringsManager

data class ActivityConversationData (
    @SerializedName("ActivityTypeSFM")
    var typeSFM : Int,

    @SerializedName("ActivityTypeId")
    var activityTypeId : Int,

    @SerializedName("ActivityType")
    var activityTypeName : String,

    @SerializedName("ActivityAccountId")
    var accountId : Long,

    @SerializedName("ActivityAccount")
    var accountName : String,

    @SerializedName("ActivityContactId")
    var contactId : Long,

    @SerializedName("ActivityContact")
    var contactName : String,

    @SerializedName("ActivityUserId")
    var userId : Long,

    @SerializedName("ActivityUser")
    var userName : String,

    @SerializedName("ActivityOpportunityId")
    var opportunityId: Long,

    @SerializedName("ActivityOpportunity")
    var opportunityName : String

) : Parcelable, ConversationData{

    override fun getActivityTypeSFMId(): Int {
        return typeSFM
    }

    override fun getActivitySubtype(): Int {
        return activityTypeId
    }

    override fun getActivityTypeSFMName(): String {
        return activityTypeName
    }

    /**
     * Builds a display label from the names: when both contact and account are non-empty it gives
     * contact, the localized "from" label, then account; when only the account is non-empty it
     * gives the account alone; and whenever the account is empty it gives the opportunity name,
     * even if a contact is set. For example, contact X with account Y gives "X <from> Y".
     */
    override fun getRelatedEntityName(): String{
        return if (accountName.isNotEmpty())
            if(contactName.isNotEmpty())
                contactName + " ${StringsManager.getString(R.string.key_label_from)} " + accountName
            else
                accountName
        else opportunityName
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the parcel layout, and createFromParcel depends on it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(typeSFM)
        dest.writeInt(activityTypeId)
        dest.writeString(activityTypeName)
        dest.writeLong(accountId)
        dest.writeString(accountName)
        dest.writeLong(contactId)
        dest.writeString(contactName)
        dest.writeLong(userId)
        dest.writeString(userName)
        dest.writeLong(opportunityId)
        dest.writeString(opportunityName)
    }

    class Creator : Parcelable.Creator<ActivityConversationData> {
        override fun createFromParcel(parcel: Parcel): ActivityConversationData {
            // Reads the fields in writeToParcel's order; each !! throws NullPointerException if
            // the parcel holds a null string.
            return ActivityConversationData(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ActivityConversationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityConversationData> = Creator()
    }
}
