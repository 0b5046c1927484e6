/*
 * Contract for a list container that accepts an adapter and a divider mode.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets.lists

interface ListWidget {
    var adapter: ListWidgetAdapter<*, *>?
    fun setShowDividers(showDividers: Int)
}
