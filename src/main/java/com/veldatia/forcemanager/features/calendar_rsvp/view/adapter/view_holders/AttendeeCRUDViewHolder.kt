/*
 * Binds an attendee row in the editable attendee list. It runs the base two-line binding first,
 * then sets the availability indicator and the status icon. Availability is either loaded for the
 * event's time range or reset to unknown.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.view_holders

import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.base.view.adapter.view_holders.TwoLinesViewHolder
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoOneTextAndIcon
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.features.calendar_rsvp.view.widgets.AttendeeCRUDRowWidget

class AttendeeCRUDViewHolder(
    itemView: AttendeeCRUDRowWidget,
    viewHolderClicksListener: WidgetLogoOneTextAndIcon.ViewHolderClicksListener? = null

) : TwoLinesViewHolder<AttendeeCRUDRowWidget, AttendeeCRUDViewModel>(itemView, viewHolderClicksListener) {


    override fun bind(item: AttendeeCRUDViewModel, itemPrevious: AttendeeCRUDViewModel?) {
        super.bind(item, itemPrevious)

        if (item.mustShowAvailability()) {
            // Availability is requested for this attendee between the event's start and end times.
            widget.loadAvailability(item.id.toInt(), item.getEventInitTime(), item.getEventEndTime())
        } else {
            // This is set explicitly because holders are recycled; without it a row could keep the
            // previous attendee's availability.
            widget.setAvailability(Attendee.AttendeeAvailability.ATTENDEE_UNKNOWN_AVAILABILITY)
        }
        // The icon drawable and its tint both come from the attendee's status.
        widget.mLogoWithIcon.setIcon(ContextCompat.getDrawable(widget.mLogoWithIcon.context, item.status.getIconId()), item.status.getIconColor())
    }


}
