/*
 * An event row view model that passes the name, activity type, times and all-day flag through
 * unchanged and packs the start weekday, day and month into a nested calendar frame.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CalendarFrameViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventRowViewModel

class CreateEventRowViewModel(
    override val name: String,
    override val activityType: String,
    override val time: String,
    override val timeLeft: String,
    override val isAllDay: Boolean,
    startWeekday: String,
    startDay: String,
    startMonth: String
) : EventRowViewModel {
    /**
     * The three start values are not properties of the row; readers reach them only through this
     * frame object, which is created once with the row.
     */
    override val calendarFrameViewModel: CalendarFrameViewModel = object : CalendarFrameViewModel {
        override val month = startMonth
        override val day = startDay
        override val weekday = startWeekday
    }
}
