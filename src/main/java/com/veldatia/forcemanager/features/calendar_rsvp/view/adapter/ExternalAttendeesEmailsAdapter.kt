/*
 * Adapter for the list of external attendee emails, built on the shared logo, one-line and icon
 * adapter. It acts as its own click listener and hands itself to every view holder it creates. Row
 * clicks do nothing. A right-icon click removes the row's item.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.veldatia.forcemanager.base.view.adapter.BaseLogoOneLineAndIconAdapter
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoOneTextAndIcon
import com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.view_holders.ExternalAttendeeEmailViewHolder
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.ExternalAttendeeEmailViewModel

class ExternalAttendeesEmailsAdapter(viewModels: ArrayList<ExternalAttendeeEmailViewModel> = arrayListOf()) :
    BaseLogoOneLineAndIconAdapter<ExternalAttendeeEmailViewHolder, ExternalAttendeeEmailViewModel>(viewModels) {

    /**
     * The listener is assigned during construction, so it is already set before onCreateViewHolder
     * passes adapterItemClickedListener to each holder.
     */
    init {
        //only need the "right icon" clicks, so use implement here to do it:
        adapterItemClickedListener = this

    }

    override fun onViewHolderClick(adapterClickedPosition: Int) {
        //No need to do nothing here
    }

    override fun onRightIconClicked(adapterClickedPosition: Int) {
        // -1 is RecyclerView's "no position" value, sent when the holder is no longer bound.
        // Indexing with it would throw, so the click is ignored.
        if (adapterClickedPosition > -1) {
            // The position is looked up in viewModelsFilteredList, not the full list, so it
            // matches the row the user sees while a filter is active.
            removeItem(viewModelsFilteredList[adapterClickedPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExternalAttendeeEmailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getViewHolderLayout(), parent, false)
        // The inflated root must be a WidgetLogoOneTextAndIcon, or this cast throws a
        // ClassCastException.
        return ExternalAttendeeEmailViewHolder(itemView = view as WidgetLogoOneTextAndIcon, adapterItemClickedListener)
    }


}
