/*
 * Base adapter for rows drawn with the logo, one-text and icon widget. It also registers itself as
 * that widget's click listener type, and it can hold an optional outside listener for those
 * clicks.
 */
package com.veldatia.forcemanager.base.view.adapter

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.OneLineRowInterface
import com.veldatia.forcemanager.base.view.adapter.view_holders.OneLineViewHolder
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoOneTextAndIcon

abstract class BaseLogoOneLineAndIconAdapter<VIEW_HOLDER : OneLineViewHolder<out WidgetLogoOneTextAndIcon, ROW_INTERFACE>, ROW_INTERFACE : OneLineRowInterface>
    (viewModels: ArrayList<ROW_INTERFACE> = arrayListOf(),
     var adapterItemClickedListener: WidgetLogoOneTextAndIcon.ViewHolderClicksListener? = null)
    : BaseAdapter<VIEW_HOLDER, ROW_INTERFACE>(viewModels),
    WidgetLogoOneTextAndIcon.ViewHolderClicksListener {

    override fun getViewHolderLayout() = R.layout.row_logo_one_text_image

    override fun onBindViewHolder(holder: VIEW_HOLDER, position: Int) {
        // Each holder receives its own row and the row above it from the filtered list, or null
        // for the first row, so binding can compare neighbouring rows.
        holder.bind(getItem(position), if (position > 0) getItem(position - 1) else null)
    }

    /**
     * Subclasses return false to turn sections off.
     */
    open fun showSections(): Boolean {
        return true
    }
}
