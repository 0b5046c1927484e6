/*
 * Generic RecyclerView holder whose item view is a BaseWidget, cast to View for the superclass.
 * Subclasses fill it from a row and the row just before it.
 */
package com.veldatia.forcemanager.base.view.adapter.view_holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.BaseRowInterface
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget

abstract class BaseViewHolder<WIDGET, ROW_INTERFACE: BaseRowInterface>(itemView: WIDGET)
    : RecyclerView.ViewHolder(itemView as View) where WIDGET: BaseWidget<*>{

    /**
     * itemPrevious is null for the first row, and subclasses compare against it, for example to
     * decide on section headers.
     */
    abstract fun bind(item: ROW_INTERFACE, itemPrevious: ROW_INTERFACE?)
}
