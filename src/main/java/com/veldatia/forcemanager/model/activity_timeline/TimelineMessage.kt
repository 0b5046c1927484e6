/*
 * Models a timeline message read from JSON and adapts it to the three-texts-with-image widget
 * interface so a list can render it. The getters map fields to widget slots: user id as logo, user
 * name as title, relative creation date, and a body. The body is replaced by a deleted label when
 * the message is removed, and it gets a grey, smaller edited suffix when the message was modified
 * after creation. Timestamps are kept in seconds and multiplied by 1000 before formatting or
 * sectioning. isBeingEdited is transient, so it is never serialized.
 */
package com.veldatia.forcemanager.model.activity_timeline

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.ui.interfaces.standard_widgets.WidgetStandardThreeTextsImageI
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions

/**
 * isRead defaults to true, so a message built in code without it counts as read and isNew returns
 * false.
 */
data class TimelineMessage(
    @SerializedName("message") var message: String,
    @SerializedName("messageHTML") var messageHTML: String = "",
    @SerializedName("idEntity") var idEntity: Long = -1,
    @SerializedName("idEntityType") val idEntityType: Int = -1,
    @SerializedName("creationDateTimeStamp") val creationDateTimeStamp: Long = -1,
    @SerializedName("modificationDateTimeStamp") var modificationDateTimeStamp: Long = -1,
    @SerializedName("idUser") val idUser: Long? = -1,
    @SerializedName("userName") val userName: String? = "",
    @SerializedName("idMessage") var idMessage: Long = -1,
    @SerializedName("uuid") var uuid: String? = "",
    @SerializedName("isRemoved") var isRemoved: Boolean = false,
    @SerializedName("read") var isRead: Boolean = true,
    var unreadFlag: Boolean = false,
    @Transient var isBeingEdited: Boolean = false) : WidgetStandardThreeTextsImageI {

    /**
     * A null idUser gives an empty logo; otherwise the id becomes decimal text, so 42 gives "42".
     */
    override public fun getLogo(): String? = if (idUser!=null){
        idUser.toLong().toString()
    }else{
        ""
    }

    override fun getTitle(): String? {
        return if (userName!=null) {
            userName
        }else{
            ""
        }
    }

    override fun getSubtitle(): String? = ""

    /**
     * Seconds times 1000 gives the milliseconds the formatter expects, so 1700000000 becomes
     * 1700000000000.
     */
    override fun getDateText(): String? = FormatManager.getRelativeFormattedDuration(App.getAppContext(), this.creationDateTimeStamp*1000)

    /**
     * Shows the trimmed messageHTML, not the plain message field.
     */
    override fun getBody(): String? {
        return if (isDeleted()) {
            StringsManager.getString(App.getAppContext(), R.string.key_label_message_deleted)
        } else {
            this.messageHTML.trim()
        }
    }

    override fun getBodySpannable(): SpannableString {
        // The leading space keeps the edited label apart from the body text.
        val sufix = " ${StringsManager.getString(App.getAppContext(), R.string.key_label_edited)}"
        val text: SpannableString
        // For example, a body "Hi" of length 2 plus a suffix of length n gives spans from index 2
        // to 2+n. Only the suffix turns grey and shrinks to 80%, and the body keeps its normal
        // style.
        if (isEdited) {
            val fullString = "${getBody()}$sufix"
            text = SpannableString(fullString)
            text.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        App.getAppContext(),
                        R.color.text_secondary
                    )
                ),
                getBody()!!.length,  // Start index - where the grey text starts
                text.length,    // End index - covers to the end of the string
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE  // Keep the span from bleeding into added text
            )
            text.setSpan(
                RelativeSizeSpan(0.8f), // 0.8 = 80% of normal size
                getBody()!!.length,  // Start index - where the smaller text starts
                text.length,    // End index - covers to the end of the string
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE  // Keep the span from bleeding into added text
            )
        }else{
            // A message that was never edited gets its body with no spans.
            text = SpannableString(getBody())
        }
        return text
    }

    fun getId(): Long = this.idMessage

    /**
     * Groups messages into list sections by creation time, converted to milliseconds.
     */
    override fun getHeaderKey(): Int = UtilsFunctions.getSection(this.creationDateTimeStamp*1000)

    override fun isLogoAUser(): Boolean = true

    override fun isInEditMode(): Boolean = isBeingEdited

    override fun isDeleted(): Boolean = isRemoved

    // A message is new while it hasn't been read
    override fun isNew(): Boolean = !isRead

    /**
     * isUnread reads the local unreadFlag, while isNew is derived from the serialized read flag,
     * so the two can disagree.
     */
    override fun isUnread(): Boolean = unreadFlag

    // Logic: Has the message been modified after creation?
    private val isEdited: Boolean
        get() = modificationDateTimeStamp > 0

    fun setIsInEditMode(isInEditMode: Boolean) {
        this.isBeingEdited = isInEditMode
    }

    /**
     * Compares only id, plain message, removed and read flags. An edit that changes messageHTML,
     * modification time, uuid or edit mode therefore leaves the old and new instances equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is TimelineMessage) {
            other.idMessage == this.idMessage &&
                    other.message == this.message &&
                    other.isRemoved == this.isRemoved &&
                    other.isRead == this.isRead
        } else {
            false
        }
    }

    /**
     * Uses the same four fields as equals, so equal messages produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = idMessage.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + isRemoved.hashCode()
        result = 31 * result + isRead.hashCode()
        return result
    }

    /**
     * This no-argument copy resets isRemoved to false, isRead to true, unreadFlag to false and
     * isBeingEdited to false. The data-class copy with named arguments keeps those values instead.
     */
    fun copy(): TimelineMessage {
        return TimelineMessage(
            this.message,
            this.messageHTML,
            this.idEntity,
            this.idEntityType,
            this.creationDateTimeStamp,
            this.modificationDateTimeStamp,
            this.idUser,
            this.userName,
            this.idMessage,
            this.uuid,
            false,
            true,
            false,
            false
        )
    }
}
