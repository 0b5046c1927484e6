/*
 * Binds one external attendee email row. It uses the base one-line binding, then replaces the logo
 * with a default drawable built from the item's letters.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.view_holders

import com.veldatia.forcemanager.base.view.adapter.view_holders.OneLineViewHolder
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoOneTextAndIcon
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.ExternalAttendeeEmailViewModel
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class ExternalAttendeeEmailViewHolder(
    itemView: WidgetLogoOneTextAndIcon,
    viewHolderClicksListener: WidgetLogoOneTextAndIcon.ViewHolderClicksListener? = null
)
    : OneLineViewHolder<WidgetLogoOneTextAndIcon, ExternalAttendeeEmailViewModel>(itemView, viewHolderClicksListener)
{

    override fun bind(item: ExternalAttendeeEmailViewModel, itemPrevious: ExternalAttendeeEmailViewModel?) {
        super.bind(item, itemPrevious)

        // The drawable is generated from lettersFromTitle, so rows need no image to be loaded.
        widget.mLogoWithIcon.setLogo(UtilsFunctions.getDefaultDrawableLetters(widget.context,item.lettersFromTitle))
        // The logo is made visible on every bind, so a recycled row always shows it.
        widget.mLogoWithIcon.toVisible()
    }

}
