package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventSummaryRowViewModel

/**
 * Numbered sample event; the three flags set the expired, check-in and comments states.
 */
class CreateEventSummaryRowViewModel(
    index: Int,
    override val isExpired: Boolean,
    override val isCheckinDone: Boolean,
    override val hasComments: Boolean
) : EventSummaryRowViewModel {
    override val name = "Event $index"
    override val subject = "Subject of event $index"
    override val startTime = "HH:mm"
    override val endTime = "HH:mm"
    override val timeZone = "GMT+01:00"
}
