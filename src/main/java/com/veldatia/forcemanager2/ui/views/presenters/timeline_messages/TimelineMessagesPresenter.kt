/*
 * Base presenter that loads an entity's timeline messages and shows them on the view. Its
 * connection check is reused by subclasses before their own network calls.
 */
package com.veldatia.forcemanager2.ui.views.presenters.timeline_messages

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager2.ui.views.managers.TimelineMessagesManager
import com.veldatia.forcemanager2.ui.views.view_presenter_contracts.timeline_messages.TimelineMessagesContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class TimelineMessagesPresenter(
    private val presenterView: TimelineMessagesContract.ViewDetail
) : TimelineMessagesContract.DetailPresenter {

    /**
     * Returns false after showing the no-internet error, so callers only need to return early.
     */
    fun checkConnection(): Boolean {
        if (!Util.isDataConnectionEnabled(App.getAppContext())) {
            presenterView.showError(R.string.key_error_no_internet)
            return false
        }
        return true
    }

    override fun getTimelineMessages(entityType: Int, entityId: Long, maxMessages: Int) {
        if (!checkConnection())
            return

        TimelineMessagesManager.getTimelineMessages(entityType, entityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ timelineMessages ->
                presenterView.setTimelineMessages(timelineMessages.size, timelineMessages.take(if (maxMessages == -1) timelineMessages.size else maxMessages))
            }, { error ->
                DebugLog.e(
                    this.javaClass.simpleName,
                    "error while geting timeline messages: ${error.message}"
                )
                // Fetch failures are logged and shown as a generic connection error.
                presenterView.showError(R.string.key_error_connection)
            })
    }
}
