/*
 * Defines the pair of interfaces that link an attendee row's view to its presenter: the view asks
 * for availability, and the presenter replies with a state.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.presenters

import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee

interface AttendeeViewPresenterContract {

    interface AttendeeCrudRowPresenter {
        fun loadAvailability(mUserId: Int, mInitDate: Long, mEndDate: Long)
    }

    interface AttendeeCrudRowView {
        fun setAvailability(availability: Attendee.AttendeeAvailability)
    }
}
