/*
 * Supplies a calendar frame's month, day and weekday, each as a String.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface CalendarFrameViewModel : BaseViewModelI {
    val month: String
    val day: String
    val weekday: String
}
