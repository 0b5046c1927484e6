/*
 * Carries the custom-activity fields of a timeline conversation, mapped from JSON keys by Gson,
 * and exposes them through the ConversationData getters. As a Parcelable, the creator rebuilds an
 * instance by reading two ints, then a string, then four long-and-string pairs, the order
 * writeToParcel writes them.
 */
package com.veldatia.forcemanager.model.activity_timeline

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.strings.StringsManager

data class CustomActivityConversationData(
        @SerializedName("CustomActivityTypeSFM") var typeSFM: Int,
        @SerializedName("CustomActivityTypeId") var activityTypeId: Int,
        @SerializedName("CustomActivityType") var activityTypeName: String,
        @SerializedName("CustomActivityAccountId") var accountId: Long,
        @SerializedName("CustomActivityAccount") var accountName: String,
        @SerializedName("CustomActivityContactId") var contactId: Long,
        @SerializedName("CustomActivityContact") var contactName: String,
        @SerializedName("CustomActivityUserId") var userId: Long,
        @SerializedName("CustomActivityUser") var userName: String,
        @SerializedName("CustomActivityOpportunityId") var opportunityId: Long,
        @SerializedName("CustomActivityOpportunity") var opportunityName: String) : ConversationData, Parcelable {

    companion object CREATOR : Parcelable.Creator<CustomActivityConversationData> {
        /**
         * Reads must mirror writeToParcel exactly; moving one read shifts every later value into
         * the wrong constructor parameter.
         */
        override fun createFromParcel(parcel: Parcel) = CustomActivityConversationData(
                parcel.readInt(), parcel.readInt(), parcel.readString(),
                parcel.readLong(), parcel.readString(),
                parcel.readLong(), parcel.readString(),
                parcel.readLong(), parcel.readString(),
                parcel.readLong(), parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<CustomActivityConversationData>(size)
    }

    override fun getActivityTypeSFMId() = typeSFM

    /**
     * The subtype reported to callers is the custom activity type id, while the SFM id comes from
     * typeSFM.
     */
    override fun getActivitySubtype() = activityTypeId

    override fun getActivityTypeSFMName() = activityTypeName

    /**
     * Picks the label by which names are non-empty. With account "Acme" and contact "Ana", it
     * gives "Ana <from label> Acme". With only an account, it gives the account name. With no
     * account, it gives the opportunity name, even if a contact is set.
     */
    override fun getRelatedEntityName(): String {
        return if (accountName.isNotEmpty()) {
            if (contactName.isNotEmpty()) {
                "$contactName ${StringsManager.getString(R.string.key_label_from)} $accountName"
            } else {
                accountName
            }
        } else {
            opportunityName
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(typeSFM)
        parcel.writeInt(activityTypeId)
        parcel.writeString(activityTypeName)
        parcel.writeLong(accountId)
        parcel.writeString(accountName)
        parcel.writeLong(contactId)
        parcel.writeString(contactName)
        parcel.writeLong(userId)
        parcel.writeString(userName)
        parcel.writeLong(opportunityId)
        parcel.writeString(opportunityName)
    }

    override fun describeContents() = 0
}
