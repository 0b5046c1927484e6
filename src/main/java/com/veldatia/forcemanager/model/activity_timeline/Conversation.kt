/*
 * Holds one conversation entry as mapped from JSON by Gson through the SerializedName keys, and
 * carries it between Android components by a hand-written Parcelable form. writeToParcel and the
 * CREATOR companion must handle the fields in exactly the same order, with a participant count
 * before the participant list and a 0/1 presence flag before each of the five optional data
 * blocks. getConversationData picks the first non-null block in a fixed order and hands it back as
 * the shared ConversationData interface. Most IModel members return fixed values or ignore their
 * argument, so the conversation acts as a read-only entry that is never sent back to the server.
 */
package com.veldatia.forcemanager.model.activity_timeline

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.model.Stat
import com.veldatia.forcemanager.model.interfaces.IModel

import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

/**
 * A conversation entity.
 * @property idConversation Id of the conversation
 * @property message Comment written by user in this conversation
 * @property relatedEntityId Id of the related entity in the conversation (activity, opportunity...)
 * @property relatedEntityType Entity type in the conversation (activity, opportunity...)
 * @property userId Id of the user who wrote this conversation
 * @property userName Name of the user who wrote this conversation
 * @property isRead States if user has read this conversation
 * @property isOwner States if user is the owner
 * @property created Formatted date of the conversation
 * @property totalConversations Number of total conversations in the top level conversation
 * @property unreadConversations Number of unread conversations for the user in the top level conversation
 * @property participants List of participants in the conversation
 * @property phoneCallConversationData Phone call related data, if any.
 * @property emailConversationData Email related data, if any.
 * @property activityConversationData Activity related data, if any.
 * @property workflowActivityConversationData Workflow activity related data, if any.
 * @property customActivityConversationData Custom activity related data, if any.
 */
data class Conversation(
    @SerializedName("Id")
    var idConversation: Long,
    @SerializedName("Message")
    var message: String = "",
    @SerializedName("EntityId")
    var relatedEntityId: Long,
    @SerializedName("EntityType")
    var relatedEntityType: Int,
    @SerializedName("ConversationUserId")
    var userId: Long,
    @SerializedName("ConversationUserName")
    var userName: String = "",
    @SerializedName("Read")
    var isRead: Boolean,
    @SerializedName("Owner")
    var isOwner: Boolean,
    @SerializedName("Created")
    var created: String,
    @SerializedName("TotalConversations")
    var totalConversations: Int,
    @SerializedName("UnreadConversations")
    var unreadConversations: Int,
    @SerializedName("Participants")
    var participants: List<ConversationParticipant>,
    @SerializedName("PhoneCallConversationData")
    var phoneCallConversationData: PhoneCallConversationData?,
    @SerializedName("EmailConversationData")
    var emailConversationData: EmailConversationData?,
    @SerializedName("ActivityConversationData")
    var activityConversationData: ActivityConversationData?,
    @SerializedName("WorkflowActivityConversationData")
    var workflowActivityConversationData: WorkflowActivityConversationData?,
    @SerializedName("CustomActivityConversationData")
    var customActivityConversationData: CustomActivityConversationData?
) :
    Parcelable, IModel {

    /**
     * Gets the first conversation data if any or throws a [NoSuchElementException]
     */
    fun getConversationData(): ConversationData {
        // Blocks are checked in list order, so if both emailConversationData and
        // activityConversationData are set, the email block is returned; the null check in first
        // already excludes null, and the trailing !! only narrows the type.
        return listOf(
            phoneCallConversationData,
            emailConversationData,
            activityConversationData,
            workflowActivityConversationData,
            customActivityConversationData
        ).first { it != null }!!
    }

    /**
     * [IModel] implementation
     */
    override fun setId(id: Long) {
        // getId reads this same field, so an id set here is what getId later returns.
        idConversation = id
    }

    override fun getId(): Long = idConversation

    /**
     * setSqlId ignores its value, so this always returns -1 whatever a caller tries to store.
     */
    override fun getSqlId(): Long = -1L

    override fun setSqlId(value: Long) {}

    override fun getCRUDStatus(): Int = -1

    override fun setCRUDStatus(value: Int) {}

    /**
     * Together with canBeSendToServer returning false and the empty setters, this keeps the entry
     * from being edited or uploaded through IModel.
     */
    override fun isReadOnly(): Boolean = true

    override fun getIsFollowed(): Int = 0

    override fun isDeleted(): Int = 0

    override fun getServerOrder(): Int = -1

    override fun setServerOrder(orderIndex: Int) {}

    /**
     * Returns -1 rather than null even though the type allows null.
     */
    override fun getDateOrder(): Long? = -1L

    override fun canBeSendToServer(): Boolean = false

    override fun Delete() {}

    /**
     * Fixed constants: the entity type and the tracking entity type are different numbers, so
     * callers must use the method that fits their purpose.
     */
    override fun getEntityType(): Int = 45

    override fun getEntityTypeForTracking(): Int = 5

    override fun getIdEnvironment(): Int? = -1

    override fun setFolderId(folderId: Int?) {}

    /**
     * Searching matches on the message text only; setSearchString drops its argument, so this
     * cannot be overridden.
     */
    override fun getSearchString(): String = message

    override fun setSearchString(s: String) {}

    /**
     * A new empty list is built on each call and setStats drops its input, so stats added by a
     * caller are not kept.
     */
    override fun getStats(): ArrayList<Stat> = ArrayList()

    override fun setStats(stats: ArrayList<Stat>) {}

    override fun getDesc(): String = ""

    override fun getSymbolCurrency(context: Context): String = ""

    override fun setSymbolCurrency(symbolCurrency: String) {}

    /**
     * The Nothing? return type means both filter getters can only ever return null.
     */
    override fun getFilterByType(): Nothing? = null

    override fun getFilteredValues(): Nothing? = null

    override fun getCrudXml(context: Context): String = ""

    /**
     * Each write here has a matching read in createFromParcel, in the same order; adding, removing
     * or reordering a field on one side only will shift every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(idConversation)
        dest.writeString(message)
        dest.writeLong(relatedEntityId)
        dest.writeInt(relatedEntityType)
        dest.writeLong(userId)
        dest.writeString(userName)
        // Booleans go out as 1 or 0 and are read back as "not zero".
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(if (isOwner) 1 else 0)
        dest.writeString(created)
        dest.writeInt(totalConversations)
        dest.writeInt(unreadConversations)
        // The count is written first so the reader knows how many participant records follow; for
        // example, three participants give the int 3 followed by three records.
        dest.writeInt(participants.size)
        participants.forEach { p ->
            p.writeToParcel(dest, flags)
        }
        // Each optional block is preceded by a flag, 0 for absent and 1 for present, so the reader
        // knows whether a block follows before it tries to read one.
        if (phoneCallConversationData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            phoneCallConversationData!!.writeToParcel(dest, flags)
        }
        if (emailConversationData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            emailConversationData!!.writeToParcel(dest, flags)
        }
        if (activityConversationData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            activityConversationData!!.writeToParcel(dest, flags)
        }
        if (workflowActivityConversationData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            workflowActivityConversationData!!.writeToParcel(dest, flags)
        }
        if (customActivityConversationData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customActivityConversationData!!.writeToParcel(dest, flags)
        }
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds a Conversation by reading the values that writeToParcel wrote, in the same order.
     */
    companion object CREATOR : Parcelable.Creator<Conversation> {
        override fun createFromParcel(parcel: Parcel): Conversation {
            val idConversation = parcel.readLong()
            // readString has a nullable type; the !! when the constructor is called throws if a
            // null string was in the parcel.
            val message = parcel.readString()
            val relatedEntityId = parcel.readLong()
            val relatedEntityType = parcel.readInt()
            val userId = parcel.readLong()
            val userName = parcel.readString()
            val isRead = parcel.readInt() != 0
            val isOwner = parcel.readInt() != 0
            val created = parcel.readString()
            val totalConversations = parcel.readInt()
            val unreadConversations = parcel.readInt()
            val participantsSize = parcel.readInt()
            // Capacity is set to the count read just before, and exactly that many participant
            // records are then read.
            val participants = ArrayList<ConversationParticipant>(participantsSize)
            for (i in 0 until participantsSize) {
                participants.add(ConversationParticipant.CREATOR.createFromParcel(parcel))
            }
            // A flag of 0 gives null; any other value means a block follows and is read.
            val isPhoneCallConversationData = parcel.readInt()
            val phoneCallConversationData =
                if (isPhoneCallConversationData == 0) null else PhoneCallConversationData.CREATOR.createFromParcel(
                    parcel
                )
            val isEmailConversationData = parcel.readInt()
            val emailConversationData =
                if (isEmailConversationData == 0) null else EmailConversationData.CREATOR.createFromParcel(
                    parcel
                )
            val isActivityConversationData = parcel.readInt()
            val activityConversationData =
                if (isActivityConversationData == 0) null else ActivityConversationData.CREATOR.createFromParcel(
                    parcel
                )
            val isWorkflowActivityConversationData = parcel.readInt()
            // This block uses kotlinx.parcelize's parcelableCreator, while the other blocks call
            // the CREATOR of their own class.
            val workflowActivityConversationData =
                if (isWorkflowActivityConversationData == 0) null else parcelableCreator<WorkflowActivityConversationData>().createFromParcel(
                    parcel
                )
            val isCustomActivityConversationData = parcel.readInt()
            val customActivityConversationData =
                if (isCustomActivityConversationData == 0) null else CustomActivityConversationData.CREATOR.createFromParcel(
                    parcel
                )
            return Conversation(
                idConversation,
                message = message!!,
                relatedEntityId,
                relatedEntityType,
                userId,
                userName = userName!!,
                isRead,
                isOwner,
                created!!,
                totalConversations,
                unreadConversations,
                participants,
                phoneCallConversationData,
                emailConversationData,
                activityConversationData,
                workflowActivityConversationData,
                customActivityConversationData
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Conversation?> {
            return arrayOfNulls(size)
        }
    }
}
