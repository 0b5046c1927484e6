/*
 * Binds an attendee row in the attendee detail list on top of the base two-line binding. It sets
 * the status icon on the logo. It shows the right "call" icon only when the attendee has an
 * address or a phone. The showSections flag is passed through to the base holder unchanged.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.view_holders

import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.base.view.adapter.view_holders.TwoLinesViewHolder
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoOneTextAndIcon
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoTwoTextsAndIcon
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeDetailViewModel
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class AttendeeDetailViewHolder(
    itemView: WidgetLogoTwoTextsAndIcon,
    viewHolderClicksListener: WidgetLogoOneTextAndIcon.ViewHolderClicksListener? = null,
    showSections: Boolean = true

) :
    TwoLinesViewHolder<WidgetLogoTwoTextsAndIcon, AttendeeDetailViewModel>(itemView, viewHolderClicksListener, showSections) {


    override fun bind(item: AttendeeDetailViewModel, itemPrevious: AttendeeDetailViewModel?) {
        super.bind(item, itemPrevious)

        widget.mLogoWithIcon.setIcon(ContextCompat.getDrawable(widget.mLogoWithIcon.context, item.status.getIconId()), item.status.getIconColor())

        //call icon:
        if (item.address.isEmpty() && item.phone.isEmpty()) {
            // The icon is hidden only when both fields are empty. For example, an empty phone with
            // a non-empty address still shows it.
            widget.mRightIcon.toGone()
        } else {
            // Both branches set visibility because recycled holders would otherwise keep the last
            // row's state.
            widget.mRightIcon.toVisible()
        }

    }

}
