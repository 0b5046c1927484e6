/*
 * Presenter for creating, editing and deleting timeline messages, building on the base presenter's
 * connection check and view error handling. Each action returns early, with an error shown, if
 * there is no data connection. Otherwise it runs the TimelineMessagesManager call on the IO
 * scheduler and delivers either the result or a string-resource error to the view on the main
 * thread.
 */
package com.veldatia.forcemanager2.ui.views.presenters.timeline_messages

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.activity_timeline.TimelineMessage
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.ui.views.managers.TimelineMessagesManager
import com.veldatia.forcemanager2.ui.views.view_presenter_contracts.timeline_messages.TimelineMessagesContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.UUID

class TimelineMessagesListPresenter(
    private val presenterView: TimelineMessagesContract.ViewList
) : TimelineMessagesPresenter(presenterView), TimelineMessagesContract.ListPresenter {

    /**
     * Reused buffer for the single message sent by create and modify; each call clears it first,
     * so it never holds more than one entry.
     */
    private var messagesList: ArrayList<TimelineMessage> = ArrayList()

    override fun createTimelineMessages(message: String, entityId: Long, entityType: Int) {
        if (!checkConnection())
            return

        messagesList.clear()

        // An entityId or entityType of -1 sends nothing and gives the view no callback, though the
        // buffer has already been cleared.
        if (entityId != -1L && entityType != -1) {
            // A fresh random UUID is attached to each new message.
            messagesList.add(TimelineMessage(message, entityId, entityType, uuid = UUID.randomUUID().toString()))

            TimelineMessagesManager.createTimelineMessages(messagesList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    presenterView.onTimelineMessagesCreated(list)
                }, { error ->
                    DebugLog.e(
                        this.javaClass.simpleName,
                        "error while creating timeline messages: ${error.message}"
                    )
                    presenterView.showError(R.string.key_error_insert_message)
                })
        }
    }

    override fun modifyTimelineMessages(timelineMessage: TimelineMessage) {
        if (!checkConnection())
            return

        messagesList.clear()
        messagesList.add(timelineMessage)

        TimelineMessagesManager.modifyTimelineMessage(messagesList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                presenterView.onTimelineMessagesModified(list)
            }, { error ->
                DebugLog.e(
                    messagesList.javaClass.simpleName,
                    "error while updating timeline messages: ${error.message}"
                )
                presenterView.showError(R.string.key_error_update_message)
            })
    }

    override fun deleteTimelineMessages(messageId: Long) {
        if (!checkConnection())
            return

        // The id goes to the manager as a string. On success the view gets back the same numeric
        // id, and a failure shows an error without being logged.
        TimelineMessagesManager.deleteTimelineMessage(messageId.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                presenterView.onTimelineMessagesDeleted(messageId)
            }, { error ->
                presenterView.showError(R.string.key_error_delete_message)
            })
    }
}
