/*
 * Turns a Conversation into display-ready row values once, in the constructor, and never
 * recomputes them. It fills the title, participant count, elapsed-time text, message preview,
 * unread count and photo id, plus the activity type, icon and label when conversation data exists.
 * Whether the signed-in user is the first participant decides both the title suffix and the
 * preview prefix.
 */
package com.veldatia.forcemanager2.ui.model

import android.content.Context
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.ActivitiesManager
import com.veldatia.forcemanager.model.activity_timeline.Conversation
import com.veldatia.forcemanager.model.activity_timeline.ConversationParticipant
import com.veldatia.forcemanager.service.StringUtils
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toMillis

class ConversationsViewModel(context: Context?, conversation: Conversation) : ViewModel<Conversation>(conversation.sqlId, conversation.id, true, true) {

    /**
     * Stays -1, like activityImageResource, when getConversationData returns null.
     */
    var activityTypeSFM = -1
    var activityImageResource = -1
    var activityInfoString: String
    var relatedEntityType: Int
    var relatedEntityId: Long = 0L
    var rowTitle: String
    var participantsNumber: String
    var date: String
    var previewMessage: String
    var pendingMessages: Int
    var photoId: String

    init {
        activityInfoString = ""
        relatedEntityType = conversation.relatedEntityType
        relatedEntityId = conversation.relatedEntityId
        conversation.getConversationData()?.let { activity ->
            activityTypeSFM = activity.getActivityTypeSFMId()
            activityImageResource = ActivitiesManager.getActivityImageFromTypeSFM(activity.getActivityTypeSFMId(), activity.getActivitySubtype())
            // A type name "Call" with related name "North" gives "Call (North)", and with an empty
            // related name gives just "Call".
            activityInfoString = "${activity.getActivityTypeSFMName()}${if (activity.getRelatedEntityName().isNotEmpty()) " (${activity.getRelatedEntityName()})" else ""}"
        }

        // This requires at least one participant, because an empty list throws here.
        val mainParticipant: ConversationParticipant = conversation.participants[0]
        var created = false

        val userId = Settings.getUserId(context)
        // created is true only when a stored user id exists and equals the first participant's id.
        if (userId != null && userId == mainParticipant.id.toLong()) {
            created = true
        }

        participantsNumber = conversation.participants.size.toString()
        var textCreator: String = StringsManager.getString(R.string.key_label_you)

        // For a first participant named "N" and 3 participants, this gives "N , +2" when not
        // created, or "N (" plus the you-label plus ")" when created.
        rowTitle = mainParticipant.fullName.toString() + " " + (
                if (created) {
                    "($textCreator)"
                } else {
                    if (conversation.participants.size > 1) {
                        ", +" + (conversation.participants.size - 1)
                    } else {
                        ""
                    }
                }
                )

        date = ""
        // If parsing fails, diff stays 0, so date still gets the text for zero minutes. A negative
        // diff leaves date empty.
        val millis = conversation.created.toMillis(UtilsFunctions.YYYY_MM_DD_hh_mm_ss, inputUTC = true)
        var diff: Long = 0
        if (millis > -1) {
            diff = Util.getDiffMinutesFromNow(millis)
        }

        if(diff>=0) {
             date = StringUtils.formatVisualString(Util.getElapsedMinutesToText(context, diff))
        }

        // When someone else is the first participant, the prefix is the name of the participant
        // whose id matches conversation.userId. It falls back to the you-label when no participant
        // matches or that name is null, giving for example "N: hello".
        if (!created) {
            var nameCreator: String = textCreator
            var participant = conversation.participants.firstOrNull { it.id == conversation.userId }
            if (participant != null && participant.name != null) nameCreator = participant.name

            textCreator = nameCreator
        }
        previewMessage = "$textCreator: ${conversation.message}"
        pendingMessages = conversation.unreadConversations
        photoId = mainParticipant.id.toString()
    }

    /**
     * Every conversation row reports the same fixed entity type.
     */
    override fun getEntityType(): Int? {
        return 45
    }
}
