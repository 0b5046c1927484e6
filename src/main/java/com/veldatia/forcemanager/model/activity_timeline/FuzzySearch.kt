/*
 * Holds one fuzzy-search result about a recipient: an id, matching text, name, email, account,
 * recipient type, six extra info strings and six extra info id strings, with Gson field names
 * mapped through SerializedName. The companion object is a custom Parceler, so Parcelize uses its
 * create and write instead of generating its own, and these two must handle the same fields in the
 * same order. The class is also Serializable, and toEmailRelatedEntity turns a result into an
 * EmailRelatedEntity holding only the id and email.
 */
package com.veldatia.forcemanager.model.activity_timeline

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.client.rest.EmailRelatedEntity
import java.io.Serializable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class FuzzySearch(
    @SerializedName(value = "Id")
    var id: Long,
    @SerializedName(value = "MatchingInfo")
    var matchingInfo: String = "",
    @SerializedName(value = "Name")
    var recipientName: String? = null,
    @SerializedName(value = "Email")
    var recipientEmail: String? = null,
    @SerializedName(value = "AccountId")
    var recipientAccountId: Int? = -1,
    @SerializedName(value = "Account")
    var recipientAccount: String? = null,
    @SerializedName(value = "RecipientType")
    var recipientType: Int? = -1,
    @SerializedName(value = "ExtraInfo")
    var extraInfo: String? = null,
    @SerializedName(value = "ExtraInfo2")
    var extraInfo2: String? = null,
    @SerializedName(value = "ExtraInfo3")
    var extraInfo3: String? = null,
    @SerializedName(value = "ExtraInfo4")
    var extraInfo4: String? = null,
    @SerializedName(value = "ExtraInfo5")
    var extraInfo5: String? = null,
    @SerializedName(value = "ExtraInfo6")
    var extraInfo6: String? = null,
    @SerializedName(value = "ExtraInfoId")
    var extraInfoId: String? = null,
    @SerializedName(value = "ExtraInfoId2")
    var extraInfoId2: String? = null,
    @SerializedName(value = "ExtraInfoId3")
    var extraInfoId3: String? = null,
    @SerializedName(value = "ExtraInfoId4")
    var extraInfoId4: String? = null,
    @SerializedName(value = "ExtraInfoId5")
    var extraInfoId5: String? = null,
    @SerializedName(value = "ExtraInfoId6")
    var extraInfoId6: String? = null
): Parcelable, Serializable {

    /*
     * Segundo constructor para crear un FuzzySearch con params minimos */
    constructor(entityId: Long, email:String, type:Int): this(entityId) {
        this.recipientEmail = email
        this.recipientType = type
    }

    // The parcel layout is one long, sixteen strings and two ints, written in the order the fields
    // are declared.
    companion object : Parceler<FuzzySearch>{

        const val ACTIVITIES_TIMELINE_SERVICE = "activitiestimeline"
        const val USERS_ENTITY = "usuarios"
        const val EMAILS_ENTITY = "recipients"

        /**
         * Builds the object through the one-argument constructor, then fills each field by reading
         * in exactly the order write emits them. Any change to one side must be mirrored in the
         * other, or later fields are read from the wrong slots.
         */
        override fun create(parcel: Parcel): FuzzySearch {
            val recipient = FuzzySearch(parcel.readLong())
            // matchingInfo is non-null, so a null string read from the parcel becomes an empty
            // string.
            recipient.matchingInfo = parcel.readString() ?: ""
            recipient.recipientName = parcel.readString()
            recipient.recipientEmail = parcel.readString()
            // readInt cannot return null, so a null account id that was written as -1 comes back
            // as -1, not null. The same holds for recipientType.
            recipient.recipientAccountId = parcel.readInt()
            recipient.recipientAccount = parcel.readString()
            recipient.recipientType= parcel.readInt()
            recipient.extraInfo = parcel.readString()
            recipient.extraInfo2= parcel.readString()
            recipient.extraInfo3 = parcel.readString()
            recipient.extraInfo4 = parcel.readString()
            recipient.extraInfo5 = parcel.readString()
            recipient.extraInfo6 = parcel.readString()
            recipient.extraInfoId= parcel.readString()
            recipient.extraInfoId2= parcel.readString()
            recipient.extraInfoId3 = parcel.readString()
            recipient.extraInfoId4 = parcel.readString()
            recipient.extraInfoId5 = parcel.readString()
            recipient.extraInfoId6 = parcel.readString()
            return recipient
        }

        override fun FuzzySearch.write(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(matchingInfo)
            parcel.writeString(recipientName)
            parcel.writeString(recipientEmail)
            // Parcel.writeInt takes a non-null Int, so a null value is stored as -1.
            parcel.writeInt(recipientAccountId ?: -1)
            parcel.writeString(recipientAccount)
            parcel.writeInt(recipientType ?: -1)
            parcel.writeString(extraInfo)
            parcel.writeString(extraInfo2)
            parcel.writeString(extraInfo3)
            parcel.writeString(extraInfo4)
            parcel.writeString(extraInfo5)
            parcel.writeString(extraInfo6)
            parcel.writeString(extraInfoId)
            parcel.writeString(extraInfoId2)
            parcel.writeString(extraInfoId3)
            parcel.writeString(extraInfoId4)
            parcel.writeString(extraInfoId5)
            parcel.writeString(extraInfoId6)
        }
    }

    /*
     * Funcion para traducir esta entidad FuzzySearch a una entidad EmailRelatedEntity*/
    fun toEmailRelatedEntity(): EmailRelatedEntity{
        // A missing email is passed as an empty string, and every other field is dropped.
        return EmailRelatedEntity(id, recipientEmail ?: "")
    }

}
