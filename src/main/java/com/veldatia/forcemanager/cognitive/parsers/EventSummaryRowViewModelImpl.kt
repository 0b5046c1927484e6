/*
 * Copies an EventSummary into a summary row view model at construction. It maps timeStart and
 * timeEnd to startTime and endTime and hasComment to hasComments; the expired and check-in flags,
 * subject, time zone and name pass through unchanged.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.EventSummary
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventSummaryRowViewModel

internal class EventSummaryRowViewModelImpl(private val entity: EventSummary) : EventSummaryRowViewModel {

    override val endTime: String = entity.timeEnd

    override val startTime: String = entity.timeStart

    override val subject: String = entity.subject

    override val timeZone: String = entity.timeZone

    override val hasComments: Boolean = entity.hasComment

    override val isCheckinDone: Boolean = entity.isCheckinDone

    override val isExpired: Boolean = entity.isExpired

    override val name: String = entity.name
}
