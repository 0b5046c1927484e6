/*
 * Keeps the timeline screen's messages and participants as state flows. It loads and changes them
 * through TimelineMessagesManager in coroutines and reports failures as string resource ids. Each
 * public server method launches in viewModelScope on Dispatchers.Default with an exception
 * handler, then rewrites the local lists through the helper setters, which always swap in a new
 * list rather than editing the current one. Both handlers reset isRefreshing, so a failed load or
 * creation doesn't leave it stuck on true. Create, modify and delete each reload participants
 * after changing the list.
 */
package com.veldatia.forcemanager.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.activity_timeline.TimelineMessage
import com.veldatia.forcemanager.model.activity_timeline.TimelineParticipant
import com.veldatia.forcemanager2.ui.views.managers.TimelineMessagesManager

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TimelineMessageViewModel : ViewModel() {

    /**
     * Starts empty and is only ever replaced with a new list, so collectors see a new reference on
     * every change.
     */
    private val _timelineMessages = MutableStateFlow<List<TimelineMessage>>(ArrayList())
    val timelineMessages: StateFlow<List<TimelineMessage>> = _timelineMessages

    private val _timelineParticipants = MutableStateFlow<List<TimelineParticipant>>(ArrayList())
    val timelineParticipants: StateFlow<List<TimelineParticipant>> = _timelineParticipants

    val isRefreshing = MutableStateFlow(false)
    val firstLoadMessages = MutableStateFlow(true)
    /**
     * replay = 1 lets a collector that subscribes late still get the last error. With no extra
     * buffer and DROP_OLDEST, tryEmit never fails and a newer error replaces the replayed one.
     */
    val errorMessage = MutableSharedFlow<Int>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Shared by every server call except marking unread. It emits the connection error and stops
     * the refresh indicator.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            errorMessage.tryEmit(R.string.key_error_connection)
            isRefreshing.value = false
        }
    }

    /**
     * Used only by setUnreadMessagesInServer, so that failure shows the unread-specific message
     * instead of the connection error.
     */
    private val unreadExceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            errorMessage.tryEmit(R.string.key_label_error_comment_unread)
            isRefreshing.value = false
        }
    }

    /* Functions for operations main section messages */
    private fun setTimelineMessages(timelineMessages: List<TimelineMessage>) {
        _timelineMessages.value = timelineMessages
    }

    internal fun setTimelineParticipants(timelineParticipants: List<TimelineParticipant>) {
        _timelineParticipants.value = timelineParticipants
    }

    /**
     * Incoming messages keep their own order ahead of the old ones: current [C, D] plus incoming
     * [A, B] gives [A, B, C, D].
     */
    private fun addTimelineMessage(timelineMessages: List<TimelineMessage>) {
        // New messages are inserted at the top of the list.
        _timelineMessages.update { current ->
            val newList = ArrayList<TimelineMessage>()
            newList.addAll(0, timelineMessages)
            newList.addAll(current)
            newList
        }
    }

    /**
     * Matches by idMessage and replaces only the first match, at the same index, so positions
     * don't move. A modified message with no match is dropped, not appended.
     */
    internal fun modifyTimelineMessages(messagesModified: List<TimelineMessage>) {
        _timelineMessages.update { current ->
            val currentMessages: MutableList<TimelineMessage> = ArrayList()
            currentMessages.addAll(current)

            for (messageModified in messagesModified) {
                val index = currentMessages.indexOfFirst { it.idMessage == messageModified.idMessage }

                if (index > -1) {
                    currentMessages.removeAt(index)
                    currentMessages.add(index, messageModified)
                }
            }
            currentMessages
        }
    }

    /**
     * Soft delete: the entry stays in place with isRemoved set on a copy, so the object held by
     * the previous list is not mutated and observers get a changed element. An unknown id leaves
     * the list as it was.
     */
    internal fun deleteTimelineMessage(idMessage: Long) {
        _timelineMessages.update { current ->
            val currentMessages: MutableList<TimelineMessage> = ArrayList()
            currentMessages.addAll(current)
            val index = currentMessages.indexOfFirst { it.idMessage == idMessage }
            if (index > -1) {
                val selected = currentMessages[index].copy()
                selected.isRemoved = true
                currentMessages[index] = selected
            }
            currentMessages
        }
    }

    /* Suspend functions for operations main section messages */
    fun getTimelineMessagesListFromServer(entityType: Int, entityId: Long, maxMessages: Int) {
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            isRefreshing.value = true
            // Flips to false when the first load starts, not when it ends, and never goes back to
            // true here.
            if (firstLoadMessages.value) {
                firstLoadMessages.value = false
            }
            val messagesList = TimelineMessagesManager.getTimelineMessages(entityType, entityId, maxMessages, false)
            // Replaces the whole list with a copy of the server result instead of merging.
            setTimelineMessages(ArrayList(messagesList))
            isRefreshing.value = false
        }
    }

    fun getTimelineParticipants(entityType: Int, entityId: Long) {
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            val timelineParticipants = TimelineMessagesManager.getTimelineParticipants(
                entityType, entityId
            )
            setTimelineParticipants(ArrayList(timelineParticipants))
        }
    }

    fun setUnreadMessagesInServer(entityType: Int, entityId: Long, messageId: String) {
        viewModelScope.launch(Dispatchers.Default + unreadExceptionHandler) {
            TimelineMessagesManager.setUnreadMessages(entityType, entityId, messageId)
        }
    }

    fun createTimelineMessageOnServer(message: String, entityId: Long, entityType: Int) {

        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            isRefreshing.value = true
            val createdMessage = TimelineMessagesManager.createTimelineMessages(
                message, entityId, entityType
            )
            // Created messages are marked read and unflagged before being inserted at the top.
            createdMessage.forEach {
                it.isRead = true
                it.unreadFlag = false
            }
            addTimelineMessage(createdMessage)
            // This launches its own coroutine and isn't awaited, so isRefreshing turns false
            // before participants arrive. A failure there goes through exceptionHandler
            // separately.
            getTimelineParticipants(entityType, entityId)
            isRefreshing.value = false
        }
    }

    fun modifyTimelineMessageOnServer(message: TimelineMessage, entityId: Long, entityType: Int) {

        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            val modifiedMessage = TimelineMessagesManager.modifyTimelineMessage(message)
            modifyTimelineMessages(modifiedMessage)
            getTimelineParticipants(entityType, entityId)
        }
    }

    fun deleteTimelineMessageOnServer(idMessage: Long, entityId: Long, entityType: Int) {
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // The returned message's id, not the argument, decides which entry is marked removed.
            val message = TimelineMessagesManager.deleteTimelineMessage(idMessage.toString())
            // Mark as removed in messages list
            deleteTimelineMessage(message.idMessage)
            getTimelineParticipants(entityType, entityId)
        }
    }

    fun deleteTimelineParticipant(
        entityType: Int,
        entityId: Long,
        userId: Long,
        successListener: (Boolean) -> Unit = { },
    ) {
        viewModelScope.launch (Dispatchers.Default + exceptionHandler){
            val response = TimelineMessagesManager.deleteTimelineParticipant(entityType, entityId, userId)
            // The listener runs only if the response has a "message" key. It gets true only for
            // exactly "success" and is never called when the request throws.
            response["message"]?.let {
                successListener(it == "success")
            }
        }
    }

    /**
     * Compares ids as strings against the current snapshot. It returns -1 when nothing matches,
     * which includes ids that are soft-deleted but still present.
     */
    fun getMessagePosition(messageId: String): Int {
        timelineMessages.value.forEachIndexed { index, timelineMessage ->
            if (messageId == timelineMessage.idMessage.toString()) {
                return index
            }

        }
        return -1
    }
}
