/*
 * Adapter for editable attendee rows: it inflates AttendeeCRUDRowWidget rows, acts as their click
 * listener, and removes an attendee when the row's right icon is tapped. It can also remove every
 * attendee of one type at once. Tap positions index the filtered list, so they refer to the rows
 * currently shown after a search.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.view_holders.AttendeeCRUDViewHolder
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.features.calendar_rsvp.view.widgets.AttendeeCRUDRowWidget

class AttendeesCRUDAdapter(
    context: Context?,
    viewModels: ArrayList<AttendeeCRUDViewModel> = arrayListOf(),
) :
    BaseAttendeesAdapter<AttendeeCRUDViewModel>(
        context,
        viewModels,
    ) {

    init {
        // This must be set in init, before any view holder is created, because onCreateViewHolder
        // passes the listener to each holder.
        adapterItemClickedListener = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendeeCRUDViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(getViewHolderLayout(), parent, false) as AttendeeCRUDRowWidget
        return AttendeeCRUDViewHolder(v, adapterItemClickedListener)
    }

    override fun onRightIconClicked(adapterClickedPosition: Int) {
        // Negative positions are ignored. The position indexes viewModelsFilteredList, so the
        // removed model is the one the user sees even when a search filter is active.
        if (adapterClickedPosition > -1) {
            removeItem(viewModelsFilteredList[adapterClickedPosition])
        }
    }

    fun removeAttendeesFromType(mAttendeeType: Attendee.AttendeeType) {
        // Collects every item whose attendeeType equals the given type and removes them in one
        // call. When nothing matches, an empty list is passed.
        val removedItems = getItems().filter { it.attendeeType == mAttendeeType }
        removeItems(removedItems)
    }


    override fun getViewHolderLayout() = R.layout.row_attendee_row_widget
}
