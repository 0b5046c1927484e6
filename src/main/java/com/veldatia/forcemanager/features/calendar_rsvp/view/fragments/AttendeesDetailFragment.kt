package com.veldatia.forcemanager.features.calendar_rsvp.view.fragments

import android.content.Context
import com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.AttendeesDetailAdapter
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeDetailViewModel

/**
 * Read-only attendee list of an event detail, grouped in sections by the adapter.
 */
class AttendeesDetailFragment : BaseAttendeesFragment<AttendeeDetailViewModel, AttendeesDetailAdapter>() {

    override fun initAdapter(context: Context?): AttendeesDetailAdapter = AttendeesDetailAdapter(context)
}
