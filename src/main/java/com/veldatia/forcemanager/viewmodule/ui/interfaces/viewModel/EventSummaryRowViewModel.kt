/*
 * Event summary row with five Strings (name, subject, start time, end time, time zone) and three
 * flags for check-in, comments and expiry.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface EventSummaryRowViewModel : BaseViewModelI {
    val name: String
    val subject: String
    val startTime: String
    val endTime: String
    val timeZone: String
    val isCheckinDone: Boolean
    val hasComments: Boolean
    val isExpired : Boolean
}
