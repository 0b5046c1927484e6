/*
 * Defines the contract between the timeline message screens and their presenters. A detail
 * presenter loads messages for an entity, and its view receives either a total with the list or an
 * error key. The list variants add create, modify and delete, and each has its own view callback.
 * Separate listener interfaces carry item actions from adapters: modify, unread and delete for
 * messages, and delete for participants. A separate interface exposes sending, modifying and an
 * edit-mode query for the input side.
 */
package com.veldatia.forcemanager2.ui.views.view_presenter_contracts.timeline_messages

import com.veldatia.forcemanager.model.activity_timeline.TimelineMessage
import com.veldatia.forcemanager.model.activity_timeline.TimelineParticipant
import com.veldatia.forcemanager.ui.interfaces.standard_widgets.WidgetStandardThreeTextsImageI

interface TimelineMessagesContract {
    interface SendTimelineMessagesI {
        fun sendTimelineMessage(message:String)
        fun modifyTimelineMessage(message:String)
        fun isEditMode():Boolean
    }
    interface AdapterViewListener {
        fun onClickModify(position: Int, item: TimelineMessage)
        /**
         * previousMessage is nullable, so implementations must handle the case where there is no
         * widget to pass.
         */
        fun onClickUnread(position: Int, item: TimelineMessage, previousMessage: WidgetStandardThreeTextsImageI?)
        fun onClickDelete(position: Int, item: TimelineMessage)
    }

    interface TimelineParticipantListener {
        fun onClickDelete(position: Int, item: TimelineParticipant)
    }

    interface DetailPresenter {
        fun getTimelineMessages(entityType: Int, entityId: Long, maxMessages: Int)
    }

    interface ListPresenter : DetailPresenter {
        /**
         * Argument order here is message, entityId, entityType, while getTimelineMessages takes
         * entityType before entityId, so callers must not swap them.
         */
        fun createTimelineMessages(message: String, entityId: Long, entityType: Int)
        fun modifyTimelineMessages(timelineMessage: TimelineMessage)
        fun deleteTimelineMessages(messageId: Long)
    }

    interface ViewDetail {
        fun showError(messageKey: Int)
        /**
         * total is passed separately from the list, so it can differ from timelineMessages.size
         * when maxMessages limits the fetch.
         */
        fun setTimelineMessages(total: Int, timelineMessages: List<TimelineMessage>)
    }

    interface ViewList : ViewDetail {
        fun onTimelineMessagesCreated(timelineMessages: List<TimelineMessage>)
        fun onTimelineMessagesModified(timelineMessages: List<TimelineMessage>)
        /**
         * Only the id is reported on deletion, so the view must locate the message to remove by
         * id.
         */
        fun onTimelineMessagesDeleted(messageId: Long)
    }
}
