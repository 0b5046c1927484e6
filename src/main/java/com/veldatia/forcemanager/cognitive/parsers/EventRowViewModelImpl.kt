/*
 * Turns an Event and its Date into an event row view model. Name, time, all-day flag and activity
 * type are copied from the event at construction. A calendar frame formats the date through
 * ViewModelParser, and timeLeft is recomputed against the current clock on every read. The date
 * argument, not event.time, drives both the frame and the countdown.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.Event
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CalendarFrameViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventRowViewModel
import java.util.Date

internal class EventRowViewModelImpl(private val parser: ViewModelParser, private val date: Date, private val event: Event) : EventRowViewModel {

    override val activityType: String = event.management

    /**
     * Built during construction, which works because the constructor properties parser and date
     * are assigned before this initializer runs.
     */
    override val calendarFrameViewModel = CalendarFrameImpl()

    override val name: String = event.name

    override val time: String = event.time

    override val isAllDay: Boolean = event.isAllDay

    override val timeLeft: String
        get() {
            val now = Date()
            val diffFromNow = date.time - now.time

            // Integer division truncates toward zero: 90 seconds ahead gives 1 minute, and a date
            // already past gives zero or a negative count.
            val minutesLeft = diffFromNow / 1000 / 60

            // Negative counts, from dates already past, also take this branch.
            if (minutesLeft < 1) {
                return "_In less than 1 minute"
            }

            if (minutesLeft == 1L) {
                return "_In 1 minute"
            }

            if (minutesLeft < 60) {
                return "_In " + minutesLeft + " minutes"
            }

            // Hours truncate: 150 minutes gives 2 hours, and 119 minutes gives 1 hour.
            val hoursLeft = minutesLeft / 60
            if (hoursLeft == 1L) {
                return "_In 1 hour"
            }

            if (hoursLeft < 24) {
                return "_In " + hoursLeft + " hours"
            }

            // Days truncate as well: 47 hours gives 1 day, and 72 hours gives 3 days.
            val daysLeft = hoursLeft / 24

            if (daysLeft == 1L) {
                return "_In 1 day"
            }

            return "_In " + daysLeft + " days"
        }

    /**
     * Each field is formatted once, when the frame is created; month and weekday are upper-cased
     * after formatting.
     */
    internal inner class CalendarFrameImpl : CalendarFrameViewModel {

        override val day: String = parser.getFormattedDate("d", date)

        override val month: String = parser.getFormattedDate("MMM", date).uppercase()

        override val weekday: String = parser.getFormattedDate("EEE", date).uppercase()
    }


}
