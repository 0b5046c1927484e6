/*
 * Adds subtitle handling on top of the one-line binding for widgets that expose a subtitle view.
 */
package com.veldatia.forcemanager.base.view.adapter.view_holders

import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.TwoLinesRowInterface
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoOneTextAndIcon
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoTwoTextsAndIcon
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

abstract class TwoLinesViewHolder<WIDGET, ROW_INTERFACE: TwoLinesRowInterface>(widget: WIDGET,
                                                                  mViewHolderClicksListener: (WidgetLogoOneTextAndIcon.ViewHolderClicksListener)? = null,
                                                                  showSections: Boolean = true
): OneLineViewHolder<WIDGET, ROW_INTERFACE>(widget, mViewHolderClicksListener, showSections) where WIDGET: WidgetLogoTwoTextsAndIcon {

    override fun bind(item: ROW_INTERFACE, itemPrevious: ROW_INTERFACE?) {
        // The base fields, section header and listeners are bound first, so only the subtitle is
        // left to handle here.
        super.bind(item, itemPrevious)

        val subtitle = item.subtitle

        // subtitle cannot be null, so only an empty string hides the second line. Any other value
        // shows it and sets its text.
        if (!subtitle.isNullOrEmpty()){
            widget.mSubtitle.toVisible()
            widget.mSubtitle.text = subtitle
        } else widget.mSubtitle.toGone()

    }
}
