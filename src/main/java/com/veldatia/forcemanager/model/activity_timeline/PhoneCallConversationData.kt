/*
 * Holds the phone-call details of a timeline activity, read from JSON through the serialized names
 * and passed between Android components as a Parcelable. Through ConversationData it exposes the
 * type id, the call direction as subtype, a localized label picked by callType and a
 * related-entity text.
 */
package com.veldatia.forcemanager.model.activity_timeline

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.strings.StringsManager

data class PhoneCallConversationData(
    @SerializedName("PhoneCallActivityTypeSFM") var typeSFM: Int,
    @SerializedName("PhoneCallType") var callType: Int, // 0 = outgoing, 1 = incoming, 2 = missed
    @SerializedName("PhoneCallNumber") var phoneNumber: String,
    @SerializedName("PhoneCallAccountId") var accountId: Long,
    @SerializedName("PhoneCallAccount") var accountName: String,
    @SerializedName("PhoneCallContactId") var contactId: Long,
    @SerializedName("PhoneCallContact") var contactName: String,
    @SerializedName("PhoneCallUserId") var userId: Long,
    @SerializedName("PhoneCallUser") var userName: String,
) : Parcelable, ConversationData {

    override fun getActivityTypeSFMId(): Int = typeSFM

    override fun getActivitySubtype(): Int = callType

    /**
     * Picks the label from callType; any value outside 0 to 2 asks StringsManager for id -1.
     */
    override fun getActivityTypeSFMName(): String {
        return when (callType) {
            0 -> StringsManager.getString(R.string.key_label_callmade)
            1 -> StringsManager.getString(R.string.key_label_callreceived)
            2 -> StringsManager.getString(R.string.key_label_missed_call)
            else -> StringsManager.getString(-1)
        }
    }

    /**
     * With contact C and account A this gives "C <from label> A", and with account A only it gives
     * "A". An empty account name yields an empty string even when a contact name is set.
     */
    override fun getRelatedEntityName(): String {
        if (accountName.isNotEmpty()){
            return if (contactName.isNotEmpty()){
                "${contactName} ${StringsManager.getString(R.string.key_label_from)} ${accountName}"
            }else{
                accountName
            }
        }
        return ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the nine fields in constructor order, and createFromParcel reads them back in that
     * same sequence. Reordering or adding a field on one side only shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(typeSFM)
            writeInt(callType)
            writeString(phoneNumber)
            writeLong(accountId)
            writeString(accountName)
            writeLong(contactId)
            writeString(contactName)
            writeLong(userId)
            writeString(userName)
        }
    }

    companion object CREATOR : Parcelable.Creator<PhoneCallConversationData> {
        /**
         * Each readString()!! throws if a null string was read, because the constructor takes only
         * non-null strings.
         */
        override fun createFromParcel(parcel: Parcel): PhoneCallConversationData {
            with(parcel){
                return PhoneCallConversationData(
                    readInt(), readInt(), readString()!!, readLong(), readString()!!,
                    readLong(), readString()!!, readLong(), readString()!!)
            }
        }

        override fun newArray(size: Int): Array<PhoneCallConversationData?> {
            return arrayOfNulls(size)
        }
    }
}
