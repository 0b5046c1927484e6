/*
 * Fills a WidgetLogoOneTextAndIcon from a OneLineRowInterface row and sends taps to an optional
 * ViewHolderClicksListener. bind sets the click handler, the divider style, the title, an optional
 * section header, the right icon and the logo, in that order. When an item has no section, icon or
 * logo, its view is hidden with gone, because recycled views may still show an earlier row's
 * content.
 */
package com.veldatia.forcemanager.base.view.adapter.view_holders

import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.OneLineRowInterface
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoOneTextAndIcon
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

abstract class OneLineViewHolder<WIDGET, ROW_INTERFACE: OneLineRowInterface>(val widget: WIDGET,
                                                            private val mViewHolderClicksListener: (WidgetLogoOneTextAndIcon.ViewHolderClicksListener)? = null,
                                                            var showSections: Boolean = true)
    : BaseViewHolder<WIDGET, ROW_INTERFACE>(widget) where WIDGET: WidgetLogoOneTextAndIcon{

    override fun bind(item: ROW_INTERFACE, itemPrevious: ROW_INTERFACE?) {

        // The lambda reads bindingAdapterPosition when the tap happens, not at bind time, so it
        // reports the row's current position even after items move.
        widget.setOnClickListener { onViewHolderClicked(bindingAdapterPosition) }

        val numberOfItems = bindingAdapter?.itemCount
        // With 5 items, only position 4 gets the last-item divider. With no adapter attached,
        // numberOfItems is null and the normal divider is used.
        widget.showDivider(numberOfItems != null && numberOfItems-1 == bindingAdapterPosition) //If item is last one

        widget.mTitle.text = item.title


        // Section Text:
        val sectionText = widget.mSectionText
        // A header appears only where the section changes. If itemPrevious is null,
        // sectionPrevious is null too, so the first row with a section always shows its header.
        if (showSections){
            val section = item.sectionTitle
            if (!section.isNullOrEmpty()) {
                val sectionPrevious = itemPrevious?.sectionTitle
                if (section != sectionPrevious) {
                    sectionText.toVisible()
                    sectionText.text = section
                } else sectionText.toGone()
            } else sectionText.toGone()
        } else sectionText.toGone()

        // Right Icon:
        item.rightIcon?.let { rightIcon ->
            widget.mRightIcon?.let {
                it.toVisible()
                it.load(rightIcon)
                // The icon tap reports the position separately from the whole-row tap so listeners
                // can tell them apart.
                it.setOnClickListener { onRightIconClicked(bindingAdapterPosition) }
            } ?: run { widget.mRightIcon.toGone() }
        } ?: run { widget.mRightIcon.toGone() }

        val logo = widget.mLogoWithIcon
        // A null logoUrl hides the logo view. An empty string still calls setLogo.
        item.logoUrl?.let { url ->
            logo.toVisible()
            logo.setLogo(url)
        } ?: run { logo.toGone() }

    }


    /**
     * Open so subclasses can replace the forwarding. With no listener, taps do nothing.
     */
    open fun onViewHolderClicked(itemClickedPosition: Int) {
        mViewHolderClicksListener?.onViewHolderClick(itemClickedPosition)
    }

    open fun onRightIconClicked(itemClickedPosition: Int) {
        mViewHolderClicksListener?.onRightIconClicked(itemClickedPosition)
    }

}
