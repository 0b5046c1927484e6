/*
 * Event row combining a CalendarFrameViewModel with activity type, name, time and time-left
 * Strings, plus an isAllDay flag.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface EventRowViewModel : BaseViewModelI {
    val calendarFrameViewModel: CalendarFrameViewModel
    val activityType: String
    val name: String
    val isAllDay: Boolean
    val time: String
    val timeLeft: String
}
