/*
 * Narrows the one-line adapter to two-line rows and holders and changes only the row layout;
 * binding, filtering and item handling all come from the parent classes.
 */
package com.veldatia.forcemanager.base.view.adapter

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.TwoLinesRowInterface
import com.veldatia.forcemanager.base.view.adapter.view_holders.TwoLinesViewHolder
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoTwoTextsAndIcon

abstract class BaseLogoTwoLinesAndIconAdapter<ROW_INTERFACE : TwoLinesRowInterface>
    (viewModels: ArrayList<ROW_INTERFACE> = arrayListOf())
    : BaseLogoOneLineAndIconAdapter<TwoLinesViewHolder<out WidgetLogoTwoTextsAndIcon, ROW_INTERFACE>, ROW_INTERFACE>(viewModels) {

    override fun getViewHolderLayout(): Int {
        return R.layout.row_logo_two_texts_image
    }
}
