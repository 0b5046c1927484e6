/*
 * Presenter that answers the view from a fixed in-memory list of three messages, with no
 * connection check and no manager calls. Create reports an empty result, and fetch returns all
 * three messages.
 */
package com.veldatia.forcemanager2.ui.views.presenters.timeline_messages

import com.veldatia.forcemanager.model.activity_timeline.TimelineMessage
import com.veldatia.forcemanager2.ui.views.view_presenter_contracts.timeline_messages.TimelineMessagesContract

class TimelineMessagesMockPresenter(
    private val presenterView: TimelineMessagesContract.ViewList
) : TimelineMessagesPresenter(presenterView), TimelineMessagesContract.ListPresenter {
    /**
     * Builds a new list on every call; the three messages are identical except for their last
     * argument, which is 8, 9 and 10.
     */
    protected fun getMockedList(): ArrayList<TimelineMessage> =
        arrayListOf(
            TimelineMessage(
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed eiusmod tempor incidunt ut labore et dolore magna aliqua",
                28852L,
                4,
                1592304292L,
                1592304292L,
                310L,
                "2020-06-16T10:44:52",
                8L
            ),
            TimelineMessage(
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed eiusmod tempor incidunt ut labore et dolore magna aliqua",
                28852L,
                4,
                1592304292L,
                1592304292L,
                310L,
                "2020-06-16T10:44:52",
                9L
            ),
            TimelineMessage(
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed eiusmod tempor incidunt ut labore et dolore magna aliqua",
                28852L,
                4,
                1592304292L,
                1592304292L,
                310L,
                "2020-06-16T10:44:52",
                10L
            )
        )

    override fun createTimelineMessages(message: String, entityId: Long, entityType: Int) {
        // subList(0, 0) is empty, so the view is told of a successful create with no messages,
        // whatever the arguments.
        this.presenterView.onTimelineMessagesCreated(this.getMockedList().subList(0, 0))
    }

    override fun modifyTimelineMessages(timelineMessage: TimelineMessage) {
        TODO("Not yet implemented")
    }

    override fun deleteTimelineMessages(messageId: Long) {
        TODO("Not yet implemented")
    }

    override fun getTimelineMessages(entityType: Int, entityId: Long, maxMessages: Int) {
        // maxMessages is ignored: the view gets a total of 3 and all three messages, taken from
        // two separately built lists.
        this.presenterView.setTimelineMessages(
            getMockedList().count(),
            getMockedList()
        )
    }
}
