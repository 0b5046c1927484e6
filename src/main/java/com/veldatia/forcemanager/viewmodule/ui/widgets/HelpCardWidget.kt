/*
 * Shows help rows in the helpCardList list from the help_card_widget layout. setData builds a new
 * ListAdapter from the view model list through GenericListWidget, asks it to show all items and
 * attaches it. getAdapter reads the adapter back from the same list, so item clicks can only be
 * wired after setData has run.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.HelpRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.ListWidgetAdapter
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.NonScrollableListWidget

class HelpCardWidget : GenericListWidget<HelpRowViewModel, HelpRowWidget> {

    /**
     * Returns null until setData has attached an adapter.
     */
    override fun getAdapter(): ListWidgetAdapter<*, *>? = findViewById<NonScrollableListWidget>(R.id.helpCardList).adapter

    override fun onCreateWidgetRow(): HelpRowWidget {
        return HelpRowWidget(context)
    }

    override fun onBindWidgetRow(viewModel: HelpRowViewModel, widget: HelpRowWidget, position: Int) {
        widget.setData(viewModel)
    }

    override fun getLayoutRes(): Int {
        return R.layout.help_card_widget
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: ViewModelList<HelpRowViewModel>) {
        val list = findViewById<NonScrollableListWidget>(R.id.helpCardList)
        val widgetAdapter = getListAdapter(viewModel)
        // Called before the adapter is attached, so the list gets every item from its first
        // layout.
        widgetAdapter.showAllItems()
        // Throws if the inflated layout has no helpCardList view.
        list!!.adapter = widgetAdapter
    }
}
